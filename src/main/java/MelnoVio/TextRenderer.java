/*
 * Draws strings in a bitmap font. Each character is looked up in charset, and its index picks a
 * 6x7 frame from Text.png. The image is first scaled to 156x28, which gives 26 columns by 4 rows
 * of frames. drawText places the string from an anchor and paints one frame per character, 6
 * pixels apart.
 */
package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextRenderer {

    private Sprite fontSprite;
    /**
     * Static, so every new instance reloads the one shared font image.
     */
    private static Image fontImage;
    private String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^&*()~_+-\\|{}[]:;\"\"<>,./?=@ 0123456789";
    private int textX;
    private int textY;

    public TextRenderer() 
    {
        try 
        {
            fontImage = Image.createImage("/Text.png");
            fontImage = ImageTextUtil.scaleImage(fontImage, 156, 28);
        } catch (Exception ex) 
        {
        }

        fontSprite = new Sprite(fontImage, 6, 7);
    }

    public final void drawText(Graphics g, String text, int x, int y, int alignAnchor, int textPosAnchor) {

        int textLength = text.length();

        // textPosAnchor is not used; the vertical anchor is always 1
        int verticalAnchor = 1;

        if (verticalAnchor == 1) {
            textY = y;
        } else if (verticalAnchor == 2) {
            textY = y + 7;
        } else if (verticalAnchor == 6) {
            textY = y + 3;
        }


        // 3 draws from x, 4 ends at x and 5 centers; "Score" at x 100 with 5 starts at 100 - 30/2
        // = 85. Any other value keeps textX from the previous call.
        if (alignAnchor == 3) {
            textX = x;
        } else if (alignAnchor == 4) {
            textX = x - (6 * textLength);
        } else if (alignAnchor == 5) {
            textX = x - (6 * textLength / 2);
        }

        for (int i = 0; i < text.length(); i++) {
            char letter = text.charAt(i);
            int index = 0;
            // A repeated character matches its first position, and a character not in charset ends
            // at the last index.
            while (index < charset.length() - 1) {
                if (charset.charAt(index) == letter) {
                    break;
                }
                index = index + 1;
            }
            fontSprite.setRefPixelPosition(textX + (i * 6), textY);
            fontSprite.setFrame(index);
            fontSprite.paint(g);

        }
    }

}
