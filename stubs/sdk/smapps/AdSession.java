// Stand-in for the ad SDK's session: it shows no ad. It builds the MIDlet's screens at once and,
// after the moment an ad would show, hands back to startMainApp on the display's event thread.
package smapps;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AdSession {

    // A screen painted before the host has started the MIDlet is lost, so the hand-back waits.
    private static final long AD_MILLIS = 500;

    private MIDlet midlet;
    private AdListener listener;

    public AdSession(MIDlet midlet, int appId, String stats, AdListener listener) {
        this.midlet = midlet;
        this.listener = listener;
    }

    public void startSession() {
        listener.constructorMainApp();
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(AD_MILLIS);
                } catch (InterruptedException e) {
                }
                Display.getDisplay(midlet).callSerially(new Runnable() {
                    public void run() {
                        listener.startMainApp();
                    }
                });
            }
        }.start();
    }

    public void stopSession() {
        listener.ExisMainApp();
    }
}
