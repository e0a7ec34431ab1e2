/*
 * Moves a basket sprite left and right along the bottom of the game screen from key and pointer
 * input, and cycles a selection between the basket and two ad banners. A key press steps the
 * basket once and sets the static rightHeld or leftHeld flag, which the game loop reads to keep
 * stepping while the key is held. slideState and the static armed flag are shared between input
 * and paint: paint pauses play while an ad is selected, and selection keys resume play only when
 * armed.
 */
package Templet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Basket {
    public static boolean dragging = false;
    /**
     * Set true by openLink and by paint while the basket is selected, and false when paint
     * highlights an ad.
     */
    private static boolean armed = false;
    public static boolean rightHeld = false;
    public static boolean leftHeld = false;
    public Image basketImage;
    /**
     * Screen size is copied from Layout at construction, so Layout must be filled in before a
     * Basket is built.
     */
    private int bottomY = Layout.screenHeight;
    private int screenWidth = Layout.screenWidth;
    int basketTop;
    int basketX;
    private ApplicationMidlet midlet;
    private GameCanvas game;
    private int bottomMargin = 20;
    int slideState = 0;

    public Basket(GameCanvas game, ApplicationMidlet midlet) {
        this.game = game;
        this.midlet = midlet;

        try {
            this.basketImage = Image.createImage("/res/tray/1.png");
            System.out.println("LODDEDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDddd");
        } catch (Exception e) {
            System.out.println("exception");
        }

        // basketX is the horizontal centre, because paint draws with anchor 17 (Graphics.HCENTER |
        // Graphics.TOP); basketTop puts the image's bottom on the screen bottom before the margin
        // is applied.
        this.basketTop = this.bottomY - this.basketImage.getHeight();
        this.basketX = this.screenWidth / 2;
    }

    final void keyPressed(int keyCode) {
        if (this.game.sizeSupported) {
            switch(keyCode) {
                case -7:
                    this.game.playing = false;
                    this.midlet.goBack();
                    break;
                case -5:
                    this.openLink();
                    break;
                case -4:
                    // Steps once now; rightHeld lets the game loop repeat the step each tick while
                    // the key stays down.
                    this.moveRight();
                    rightHeld = true;
                    break;
                case -3:
                    this.moveLeft();
                    leftHeld = true;
                    break;
                case -2:
                    // cycles the selection: 0 = basket, 1 = bottom ad, -1 = top ad
                    this.slideState++;
                    // Wraps past 1 to -1: from 1 a press gives 2, which resets to -1.
                    if (this.slideState > 1) {
                        this.slideState = -1;
                    }

                    // Landing back on the basket resumes play only if paint has armed it since the
                    // last ad highlight.
                    if (this.slideState == 0 && armed) {
                        this.game.playing = true;
                    }
                    break;
                case -1:
                    this.slideState--;
                    if (this.slideState < -1) {
                        this.slideState = 1;
                    }

                    if (this.slideState == 0 && armed) {
                        this.game.playing = true;
                    }
                    break;
                default:
                    break;
            }
        }

        System.out.println("GameCanvas KeyPress");
    }

    /**
     * Resumes play and arms the basket, then opens the bottom ad URL only when a banner (1 or -1)
     * is selected; a failing platformRequest is only printed.
     */
    private void openLink() {
        if (this.game.sizeSupported) {
            this.game.playing = true;
        }

        armed = true;
        if (this.slideState == 1 || this.slideState == -1) {
            try {
                this.game.midlet.platformRequest(MainCanvas.bottomAdUrl);
            } catch (Exception e) {
                System.out.println("Add");
            }
        }

    }

    public final void moveRight() {
        // Moves only during play, 10 px per step, until the centre passes screenWidth minus half
        // the image; with width 240 and a 60 px image the limit is 210, so 205 steps to 215 and no
        // further.
        if (this.game.playing && this.basketX < this.screenWidth - this.basketImage.getWidth() / 2) {
            this.basketX += 10;
        }

    }

    public final void moveLeft() {
        if (this.game.playing && this.basketX > this.basketImage.getWidth() / 2) {
            this.basketX -= 10;
        }

    }

    public final void keyReleased(int keyCode) {
        if (this.game.sizeSupported) {
            System.out.println("Basket KeyPress");
            // Any nonzero key release clears both held flags, ending repeated movement in the game
            // loop.
            if (keyCode != 0) {
                leftHeld = false;
                rightHeld = false;
            }
        }

    }

    public final void pointerPressed(int x, int y) {
        System.out.println("basket pointer Press");
        if (this.game.sizeSupported && this.game.playing) {
            this.pointerDragged(x, y);
            // A tap during play also returns the selection to the basket.
            this.slideState = 0;
        }

    }

    // steps the basket 10 pixels towards the pointer while it is held near the bottom
    public final void pointerDragged(int x, int y) {
        if (GameCanvas.pointerHeld && GameCanvas.pointerDown && y >= this.bottomY - 7 * this.basketImage.getHeight()) {
            // When the centre is up to 10 px left of x, the +10 and -10 cancel: basketX 95 with x
            // 100 stays 95; pointerDown is cleared only on exact equality.
            if (x >= this.basketX && this.basketX < this.screenWidth - this.basketImage.getWidth() / 2) {
                this.basketX += 10;
            }

            if (this.basketX >= x && this.basketX > this.basketImage.getWidth() / 2) {
                this.basketX -= 10;
            }

            if (this.basketX == x) {
                GameCanvas.pointerDown = false;
            }
        }

    }

    public final void pointerReleased(int x, int y) {
        if (this.game.sizeSupported && x != 0 && y != 0) {
            this.game.repaint();
            System.out.println("Basket Pointer Released");
        }

    }

    protected final void paint(Graphics g) {
        // Recomputed every frame so the basket sits above the bottom banner, shifted by
        // bottomOffset.
        this.bottomMargin = MainCanvas.bottomAdImage.getHeight() - this.game.bottomOffset;
        g.drawImage(this.basketImage, this.basketX, this.basketTop - this.bottomMargin, 17);
        if (this.slideState == -1) {
            this.game.playing = false;
            armed = false;
            // The highlight is a 2 px bar at the inner edge of the selected banner.
            g.setColor(246, 234, 46);
            g.fillRect(0, MainCanvas.topAdImage.getHeight() - this.game.bottomOffset, this.screenWidth, 2);
        } else {
            if (this.slideState == 1) {
                this.game.playing = false;
                armed = false;
                g.setColor(246, 234, 46);
                g.fillRect(0, this.bottomY - MainCanvas.topAdImage.getHeight() - 2 + this.game.bottomOffset, this.screenWidth, 2);
            } else {
                armed = true;
            }

        }
    }
}
