/*
 * Starts the real MIDlet once in MicroEmulator's headless device and drives it through its
 * DisplayAccess. Key, tap and resize calls each end with settle, which waits for the phone's event
 * queue to empty, so checks that follow see their effects. A proxy around the emulator records
 * each URL the MIDlet asks the device to open. The screen helpers assume the 240 x 320 size that
 * start sets.
 */
package Templet;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/** Starts the real MIDlet in MicroEmulator's headless phone and drives it as the device does. */
final class Phone {
    /**
     * The key codes the MIDlet compares against, such as -5 for select and -7 for back.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, BACK = -7;
    /**
     * Expected as the About link and the top banner URL in the tests.
     */
    static final String LINK = "http://www.studio.example/";
    /** The URLs the MIDlet asked the device to open, in order. */
    static final Vector urls = new Vector();

    interface Condition {
        boolean holds();
    }

    static ApplicationMidlet start() throws Exception {
        // RMS kept in memory; the device starts at 240 x 320 and can be resized.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
            "--resizableDevice", "240", "320", "Templet.ApplicationMidlet"});
        // Notes each URL the MIDlet asks the device to open, then lets the device answer.
        final MicroEmulator device = MIDletBridge.getMicroEmulator();
        // Every call still goes on to the real emulator; platformRequest is only recorded on the
        // way.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(
                Phone.class.getClassLoader(), new Class[] {MicroEmulator.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args)
                            throws Throwable {
                        if (method.getName().equals("platformRequest")) {
                            // Recorded before forwarding, so the URL is kept even when the device
                            // call fails.
                            urls.addElement(args[0]);
                        }
                        return method.invoke(device, args);
                    }
                }));
        // The MIDlet is ready once its menu canvas is the current screen.
        waitUntil(new Condition() {
            public boolean holds() {
                return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent()
                        instanceof MainCanvas;
            }
        });
        return (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void key(int code) {
        // A release follows each press, as a real key would send.
        display().keyPressed(code);
        display().keyReleased(code);
        settle();
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    static void resize(int width, int height) {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay())
                .setDisplayRectangle(new Rectangle(0, 0, width, height));
        // The canvas is told of the new size before the checks run.
        display().sizeChanged();
        settle();
    }

    /** Waits until the phone has handled every event sent to it so far. */
    static void settle() {
        // An array so the anonymous Runnable can set the flag.
        final boolean[] done = {false};
        // callSerially runs after the events already queued, so the flag shows they have all been
        // handled.
        display().getDisplay().callSerially(new Runnable() {
            public void run() {
                done[0] = true;
            }
        });
        try {
            waitUntil(new Condition() {
                public boolean holds() {
                    return done[0];
                }
            });
        } catch (InterruptedException e) {
            // An interrupted wait fails the test, and callers need not declare the checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Paints the current screen off-screen and returns its pixels, row by row. */
    static int[] screen() {
        // Always 240 x 320, matching the size set in start.
        Image image = Image.createImage(240, 320);
        display().paint(image.getGraphics());
        int[] pixels = new int[240 * 320];
        image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        return pixels;
    }

    static int pixel(int[] screen, int x, int y) {
        // Row-major index with alpha masked off: pixel 5, 315 is element 75605.
        return screen[y * 240 + x] & 0xffffff;
    }

    /** True when a near-black pixel stands in rows top to bottom: text is drawn there. */
    static boolean hasInk(int[] screen, int top, int bottom) {
        for (int i = top * 240; i < bottom * 240; i++) {
            // True when each colour channel is below 64. Rows run from top and stop before bottom.
            if ((screen[i] & 0xc0c0c0) == 0) {
                return true;
            }
        }
        return false;
    }

    static void waitUntil(Condition condition) throws InterruptedException {
        // Polls every 10 ms for at most 1000 rounds, about 10 seconds.
        for (int i = 0; i < 1000 && !condition.holds(); i++) {
            Thread.sleep(10);
        }
        // Checked once more, so a condition that turns true on the last sleep still passes.
        if (!condition.holds()) {
            throw new AssertionError("timed out");
        }
    }
}
