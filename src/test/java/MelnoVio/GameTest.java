/*
 * Plays level 1 and onward through the game screen in one emulator, with the tests in name order
 * because each leaves the screen where the next picks it up. The helpers read the private board: 9
 * rows of 8 cells holding -1 for a wall, 0 for cleared, a positive tile value, or that value times
 * 100 once selected. Taps land at a cell's centre from the static cell size, pairs are found by
 * scanning the board, and clearLevel zeroes all tiles but one pair so that the win follows from
 * two taps.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The game screen's jobs, played with keys and taps on the 240x320 screen. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    /**
     * Shared by every test and set once, after Start on the menu opens level 1.
     */
    private static GameCanvas game;

    @BeforeClass
    public static void startLevelOne() throws Exception {
        Emulator.adController(null);
        Emulator.start("MelnoVio.jad");
        Emulator.passSplash();
        Emulator.waitFor(MenuCanvas.class).keyPressed(-5);
        game = Emulator.waitFor(GameCanvas.class);
    }

    private static int[][] board() {
        return (int[][]) Emulator.get(game, "board");
    }

    private static void tap(int[] cell) {
        // Column maps to x and row to y, so with a cell size of 30 cell {2, 5} is tapped at (165,
        // 75).
        int size = GameCanvas.cellSize;
        press(cell[1] * size + size / 2, cell[0] * size + size / 2);
    }

    /** Taps the screen on the event thread, as the host does; paint shares the canvas's row index. */
    private static void press(int x, int y) {
        // onEventThread waits up to five seconds for the call, so the board has changed by the
        // time press returns.
        Emulator.onEventThread(() -> game.pointerPressed(x, y));
    }

    /** Finds two tiles, of one value or of two values. */
    private static int[][] pair(boolean sameValue) {
        int[][] b = board();
        // Only positive cells count, which skips walls, cleared cells and nothing else. The first
        // qualifying pair in row-major order wins, e.g. cells 3 and 9 come back as {{0,3},{1,1}}.
        for (int i = 0; i < 72; i++) {
            for (int j = i + 1; j < 72; j++) {
                int first = b[i / 8][i % 8], second = b[j / 8][j % 8];
                if (first > 0 && second > 0 && (first == second) == sameValue) {
                    return new int[][] {{i / 8, i % 8}, {j / 8, j % 8}};
                }
            }
        }
        throw new AssertionError("no pair");
    }

    private static void waitForState(int state, int seconds) {
        assertTrue(Emulator.await(() -> game.screenState == state, seconds));
    }

    /** Waits for the walls to slide apart and back, then for the screen the slide leads to. */
    private static void waitForSlideTo(int state) {
        // leftOffset goes negative while the walls are apart; waiting for that first keeps the
        // second wait from passing on the state before the slide has begun.
        assertTrue(Emulator.await(() -> game.leftOffset < 0, 3));
        assertTrue(Emulator.await(() -> game.leftOffset == 0 && game.screenState == state, 8));
    }

    @Test
    public void a_cursorMovesOntoTilesAndAPairIsMarkedCountedDownAndCleared() {
        // Key -3 must not move the cursor off column 3; after it 6, 8 and -1 must end on row 3,
        // column 4.
        assertEquals(3, Emulator.getInt(game, "cursorColumn"));
        game.keyPressed(-3);
        assertEquals(3, Emulator.getInt(game, "cursorColumn"));
        game.keyPressed(Canvas.KEY_NUM6);
        game.keyPressed(Canvas.KEY_NUM8);
        game.keyPressed(-1);
        assertEquals(4, Emulator.getInt(game, "cursorColumn"));
        assertEquals(3, Emulator.getInt(game, "cursorRow"));

        int[][] b = board();
        int value = b[3][4];
        // Select marks the cell by multiplying its value by 100, which also keeps the scan below
        // from finding this same cell as the match.
        game.keyPressed(Canvas.KEY_NUM5);
        assertEquals(value * 100, b[3][4]);
        int[] match = null;
        for (int i = 0; i < 72 && match == null; i++) {
            if (b[i / 8][i % 8] == value) {
                match = new int[] {i / 8, i % 8};
            }
        }
        tap(match);
        assertEquals(value * 100, b[match[0]][match[1]]);
        game.keyPressed(-2);
        assertEquals(match[0], Emulator.getInt(game, "cursorRow"));
        // 2.2 seconds covers the ticks a matched pair stays on show before both cells go to 0.
        Emulator.sleep(2200);
        assertEquals(0, b[3][4]);
        assertEquals(0, b[match[0]][match[1]]);

        // A pair of two values is left as it was after 1.6 seconds, with neither cell keeping a
        // times-100 mark.
        int[][] other = pair(false);
        int first = b[other[0][0]][other[0][1]], second = b[other[1][0]][other[1][1]];
        tap(other[0]);
        tap(other[1]);
        Emulator.sleep(1600);
        assertEquals(first, b[other[0][0]][other[0][1]]);
        assertEquals(second, b[other[1][0]][other[1][1]]);

        // A tap on a cleared cell selects nothing, so the next two tiles still make a pair.
        tap(match);
        playPair();
    }

    /** Selects a pair of one value and checks that it is cleared. */
    private static void playPair() {
        int[][] same = pair(true);
        tap(same[0]);
        tap(same[1]);
        // Waits out the ticks before a matched pair is cleared.
        Emulator.sleep(2200);
        assertEquals(0, board()[same[0][0]][same[0][1]]);
        assertEquals(0, board()[same[1][0]][same[1][1]]);
    }

    /** Clears every tile but one pair, then plays that pair. */
    private static void clearLevel() {
        // The kept pair is chosen before zeroing so that the last two tiles match; walls stay
        // because only positive cells are cleared.
        int[][] last = pair(true);
        int[][] b = board();
        for (int i = 0; i < 72; i++) {
            if (b[i / 8][i % 8] > 0 && i != last[0][0] * 8 + last[0][1] && i != last[1][0] * 8 + last[1][1]) {
                b[i / 8][i % 8] = 0;
            }
        }
        // The second tap completes the last pair, and the win starts the wall slide that the
        // callers wait for.
        tap(last[0]);
        tap(last[1]);
    }

    /** Back to the menu, then its Start, which resumes a level below 10 and else starts level 1. */
    private static void backAndStart(int level) {
        // Key -7 leaves the game for the menu, and select there opens the game screen again.
        game.keyPressed(-7);
        Emulator.waitFor(MenuCanvas.class).keyPressed(-5);
        Emulator.waitFor(GameCanvas.class);
        assertEquals(level, game.level);
        assertEquals(0, game.screenState);
    }

    @Test
    public void b_aClearedLevelSlidesItsWallsApartThenStarOpensTheNextLevel() {
        clearLevel();
        waitForSlideTo(1);
        // Star on the cleared screen, state 1, opens level 2 with the clock reset below 5 and a
        // tile at row 3, column 2.
        game.keyPressed(Canvas.KEY_STAR);
        assertEquals(2, game.level);
        assertEquals(0, game.screenState);
        assertTrue(game.elapsedTime < 5);
        assertTrue(board()[3][2] > 0);
        backAndStart(2);
    }

    @Test
    public void c_afterLevelTenComesTheGameCompleteScreen() {
        // Jumps straight to level 10 so that one clear reaches state 2, after which Start begins
        // again at level 1.
        game.startLevel(10);
        clearLevel();
        waitForSlideTo(2);
        backAndStart(1);
    }

    private static boolean lastTimeSegmentFull() {
        Image image = Image.createImage(240, 320);
        game.paint(image.getGraphics());
        int[] pixel = new int[2];
        // Samples the pixel at x = 90 + 19 * 7 + 3 = 226, y = 4, and compares it with the top-left
        // pixel of game image 16; they match only while that last segment is drawn full.
        image.getRGB(pixel, 0, 1, 90 + 19 * 7 + 3, 4, 1, 1);
        ImageLoader.gameImages[16].getRGB(pixel, 1, 1, 0, 0, 1, 1);
        return pixel[0] == pixel[1];
    }

    @Test
    public void d_theClockRunsOutToTimeOverWhileLivesLastThenToGameOver() {
        int before = game.elapsedTime;
        Emulator.sleep(500);
        assertTrue(game.elapsedTime > before);
        assertTrue(lastTimeSegmentFull());
        // Setting the clock to 150 directly must empty that segment, so the drawing follows
        // elapsedTime.
        game.elapsedTime = 150;
        assertFalse(lastTimeSegmentFull());
        // The first two time-outs each show state 4, where star restarts level 1; the third shows
        // state 3, and star there returns to the menu.
        for (int life = 0; life < 2; life++) {
            // 320 is set on the clock and the sleep lets the game timer see it before the state is
            // awaited.
            game.elapsedTime = 320;Emulator.sleep(500);
            waitForState(4, 3);
            game.keyPressed(Canvas.KEY_STAR);
            assertEquals(0, game.screenState);
            assertEquals(1, game.level);
        }
        game.elapsedTime = 320;
        waitForState(3, 3);
        game.keyPressed(Canvas.KEY_STAR);
        Emulator.waitFor(MenuCanvas.class);
    }

    @Test
    public void e_pauseStopsTheClockAndATapOnBackReturnsToTheMenu() {
        Emulator.waitFor(MenuCanvas.class).keyPressed(-5);
        Emulator.waitFor(GameCanvas.class);
        // Key -6 pauses the clock. A tap at the bottom-left corner (5, 315) toggles the pause, and
        // a tap at the bottom-right corner (235, 315) returns to the menu.
        game.keyPressed(-6);
        Emulator.sleep(200);
        int paused = game.elapsedTime;
        Emulator.sleep(500);
        assertEquals(paused, game.elapsedTime);
        press(5, 315);
        Emulator.sleep(500);
        assertTrue(game.elapsedTime > paused);
        assertEquals(0, game.screenState);
        press(5, 315);
        Emulator.sleep(200);
        paused = game.elapsedTime;
        Emulator.sleep(500);
        assertEquals(paused, game.elapsedTime);

        press(235, 315);
        Emulator.waitFor(MenuCanvas.class);
    }

    @Test
    public void f_aTileSelectedBeforeLeavingDoesNotCountOnTheNextBoard() {
        Emulator.waitFor(MenuCanvas.class).keyPressed(-5);
        Emulator.waitFor(GameCanvas.class);
        // One tile stays selected when the level is left and resumed; playPair can clear its pair
        // only if that selection was dropped.
        tap(pair(true)[0]);
        backAndStart(game.level);
        playPair();
    }
}
