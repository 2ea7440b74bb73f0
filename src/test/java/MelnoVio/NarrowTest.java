package MelnoVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** On the emulator's default 176x220 device Disclaimer and Help scroll in the ScrollText panel. */
public class NarrowTest {

    private static int[] paint(MenuCanvas menu) {
        // Paints offscreen at the default device size so whole frames can be compared.
        Image image = Image.createImage(176, 220);
        menu.paint(image.getGraphics());
        int[] pixels = new int[176 * 220];
        image.getRGB(pixels, 0, 176, 0, 0, 176, 220);
        return pixels;
    }

    @Test
    public void disclaimerAndHelpScrollInThePanel() throws Exception {
        Emulator.adController(null);
        // An empty device list starts the default 176x220 device instead of 240x320.
        Emulator.start("MelnoVio.jad", new String[0]);
        Emulator.passSplash();
        MenuCanvas menu = Emulator.waitFor(MenuCanvas.class);
        assertEquals(176, menu.getWidth());
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertTrue(Emulator.await(() -> Emulator.getInt(menu, "state") == 1, 3));
        int[] disclaimer = paint(menu);
        // The disclaimer fits the panel here, so down keeps it where it is.
        menu.keyPressed(-2);
        assertArrayEquals(disclaimer, paint(menu));
        menu.keyPressed(-7);
        // The down key on the text screen left the selection on Help.
        menu.keyPressed(-5);
        assertTrue(Emulator.await(() -> Emulator.getInt(menu, "state") == 3, 3));
        // The frame differs from the disclaimer's, so select opened state 3, another screen.
        assertFalse(Arrays.equals(disclaimer, paint(menu)));
    }
}
