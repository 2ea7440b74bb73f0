/*
 * Runs against a controller that answers No. The splash still waits for a key and select leads to
 * the menu, while CheckADD keeps reading as the empty string that an absent key gives.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ControllerNoTest {

    @Test
    public void aNoLeavesTheFlagUnsetAndTheSplashWaitsForAKey() throws Exception {
        Process controller = Emulator.adController("No");
        try {
            Emulator.start("MelnoVio.jad");
            SplashCanvas splash = Emulator.waitFor(SplashCanvas.class);
            assertTrue(Emulator.await(() -> splash.waitingForInput, 5));
            Emulator.passSplash();
            assertTrue(Emulator.waitFor(MenuCanvas.class) != null);
            assertEquals("", RecordStorage.getValue("CheckADD"));
        } finally {
            controller.destroy();
        }
    }
}
