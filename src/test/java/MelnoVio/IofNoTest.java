/*
 * Starts from a descriptor whose iof is No. CheckADD reads Yes and the menu canvas exists as soon
 * as start returns, yet the splash still waits for a key before the menu shows.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IofNoTest {

    @Test
    public void iofNoStoresTheFlagAndStartsTheAdSessionBehindTheSplash() throws Exception {
        Emulator.adController(null);
        Emulator.start("src/test/resources/iof-no.jad");
        assertEquals("Yes", RecordStorage.getValue("CheckADD"));
        assertNotNull(ApplicationMidlet.midlet.menuCanvas);
        assertTrue(((SplashCanvas) Emulator.waitFor(SplashCanvas.class)).waitingForInput);
        Emulator.passSplash();
        assertTrue(Emulator.waitFor(MenuCanvas.class) != null);
    }
}
