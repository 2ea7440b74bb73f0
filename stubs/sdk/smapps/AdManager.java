// Stand-in for the ad SDK's in-screen ad view: no ad bars and no ads are shown.
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AdManager {

    public static final int RESULT_DONE = 0;

    public static AdManager create(MIDlet midlet, int width, int height, Canvas canvas,
            AdListener2 listener, String isRFWP) {
        return new AdManager();
    }

    public void init(int mode) {
    }

    public int getTopHeight() {
        return 0;
    }

    public int getBottomHeight() {
        return 0;
    }

    public void setAdActive(boolean active) {
    }

    public void paintAd(Graphics g, int x, int y) {
    }

    /** Returns false: no ad is shown, so the caller moves on at once. */
    public boolean drawAd(Graphics g) {
        return false;
    }

    public void onMove(boolean up, boolean down) {
    }

    public void onKey(int keyCode) {
    }

    public void onPointer(int x, int y) {
    }
}
