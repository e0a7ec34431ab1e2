/*
 * Timer tick that counts up the game's count and repaints; at 30 it stops the music and finishes
 * the game.
 */
package Templet;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    private GameView game;

    public CountdownTask(GameView game) {
        this.game = game;
    }

    public final void run() {
        this.game.count++;
        System.out.println("count = " + this.game.count);
        if (this.game.count >= 30) {
            // The stop call matches musicEnabled: stopPlayer when set, midpStop otherwise.
            if (this.game.musicEnabled) {
                this.game.music.stopPlayer();
            } else {
                this.game.music.midpStop();
            }

            this.game.finish();
        }

        this.game.repaint();
        this.game.serviceRepaints();
    }
}
