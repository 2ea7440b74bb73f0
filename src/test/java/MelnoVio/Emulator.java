package MelnoVio;

import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator as HOST.md describes, one emulator per test JVM. */
final class Emulator {

    static void start(String jad) {
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", jad,
                "--resizableDevice", "240", "320", "MelnoVio.ApplicationMidlet"});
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
