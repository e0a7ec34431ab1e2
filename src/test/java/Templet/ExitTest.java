/*
 * Opens the Exit row and checks that the exit screen appears before its countdown ends. It then
 * checks that the MIDlet is gone with the count at 30, and that it stays there.
 */
package Templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitShowsTheExitScreenAndEndsTheMidletThirtyTicksLater() throws Exception {
        final ApplicationMidlet midlet = Phone.start();
        MenuTest.open(5);
        Phone.waitUntil(new Phone.Condition() {
            public boolean holds() {
                return Phone.current() instanceof GameView;
            }
        });
        final GameView exit = (GameView) Phone.current();
        // Checked right after the screen appears, while ticks are still to come.
        assertTrue(exit.count < 30);
        Phone.waitUntil(new Phone.Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() != midlet;
            }
        });
        // Three more 100 ms ticks' worth of time; count staying at 30 shows the timer was
        // cancelled.
        Thread.sleep(300);
        assertEquals(30, exit.count);
    }
}
