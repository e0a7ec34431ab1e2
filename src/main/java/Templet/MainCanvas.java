/*
 * Runs the application's full-screen main menu between a top and a bottom ad banner, and hosts
 * several sub-screens inside one canvas. The int field state chooses what paint draws and where
 * key and pointer input goes: the menu is handled here, while the ad, link and text screens are
 * handed to AdCanvas, LinkCanvas and Disclaimer objects that share this canvas. Ads are requested
 * through AdBanner with this canvas as its listener; onAdsLoaded or useDefaultAds then replace the
 * static banner images and URLs that every screen draws. A Timer started by the constructor
 * repaints on a fixed schedule, which also drives the small-screen text scrolling. Input and most
 * drawing are ignored or replaced by a notice unless sizeSupported is true.
 */
package Templet;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;
import unnamed.AdListener;

public final class MainCanvas extends Canvas implements AdListener {

    /**
     * Possible values of state; paint, keyPressed, pointerPressed and pointerReleased compare
     * state against these.
     */
    int menuScreen = 1;
    private int adScreen = 2;
    private int linkScreen = 3;
    private int textScreen = 4;
    private int blankScreen = 6;
    private Timer timer;
    int state = menuScreen;
    private int initialHeight;
    private int width;
    int screenHeight;
    private int initialWidth;
    private int height;
    int screenWidth;
    /**
     * Starts at 30, but the constructor sets it to the scaled menu item image height, so the menu
     * layout follows the images.
     */
    private int menuRowHeight = 30;
    private int scrollOffset = 0;
    private int menuCount = 5;
    private int menuX;
    private int menuY;
    /**
     * Static, so the banner URLs and images are shared by all instances and by the sub-screens
     * that read topAdImage.
     */
    static String topAdUrl = "";
    static String bottomAdUrl = "";
    /**
     * 0 is the top banner, 1 to menuCount are menu rows, menuCount + 1 is the bottom banner, and
     * -1 comes from a tap that hits none of them.
     */
    private int selectedItem = 1;
    /**
     * Index 0 lets keys reach the top banner and index 1 the bottom one, through firstItem and
     * lastItem.
     */
    private boolean[] enabledItems = { true, true };
    private int firstItem;
    private int lastItem;
    private Image menuItemImage;
    private Image logoImage;
    private Image selectedMenuItemImage;
    private Image backgroundImage;
    static Image topAdImage = null;
    static Image bottomAdImage = null;
    ApplicationMidlet midlet;
    /**
     * Pushes both banners this many pixels past the screen edges: with 15, the top banner is drawn
     * at y = -15 and the bottom one 15 px below its normal place.
     */
    int adOffset = 0;
    private AdBanner adBanner = null;
    private final AdCanvas adCanvas;
    private final LinkCanvas linkCanvas;
    private final Disclaimer textCanvas;
    /**
     * Static flag checked by paint and all input handlers; false shows the not-supported notice
     * and drops input.
     */
    static boolean sizeSupported = false;
    private GameView infoScreen;
    private Font menuFont = Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_BOLD, Font.SIZE_LARGE);
    /**
     * Row i shows menuLabels[0][i] and is selected when selectedItem is i + 1.
     */
    private String menuLabels[][] = { { "Start", "Disclaimer", "Help",
            "About", "Exit" }, };
    public Image backImage;
    public Image defaultAdImage;
    private int matchCount = 0;
    private int mismatchCount = 0;

    // Only the size the canvas was created with is supported.
    protected final void sizeChanged(int w, int h) {
        height = h;
        width = w;
        // Both branches take the new size and rescale the background; they differ only in the
        // sizeSupported flag and the counter they bump.
        if (initialHeight == height && initialWidth == width) {
            screenHeight = initialHeight;
            screenWidth = initialWidth;
            matchCount++;
            loadImages();
            System.out.println("Hellloooooooooooooooooooooooiiiii====" + matchCount);
            sizeSupported = true;
        } else {
            mismatchCount++;
            screenHeight = height;
            screenWidth = width;
            loadImages();
            System.out.println("Helllooooooooooooooooooooooojjjj====" + initialHeight + "hellliii" + initialWidth);
            sizeSupported = false;
        }
        // Same threshold as the constructor: a 176x208 screen gets the small font and a 15 px
        // offset, a 240x320 screen the large font and none. menuX, menuY and the menu item images
        // keep their constructor values.
        if (screenHeight <= 240) {
            adOffset = 15;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                    Font.SIZE_SMALL);
        } else {
            adOffset = 0;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                    Font.SIZE_LARGE);
        }
    }

    public MainCanvas(final ApplicationMidlet midlet) {
        // Set before reading the size, so getHeight and getWidth report the full-screen area used
        // by all later layout.
        setFullScreenMode(true);
        this.midlet = midlet;
        initialHeight = this.getHeight();
        initialWidth = this.getWidth();
        infoScreen = new GameView();
        sizeSupported = true;
        screenHeight = initialHeight;
        screenWidth = initialWidth;

            try {
                // Menu rows are scaled to fractions of the initial size; on 240x320 this gives
                // 140x40 images.
                menuItemImage = ImageScaler.scale(
                        Image.createImage("/res/menu/1.png"),
                        (int) (initialWidth * 0.5833333333333334), (int) (initialHeight * 0.125));
                selectedMenuItemImage = ImageScaler.scale(
                        Image.createImage("/res/menu/1s.png"),
                        (int) (initialWidth * 0.5833333333333334), (int) (initialHeight * 0.125));
                loadImages();
                // Back button scaled from the current size; on 240x320 about 50x24.
                backImage = ImageScaler.scale(Image.createImage("/res/back.png"), (int) (screenWidth * 0.20833333333333337),(int)(screenHeight* 0.075));
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
            if (screenHeight <= 240) {
                adOffset = 15;
                menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                        Font.SIZE_SMALL);
            } else {
                adOffset = 0;
                menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                        Font.SIZE_LARGE);
            }
            // defaultAdImage comes from loadImages; both banners show it until an ad callback
            // replaces them.
            topAdImage = bottomAdImage = defaultAdImage;
            bottomAdUrl = "http://www.studio.example/";
            topAdUrl = "http://www.studio.example/";
            // This canvas is the AdListener, so results come back through onAdsLoaded or
            // useDefaultAds.
            adBanner = new AdBanner(midlet, "YOUR_AD_APP_ID",
                    getWidth(), getHeight(), this, "other", "false");
            adBanner.loadAds();
            menuX = screenWidth / 2;
            adCanvas = new AdCanvas(this);
            linkCanvas = new LinkCanvas(this);
            textCanvas = new Disclaimer(this);
            menuRowHeight = menuItemImage.getHeight();
            // Centers the block of rows vertically; with height 320, rows of 40 and 5 rows, menuY
            // = 160 - 100 = 60.
            menuY = (screenHeight / 2) - ((menuRowHeight * menuCount) + (0 * (menuCount - 1))) / 2;
            if (timer == null) {
                timer = new Timer();
                // First run after 5000 ms, then every 500 ms, on the Timer's own thread.
                timer.schedule(new RepaintTask(this), 5000, 500);
            }
            // Items 0 and menuCount + 1 are the top and bottom ad banners.
            if (enabledItems[0]) {
                firstItem = 0;
            } else {
                firstItem = 1;
            }
            // With both flags true, key navigation wraps over 0..6, banners included.
            if (enabledItems[1]) {
                lastItem = menuCount + 1;
            } else {
                lastItem = menuCount;
            }
    }

    /**
     * Asks the existing AdBanner for ads again; the result arrives through the same listener
     * callbacks.
     */
    public final void loadAds() {
        adBanner.loadAds();
    }

    /**
     * Background fills the current screen; the default ad keeps the initial width and a 50 px
     * height. On failure the old images are kept.
     */
    private void loadImages() {
        try {
            backgroundImage = ImageScaler.scale(ImageScaler.background, screenWidth,screenHeight);
            defaultAdImage = ImageScaler.scale(ImageScaler.adPlaceholder, initialWidth, 50);
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }

    public final void paint(final Graphics g) {
        // Clearing to white first covers any area the background image does not reach.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (sizeSupported) {
            drawBackground(g);
            drawAds(g);
            if (state == menuScreen) {
                // Rows are drawn downward from menuY, one menuRowHeight apart; the selected row
                // uses the highlighted image. The label is centered in its row: with a 40 px row
                // and 16 px font, it starts 20 - 8 = 12 px below the row top.
                int y = menuY;
                for (int i = 0; i < menuCount; i++) {
                    if (selectedItem == i + 1) {
                        g.drawImage(selectedMenuItemImage, menuX, y,
                                Graphics.HCENTER | Graphics.TOP);
                    } else {
                        g.drawImage(menuItemImage, menuX, y,
                                Graphics.HCENTER | Graphics.TOP);
                    }
                    g.setFont(menuFont);
                    g.setColor(25, 25, 25);
                    g.drawString(menuLabels[0][i], screenWidth / 2,
                            y + menuItemImage.getHeight() / 2
                            - menuFont.getHeight() / 2, Graphics.HCENTER
                            | Graphics.TOP);
                    y += menuRowHeight;
                }
            } else if (state == adScreen) {
                adCanvas.paint(g);
            } else if (state == linkScreen) {
                linkCanvas.paint(g);
            } else if (state == textScreen) {
                // The text screen is drawn here from Disclaimer's fields; every frame it rereads
                // the canvas size and rewraps the text to the canvas width.
                Disclaimer disclaimer = textCanvas;
                disclaimer.canvasHeight = disclaimer.canvas.getHeight();
                disclaimer.canvasWidth = disclaimer.canvas.getWidth();
                g.setColor(0, 0, 0);

                // Corner image anchored at the bottom-right corner.
                g.drawImage(ImageScaler.cornerImage, disclaimer.canvasWidth
                        - ImageScaler.cornerImage.getWidth(), disclaimer.canvasHeight
                        - ImageScaler.cornerImage.getHeight(),
                        Graphics.TOP | Graphics.LEFT);
                disclaimer.wrappedLines = AdCanvas.wrapText(disclaimer.disclaimerText, disclaimer.font, disclaimer.canvasWidth);
                // Tall screens draw every line once, from 5 px below the top banner, without
                // clipping; scrollOffset only serves as the loop index.
                if (disclaimer.canvasHeight >= 240) {
                    disclaimer.pageHeight = topAdImage.getHeight() + 5;
                    g.setFont(disclaimer.font);
                    for (disclaimer.scrollOffset = 0; disclaimer.scrollOffset < disclaimer.wrappedLines.length; disclaimer.scrollOffset++) {
                        g.drawString(disclaimer.wrappedLines[disclaimer.scrollOffset],
                                2, disclaimer.pageHeight,
                                Graphics.LEFT | Graphics.TOP);
                        disclaimer.pageHeight += disclaimer.font.getHeight();
                    }
                } else {
                    // Small screens scroll the text between the two ad banners.
                    disclaimer.pageHeight = topAdImage.getHeight() + 5 - disclaimer.topMargin;
                    g.setFont(disclaimer.font);
                    // Limits drawing to the band between the banners: it starts at banner height +
                    // 5 and is canvasHeight - 2 * banner height - 10 tall.
                    g.setClip(0, topAdImage.getHeight() + 5,
                            disclaimer.canvasWidth, disclaimer.canvasHeight
                            - 2 * topAdImage.getHeight() - 10);
                    for (disclaimer.scrollOffset = 0; disclaimer.scrollOffset < disclaimer.wrappedLines.length; disclaimer.scrollOffset++) {
                        g.drawString(disclaimer.wrappedLines[disclaimer.scrollOffset],
                                2, disclaimer.pageHeight,
                                Graphics.LEFT | Graphics.TOP);
                        disclaimer.pageHeight += disclaimer.font.getHeight();
                    }
                    // While the last line still ends below the band, each repaint raises topMargin
                    // by 5, so the next frame starts 5 px higher.
                    if (disclaimer.pageHeight + disclaimer.font.getHeight() > disclaimer.canvasHeight
                            - topAdImage.getHeight()) {
                        disclaimer.topMargin += 5;
                    }
                    // Once the text has scrolled past, topMargin goes negative so the text
                    // restarts at the band bottom: with height 208 and a 50 px banner, topMargin =
                    // -98 and the first line starts at 55 + 98 = 153.
                    if (disclaimer.pageHeight + disclaimer.font.getHeight() < disclaimer.canvasHeight
                            - topAdImage.getHeight()) {
                        disclaimer.topMargin = -disclaimer.canvasHeight + 2
                                * (topAdImage.getHeight() + 5);
                    }
                    // Restores the full clip so later drawing is not cut to the text band.
                    g.setClip(0, 0, disclaimer.canvasWidth, disclaimer.canvasHeight);
                }
            }
        } else {
            // The banners are still drawn in unsupported sizes; the logo is loaded from the
            // resource on each such paint.
            drawBackground(g);
            drawAds(g);
            try {
                logoImage = Image.createImage("/res/logo.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            g.drawImage(logoImage, screenWidth / 2, screenHeight / 2 - 2 * logoImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
            g.setColor(0, 0, 0);
            g.drawString("SIZE NOT SUPORTED.", screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
        }
    }

    private void drawBackground(final Graphics g) {
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    private void drawAds(final Graphics g) {
        try {
            // A yellow box drawn before the banner and 2 px taller shows as a strip at its lower
            // edge, marking the banner as selected.
            if (selectedItem == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, -adOffset, topAdImage.getWidth(), topAdImage.getHeight() + 2);
            }
            // For the bottom banner the box starts 2 px higher, so the strip shows above the
            // banner.
            if (selectedItem == menuCount + 1) {
                g.setColor(246, 234, 46);
                g.fillRect(0, screenHeight - bottomAdImage.getHeight() - 2
                        + adOffset, bottomAdImage.getWidth(), bottomAdImage.getHeight());
            }
            // Banners are hidden in blankScreen, the state set when the game starts.
            if (state != blankScreen) {
                g.drawImage(bottomAdImage, 0, screenHeight
                        - bottomAdImage.getHeight() + adOffset, 0);
                g.drawImage(topAdImage, 0, -adOffset, 0);
            }
        } catch (Exception ex) {
        }

    }

    public final void refresh() {
        repaint();
        // Blocks until the pending paint has run, so the screen matches state when the handler
        // returns.
        serviceRepaints();
    }

    protected final void keyPressed(int key) {
        if (sizeSupported) {
            if (state == menuScreen) {
                // -1 is up, -2 is down, -5 is select
                switch (key) {
                    case -1:
                        System.out.println("selectedMenu ="
                                + selectedItem);
                        // Moving up from firstItem wraps to lastItem, e.g. 0 to 6 with both
                        // banners enabled.
                        selectedItem--;
                        if (selectedItem < firstItem) {
                            selectedItem = lastItem;
                        }
                        break;
                    case -2:
                        System.out.println("selectedMenu ="
                                + selectedItem);
                        selectedItem++;
                        if (selectedItem > lastItem) {
                            selectedItem = firstItem;
                        }
                        break;
                    case -5:
                        // Selections 0 and 6 open the banner URL; 1 shows a new GameCanvas and
                        // sets blankScreen; 2 to 4 switch state; 5 shows infoScreen. -1 matches
                        // none, so nothing happens.
                        if (selectedItem == 0) {
                            try {
                                midlet.platformRequest(topAdUrl);
                            } catch (Exception ex) {
                                System.out.println("Add");
                            }
                        } else if (selectedItem == 1) {
                            midlet.gameCanvas = new GameCanvas(midlet);
                            Display.getDisplay(midlet).setCurrent(midlet.gameCanvas);
                            state = blankScreen;
                        } else if (selectedItem == 2) {
                            state = textScreen;
                        } else if (selectedItem == 3) {
                            state = adScreen;
                        } else if (selectedItem == 4) {
                            state = linkScreen;
                        } else if (selectedItem == 5) {
                            infoScreen.init(midlet, false);
                            Display.getDisplay(midlet).setCurrent(infoScreen);
                        } else if (selectedItem == 6) {
                            try {
                                midlet.platformRequest(bottomAdUrl);
                            } catch (Exception ex) {
                                System.out.println("Add");
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (state == adScreen) {
                adCanvas.keyPressed(key);
            } else if (state == linkScreen) {
                linkCanvas.keyPressed(key);
            } else if (state == textScreen) {
                textCanvas.keyPressed(key);
            }
            // Every key in a supported size ends with a synchronous repaint.
            refresh();
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (sizeSupported) {
            System.out.println("menu X = " + x + " y = " + y);
            if (state == menuScreen) {
                // Both banner bands are tested with topAdImage's height and ignore adOffset.
                if (y < topAdImage.getHeight()) {
                    System.out.println("Top ADS");
                    selectedItem = 0;
                } else if (y >= screenHeight - topAdImage.getHeight()) {
                    System.out.println("Bottum ADS");
                    selectedItem = menuCount + 1;
                } else if (y >= menuY && y < menuY + menuCount * menuRowHeight) {
                    // Maps the tap to a 1-based row. Example: menuY 60, row 40, y 150 gives 90
                    // / 40 + 1 = 3.
                    selectedItem = (y - menuY) / menuRowHeight + 1;
                    System.out.println("selectedMenu = " + selectedItem);
                } else {
                    // A tap beside the rows selects nothing, so its release runs no action.
                    selectedItem = -1;
                }
            } else if (state == adScreen) {
                // On the ad and text screens, banner taps are only logged.
                if (y < topAdImage.getHeight()) {
                    System.out.println("Top ADS");
                } else if (y >= adCanvas.canvasHeight
                        - topAdImage.getHeight()) {
                    System.out.println("Bottum ADS");
                }
            } else if (state == linkScreen) {
                // Link screen: top banner gives selectedLink 0, bottom banner 2, and the strip one
                // link image + 5 px tall just above the bottom banner gives 1; other taps keep the
                // old selection.
                if (y < topAdImage.getHeight()) {
                    System.out.println("Top ADS");
                    linkCanvas.selectedLink = 0;
                } else if (y >= linkCanvas.canvasHeight
                        - topAdImage.getHeight()) {
                    System.out.println("Bottum ADS");
                    linkCanvas.selectedLink = 2;
                } else if (y >= linkCanvas.canvasHeight
                        - topAdImage.getHeight()
                        - (linkCanvas.linkImage.getHeight() + 5)
                        && y < linkCanvas.canvasHeight
                        - topAdImage.getHeight()) {
                    System.out.println("HyperLink");
                    linkCanvas.selectedLink = 1;
                }
            } else if (state == textScreen) {
                if (y < topAdImage.getHeight()) {
                    System.out.println("Top ADS");
                } else if (y >= textCanvas.canvasHeight
                        - topAdImage.getHeight()) {
                    System.out.println("Bottum ADS");
                }
            }
            refresh();
        }
    }

    /**
     * Press picks and release acts: in the menu the release replays the select key on what
     * pointerPressed chose.
     */
    protected final void pointerReleased(int x, int y) {
        if (sizeSupported) {
            if (state == menuScreen) {
                keyPressed(-5);
            } else if (state == adScreen) {
                adCanvas.pointerReleased(x, y);
            } else if (state == linkScreen) {
                linkCanvas.pointerReleased(x, y);
            } else if (state == textScreen) {
                textCanvas.pointerReleased(x, y);
            }
            refresh();
        }
    }

    /**
     * Drags do nothing.
     */
    protected final void pointerDragged(final int x, final int y) {
    }

    /**
     * Both banners take the same entries, image at index 0 and URL at index 1, so top and bottom
     * show one ad. The vector must hold an Image and a String there, or the cast or lookup throws.
     */
    public final void onAdsLoaded(Vector v) {
        topAdImage = (Image) v.elementAt(0);
        topAdUrl = (String) v.elementAt(1);
        bottomAdImage = (Image) v.elementAt(0);
        bottomAdUrl = (String) v.elementAt(1);
        // A null image falls back to the default banner and its URL, on each side separately.
        if (topAdImage == null) {
            topAdImage = this.defaultAdImage;
            topAdUrl = "http://www.studio.example/";
        }
        if (bottomAdImage == null) {
            bottomAdImage = this.defaultAdImage;
            bottomAdUrl = "http://www.studio.example/";
        }
        this.refresh();
    }

    public final void useDefaultAds() {
        // Resets both banners without repainting; the change shows on the next timer repaint or
        // input.
        bottomAdImage = topAdImage = this.defaultAdImage;
        topAdUrl = "http://www.studio.example/";
        bottomAdUrl = "http://www.studio.example/";
    }
}
