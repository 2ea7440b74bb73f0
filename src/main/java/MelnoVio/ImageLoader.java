/*
 * Loads the tile, life bar, heart and target images into static fields and sizes the first six
 * tiles to a square cell based on the screen. It must run after SplashCanvas has its screen size.
 * It also sets GameCanvas.cellSize for other code to read. One catch covers the whole sequence, so
 * a failed load leaves that image and every later one unset.
 */
package MelnoVio;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

    /**
     * Slots 0 to 13 hold tiles and 16 to 18 hold the life bars and heart. This constructor never
     * fills 14 or 15, and slots 0 and 10 both load 10.png.
     */
    public static Image gameImages[] = new Image[19];
    public static Image targetImage;

    public ImageLoader() {
        try {
            System.out.println("LoadingCanvas.WW  " + SplashCanvas.screenWidth);
            // cellSize is taken from the shorter screen side, so the cell fits either orientation.
            if (SplashCanvas.screenHeight > SplashCanvas.screenWidth) {
                GameCanvas.cellSize = ImageTextUtil.percent(SplashCanvas.screenWidth, 12);
            } else {
                GameCanvas.cellSize = ImageTextUtil.percent(SplashCanvas.screenHeight, 12);
            }
            int round = 0;
            System.out.println("imagelodeeeeeerrrr" + "==" + 1);
            gameImages[round++] = Image.createImage("/Game/10.png");
            gameImages[round++] = Image.createImage("/Game/1.png");
            gameImages[round++] = Image.createImage("/Game/2.png");
            gameImages[round++] = Image.createImage("/Game/3.png");
            gameImages[round++] = Image.createImage("/Game/4.png");
            gameImages[round++] = Image.createImage("/Game/5.png");
            gameImages[round++] = Image.createImage("/Game/6.png");
            System.out.println("imagelodeeeeeerrrr" + "==" + 2);
            gameImages[round++] = Image.createImage("/Game/7.png");
            gameImages[round++] = Image.createImage("/Game/8.png");
            gameImages[round++] = Image.createImage("/Game/9.png");
            gameImages[round++] = Image.createImage("/Game/10.png");
            gameImages[round++] = Image.createImage("/Game/11.png");
            gameImages[round++] = Image.createImage("/Game/12.png");
            System.out.println("imagelodeeeeeerrrr" + "==" + 3);
            gameImages[round++] = Image.createImage("/Game/13.png");
            System.out.println("imagelodeeeeeerrrr" + "==" + 4);
            // Only indexes 0 to 5 are scaled to a cellSize square; 6 to 13 keep their file size
            // even though the loop reaches 13.
            for (int i = 0; i < 14; i++) {
                if (i < 6) {
                    gameImages[i] = ImageTextUtil.scaleImage(gameImages[i], GameCanvas.cellSize, GameCanvas.cellSize);
                }
            }
            round = 16;
            gameImages[round++] = Image.createImage("/Game/lifebar.png");
            gameImages[round++] = Image.createImage("/Game/lifebar2.png");
            gameImages[round++] = Image.createImage("/Game/heart.png");
            System.out.println("imagelodeeeeeerrrr" + "==" + 5);
            targetImage = Image.createImage("/Game/target/1.png");
            System.out.println("imagelodeeeeeerrrr" + "==" + 6);
        } catch (Exception e) {
            System.out.println("EROOR IN IMAGE LAODER");
        }
    }

}
