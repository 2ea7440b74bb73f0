package MelnoVio;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask {

    private GameCanvas game;

    public GameTimerTask(GameCanvas gameCan) {
        game = gameCan;
    }

    public final void run() 
    {
        if (game.gameState == 0) 
        {
            game.halted = false;
            game.tickCount++;
            // The first three ticks after play starts only count up, so play begins on the fourth
            // tick.
            if (game.tickCount > 3) 
            {
                game.onTick();

                if (!game.slowMode) 
                {
                    game.advanceFrame();
                    game.updateGame();
                } 
                else 
                {
                    game.slowTickCount++;
                    // tickCount keeps growing in play, so after the start this check always passes
                    // and slow mode still steps every tick.
                    if (game.tickCount > 4) 
                    {
                        game.slowTickCount = 0;
                        game.advanceFrame();
                        game.updateGame();
                    }
                }
            }


        } 
        else if (game.gameState != 0) {
            // When play is not running the task only toggles blinkFrame between 0 and 1 each tick
            // for blinking.
            game.halted = true;
            if (game.blinkFrame == 1) {
                game.blinkFrame = 0;
            } else {
                game.blinkFrame = 1;
            }
        }

        game.redraw();
    }
}
