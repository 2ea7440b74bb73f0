package MelnoVio;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask {

    private GameCanvas game;

    public GameTimerTask(GameCanvas gameCan) {
        game = gameCan;
    }

    public final void run() 
    {
        if (game.loadedLevel == 0) 
        {
            game.allowKeys = false;
            game.tickCount++;
            // The first three ticks after play starts only count up, so play begins on the fourth
            // tick.
            if (game.tickCount > 3) 
            {
                game.hasMatchingPair();

                if (!game.matchFound) 
                {
                    game.resetMarks();
                    game.stopCountdown();
                } 
                else 
                {
                    game.matchTicks++;
                    // A matched pair stays on show until matchTicks has counted five ticks.
                    if (game.matchTicks > 4) 
                    {
                        game.matchTicks = 0;
                        game.resetMarks();
                        game.stopCountdown();
                    }
                }
            }


        } 
        else if (game.loadedLevel != 0) {
            // When play is not running the task only toggles cursorMode between 0 and 1 each tick
            // for blinking.
            game.allowKeys = true;
            if (game.cursorMode == 1) {
                game.cursorMode = 0;
            } else {
                game.cursorMode = 1;
            }
        }

        game.repaintNow();
    }
}
