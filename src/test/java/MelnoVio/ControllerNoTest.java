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
            assertTrue(((SplashCanvas) Emulator.current()).waitingForInput);
            Emulator.passSplash();
            assertTrue(Emulator.waitFor(MenuCanvas.class) != null);
            assertEquals("", RecordStorage.getValue("CheckADD"));
        } finally {
            controller.destroy();
        }
    }
}
