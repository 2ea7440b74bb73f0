package MelnoVio;

import java.util.TimerTask;

final class AnimationTask extends TimerTask {

    /**
     * Reference to the canvas
     */
    private GameCanvas gameCanvas;
    /**
     * Number of ticks the match animation has been running.
     */
    private int ticksWaiting;
    /**
     * Number of ticks the match animation runs before
     * the next screen is shown.
     */
    private int tickInterval = 0;

    /* Creates a new instance of AnimationTask */
    public AnimationTask(GameCanvas canvas) {
        // Number of match-animation ticks scales with screen width, e.g. 240 px gives 24 ticks.
        tickInterval = canvas.width / 10;

        this.gameCanvas = canvas;
    }

    /**
     * Advances the frame toggle, the level timer
     * and the match animation.
     */
    public final void run() {
        gameCanvas.showMessage = (gameCanvas.showMessage + 1) % 2;  // 0 -> 1 -> 0 ...
        // level time is over
        if (gameCanvas.elapsedTime / 10 > gameCanvas.levelTimes[gameCanvas.level - 1]) {
            gameCanvas.loseLife();
            gameCanvas.stopRepaintTimer();
			System.out.println("aya hai run me");
            gameCanvas.refresh();
            
            
        } else {
            gameCanvas.elapsedTime++;
        }
        boolean match = gameCanvas.checkWin();

        if (match) {
            gameCanvas.screenState = 5;

            gameCanvas.leftOffset = gameCanvas.leftOffset - 10;
            gameCanvas.rightOffset = gameCanvas.rightOffset + 10;
            System.out.println("canvas.ANIMX1" + gameCanvas.leftOffset);
            if (ticksWaiting >= tickInterval) {
                // next level, or all levels done after level 10
                if (gameCanvas.level < 10) {
                    gameCanvas.screenState = 1;
                } else {
                    gameCanvas.screenState = 2;
                }

                System.out.println("canvas.Screen" + gameCanvas.screenState);
                gameCanvas.leftOffset = 0;
                gameCanvas.rightOffset = gameCanvas.width / 2;

                ticksWaiting = 0;
                gameCanvas.stopRepaintTimer();
                
                gameCanvas.refresh();
                
            } else {
                ticksWaiting++;
                // Undoes this tick's timer advance so time spent animating is not charged to the
                // level.
                gameCanvas.elapsedTime--;
            }
        }
        gameCanvas.repaintNow();
    }
}
