package Templet;

import javax.microedition.lcdui.Image;

/**
 * Shared images and nearest-pixel resizing.
 */
final class ImageScaler {
    static Image background = load("/res/background.png");
    static Image adPlaceholder = load("/res/ad.png");
    /** The back button, drawn in the bottom-right corner. */
    static Image cornerImage = load("/res/back.png");

    private static Image load(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }

    /** Resizes to width x height, taking the nearest source pixel and keeping alpha. */
    static Image scale(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[row + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
