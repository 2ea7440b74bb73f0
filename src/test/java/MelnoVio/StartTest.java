/*
 * Plays a plain start with no controller answering, in name order in one emulator. The splash
 * waits for a key and then shows the menu with CheckADD empty, Start opens level 1 with its clock
 * running, and Exit from the menu ends the MIDlet.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @BeforeClass
    public static void startEmulator() throws Exception {
        Emulator.adController(null);
        Emulator.start("MelnoVio.jad");
    }

    @Test
    public void a_withNoControllerTheSplashWaitsForAKeyToOpenTheMenu() {
        assertTrue(Emulator.waitFor(SplashCanvas.class) != null);
        Emulator.passSplash();
        assertTrue(Emulator.waitFor(MenuCanvas.class) != null);
        assertEquals("", RecordStorage.getValue("CheckADD"));
    }

    @Test
    public void b_startFromTheMenuPlaysLevelOne() {
        ApplicationMidlet.midlet.menuCanvas.keyPressed(-5);
        GameCanvas game = Emulator.waitFor(GameCanvas.class);
        assertEquals(1, game.level);
        assertEquals(0, game.screenState);
        // A fresh level 1 board is not yet won.
        assertFalse(game.checkWin());
        int before = game.elapsedTime;
        // The clock must advance on its own within 700 milliseconds.
        Emulator.sleep(700);
        assertTrue(game.elapsedTime > before);
    }

    @Test
    public void c_exitWithAdsOffDestroysTheMidlet() {
        Emulator.exitFromMenu();
        assertTrue(Emulator.destroyed());
    }
}
