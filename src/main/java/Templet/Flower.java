/*
 * A falling flower with a random image, speed and horizontal position that starts above the top
 * edge. Each fall call moves it down by fallSpeed until it reaches groundY minus heightOffset,
 * then puts it back above the screen with fresh random values.
 */
package Templet;

import java.util.Random;

import javax.microedition.lcdui.Image;

final class Flower {
    private static final Random random = new Random();
    private int groundY = Layout.screenHeight;
    private int screenWidth = Layout.screenWidth;
    public int x;
    private int fallDistance;
    public int y;
    Image flowerImage;
    int heightOffset = 0;
    int imageIndex = randomInRange(0, 5);
    int fallSpeed;

    Flower() {
        try {
            this.flowerImage = Image.createImage("/res/flowers/" + (this.imageIndex + 1) + ".png");
        } catch (Exception e) {
        }

        this.fallSpeed = randomInRange(4, 10);
        this.x = randomInRange(this.flowerImage.getWidth() / 2, this.screenWidth - this.flowerImage.getWidth() / 2);
        this.fallDistance = randomInRange(10, 100);
        // Starts 10 to 99 px above the top so flowers enter at staggered times.
        this.y = -1 * this.fallDistance;
    }

    final void fall() {
        if (this.y < this.groundY - this.heightOffset) {
            this.y += this.fallSpeed;
        } else {
            // respawn above the screen at a new position
            this.fallDistance = randomInRange(10, 100);
            this.y = -1 * this.fallDistance;
            this.x = randomInRange(this.flowerImage.getWidth() / 2, this.screenWidth - this.flowerImage.getWidth() / 2);
            this.imageIndex = randomInRange(0, 5);
            this.fallSpeed = randomInRange(1, 5);
        }

    }

    private static int randomInRange(int min, int max) {
        // Returns min up to max - 1; randomInRange(0, 5) gives 0 to 4, so images 1.png to 5.png.
        return min + Math.abs(random.nextInt()) % (max - min);
    }
}
