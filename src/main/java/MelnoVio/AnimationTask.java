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
        tickInterval = canvas.canvasWidth / 10;

        this.gameCanvas = canvas;
    }

    /**
     * Advances the frame toggle, the level timer
     * and the match animation.
     */
    public final void run() {
        gameCanvas.frameToggle = (gameCanvas.frameToggle + 1) % 2;  // 0 -> 1 -> 0 ...
        // level time is over
        if (gameCanvas.elapsedTicks / 10 > gameCanvas.levelTimes[gameCanvas.levelCount - 1]) {
            gameCanvas.updateCards();
            gameCanvas.resetLevel();
			System.out.println("aya hai run me");
            gameCanvas.showScreen();
            
            
        } else {
            gameCanvas.elapsedTicks++;
        }
        boolean match = gameCanvas.checkMatch();

        if (match) {
            gameCanvas.screenState = 5;

            gameCanvas.animX = gameCanvas.animX - 10;
            gameCanvas.animY = gameCanvas.animY + 10;
            System.out.println("canvas.ANIMX1" + gameCanvas.animX);
            if (ticksWaiting >= tickInterval) {
                // next level, or all levels done after level 10
                if (gameCanvas.levelCount < 10) {
                    gameCanvas.screenState = 1;
                } else {
                    gameCanvas.screenState = 2;
                }

                System.out.println("canvas.Screen" + gameCanvas.screenState);
                gameCanvas.animX = 0;
                gameCanvas.animY = gameCanvas.canvasWidth / 2;

                ticksWaiting = 0;
                gameCanvas.resetLevel();
                
                gameCanvas.showScreen();
                
            } else {
                ticksWaiting++;
                // Undoes this tick's timer advance so time spent animating is not charged to the
                // level.
                gameCanvas.elapsedTicks--;
            }
        }
        gameCanvas.repaintGame();
    }
}
