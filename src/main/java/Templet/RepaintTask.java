package Templet;

import java.util.TimerTask;

/**
 * Repaints the menu canvas on its timer, which scrolls the disclaimer on short screens.
 */
final class RepaintTask extends TimerTask {
    private MainCanvas canvas;

    public RepaintTask(MainCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        this.canvas.refresh();
    }
}
