/*
 * Checks the start when the ad controller answers late. A one-shot HTTP server on the proxy port
 * reads a request's head, waits three seconds and then answers with ads off. The test asserts that
 * the splash is already up and not yet taking keys before that reply, and that it takes keys
 * within six seconds.
 */
package MelnoVio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ControllerLateTest {

    /**
     * Volatile because the server thread sets it and the test thread reads it.
     */
    private static volatile boolean answered;

    /** The controller answers three seconds late; the MIDlet starts on the splash meanwhile. */
    @Test
    public void theSplashShowsBeforeTheControllerAnswersThenWaitsForAKey() throws Exception {
        Emulator.adController(null);
        ServerSocket controller = new ServerSocket(Integer.getInteger("http.proxyPort"));
        new Thread(() -> {
            try (Socket request = controller.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(request.getInputStream()));
                // Reads header lines until the blank line that ends the request head, so the reply
                // is sent only after the whole request has arrived.
                while (!in.readLine().isEmpty()) {
                }
                Emulator.sleep(3000);
                answered = true;
                request.getOutputStream().write("HTTP/1.0 200 OK\r\nVservAppAdsEnabled: No\r\n\r\n".getBytes());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        Emulator.start("MelnoVio.jad");
        // Emulator.start has returned before the reply, so the MIDlet's start does not block on
        // the controller.
        assertFalse(answered);
        SplashCanvas splash = Emulator.waitFor(SplashCanvas.class);
        assertFalse(splash.waitingForInput);
        assertTrue(Emulator.await(() -> splash.waitingForInput, 6));
        controller.close();
    }
}
