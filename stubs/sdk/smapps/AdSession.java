// Stand-in for the ad SDK's session: it shows no ad and hands straight back to the MIDlet.
package smapps;

import javax.microedition.midlet.MIDlet;

public class AdSession {

    private AdListener listener;

    public AdSession(MIDlet midlet, int appId, String stats, AdListener listener) {
        this.listener = listener;
    }

    public void startSession() {
        listener.constructorMainApp();
        listener.startMainApp();
    }

    public void stopSession() {
        listener.ExisMainApp();
    }
}
