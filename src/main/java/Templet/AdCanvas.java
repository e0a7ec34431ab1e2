package Templet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The Help screen. MainCanvas draws the background and banners, this draws the text and the back
 * image. Back returns to the menu, and select opens the bottom ad link.
 */
public final class AdCanvas {
    private MainCanvas canvas;
    int canvasHeight;
    int canvasWidth;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private String helpText = "Catch the falling flowers in the basket. Left and right, or a drag near the bottom, move it. Each flower scores 10, and missed flowers end the game. Ok starts, back returns.";

    public AdCanvas(MainCanvas canvas) {
        this.canvas = canvas;
        this.canvasHeight = canvas.getHeight();
        this.canvasWidth = canvas.getWidth();
    }

    /** Breaks text at spaces so no line is wider than width; a longer word stands alone. */
    static String[] wrapText(String text, Font font, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            if (line.length() == 0) {
                line = word;
            } else if (font.stringWidth(line + " " + word) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = line + " " + word;
            }
            start = end + 1;
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /** Draws text wrapped below the top banner and the back image in the bottom-right corner. */
    static void drawPage(Graphics g, String text, Font font, int width, int height) {
        g.setColor(0, 0, 0);
        g.setFont(font);
        String[] lines = wrapText(text, font, width - 4);
        int y = MainCanvas.topAdImage.getHeight() + 5;
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 2, y, Graphics.LEFT | Graphics.TOP);
            y += font.getHeight();
        }
        g.drawImage(ImageScaler.cornerImage, width - ImageScaler.cornerImage.getWidth(),
                height - ImageScaler.cornerImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    /** True when x, y lies on the back image in the bottom-right corner. */
    static boolean onBackImage(int x, int y, int width, int height) {
        return x > width - ImageScaler.cornerImage.getWidth()
                && y > height - ImageScaler.cornerImage.getHeight();
    }

    /** Asks the device to open url; a failure only prints a message. */
    static void openLink(ApplicationMidlet midlet, String url) {
        try {
            midlet.platformRequest(url);
        } catch (Exception ex) {
            System.out.println("Add");
        }
    }

    protected final void paint(Graphics g) {
        this.canvasHeight = this.canvas.getHeight();
        this.canvasWidth = this.canvas.getWidth();
        drawPage(g, this.helpText, this.font, this.canvasWidth, this.canvasHeight);
    }

    protected final void keyPressed(int keyCode) {
        if (keyCode == -7) {
            this.canvas.state = this.canvas.menuScreen;
        } else if (keyCode == -5) {
            openLink(this.canvas.midlet, MainCanvas.bottomAdUrl);
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (onBackImage(x, y, this.canvasWidth, this.canvasHeight)) {
            this.canvas.state = this.canvas.menuScreen;
        } else if (y < MainCanvas.topAdImage.getHeight()) {
            openLink(this.canvas.midlet, MainCanvas.topAdUrl);
        } else if (y >= this.canvasHeight - MainCanvas.topAdImage.getHeight()) {
            openLink(this.canvas.midlet, MainCanvas.bottomAdUrl);
        }
    }
}
