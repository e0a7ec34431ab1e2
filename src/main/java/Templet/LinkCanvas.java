package Templet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The About screen. selectedLink is 0 for the top banner, 1 for the link image just above the
 * bottom banner and 2 for the bottom banner. Back returns to the menu.
 */
public final class LinkCanvas {
    private MainCanvas canvas;
    int canvasHeight;
    int canvasWidth;
    int selectedLink = 1;
    Image linkImage;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private String aboutText = "Templet version 1.0.0. Catch the falling flowers in the basket.";

    public LinkCanvas(MainCanvas canvas) {
        this.canvas = canvas;
        this.canvasHeight = canvas.getHeight();
        this.canvasWidth = canvas.getWidth();
        try {
            this.linkImage = Image.createImage("/res/link.png");
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }

    protected final void paint(Graphics g) {
        this.canvasHeight = this.canvas.getHeight();
        this.canvasWidth = this.canvas.getWidth();
        AdCanvas.drawPage(g, this.aboutText, this.font, this.canvasWidth, this.canvasHeight);
        int linkX = (this.canvasWidth - this.linkImage.getWidth()) / 2;
        int linkY = linkTop() + 5;
        // The selected one gets a 2 px yellow strip: under the top banner, over the link, or
        // over the bottom banner.
        g.setColor(246, 234, 46);
        if (this.selectedLink == 0) {
            g.fillRect(0, MainCanvas.topAdImage.getHeight() - this.canvas.adOffset,
                    this.canvasWidth, 2);
        } else if (this.selectedLink == 1) {
            g.fillRect(linkX, linkY - 2, this.linkImage.getWidth(), 2);
        } else {
            g.fillRect(0, this.canvasHeight - MainCanvas.bottomAdImage.getHeight() - 2
                    + this.canvas.adOffset, this.canvasWidth, 2);
        }
        g.drawImage(this.linkImage, linkX, linkY, Graphics.TOP | Graphics.LEFT);
    }

    /** The top of the link's tap band, as MainCanvas.pointerPressed takes it. */
    private int linkTop() {
        return this.canvasHeight - MainCanvas.topAdImage.getHeight()
                - (this.linkImage.getHeight() + 5);
    }

    private void openSelected() {
        if (this.selectedLink == 0) {
            AdCanvas.openLink(this.canvas.midlet, MainCanvas.topAdUrl);
        } else if (this.selectedLink == 1) {
            AdCanvas.openLink(this.canvas.midlet, "http://www.studio.example/");
        } else {
            AdCanvas.openLink(this.canvas.midlet, MainCanvas.bottomAdUrl);
        }
    }

    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -1:
                this.selectedLink--;
                if (this.selectedLink < 0) {
                    this.selectedLink = 2;
                }
                break;
            case -2:
                this.selectedLink++;
                if (this.selectedLink > 2) {
                    this.selectedLink = 0;
                }
                break;
            case -5:
                openSelected();
                break;
            case -7:
                this.canvas.state = this.canvas.menuScreen;
                break;
            default:
                break;
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (AdCanvas.onBackImage(x, y, this.canvasWidth, this.canvasHeight)) {
            this.canvas.state = this.canvas.menuScreen;
        } else if (y < MainCanvas.topAdImage.getHeight() || y >= linkTop()) {
            // The press has already set selectedLink from the same bands.
            openSelected();
        }
    }
}
