/*
 * Runs against a controller that answers Yes, with one emulator shared by both tests in name
 * order. The flag is stored as Yes and the menu appears without any key on the splash, then Exit
 * still ends the MIDlet.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order matters because b exits from the menu that a waited for.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ControllerYesTest {

    private static Process controller;

    @BeforeClass
    public static void startEmulator() throws Exception {
        controller = Emulator.adController("Yes");
        Emulator.start("MelnoVio.jad");
    }

    @AfterClass
    public static void stopController() {
        controller.destroy();
    }

    @Test
    public void a_aYesStoresTheFlagAndShowsTheMenuAtOnce() {
        assertTrue(Emulator.waitFor(MenuCanvas.class) != null);
        assertEquals("Yes", RecordStorage.getValue("CheckADD"));
    }

    @Test
    public void b_exitWithAdsOnGoesThroughTheAdSession() {
        Emulator.exitFromMenu();
        assertTrue(Emulator.destroyed());
    }
}
