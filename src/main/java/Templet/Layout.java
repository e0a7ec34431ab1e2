/*
 * Holds the screen width and height that Basket and Flower copy when constructed.
 */
package Templet;

public final class Layout {
    public static int screenWidth;
    public static int screenHeight;

    static {
        int[] values = {0, 2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76};
    }
}
