/*
 * Runs a pair-matching game on a grid of face-down tiles laid over a picture: the player moves a
 * cursor and marks two tiles, and hasMatchingPair and resetMarks then either clear both or turn
 * them back. Key presses, taps and the back command all go through keyPressed, which edits the
 * board, the cursor and screenState, while paint draws whichever screen screenState selects.
 * Screen changes such as resume, time over, level complete and exit first pass through the ad
 * state, with the target kept in pendingScreen. advanceState, which paint also calls when no ad is
 * drawn, then moves on to that target. Two java.util.Timer instances run beside this: one for
 * frame updates, started by each level, and one for the countdown, started by a second mark.
 */
package MelnoVio;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdListener2;
import smapps.AdManager;

/**
 * The play canvas: a 9x8 grid of hidden tiles drawn over a target image, where selecting two tiles
 * of the same value clears them. screenState values, going by what paint draws: 0 play, 1 level
 * complete, 2 game complete, 3 game over, 4 time over, 5 a one-frame transition, 6 (adState) the
 * ad screen.
 */
public final class GameCanvas
  extends Canvas
  implements CommandListener, AdListener2
{
  /**
   * Ad layer created with this canvas as its listener; its top and bottom heights place the HUD
   * text and time bar, and it is told about moves, keys and taps.
   */
  private AdManager adView;
  /**
   * loadedLevel and nextLevel are written here only by the -6 key on the game-complete screen,
   * which sets them to 0 and 1.
   */
  int loadedLevel;
  int nextLevel;
  /**
   * Cell codes: -1 is outside the shape and can't be entered, 0 is a cleared cell showing the
   * picture, 1 to 10 is a hidden tile, and a tile times 100 (e.g. 300) is a marked tile. Only rows
   * 0-8 and columns 0-7 come from a layout; every other cell is -1.
   */
  private int[][] board;
  /**
   * reset puts this back to 3 except after a time-over; loseLife ends the game when called with
   * one life left.
   */
  private int lives = 3;
  /**
   * Lets keys through while the countdown runs; otherwise keyPressed ignores input until
   * stopCountdown clears timerRunning.
   */
  boolean allowKeys;
  /**
   * 0 draws the cursor outline green, any other value blue.
   */
  int cursorMode = 0;
  private Command backCommand;
  /**
   * Time limit per level, indexed by level - 1; paint splits it into 20 bar segments, so each
   * entry must be at least 20 for stepTime to stay above zero.
   */
  int[] levelTimes = {30, 30, 50, 50, 70, 70, 75, 110, 130, 150};
  
  /**
   * Each 9x8 layout fixes the shape with -1 and gives the tile values that loadLayout shuffles
   * among the occupied cells.
   */
  private int[][] level1Layout = {
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, 3, 1, -1, -1, -1 }, 
    { -1, -1, 2, 1, 3, 2, -1, -1 }, 
    { -1, -1, 3, 2, 1, 3, -1, -1 }, 
    { -1, -1, 2, -1, -1, 1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 } };
  
  private int[][] level2Layout = {
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, 1, 7, 4, 1, -1, -1 }, 
    { -1, -1, -1, 3, 1, -1, -1, -1 }, 
    { -1, -1, -1, 7, 4, -1, -1, -1 }, 
    { -1, -1, 5, 1, 5, 3, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 } };
  
  private int[][] level3Layout = {
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, 8, -1, -1, 5, -1, -1 }, 
    { -1, -1, 7, 1, 4, 9, -1, -1 }, 
    { -1, -1, 5, 4, 1, 8, -1, -1 }, 
    { -1, -1, 9, -1, -1, 7, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 } };
  
  private int[][] level4Layout = {
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, 9, 1, 2, 6, 4, 1, -1 }, 
    { -1, 2, -1, 9, 1, -1, 6, -1 }, 
    { -1, -1, -1, 6, 9, -1, -1, -1 }, 
    { -1, -1, 1, 4, 6, 9, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 } };
  
  private int[][] level5Layout = {
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, 5, 2, 1, 7, -1, -1 }, 
    { -1, -1, -1, 4, 2, -1, -1, -1 }, 
    { -1, -1, -1, 7, 1, -1, -1, -1 }, 
    { -1, -1, -1, 10, 1, -1, -1, -1 }, 
    { -1, -1, -1, 1, 2, -1, -1, -1 }, 
    { -1, -1, 10, 4, 2, 5, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 } };
  
  private int[][] level6Layout = {
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, 3, 1, 7, 2, -1, -1 }, 
    { -1, -1, -1, 4, -1, 1, -1, -1 }, 
    { -1, -1, -1, 5, -1, 7, -1, -1 }, 
    { -1, 8, 2, 6, 8, 4, 5, -1 }, 
    { -1, -1, -1, 6, 3, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 } };
  
  private int[][] level7Layout = {
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, 8, -1, -1, -1 }, 
    { -1, -1, -1, 2, 5, -1, -1, -1 }, 
    { -1, -1, 4, 7, 2, 9, -1, -1 }, 
    { -1, 3, 6, 10, 9, 3, 1, -1 }, 
    { -1, -1, 7, 8, 6, 5, -1, -1 }, 
    { -1, -1, -1, 4, 1, -1, -1, -1 }, 
    { -1, -1, -1, 10, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 } };
  
  private int[][] level8Layout = {
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, 9, 2, 5, 1, 5, 3, -1 }, 
    { -1, -1, 8, 2, 10, 4, -1, -1 }, 
    { -1, -1, -1, 4, 9, -1, -1, -1 }, 
    { -1, -1, 6, 10, 7, 1, -1, -1 }, 
    { -1, 7, 1, 3, 1, 8, 6, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 } };
  
  private int[][] level9Layout = {
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, 2, 6, 3, -1, -1, -1 }, 
    { -1, 4, 5, 10, 8, 4, -1, -1 }, 
    { -1, -1, 3, 9, 7, 6, 7, -1 }, 
    { -1, 10, 6, 4, 2, 4, -1, -1 }, 
    { -1, 9, 8, 6, 5, 1, 1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 } };
  
  private int[][] level10Layout = {
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 }, 
    { -1, -1, 7, 1, 10, -1, -1, -1 }, 
    { -1, -1, 9, 2, 1, 6, -1, -1 }, 
    { -1, 4, 7, 5, 2, 3, 5, -1 }, 
    { -1, 6, 3, 8, 2, 2, 6, -1 }, 
    { -1, -1, 6, 9, 9, 8, -1, -1 }, 
    { -1, -1, -1, 9, 10, 4, -1, -1 }, 
    { -1, -1, -1, -1, -1, -1, -1, -1 } };
  
  private ApplicationMidlet midlet;
  private TextRenderer textRenderer;
  private Timer gameTimer;
  private Timer repaintTimer;
  /**
   * Level clock read by the time bar; reset and startRepaintTimer(0) zero it, and a resume with
   * mode 1 keeps it.
   */
  int elapsedTime;
  /**
   * Marks in the current pair: 0 before the first, 1 after it.
   */
  private int markStage = 0;
  int width = 240;
  private int height = 320;
  private Image backImage;
  /**
   * Pixel size of one cell, used for drawing, tap hit tests and the one-cell drop of the picture
   * on the transition and game-complete screens.
   */
  public static int cellSize = 30;
  
  /**
   * rowIndex and columnIndex are loop counters shared by paint, pointerPressed and
   * drawSideColumns, so they carry no meaning between calls.
   */
  private int rowIndex;
  
  private int columnIndex;
  
  /**
   * cursorRow and cursorColumn only land on cells that are not -1: arrow keys keep them within
   * rows 0-8 and columns 0-7, and taps reject -1 cells, which is every cell outside that area.
   */
  private int cursorRow;
  
  private int cursorColumn;
  
  /**
   * True from startCountdown until stopCountdown; while set, keyPressed drops input unless
   * allowKeys is set.
   */
  private boolean timerRunning;
  int tickCount = 0;
  /**
   * Horizontal offsets for the left four and right four columns in drawSideColumns; rightOffset
   * comes from the field default width of 240 at construction, giving 120, which is four 30-pixel
   * cells.
   */
  int leftOffset = 0;
  int rightOffset = this.width / 2;
  /**
   * Selects what paint draws and what the OK and * keys do.
   */
  int screenState = 0;
  /**
   * End screens draw their message text only while this is 1.
   */
  int showMessage = 0;
  int matchTicks = 0;
  
  private boolean moved;
  /**
   * Result of the last hasMatchingPair call; resetMarks reads it to choose between clearing and
   * unmarking.
   */
  boolean matchFound = false;
  
  private boolean paused;
  /**
   * Gates the pause toggle on -6; reset and hideNotify set it true.
   */
  private boolean canPause;
  private Font font;
  private int fontHeight = 0;
  
  int level;
  
  /**
   * The level about to start after a level is complete, level + 1.
   */
  private int targetLevel;
  private int rows;
  private int columns;
  public static boolean musicEnabled;
  public static boolean sfxEnabled;
  private static String statusText = "";
  private static String messageText = "";
  /**
   * Screens this wide or narrower get the back image scaled to 30 pixels high.
   */
  private int smallScreenWidth = 176;
  /**
   * Screen advanceState moves to after the ad state, -1 when none is waiting: 1 time over, 2 level
   * complete, 3 game over, 4 game complete, 5 back to play, 6 play state then main menu.
   */
  private int pendingScreen;
  /**
   * The screenState value that shows the ad screen.
   */
  private int adState = 6;
  /**
   * Set to the canvas being constructed.
   */
  public static GameCanvas instance;
  
  /**
   * Failures inside the try are printed and swallowed, which can leave later fields such as adView
   * unset; the Asha501 back command below is added either way.
   */
  public GameCanvas(ApplicationMidlet applicationMidlet)
  {
    try
    {
      setFullScreenMode(true);
      this.midlet = applicationMidlet;
      instance = this;
      this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      this.fontHeight = this.font.getHeight();
      this.width = getWidth();
      this.height = getHeight();
      this.textRenderer = new TextRenderer();
      // The board is larger than the 9x8 play area so paint and pointerPressed can walk 18x16
      // cells, up to 480x540 pixels with 30-pixel cells; all the extra cells are -1 and draw as
      // cover.
      this.rows = 18;
      this.columns = 16;
      this.board = new int[this.rows][this.columns];
      this.backImage = Image.createImage("/menu/back.png");
      if (this.width <= this.smallScreenWidth) {
        this.backImage = ImageTextUtil.scaleImage(this.backImage, this.backImage.getWidth(), 30);
      }
      this.adView = AdManager.create(applicationMidlet, getWidth(), getHeight(), this, this, ApplicationMidlet.isRFWP);
      reset();
    }
    catch (Exception e)
    {
      System.out.println("Exception in Game canvas cuntructor" + e);
    }
    // Asha501 devices get a soft BACK command routed to the -7 key; other devices get a drawn BACK
    // label and a tap area instead.
    if (ApplicationMidlet.IsAsha501)
    {
      this.backCommand = new Command("BACK", Command.BACK, 1);
      addCommand(this.backCommand);
      setCommandListener(this);
    }
  }
  
  /**
   * Clears per-attempt state. Lives survive when screenState is 4, so a retry after time over
   * keeps the lower count; from any other screen they go back to 3.
   */
  final void reset()
  {
    this.rowIndex = 0;this.columnIndex = 0;
    this.moved = false;
    if (screenState != 4) {
      this.lives = 3;
    }
    this.paused = false;this.canPause = true;
    this.elapsedTime = 0;
  }
  
  /**
   * Loads /Game/target/<n>.jpg and scales it to the screen; on failure it prints the error, and
   * targetImage keeps the previous picture, or the unscaled one if only scaling failed.
   */
  final void loadTargetImage(int imageNumber)
  {
    try
    {
      ImageLoader.targetImage = Image.createImage("/Game/target/" + imageNumber + ".jpg");
      ImageLoader.targetImage = ImageTextUtil.scaleImage(ImageLoader.targetImage, this.width, this.height);
    }
    catch (Exception e)
    {
      System.out.println("Exception RunTime Image Create" + e);
    }
  }
  
  /**
   * Level 0 is treated as 1; a value outside 1-10 loads a picture but leaves the board and cursor
   * unchanged. Each level passes a start row and column that sit on an occupied cell of its
   * layout, e.g. level 1 starts at row 3, column 3, which holds 3.
   */
  final void startLevel(int newLevel)
  {
    if (newLevel == 0) {
      newLevel = 1;
    }
    this.level = newLevel;
    loadTargetImage(this.level);
    if (this.level == 1) {
      loadLayout(this.level1Layout, 3, 3);
    } else if (this.level == 2) {
      loadLayout(this.level2Layout, 6, 4);
    } else if (this.level == 3) {
      loadLayout(this.level3Layout, 6, 2);
    } else if (this.level == 4) {
      loadLayout(this.level4Layout, 7, 5);
    } else if (this.level == 5) {
      loadLayout(this.level5Layout, 2, 2);
    } else if (this.level == 6) {
      loadLayout(this.level6Layout, 5, 1);
    } else if (this.level == 7) {
      loadLayout(this.level7Layout, 1, 4);
    } else if (this.level == 8) {
      loadLayout(this.level8Layout, 6, 6);
    } else if (this.level == 9) {
      loadLayout(this.level9Layout, 4, 6);
    } else if (this.level == 10) {
      loadLayout(this.level10Layout, 2, 2);
    }
  }
  
  /**
   * Copies the 9x8 layout into the top-left of the board, fills the rest with -1, shuffles, places
   * the cursor and enters play with a fresh level clock.
   */
  private void loadLayout(int[][] layout, int startRow, int startColumn)
  {
    for (int i = 0; i < this.rows; i++) {
      for (int j = 0; j < this.columns; j++) {
        if ((i < 9) && (j < 8)) {
          this.board[i][j] = layout[i][j];
        } else {
          this.board[i][j] = -1;
        }
      }
    }
    // Shuffle the tiles by randomly swapping pairs of occupied cells
    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 8; col++) {
        for (int swapRow = 0; swapRow < 9; swapRow++) {
          for (int swapCol = 0; swapCol < 8; swapCol++) {
            // Only cells above 0 take part, so the -1 shape stays fixed and only which tile sits
            // where changes; each eligible pair swaps with a chance of about 1 in 4.
            if ((this.board[row][col] > 0) && (this.board[swapRow][swapCol] > 0))
            {
              Random random = new Random();
              if (Math.abs(random.nextInt()) % 4 == 0)
              {
                int temp = this.board[row][col];
                this.board[row][col] = this.board[swapRow][swapCol];
                this.board[swapRow][swapCol] = temp;
              }
            }
          }
        }
      }
    }
    // The shuffle moves values but not the shape, so the start cell stays occupied.
    this.cursorRow = startRow;
    this.cursorColumn = startColumn;
    // Starts with no tile marked, in play state; mode 0 zeros elapsedTime, and a repaint timer
    // that is already running is kept.
    this.markStage = 0;
    screenState = 0;
    startRepaintTimer(0);
  }
  
  protected final void keyPressed(int keyCode)
  {
    // Input is taken only while no countdown runs or allowKeys is set; repaint and the ad key hook
    // at the end run either way.
    if ((!this.timerRunning) || (this.allowKeys))
    {
      // pointerPressed also sends -5 for a tapped cell.
      if ((keyCode == -5) || (keyCode == KEY_NUM5))
      {
        // A selected tile is marked by multiplying its value by 100
        if ((screenState == 0) && (!this.paused) && (this.board[this.cursorRow][this.cursorColumn] > 0) && (this.board[this.cursorRow][this.cursorColumn] < 100)) {
          // The first select only marks. The second marks and starts the countdown. The checks
          // above keep a cleared cell (0) from counting and a marked tile from counting twice.
          if (this.markStage == 0)
          {
            this.markStage += 1;
            this.board[this.cursorRow][this.cursorColumn] = this.board[this.cursorRow][this.cursorColumn] * 100;
          }
          else if (this.markStage == 1)
          {
            this.markStage = 0;
            this.board[this.cursorRow][this.cursorColumn] = this.board[this.cursorRow][this.cursorColumn] * 100;
            startCountdown();
          }
        }
        // On touch devices the OK key also answers the end screens: next level after completion
        // below level 10, retry after time over, main menu after game over.
        if (MenuCanvas.pointerActive) {
          if (screenState == 1)
          {
            if (this.level < 10)
            {
              this.targetLevel = (this.level + 1);
              startLevel(this.targetLevel);
            }
          }
          else if (screenState == 4)
          {
            reset();
            startLevel(this.level);
          }
          else if (screenState == 3)
          {
            reset();
            this.midlet.callMainMenu();
          }
        }
      }
      // '*' stops the countdown and acts on the end screens, and is ignored on game complete (2).
      if ((keyCode == KEY_STAR) && (screenState != 2))
      {
        // On the play screen '*' does nothing beyond stopping the countdown.
        stopCountdown();
        if (screenState == 1)
        {
          if (this.level < 10)
          {
            this.targetLevel = (this.level + 1);
            startLevel(this.targetLevel);
          }
        }
        else if (screenState == 4)
        {
          reset();
          startLevel(this.level);
        }
        else if (screenState == 3)
        {
          reset();
          this.midlet.callMainMenu();
        }
      }
      else if (keyCode == -7)
      {
        // Back stops the countdown, resets and shows the ad screen; pendingScreen 6 makes
        // advanceState return to play state and call the main menu.
        screenState = this.adState;
        this.pendingScreen = 6;
        stopCountdown();
        reset();
      }
      else if (keyCode == -6)
      {
        if (screenState == 0)
        {
          // On the play screen -6 toggles pause: pausing stops both timers, and resuming restarts
          // the repaint timer with mode 1 so elapsedTime carries on.
          if (canPause) {
            if (!this.paused)
            {
              this.paused = true;
              stopRepaintTimer();
              stopCountdown();
            }
            else if (this.paused)
            {
              this.paused = false;
              startRepaintTimer(1);
            }
          }
          // Reached unpaused on resume or when canPause is false; the ad screen shows first and
          // pendingScreen 5 returns to play.
          if (!this.paused)
          {
            screenState = this.adState;
            this.pendingScreen = 5;
          }
        }
        else if (screenState == 2)
        {
          // On game complete, -6 loads picture 1 and restarts the countdown with tickCount at 0;
          // the stop comes first because startCountdown does nothing while a timer exists.
          this.nextLevel = 1;
          loadTargetImage(this.nextLevel);
          this.loadedLevel = 0;
          
          stopCountdown();
          startCountdown();
        }
      }
      else if ((((keyCode == -3) || (keyCode == KEY_NUM4)) && (!this.paused)) || 
        (((keyCode == -4) || (keyCode == KEY_NUM6)) && (!this.paused)) || 
        (((keyCode == -1) || (keyCode == KEY_NUM2)) && (!this.paused)) || 
        (((keyCode == -2) || (keyCode == KEY_NUM8)) && (!this.paused))) {
        // Each arrow moves one cell, and only onto a cell that is not -1, so the cursor can cross
        // cleared cells (0) but never leaves the shape; a blocked move leaves it in place.
        if ((keyCode == -3) || (keyCode == KEY_NUM4))
        {
          if (this.cursorColumn > 0)
          {
            this.moved = isCellOpen(this.cursorRow, this.cursorColumn - 1);
            if (this.moved) {
              this.cursorColumn -= 1;
            }
          }
        }
        else if ((keyCode == -4) || (keyCode == KEY_NUM6))
        {
          if (this.cursorColumn < 7)
          {
            this.moved = isCellOpen(this.cursorRow, this.cursorColumn + 1);
            if (this.moved) {
              this.cursorColumn += 1;
            }
          }
        }
        else if ((keyCode == -1) || (keyCode == KEY_NUM2))
        {
          if (this.cursorRow > 0)
          {
            this.moved = isCellOpen(this.cursorRow - 1, this.cursorColumn);
            if (this.moved)
            {
              this.cursorRow -= 1;
              // Vertical moves report to the ad manager: false, false when the cursor moved; the
              // first argument is true when an upward move is blocked, the second when a downward
              // move is blocked.
              this.adView.onMove(false, false);
            }
            else
            {
              this.adView.onMove(true, false);
            }
          }
        }
        else if ((keyCode == -2) || (keyCode == KEY_NUM8))
        {
          if (this.cursorRow < 8)
          {
            this.moved = isCellOpen(this.cursorRow + 1, this.cursorColumn);
            if (this.moved)
            {
              this.cursorRow += 1;
              this.adView.onMove(false, false);
            }
            else
            {
              this.adView.onMove(false, true);
            }
          }
        }
      }
      // moved only carries the result of a move within this call.
      this.moved = false;
      refresh();
    }
    repaint();
    // The ad manager sees every key, including those dropped above.
    this.adView.onKey(keyCode);
  }
  
  protected final void keyReleased(int keyCode) {}
  
  /**
   * Takes the first marked cell in row order as the reference and returns true when a later cell
   * holds the same marked value. Example: two tiles of 3, both marked, give 300 and 300, so the
   * result is true; 300 and 200 give false. The result is also stored in matchFound.
   */
  final boolean hasMatchingPair()
  {
    int i = 0;
    for (int j = 0; j < 9; j++) {
      for (int k = 0; k < 8; k++) {
        if (i < 100)
        {
          if (this.board[j][k] >= 100) {
            i = this.board[j][k];
          }
        }
        else if (i == this.board[j][k])
        {
          this.matchFound = true;
          return true;
        }
      }
    }
    this.matchFound = false;
    return false;
  }
  
  /**
   * With matchFound set, marked cells become 0 and the picture shows through; otherwise each is
   * divided by 100 back to its value (300 to 3). matchFound must come from a hasMatchingPair call
   * on the current marks.
   */
  final void resetMarks()
  {
    if (this.matchFound) {
      for (int i = 0; i < 9; i++) {
        for (int j = 0; j < 8; j++) {
          if (this.board[i][j] >= 100) {
            this.board[i][j] = 0;
          }
        }
      }
      return;
    }
    for (int i = 0; i < 9; i++) {
      for (int j = 0; j < 8; j++) {
        if (this.board[i][j] >= 100) {
          this.board[i][j] = (this.board[i][j] / 100);
        }
      }
    }
  }
  
  /**
   * True for every code except -1, including cleared cells.
   */
  private boolean isCellOpen(int row, int column)
  {
    if (this.board[row][column] != -1) {
      return true;
    }
    return false;
  }
  
  /**
   * A level is won when no cell in the 9x8 area holds a hidden or marked tile; screenState then
   * becomes 2 when level is above 10, otherwise 1.
   */
  final boolean checkWin()
  {
    for (int i = 0; i < 9; i++) {
      for (int j = 0; j < 8; j++) {
        if ((this.board[i][j] != 0) && (this.board[i][j] != -1)) {
          return false;
        }
      }
    }
    if (this.level > 10) {
      screenState = 2;
    } else {
      screenState = 1;
    }
    System.out.println(" isGameCom :true");
    
    return true;
  }
  
  /**
   * A drawing failure is printed and leaves that frame partly drawn.
   */
  public final void paint(Graphics graphics)
  {
    try
    {
      // Any value other than 1 makes advanceState handle results on this canvas instead of passing
      // them to MenuCanvas.
      ApplicationMidlet.midlet.fulladSkipAction = 2;
      if (screenState == 0)
      {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, this.width, this.height);
        graphics.setColor(16777215);
        graphics.fillRect(0, this.height / 2 - this.fontHeight / 2, this.width, this.fontHeight + 4);
        graphics.drawImage(ImageLoader.targetImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        this.rowIndex = 0;
        while (this.rowIndex < this.rows)
        {
          this.columnIndex = 0;
          while (this.columnIndex < this.columns)
          {
            // Hidden tiles (1-10) draw as image 11, marked tiles draw face image value/100 (300 to
            // image 3), -1 draws image 12 over the picture, and 0 draws nothing so the picture
            // shows.
            if (((this.board[this.rowIndex][this.columnIndex] != -1) && (this.board[this.rowIndex][this.columnIndex] > 0) && (this.board[this.rowIndex][this.columnIndex] <= 10)) || (this.board[this.rowIndex][this.columnIndex] >= 100))
            {
              if (this.board[this.rowIndex][this.columnIndex] < 100) {
                graphics.drawImage(ImageLoader.gameImages[11], this.columnIndex * cellSize, this.rowIndex * cellSize, Graphics.TOP | Graphics.LEFT);
              } else {
                int imageIndex = this.board[this.rowIndex][this.columnIndex] / 100;
                graphics.drawImage(ImageLoader.gameImages[imageIndex], this.columnIndex * cellSize, this.rowIndex * cellSize, Graphics.TOP | Graphics.LEFT);
              }
            }
            else if (this.board[this.rowIndex][this.columnIndex] == -1)
            {
              graphics.drawImage(ImageLoader.gameImages[12], this.columnIndex * cellSize, this.rowIndex * cellSize, Graphics.TOP | Graphics.LEFT);
            }
            this.columnIndex += 1;
          }
          this.rowIndex += 1;
        }
        // Remaining-time bar made of 20 segments
        for (int i = 0; i < 20; i++)
        {
          // Example: level 1 has 30, so stepTime is 30/20 = 1; elapsedTime 50 gives 50/10/1 = 5,
          // so the first 15 segments use image 16 and the last 5 use image 17. The index needs
          // level between 1 and 10.
          int stepTime = this.levelTimes[(this.level - 1)] / 20;
          if (20 - this.elapsedTime / 10 / stepTime > i) {
            graphics.drawImage(ImageLoader.gameImages[16], 90 + i * 7, this.adView.getTopHeight() + 2, Graphics.TOP | Graphics.LEFT);
          } else {
            graphics.drawImage(ImageLoader.gameImages[17], 90 + i * 7, this.adView.getTopHeight() + 2, Graphics.TOP | Graphics.LEFT);
          }
        }
        if (this.cursorMode == 0) {
          graphics.setColor(0, 255, 0);
        } else {
          graphics.setColor(0, 0, 255);
        }
        graphics.drawRect(this.cursorColumn * cellSize, this.cursorRow * cellSize, cellSize, cellSize);
        
        graphics.setColor(0, 0, 0);
        
        this.textRenderer.drawText(graphics, "Level : " + this.level, 10, this.adView.getTopHeight(), 3, 1);
        if (this.paused) {
          this.textRenderer.drawText(graphics, "RESUME", 1, this.height - this.adView.getBottomHeight() - this.fontHeight, 3, 1);
        } else {
          this.textRenderer.drawText(graphics, "PAUSE", 1, this.height - this.adView.getBottomHeight() - this.fontHeight, 3, 1);
        }
        if (!ApplicationMidlet.IsAsha501) {
          this.textRenderer.drawText(graphics, "BACK", this.width - 1, this.height - this.adView.getBottomHeight() - this.fontHeight, 4, 1);
        }
        // Each game screen sets the ad inactive and still calls paintAd.
        this.adView.setAdActive(false);
        this.adView.paintAd(graphics, 0, 0);
        
        return;
      }
      if (screenState == 1)
      {
        graphics.drawImage(ImageLoader.targetImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(16777215);
        graphics.fillRect(0, this.height / 2 - this.fontHeight / 2, this.width, this.fontHeight + 4);
        if (this.showMessage == 1) {
          // Touch devices get an Ok prompt, the others a * prompt.
          if (!MenuCanvas.pointerActive) {
            this.textRenderer.drawText(graphics, "Press * For Level : " + (this.level + 1), this.width / 2, this.height / 2, 5, 1);
          } else {
            this.textRenderer.drawText(graphics, "Press Ok Key For Level : " + (this.level + 1), this.width / 2, this.height / 2, 5, 1);
          }
        }
        this.adView.setAdActive(false);
        this.adView.paintAd(graphics, 0, 0);
        
        return;
      }
      if (screenState == 2)
      {
        // Game complete draws the picture one cell down and its message at height - 314, 6 pixels
        // from the top on a 320-pixel screen.
        graphics.drawImage(ImageLoader.targetImage, 0, cellSize, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(16777215);
        graphics.fillRect(0, this.height / 2 - this.fontHeight / 2, this.width, this.fontHeight + 4);
        if (!ApplicationMidlet.IsAsha501) {
          this.textRenderer.drawText(graphics, "BACK", this.width - 2, this.height - this.fontHeight, 4, 1);
        }
        if (this.showMessage == 1) {
          this.textRenderer.drawText(graphics, " GAME COMPLETE  ", this.width / 2, this.height - 314, 5, 1);
        }
        this.adView.setAdActive(false);
        this.adView.paintAd(graphics, 0, 0);
        
        return;
      }
      if (screenState == 3)
      {
        graphics.drawImage(ImageLoader.targetImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(16777215);
        graphics.fillRect(0, this.height / 2 - this.fontHeight / 2, this.width, this.fontHeight + 4);
        if (this.showMessage == 1) {
          if (!MenuCanvas.pointerActive) {
            this.textRenderer.drawText(graphics, "Game Over Press * For Go Back", this.width / 2, this.height / 2, 5, 1);
          } else {
            this.textRenderer.drawText(graphics, "Game Over Press Ok For Go Back", this.width / 2, this.height / 2, 5, 1);
          }
        }
        this.adView.setAdActive(false);
        this.adView.paintAd(graphics, 0, 0);
        
        return;
      }
      if (screenState == 4)
      {
        graphics.drawImage(ImageLoader.targetImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(16777215);
        graphics.fillRect(0, this.height / 2 - this.fontHeight / 2, this.width, this.fontHeight + 4);
        if (this.showMessage == 1) {
          if (!MenuCanvas.pointerActive) {
            this.textRenderer.drawText(graphics, "Time Over Press * ", this.width / 2, this.height / 2, 5, 1);
          } else {
            this.textRenderer.drawText(graphics, "Time Over Press Ok ", this.width / 2, this.height / 2, 5, 1);
          }
        }
        this.adView.setAdActive(false);
        this.adView.paintAd(graphics, 0, 0);
        
        return;
      }
      if (screenState == 5)
      {
        // Screen 5 draws one frame of the split cover, then queues the ad screen, leading to level
        // complete below level 10 and to game complete at level 10.
        drawSideColumns(graphics);
        if (this.level < 10)
        {
          this.screenState = this.adState;
          this.pendingScreen = 2;
        }
        else
        {
          this.screenState = this.adState;
          this.pendingScreen = 4;
        }
        this.adView.setAdActive(false);
        this.adView.paintAd(graphics, 0, 0);
        
        return;
      }
      if (screenState == this.adState)
      {
        this.adView.setAdActive(true);
        // With no ad to draw, advance at once so the ad state does not hold.
        if (!this.adView.drawAd(graphics)) {
          advanceState(AdManager.RESULT_DONE);
        }
      }
    }
    catch (Exception e)
    {
      System.out.println("Exception in Game canvas paint" + e);
    }
  }
  
  /**
   * A tap strictly inside a cell that is not -1 moves the cursor there and acts like OK; taps
   * exactly on a cell edge hit no cell. After that, the bottom-left strip as wide as "privacy
   * policy" acts as -6, on non-Asha devices the bottom-right strip as wide as the back image acts
   * as -7, and any other tap goes to the ad manager.
   */
  protected final void pointerPressed(int x, int y)
  {
    this.rowIndex = 0;
    while (this.rowIndex < this.rows)
    {
      this.columnIndex = 0;
      while (this.columnIndex < this.columns)
      {
        if ((x > this.columnIndex * cellSize) && (x < this.columnIndex * cellSize + cellSize) && 
          (y > this.rowIndex * cellSize) && (y < this.rowIndex * cellSize + cellSize))
        {
          System.out.println("currentRow:" + this.rowIndex + ":_:currentColumn:" + this.columnIndex);
          if (this.board[this.rowIndex][this.columnIndex] != -1)
          {
            this.cursorRow = this.rowIndex;
            this.cursorColumn = this.columnIndex;
            keyPressed(-5);
            break;
          }
        }
        this.columnIndex += 1;
      }
      this.rowIndex += 1;
    }
    if ((x < this.font.stringWidth("privacy policy")) && (y > this.height - this.backImage.getHeight() - this.adView.getBottomHeight()))
    {
      System.out.println(" Touch On privacy policy ");
      
      keyPressed(-6);
      return;
    }
    if ((!ApplicationMidlet.IsAsha501) && 
      (x > this.width - this.backImage.getWidth()) && (y > this.height - this.backImage.getHeight() - this.adView.getBottomHeight()))
    {
      System.out.println(" Touch On Back Button ");
      
      keyPressed(-7);
      return;
    }
    refresh();
    this.adView.onPointer(x, y);
  }
  
  /**
   * Draws the picture one cell down and covers the -1 cells of columns 0-3 at leftOffset and of
   * columns 4-7 at rightOffset, over all 18 rows.
   */
  private void drawSideColumns(Graphics graphics)
  {
    graphics.setColor(255, 255, 255);
    graphics.fillRect(0, 0, this.width, this.height);
    graphics.drawImage(ImageLoader.targetImage, 0, cellSize, Graphics.TOP | Graphics.LEFT);
    this.rowIndex = 0;
    while (this.rowIndex < 18)
    {
      this.columnIndex = 0;
      while (this.columnIndex < 4)
      {
        if (this.board[this.rowIndex][this.columnIndex] == -1)
        {
          graphics.drawImage(ImageLoader.gameImages[12], this.leftOffset + this.columnIndex * cellSize, this.rowIndex * cellSize, Graphics.TOP | Graphics.LEFT);
        }
        this.columnIndex += 1;
      }
      this.rowIndex += 1;
    }
    for (int i = 0; i < 18; i++) {
      for (int j = 0; j < 4; j++) {
        if (this.board[i][(j + 4)] == -1)
        {
          graphics.drawImage(ImageLoader.gameImages[12], this.rightOffset + j * cellSize, i * cellSize, Graphics.TOP | Graphics.LEFT);
        }
      }
    }
  }
  
  /**
   * Does nothing while a repaint timer exists; the task first runs at once, then every 200 ms.
   */
  private void startRepaintTimer(int mode)
  {
    if (this.repaintTimer == null)
    {
      // Mode 0 starts the level clock from zero; other modes resume it
      if (mode == 0) {
        this.elapsedTime = 0;
      }
      this.repaintTimer = new Timer();
      this.repaintTimer.schedule(new AnimationTask(this), 0L, 200L);
    }
  }
  
  final void stopRepaintTimer()
  {
    if (this.repaintTimer != null)
    {
      this.repaintTimer.cancel();
      this.repaintTimer = null;
    }
  }
  
  /**
   * Both branches go through the ad screen: with more than one life, one is taken and
   * pendingScreen 1 leads to time over; with one left, pendingScreen 3 leads to game over. From 3
   * lives: 3 to 2, 2 to 1, then game over.
   */
  final void loseLife()
  {
    if (this.lives > 1)
    {
      this.lives -= 1;
      screenState = this.adState;
      this.pendingScreen = 1;
    }
    else
    {
      screenState = this.adState;
      this.pendingScreen = 3;
    }
  }
  
  /**
   * Ignored while a countdown exists, so two can't run at once; tickCount starts at 0, the first
   * tick comes 200 ms after the call, then every 200 ms.
   */
  final void startCountdown()
  {
    if (this.gameTimer == null)
    {
      this.timerRunning = true;
      this.tickCount = 0;
      this.gameTimer = new Timer();
      this.gameTimer.schedule(new GameTimerTask(this), 200L, 200L);
    }
  }
  
  /**
   * Clears timerRunning so keyPressed accepts keys again; does nothing when no countdown runs.
   */
  final void stopCountdown()
  {
    if (this.gameTimer != null)
    {
      this.timerRunning = false;
      this.gameTimer.cancel();
      this.gameTimer = null;
    }
  }
  
  /**
   * serviceRepaints first completes any pending paint, so the repaint requested after it shows the
   * current state.
   */
  public final void refresh()
  {
    serviceRepaints();
    repaint();
  }
  
  /**
   * When the canvas leaves the screen it is paused with both timers stopped, so coming back needs
   * the -6 resume.
   */
  protected final void hideNotify()
  {
    this.paused = true;this.canPause = true;
    stopRepaintTimer();
    stopCountdown();
  }
  
  /**
   * With fulladSkipAction at 1 the result goes to MenuCanvas instead. Otherwise pendingScreen maps
   * to a screenState, is cleared to -1, and the canvas repaints; with no pending screen,
   * screenState stays as it was. The result argument is only forwarded.
   */
  public final void advanceState(int result)
  {
    if (ApplicationMidlet.midlet.fulladSkipAction == 1)
    {
      MenuCanvas.instance.advanceState(result);
      return;
    }
    if (this.pendingScreen == 1) {
      screenState = 4;
    }
    else if (this.pendingScreen == 2) {
      screenState = 1;
    }
    else if (this.pendingScreen == 3) {
      screenState = 3;
    }
    else if (this.pendingScreen == 4) {
      screenState = 2;
    }
    else if (this.pendingScreen == 5) {
      screenState = 0;
    }
    else if (this.pendingScreen == 6)
    {
      screenState = 0;
      this.midlet.callMainMenu();
    }
    this.pendingScreen = -1;
    repaint();
  }
  
  public final void repaintNow()
  {
    repaint();
  }
  
  /**
   * The BACK command acts the same as the -7 key.
   */
  public final void commandAction(Command command, Displayable displayable)
  {
    if (command == this.backCommand) {
      keyPressed(-7);
    }
  }
}
