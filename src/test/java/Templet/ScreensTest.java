/*
 * Opens the Disclaimer, Help and About rows through the menu and checks that text is drawn under
 * the top banner. The back key and a tap on the back image must each return to the menu. It also
 * checks the About screen's three links and the word wrap shared by the text screens.
 */
package Templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Disclaimer, Help and About: each shows its text and back, by key or by tap, returns. */
public class ScreensTest {
    static ApplicationMidlet midlet;
    static MainCanvas menu;

    @BeforeClass
    public static void startPhone() throws Exception {
        midlet = Phone.start();
        menu = (MainCanvas) Phone.current();
    }

    @Before
    public void forgetLinks() {
        Phone.urls.removeAllElements();
    }

    /** Opens the menu row and checks its text shows; the back key and the back image return. */
    private static void showsTextAndBackReturns(int row) {
        MenuTest.open(row);
        assertTrue(menu.state != menu.menuScreen);
        // Text starts 5 px under the 50 px top banner, so rows 55 to 70 hold the first line.
        assertTrue(Phone.hasInk(Phone.screen(), 55, 70));
        Phone.key(Phone.BACK);
        assertEquals(menu.menuScreen, menu.state);
        MenuTest.open(row);
        // The menu row is opened again so the back image is tried as well as the back key.
        Phone.tap(230, 315);
        assertEquals(menu.menuScreen, menu.state);
    }

    @Test
    public void disclaimerShowsItsTextAndBackReturns() {
        showsTextAndBackReturns(2);
    }

    @Test
    public void helpShowsItsTextAndBackReturns() {
        showsTextAndBackReturns(3);
    }

    @Test
    public void aboutOpensItsLinkByKeysAndByTapAndBackReturns() {
        showsTextAndBackReturns(4);
        MenuTest.open(4);
        // The link image is selected at first, so Ok opens the About link. Down twice wraps to the
        // top banner, which Ok opens next.
        Phone.key(Phone.OK);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.OK);
        // The link image stands just above the bottom banner.
        Phone.tap(120, 260);
        assertEquals(3, Phone.urls.size());
        assertEquals(Phone.LINK, Phone.urls.elementAt(2));
        Phone.key(Phone.BACK);
        assertEquals(menu.menuScreen, menu.state);
    }

    @Test
    public void wrapBreaksAtSpacesWithinTheWidthAndLetsALongWordStandAlone() {
        Font font = Font.getDefaultFont();
        // The width fits exactly "aaaa bbbb". Adding " cccc" goes over, so cccc starts line two.
        // The 16 x word is too wide to join cccc and stands alone, and dd cannot join it either.
        int width = font.stringWidth("aaaa bbbb");
        String[] lines = AdCanvas.wrapText("aaaa bbbb cccc xxxxxxxxxxxxxxxx dd", font, width);
        assertEquals(4, lines.length);
        assertEquals("aaaa bbbb", lines[0]);
        assertEquals("cccc", lines[1]);
        assertEquals("xxxxxxxxxxxxxxxx", lines[2]);
        assertEquals("dd", lines[3]);
    }
}
