/*
 * Checks the rules under the screens without playing them: the ten level layouts, the timer tick
 * that clears a matched pair, and the line breaking of ImageTextUtil and ScrollText. loadCanvases
 * builds the canvases directly, so no splash has to be passed. Boards are compared with their
 * layouts as sorted multisets, so a shuffle passes as long as walls keep their cells and the same
 * tile values appear.
 */
package MelnoVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: the layout loader and the text wrapping and scrolling. */
public class RulesTest {

    /**
     * Long enough to need several lines at 120 pixels and to scroll in a 30-pixel panel at width
     * 100.
     */
    private static final String TEXT = "All images used in the application are public domain images; "
            + "if anyone has any objection regarding an image please write to us.";

    @BeforeClass
    public static void startEmulator() throws Exception {
        Emulator.adController(null);
        Emulator.start("MelnoVio.jad");
        ApplicationMidlet.midlet.loadCanvases();
    }

    @Test
    public void eachLevelKeepsItsWallsAndTilesAndStartsOnATile() {
        GameCanvas game = ApplicationMidlet.midlet.gameCanvas;
        // startLevel rebuilds the board on each pass and runs a repaint timer, which is stopped
        // once the loop ends.
        for (int level = 1; level <= 10; level++) {
            game.startLevel(level);
            int[][] layout = (int[][]) Emulator.get(game, "level" + level + "Layout");
            int[][] board = (int[][]) Emulator.get(game, "board");
            int[] expected = new int[72], actual = new int[72];
            for (int i = 0; i < 72; i++) {
                // Walls, marked -1, must keep their cells, while every other value may move.
                assertEquals(layout[i / 8][i % 8] == -1, board[i / 8][i % 8] == -1);
                expected[i] = layout[i / 8][i % 8];
                actual[i] = board[i / 8][i % 8];
            }
            Arrays.sort(expected);
            Arrays.sort(actual);
            assertArrayEquals(expected, actual);
            // The cursor must start on a tile, never on a wall or an empty cell.
            assertTrue(board[Emulator.getInt(game, "cursorRow")][Emulator.getInt(game, "cursorColumn")] > 0);
        }
        game.stopRepaintTimer();
    }

    @Test
    public void aMatchedPairStaysOnShowForFiveTicksBeforeItIsCleared() {
        GameCanvas game = ApplicationMidlet.midlet.gameCanvas;
        game.startLevel(1);
        // The timer is stopped so that only the task run by hand changes the board.
        game.stopRepaintTimer();
        int[][] board = (int[][]) Emulator.get(game, "board");
        // 100 marks a selected tile of value 1, so the two cells form a matched pair.
        board[3][3] = board[3][4] = 100;
        GameTimerTask task = new GameTimerTask(game);
        for (int tick = 0; tick < 7; tick++) {
            task.run();
        }
        assertEquals(100, board[3][4]);
        task.run();
        assertEquals(0, board[3][4]);
    }

    @Test
    public void wrapTextFitsTheWidthAndBreaksAtTheMarker() {
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Every line must be at most 115 wide within the 120 given, and rejoining the lines with
        // single spaces must give the text back, so no word is lost or split.
        String[] lines = ImageTextUtil.wrapText(TEXT, font, 120);
        assertTrue(lines.length > 2);
        for (int i = 0; i < lines.length; i++) {
            assertTrue(font.stringWidth(lines[i]) <= 115);
        }
        assertEquals(TEXT, String.join(" ", lines));
        // # forces a break and is dropped along with the space before it.
        assertArrayEquals(new String[] {"Select two images", "to clear them"},
                ImageTextUtil.wrapText("Select two images #to clear them", font, 220));
        assertArrayEquals(new String[] {"ab", "cd ef"}, ImageTextUtil.wrapText("ab #cd ef", font, 220));
    }

    @Test
    public void scrollTextWrapsAtItsMarkerAndScrollsWithinItsText() {
        ScrollText panel = new ScrollText();
        // Set before setText, which wraps using these sizes.
        panel.textWidth = 220;
        panel.textHeight = 30;
        // ScrollText breaks at ! rather than at #.
        panel.setText("Select two images !to clear them");
        assertArrayEquals(new String[] {"Select two images", "to clear them"}, (String[]) Emulator.get(panel, "lines"));
        panel.setText("ab !cd ef");
        assertArrayEquals(new String[] {"ab", "cd ef"}, (String[]) Emulator.get(panel, "lines"));
        // Empty text still yields one empty line.
        panel.setText("");
        assertArrayEquals(new String[] {""}, (String[]) Emulator.get(panel, "lines"));
        panel.textWidth = 100;
        panel.setText(TEXT);
        // The furthest scroll is the total height less the panel height; twenty downs reach it and
        // stop there.
        int end = panel.getTotalHeight() - panel.textHeight;
        for (int i = 0; i < 20; i++) {
            panel.scrollDown();
        }
        assertEquals(end, Emulator.getInt(panel, "scrollOffset"));
        panel.scrollUp();
        // One up moves 25 pixels, and ups stop at 0.
        assertEquals(end - 25, Emulator.getInt(panel, "scrollOffset"));
        for (int i = 0; i < 20; i++) {
            panel.scrollUp();
        }
        assertEquals(0, Emulator.getInt(panel, "scrollOffset"));
    }
}
