/*
 * Plays the MIDI tune on demand and stops it. play opens a new Player from the resource and starts
 * it; stopPlayer stops, closes and forgets that Player. Every media exception is caught and
 * printed.
 */
package Templet;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the tune /res/music.mid. Media errors are printed and otherwise ignored.
 */
final class Music {
    private Player player;

    final void play() {
        try {
            // Each call replaces the stored Player with a new one.
            this.player = Manager.createPlayer(getClass().getResourceAsStream("/res/music.mid"),
                    "audio/midi");
            this.player.start();
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }

    final void stopPlayer() {
        // The player is stopped before it is closed; after the close the field is null, so a
        // second call does nothing.
        midpStop();
        if (this.player != null) {
            this.player.close();
            this.player = null;
        }
    }

    final void midpStop() {
        try {
            if (this.player != null) {
                this.player.stop();
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }
}
