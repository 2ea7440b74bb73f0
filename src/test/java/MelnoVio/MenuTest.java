/*
 * Drives the main menu on the 240x320 screen, with the two tests in name order sharing one
 * emulator. The menu's state field tells which screen is up: 0 is the list, and 1, 2 and 3 are the
 * screens its items open. Before the tests, the emulator behind MIDletBridge is wrapped in a proxy
 * that records every platformRequest URL and then passes each call on, so the links can be checked
 * without leaving the emulator.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

/** The main menu and its screens on the 240x320 screen. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    private static MenuCanvas menu;
    /**
     * Filled by the proxy in the order of the calls.
     */
    private static final List<String> requests = new ArrayList<String>();

    @BeforeClass
    public static void startMenu() throws Exception {
        Emulator.adController(null);
        Emulator.start("MelnoVio.jad");
        Emulator.passSplash();
        menu = Emulator.waitFor(MenuCanvas.class);
        final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(
                MicroEmulator.class.getClassLoader(), new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
                    if (method.getName().equals("platformRequest")) {
                        requests.add((String) args[0]);
                    }
                    return method.invoke(emulator, args);
                }));
    }

    private static int state() {
        return Emulator.getInt(menu, "state");
    }

    /** Waits for the ad state to hand over to the screen. */
    private static void opens(int screen) {
        assertTrue(Emulator.await(() -> state() == screen, 3));
    }

    private static void tapItem(int item) {
        int height = ((Image[]) Emulator.get(menu, "menuImages"))[0].getHeight();
        // Item n starts at firstItemY + n * (itemGap + image height); with 100, 10 and 30, item 2
        // is tapped at y 180.
        menu.pointerPressed(120, Emulator.getInt(menu, "firstItemY") + item * (Emulator.getInt(menu, "itemGap") + height));
    }

    @Test
    public void a_selectionMovesAndEachItemOpensItsScreenAndBackReturns() {
        // Down twice then up leaves selection 1, which select opens as state 1, and -7 goes back.
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-1);
        assertEquals(1, Emulator.getInt(menu, "selection"));
        menu.keyPressed(-5);
        opens(1);
        menu.keyPressed(-7);
        assertEquals(0, state());

        tapItem(2);
        opens(3);
        // A tap at the bottom-right corner works as back on this screen.
        menu.pointerPressed(235, 315);
        assertEquals(0, state());

        tapItem(3);
        opens(2);
        // State 2 shows the AppInfo values that were filled from MelnoVio.jad.
        assertEquals("MelnoVio", AppInfo.appName);
        assertEquals("Version 1.0", AppInfo.version);
        assertEquals("MelnoVio", AppInfo.vendor);
        menu.keyPressed(-7);
        assertEquals(0, state());
    }

    @Test
    public void b_thePrivacyPolicyOpensTheSiteUrl() {
        tapItem(3);
        opens(2);
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        Font font = (Font) Emulator.get(menu, "font");
        Image image = (Image) Emulator.get(menu, "privacyImage1");
        // Taps the policy link. y is 160, less two font heights, plus four times (font height +
        // 5), plus half the image; with a 15-pixel font and a 20-pixel image that is 130 + 80 + 10
        // = 220.
        menu.pointerPressed(120, 160 - 2 * font.getHeight() + 4 * (font.getHeight() + 5) + image.getHeight() / 2);
        menu.keyPressed(-7);
        // The policy tap and these two calls together must yield the four recorded URLs, in that
        // order.
        ApplicationMidlet.midlet.openUrl("");
        ApplicationMidlet.midlet.openUrl("www.apps.example");
        String own = "http://apps.example/moreApp/smfa.html";
        assertEquals(Arrays.asList(AppText.siteUrl, AppText.siteUrl, own, own), requests);
    }
}
