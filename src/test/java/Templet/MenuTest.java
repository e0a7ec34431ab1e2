/*
 * Checks the menu by reading pixels from an off-screen paint. selected finds the yellow selection
 * strip. select and open step the selection down to a row and are shared with the other test
 * classes.
 */
package Templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    /**
     * Colours without alpha, as Phone.pixel returns them.
     */
    static final int AD = 0xa0a0a0, ROW = 0xf0f0f0, YELLOW = 0xf6ea2e, LOGO = 0xe6963c;
    static ApplicationMidlet midlet;

    @BeforeClass
    public static void startPhone() throws Exception {
        midlet = Phone.start();
    }

    @Before
    public void forgetLinks() {
        Phone.urls.removeAllElements();
    }

    /** The selection as the menu shows it: 0 top banner, 1 to 5 rows, 6 bottom banner. */
    static int selected() {
        int[] screen = Phone.screen();
        // The strip under the top banner is read at y 50, and the one over the bottom banner at y
        // 268.
        if (Phone.pixel(screen, 0, 50) == YELLOW) {
            return 0;
        }
        if (Phone.pixel(screen, 0, 268) == YELLOW) {
            return 6;
        }
        for (int row = 1; row <= 5; row++) {
            // Row strips are read at x 60 and y 62 plus 40 a row: row 3 is read at y 142.
            if (Phone.pixel(screen, 60, 62 + 40 * (row - 1)) == YELLOW) {
                return row;
            }
        }
        // -1 means no strip was found.
        return -1;
    }

    /** Moves the menu selection down to row. */
    static void select(int row) {
        // Seven positions, wrapping, so at most seven Down presses reach any row from anywhere.
        for (int i = 0; i < 7 && selected() != row; i++) {
            Phone.key(Phone.DOWN);
        }
        assertEquals(row, selected());
    }

    /** Moves the menu selection down to row and presses Ok. */
    static void open(int row) {
        select(row);
        Phone.key(Phone.OK);
    }

    @Test
    public void menuShowsFiveRowsAndBothBannersAndWrapsThroughThem() {
        int[] screen = Phone.screen();
        assertEquals(AD, Phone.pixel(screen, 5, 5));
        assertEquals(AD, Phone.pixel(screen, 5, 315));
        int rows = 0;
        for (int row = 0; row < 5; row++) {
            int colour = Phone.pixel(screen, 60, 62 + 40 * row);
            if (colour == ROW || colour == YELLOW) {
                rows++;
            }
        }
        assertEquals(5, rows);
        select(1);
        // From row 1, Up goes to the top banner and then wraps to the bottom one. Down wraps back
        // through the top banner to row 1.
        Phone.key(Phone.UP);
        assertEquals(0, selected());
        Phone.key(Phone.UP);
        assertEquals(6, selected());
        Phone.key(Phone.DOWN);
        assertEquals(0, selected());
        Phone.key(Phone.DOWN);
        assertEquals(1, selected());
    }

    @Test
    public void selectOnBannersAsksTheDeviceToOpenTheirLinks() {
        open(6);
        // Top banner last, so its URL is the second recorded.
        open(0);
        assertEquals(2, Phone.urls.size());
        assertEquals(Phone.LINK, Phone.urls.elementAt(1));
    }

    @Test
    public void oneTapOnTheTopBannerOpensItsLinkOnceAndTapsBesideTheRowsRunNothing() {
        // y 10 lies inside the 50 px top banner.
        Phone.tap(120, 10);
        assertEquals(1, Phone.urls.size());
        // Just above the first row and just below the last.
        Phone.tap(120, 55);
        Phone.tap(120, 265);
        assertEquals(1, Phone.urls.size());
        assertTrue(Phone.current() instanceof MainCanvas);
    }

    @Test
    public void anotherSizeShowsSizeNotSupportedAndIgnoresKeys() {
        // At 200 x 300 the menu reports the size as unsupported, and Ok opens nothing.
        Phone.resize(200, 300);
        assertFalse(MainCanvas.sizeSupported);
        int[] screen = Phone.screen();
        // The logo stands above the message.
        assertEquals(LOGO, Phone.pixel(screen, 100, 60));
        assertTrue(Phone.hasInk(screen, 150, 165));
        Phone.key(Phone.OK);
        assertEquals(0, Phone.urls.size());
        // The usual size is set back for the tests that follow on the same phone.
        Phone.resize(240, 320);
        assertTrue(MainCanvas.sizeSupported);
    }
}
