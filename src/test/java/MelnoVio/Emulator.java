package MelnoVio;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator as HOST.md describes, one emulator per test JVM. */
final class Emulator {

    static void start(String jad) {
        // The tests' usual device is a resizable 240x320 screen.
        start(jad, "--resizableDevice", "240", "320");
    }

    /** Starts on the given device; with none, on the emulator's default 176x220 one. */
    static void start(String jad, String... device) {
        // Four fixed arguments around the device ones: three options with the JAD first, then the
        // MIDlet class last. A 3-word device gives 7 arguments.
        String[] args = new String[device.length + 4];
        args[0] = "--usesystemclassloader";
        args[1] = "--propertiesjad";
        args[2] = jad;
        System.arraycopy(device, 0, args, 3, device.length);
        args[args.length - 1] = "MelnoVio.ApplicationMidlet";
        Headless.main(args);
    }

    /**
     * Points the MIDlet's HTTP at a free port on this machine and, unless answer is null, starts
     * the ad controller stand-in there answering it.
     */
    static Process adController(String answer) throws Exception {
        // Port 0 lets the system pick a free port. It is closed again so the controller process
        // can bind it.
        ServerSocket socket = new ServerSocket(0);
        String port = String.valueOf(socket.getLocalPort());
        socket.close();
        // Requests made through java.net go to this proxy, so they reach the port whatever host
        // they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        if (answer == null) {
            return null;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/adcontroller/AdController.java", port, answer)
                .redirectErrorStream(true).start();
        // Blocks until the controller prints its first line, so the MIDlet never starts before it
        // is listening.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        return server;
    }

    static boolean destroyed() {
        // A null context is taken to mean the MIDlet has been destroyed.
        return MIDletBridge.getMIDletContext(ApplicationMidlet.midlet) == null;
    }

    /** Moves the menu's selection down to Exit and selects it. */
    static void exitFromMenu() {
        MenuCanvas menu = ApplicationMidlet.midlet.menuCanvas;
        // Expects the selection on the first item, so four downs reach the fifth.
        for (int i = 0; i < 4; i++) {
            menu.keyPressed(-2);
        }
        menu.keyPressed(-5);
    }

    /** Reads a private field, such as the board or the cursor, that no job hands out. */
    static Object get(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            // Needed for private fields. Only fields declared on the target's own class are found,
            // not inherited ones.
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static int getInt(Object target, String name) {
        // The field's value comes boxed, so this throws ClassCastException unless the field is an
        // int.
        return ((Integer) get(target, name)).intValue();
    }

    static Displayable current() {
        return ApplicationMidlet.display.getCurrent();
    }

    /**
     * Waits up to five seconds for the display to show a screen of the given class, then for the
     * events queued behind it, such as the last screen's hideNotify, to run.
     */
    static <T> T waitFor(Class<T> screen) {
        await(() -> screen.isInstance(current()), 5);
        onEventThread(() -> { });
        // If the screen never came, the cast throws unless the display shows nothing, in which
        // case it gives null.
        return screen.cast(current());
    }

    /** Runs the call on the display's event thread, where the host delivers keys, taps and paints. */
    static void onEventThread(Runnable call) {
        CountDownLatch done = new CountDownLatch(1);
        ApplicationMidlet.display.callSerially(() -> {
            try {
                call.run();
            } finally {
                done.countDown();
            }
        });
        try {
            // If the call has not run within five seconds, the wait just ends with no error.
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static boolean await(BooleanSupplier condition, int seconds) {
        // Polls every 100 ms, so 3 seconds means up to 30 checks. The final check lets a late true
        // still count.
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            sleep(100);
        }
        return condition.getAsBoolean();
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
        // A fixed wait, not a poll. If another screen is current by then, the cast throws.
        sleep(3200);
        ((SplashCanvas) current()).keyPressed(-5);
    }
}
