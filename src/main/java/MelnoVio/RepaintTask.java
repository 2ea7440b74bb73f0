/*
 * Timer task that repaints the splash canvas and, through serviceRepaints, waits until that paint
 * is done.
 */
package MelnoVio;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

    private SplashCanvas canvas;

    public RepaintTask(SplashCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.repaint();
        canvas.serviceRepaints();
    }
}
