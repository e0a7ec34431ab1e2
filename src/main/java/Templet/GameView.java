/*
 * Shows a white screen with the logo centred and ends the MIDlet after a timed countdown. init
 * must run before the screen counts down: it stores the MIDlet, resets count, optionally starts
 * the music and schedules CountdownTask on a new Timer. finish cancels that timer and then asks
 * the platform to destroy the MIDlet, so no tick runs after the end.
 */
package Templet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The Exit screen: shows the logo while CountdownTask counts down, then ends the MIDlet.
 */
public final class GameView extends Canvas {
    /**
     * init sets this back to 0; ExitTest expects it to reach 30 and stop there.
     */
    int count = 0;
    boolean musicEnabled;
    Music music = new Music();
    private ApplicationMidlet midlet;
    private Timer timer;
    private Image logoImage;

    public GameView() {
        setFullScreenMode(true);
        try {
            // If the image fails to load, the error is printed and logoImage stays null.
            this.logoImage = Image.createImage("/res/logo.png");
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }

    /**
     * Each call makes a new Timer, so it should not be called again while a countdown runs.
     */
    final void init(ApplicationMidlet midlet, boolean musicEnabled) {
        this.midlet = midlet;
        this.musicEnabled = musicEnabled;
        this.count = 0;
        if (musicEnabled) {
            this.music.play();
        }
        this.timer = new Timer();
        // A tick every 100 ms, so the 30th comes after about 3 s.
        this.timer.schedule(new CountdownTask(this), 100, 100);
    }

    /**
     * The white fill covers the whole canvas first, so only the logo shows.
     */
    protected final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(this.logoImage, getWidth() / 2, getHeight() / 2,
                Graphics.HCENTER | Graphics.VCENTER);
    }

    final void finish() {
        // The timer is cancelled before notifyDestroyed so that no further tick reaches an ended
        // MIDlet.
        this.timer.cancel();
        this.midlet.notifyDestroyed();
    }
}
