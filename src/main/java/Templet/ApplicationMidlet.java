package Templet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the menu and brings it back when a screen is left.
 */
public final class ApplicationMidlet extends MIDlet {
    GameCanvas gameCanvas;
    MainCanvas mainCanvas;

    protected final void startApp() {
        if (this.mainCanvas == null) {
            this.mainCanvas = new MainCanvas(this);
            // Basket and Flower read these when they are made.
            Layout.screenWidth = this.mainCanvas.screenWidth;
            Layout.screenHeight = this.mainCanvas.screenHeight;
        }
        Display.getDisplay(this).setCurrent(this.mainCanvas);
    }

    final void goBack() {
        this.mainCanvas.state = this.mainCanvas.menuScreen;
        Display.getDisplay(this).setCurrent(this.mainCanvas);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
