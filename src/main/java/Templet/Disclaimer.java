/*
 * Holds the disclaimer text, a small monospace font and the canvas size, and handles the
 * disclaimer screen's input. One key returns the canvas to its menu screen and another opens the
 * bottom ad URL. Taps on the ad banners go through keyPressed to open the link, and a tap on the
 * back image's corner switches to the menu screen directly.
 */
package Templet;

import javax.microedition.lcdui.Font;

public final class Disclaimer {
    public MainCanvas canvas;
    int canvasHeight;
    int canvasWidth;
    int scrollOffset;
    int pageHeight;
    String disclaimerText = "This app is for fun and entertainment purpose only. The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
    String[] wrappedLines;
    int topMargin = 0;
    Font font;

    public Disclaimer(MainCanvas canvas) {
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.canvas = canvas;
        // Size is captured once here; the tap tests below use these values, not the live canvas
        // size.
        this.canvasHeight = canvas.getHeight();
        this.canvasWidth = canvas.getWidth();
        this.topMargin = canvas.adOffset;
    }

    protected final void keyPressed(int keyCode) {
        if (MainCanvas.sizeSupported) {
            switch(keyCode) {
                // Only this key changes screen; the other listed codes are ignored.
                case -7:
                    this.canvas.state = this.canvas.menuScreen;
                    return;
                case -6:
                    return;
                case -5:
                    try {
                        this.canvas.midlet.platformRequest(MainCanvas.bottomAdUrl);
                        return;
                    } catch (Exception e) {
                        System.out.println("Add");
                        break;
                    }
                case -2:
                    return;
                case -1:
                    return;
                default:
                    break;
            }
        }

    }

    protected final void pointerReleased(int x, int y) {
        if (MainCanvas.sizeSupported) {
            // taps on the top or bottom ad banner open the link
            if (x > 0 && x < this.canvasWidth && y > this.canvasHeight - MainCanvas.topAdImage.getHeight() && y < this.canvasHeight - ImageScaler.cornerImage.getHeight() || x > 0 && x < this.canvasWidth - ImageScaler.cornerImage.getWidth() && y > this.canvasHeight - MainCanvas.topAdImage.getHeight() && y < this.canvasHeight) {
                this.keyPressed(-5);
            } else {
                // Taps outside the top banner end here; the back-image corner is tested only after
                // the banner tests above, so a tap in both opens the ad.
                if (x <= 0 || x >= this.canvasWidth || y <= 0 || y >= MainCanvas.topAdImage.getHeight()) {
                    if (x > this.canvasWidth - this.canvas.backImage.getWidth() && y > this.canvasHeight - this.canvas.backImage.getHeight()) {
                        this.canvas.state = this.canvas.menuScreen;
                    }

                    return;
                }

                this.keyPressed(-5);
            }

        }
    }
}
