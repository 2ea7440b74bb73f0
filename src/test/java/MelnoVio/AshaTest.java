package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

/** On a Nokia Asha 501 the BACK command takes the place of the drawn back key. */
public class AshaTest {

    @BeforeClass
    public static void startOnAsha() throws Exception {
        // The port chosen here has no listener, so the ad check gets no answer and the splash
        // waits for its key.
        Emulator.adController(null);
        Emulator.start("MelnoVio.jad");
        // The emulator names its own platform; the splash's key builds the screens after this.
        ApplicationMidlet.IsAsha501 = true;
        Emulator.passSplash();
    }

    @Test
    public void backCommandReturnsToTheMenu() {
        MenuCanvas menu = Emulator.waitFor(MenuCanvas.class);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        // The screen opens only after the ad state hands over, so this polls instead of reading at
        // once.
        assertTrue(Emulator.await(() -> Emulator.getInt(menu, "state") == 1, 3));
        // Fires the command directly, as the host does for the Asha's back command; state 0 is the
        // menu list.
        menu.commandAction((Command) Emulator.get(menu, "backCommand"), menu);
        assertEquals(0, Emulator.getInt(menu, "state"));

        menu.keyPressed(-1);
        menu.keyPressed(-5);
        GameCanvas game = Emulator.waitFor(GameCanvas.class);
        game.commandAction((Command) Emulator.get(game, "backCommand"), game);
        Emulator.waitFor(MenuCanvas.class);
    }
}
