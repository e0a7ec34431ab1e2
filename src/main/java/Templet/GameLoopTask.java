/*
 * Runs one game tick: it repeats basket steps while a key or drag is held, advances the flowers
 * and tests each against the basket's catch line. A flower crossing that line within the basket's
 * width scores one point. A flower at or below the line outside the basket is recorded in the
 * game's flowerX, flowerY and flowerIndex, and raises gameOverTimer during play. Each tick ends
 * with refresh.
 */
package Templet;

import java.util.TimerTask;

final class GameLoopTask extends TimerTask {
    private GameCanvas game;
    /**
     * Sized 5, so flowerCount must not exceed 5.
     */
    private int[] flowerX = new int[5];
    private int[] flowerY = new int[5];
    private boolean scored = false;

    public GameLoopTask(GameCanvas game) {
        this.game = game;
    }

    public final void run() {
        if (Basket.rightHeld && GameCanvas.keyHeld) {
            GameCanvas.game.moveRight();
        } else if (Basket.leftHeld && GameCanvas.keyHeld) {
            GameCanvas.game.moveLeft();
        }

        // Read before the drag step, so the catch test uses this tick's starting position.
        int basketX = GameCanvas.game.basketX;
        if (GameCanvas.pointerHeld && Basket.dragging && GameCanvas.pointerDown) {
            GameCanvas.game.pointerDragged(GameCanvas.pointerX, GameCanvas.pointerY);
        }

        if (GameCanvas.running) {
            this.game.updateFlowers();

            for (int i = 0; i < this.game.flowerCount; i++) {
                this.flowerY[i] = this.game.flowers[i].y;
                this.flowerX[i] = this.game.flowers[i].x;
                // flower lies horizontally within the basket
                if (basketX - GameCanvas.game.basketImage.getWidth() / 2 - (this.flowerX[i] - this.game.flowers[i].flowerImage.getWidth() / 2) <= 0 && basketX + GameCanvas.game.basketImage.getWidth() / 2 - (this.flowerX[i] + this.game.flowers[i].flowerImage.getWidth() / 2) >= 0) {
                    if (this.flowerY[i] >= this.game.getHeight() - MainCanvas.topAdImage.getHeight() + this.game.bottomOffset - GameCanvas.game.basketImage.getHeight() && this.flowerY[i] < this.game.getHeight() - MainCanvas.topAdImage.getHeight() + this.game.bottomOffset - GameCanvas.game.basketImage.getHeight() + this.game.flowers[i].fallSpeed) {
                        this.scored = true;
                        this.game.flowerX = -1;
                        this.game.flowerY = -1;
                        // Stops at the first catch, so at most one point is scored per tick.
                        break;
                    }
                } else if (this.flowerY[i] >= this.game.getHeight() - MainCanvas.topAdImage.getHeight() + this.game.bottomOffset - GameCanvas.game.basketImage.getHeight()) {
                    this.game.flowerX = this.flowerX[i];
                    this.game.flowerY = this.flowerY[i];
                    if (this.game.playing) {
                        ++this.game.gameOverTimer;
                    }

                    this.game.flowerIndex = i;
                }
            }

            if (this.scored) {
                this.scored = false;
                ++this.game.pointCount;
                System.out.println("score======" + this.game.pointCount);
            }
        }

        this.game.refresh();
    }
}
