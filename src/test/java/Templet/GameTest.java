/*
 * Drives the game screen through the headless phone. Each test starts from a fresh entry into the
 * game from menu row 1 and leaves with the back key. The helpers place the first flower next to
 * the catch line and push the others out of reach, so scores and misses can be forced.
 */
package Templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {
    /**
     * Colour of the game over screen, compared as Phone.pixel returns it, without alpha.
     */
    static final int GAME_OVER = 0xc82828;
    /** Where a flower is caught: height 320 - banner 50 - basket 30. */
    static final int LINE = 240;
    static ApplicationMidlet midlet;
    static MainCanvas menu;
    GameCanvas game;

    @BeforeClass
    public static void startPhone() throws Exception {
        midlet = Phone.start();
        menu = (MainCanvas) Phone.current();
    }

    @Before
    public void startGame() throws Exception {
        // Links from earlier tests are forgotten, so counts of opened URLs start at 0.
        Phone.urls.removeAllElements();
        MenuTest.open(1);
        Phone.waitUntil(new Phone.Condition() {
            public boolean holds() {
                return Phone.current() instanceof GameCanvas;
            }
        });
        game = midlet.gameCanvas;
    }

    @After
    public void leaveGame() throws Exception {
        // Back must return to the very menu canvas saved at start, or the wait times out.
        Phone.key(Phone.BACK);
        Phone.waitUntil(new Phone.Condition() {
            public boolean holds() {
                return Phone.current() == menu;
            }
        });
    }

    /** Keeps every flower but the first far above the screen. */
    private void clearSky() {
        for (int i = 1; i < game.flowerCount; i++) {
            // At -100000 these flowers would need thousands of falls before they reach the line.
            game.flowers[i].y = -100000;
        }
    }

    /** Puts the first flower one step above the catch line at x, falling at speed. */
    private void drop(int x, int speed) {
        Flower flower = game.flowers[0];
        flower.fallSpeed = speed;
        flower.x = x;
        // With speed 4 the flower starts at y 236, one fall step above LINE.
        flower.y = LINE - speed;
    }

    private void waitUntilCaught(final int count) throws InterruptedException {
        Phone.waitUntil(new Phone.Condition() {
            public boolean holds() {
                return game.pointCount == count;
            }
        });
    }

    @Test
    public void okStartsPlayKeysAndDragMoveTheBasketCatchesScoreAndMissesEndTheGame()
            throws Exception {
        Basket basket = GameCanvas.game;
        // A new game waits for Ok before play starts.
        assertFalse(game.playing);
        Phone.key(Phone.OK);
        assertTrue(game.playing);
        int x = basket.basketX;
        Phone.key(Phone.LEFT);
        assertTrue(basket.basketX < x);
        x = basket.basketX;
        Phone.key(Phone.RIGHT);
        assertTrue(basket.basketX > x);
        final int from = basket.basketX;
        // The press is held, not released, and the basket is awaited moving 50 px or more toward x
        // 200.
        Phone.display().pointerPressed(200, 200);
        Phone.waitUntil(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.game.basketX >= from + 50;
            }
        });
        Phone.display().pointerReleased(200, 200);
        Phone.settle();
        assertTrue(game.playing);

        clearSky();
        // An empty stored best lets one caught flower, worth 10, become the new best.
        Storage.write("HighScore", "");
        drop(basket.basketX, 4);
        waitUntilCaught(1);
        // The best is read back only after a paint.
        Phone.screen();
        assertEquals("10", Storage.read("HighScore"));

        for (int i = 0; i < game.flowerCount; i++) {
            // Speed 0 keeps every flower on the line at x 20, away from the basket, so misses pile
            // up until the game over screen shows.
            game.flowers[i].fallSpeed = 0;
            game.flowers[i].x = 20;
            game.flowers[i].y = LINE;
        }
        Phone.waitUntil(new Phone.Condition() {
            public boolean holds() {
                return game.gameOverTimer > 50;
            }
        });
        int[] screen = Phone.screen();
        assertEquals(GAME_OVER, Phone.pixel(screen, 45, 125));
        assertTrue(Phone.hasInk(screen, 160, 175));
    }

    @Test
    public void aTapOnTheBackImageReturnsToTheMenu() throws Exception {
        // 230, 315 lies in the back image in the bottom-right corner of the 240 x 320 screen.
        Phone.tap(230, 315);
        Phone.waitUntil(new Phone.Condition() {
            public boolean holds() {
                return Phone.current() == menu;
            }
        });
        assertEquals(menu.menuScreen, menu.state);
        // The left game's loop stops, so a flower it holds over the basket scores no more.
        Flower flower = game.flowers[0];
        flower.x = GameCanvas.game.basketX;
        flower.y = LINE;
        // Longer than the loop's 200 ms start and a few 20 ms ticks.
        Thread.sleep(300);
        assertEquals(0, game.pointCount);
        // The game is entered again so that leaveGame's back key finds a game to leave.
        startGame();
    }

    @Test
    public void aFlowerIsCaughtOnceAsItCrossesTheLineAndOneBesideTheBasketIsMissed()
            throws Exception {
        Phone.key(Phone.OK);
        clearSky();
        Basket basket = GameCanvas.game;
        // An offset of 20 from basketX is still caught; 21 below is missed.
        drop(basket.basketX + 20, 2);
        waitUntilCaught(1);
        // It falls on through the window and starts again above the screen, caught only once.
        Phone.waitUntil(new Phone.Condition() {
            public boolean holds() {
                return game.flowers[0].y < 0;
            }
        });
        assertEquals(1, game.pointCount);
        // The miss is detected as a rise in gameOverTimer above its value before the drop.
        final int missed = game.gameOverTimer;
        drop(GameCanvas.game.basketX + 21, 2);
        Phone.waitUntil(new Phone.Condition() {
            public boolean holds() {
                return game.gameOverTimer > missed;
            }
        });
        assertEquals(1, game.pointCount);
    }

    @Test
    public void focusOnABannerPausesPlayAndOkThereOpensItsLink() {
        Phone.key(Phone.OK);
        // Down moves focus onto the bottom banner, and that pauses play.
        Phone.key(Phone.DOWN);
        Phone.screen();
        assertFalse(game.playing);
        // Ok on the banner asks the device to open one URL and does not resume play.
        Phone.key(Phone.OK);
        assertEquals(1, Phone.urls.size());
        Phone.screen();
        assertFalse(game.playing);
        Phone.key(Phone.UP);
        Phone.screen();
        // After Up returns focus to the game, Ok resumes play and opens no URL.
        Phone.key(Phone.OK);
        assertTrue(game.playing);
        assertEquals(1, Phone.urls.size());
        // The ad network's fallback puts the default banners back.
        game.useDefaultAds();
        assertEquals(MenuTest.AD, Phone.pixel(Phone.screen(), 5, 5));
    }

    @Test
    public void theStoredBestIsReadBackAndEmptyOrUnreadableTextIsHandled() {
        Storage.write("HighScore", "70");
        Phone.screen();
        // The stored best is read back unchanged after a paint.
        assertEquals("70", Storage.read("HighScore"));
        // Unreadable text keeps the best already read, so nothing lower is written over it.
        Storage.write("HighScore", "x");
        Phone.screen();
        assertEquals("x", Storage.read("HighScore"));
        Storage.write("HighScore", "");
        Phone.screen();
        // After a paint an empty stored best reads back as "0".
        assertEquals("0", Storage.read("HighScore"));
    }
}
