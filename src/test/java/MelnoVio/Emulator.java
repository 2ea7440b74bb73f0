package MelnoVio;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator as HOST.md describes, one emulator per test JVM. */
final class Emulator {

    static void start(String jad) {
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", jad,
                "--resizableDevice", "240", "320", "MelnoVio.ApplicationMidlet"});
    }

    /**
     * Points the MIDlet's HTTP at a free port on this machine and, unless answer is null, starts
     * the ad controller stand-in there answering it.
     */
    static Process adController(String answer) throws Exception {
        ServerSocket socket = new ServerSocket(0);
        String port = String.valueOf(socket.getLocalPort());
        socket.close();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        if (answer == null) {
            return null;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/adcontroller/AdController.java", port, answer)
                .redirectErrorStream(true).start();
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        return server;
    }

    static boolean destroyed() {
        return MIDletBridge.getMIDletContext(ApplicationMidlet.midlet) == null;
    }

    /** Moves the menu's selection down to Exit and selects it. */
    static void exitFromMenu() {
        MenuCanvas menu = ApplicationMidlet.midlet.mainCanvas;
        for (int i = 0; i < 4; i++) {
            menu.keyPressed(-2);
        }
        menu.keyPressed(-5);
    }

    static Displayable current() {
        return ApplicationMidlet.display.getCurrent();
    }

    /** Waits up to five seconds for the display to show a screen of the given class. */
    static <T> T waitFor(Class<T> screen) {
        for (int i = 0; i < 50 && !screen.isInstance(current()); i++) {
            sleep(100);
        }
        return screen.cast(current());
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits out the splash's five paints, then presses select on it. */
    static void passSplash() {
        sleep(3200);
        ((SplashCanvas) current()).keyPressed(-5);
    }
}
