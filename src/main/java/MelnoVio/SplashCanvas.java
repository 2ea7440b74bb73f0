/*
 * Full-screen splash that draws the scaled logo on white and repaints through a RepaintTask every
 * 500 ms. Each paint bumps frameCount, and input is ignored until more than five paints have
 * happened. After that, a key or pointer press builds the game canvases, and when waitingForInput
 * is set any key or touch event opens the main menu and cancels the timer. It also copies the
 * screen size into AppText.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {

	public static int screenHeight;
	public static int screenWidth;
	private Timer logoTimer;
	private Image logoImage;
	private ApplicationMidlet midlet;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private int frameCount = 0;
	public boolean waitingForInput = false;

	public SplashCanvas(ApplicationMidlet midlet,boolean waitingForInput) {
		setFullScreenMode(true);
		this.waitingForInput = waitingForInput;
		this.midlet = midlet;
		// The size is read once here into static fields that are shared with AppText.
		screenHeight = getHeight();
		screenWidth = getWidth();
                try {
			// If loading fails, logoImage stays null and paint simply skips the logo.
			logoImage = Image.createImage("/templateRes/splash.jpg");
                        System.out.println("scale image");
			logoImage = ImageTextUtil.scaleImage(logoImage, screenWidth, screenHeight);
		} catch (Exception ex) {
		}
		AppText.screenWidth = screenWidth;
		AppText.screenHeight = screenHeight;

		if (logoTimer == null) {
			logoTimer = new Timer();
			logoTimer.schedule(new RepaintTask(this), 0, 500);
		}
	}

	protected final void sizeChanged(int w, int h) {
		// A null logo passes through unchanged, since the catch in scaleImage returns its input.
		logoImage = ImageTextUtil.scaleImage(logoImage, w, h);
	}

	private void cancelLogo() {
                System.out.println("call logo");
		if (logoTimer != null) {
			logoTimer.cancel();
			logoTimer = null;
		}
	}

	public final void paint(Graphics g) {
		g.setFont(this.font);
		// Counting paints gives the startup delay used by the prompt and by every input handler.
		frameCount++;
		g.setColor(0xffffff);
		g.fillRect(0,0,screenWidth, screenHeight);

		if(this.logoImage != null) {
			g.drawImage(this.logoImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
		}

		if(this.waitingForInput && frameCount > 5) {
			// Wider screens mention touch and get a taller bar; 128 pixels or less shows a shorter
			// key-only prompt.
			if(screenWidth > 128) {
				g.setColor(0);
				g.fillRect(0, screenHeight-(font.getHeight() + 20), screenWidth, font.getHeight() + 20);
				g.setColor(0xffffff);
				g.drawString("Press Any Key/Touch Screen", screenWidth/2, screenHeight-(font.getHeight() + 10), Graphics.TOP | Graphics.HCENTER);
			} else {
				g.setColor(0);
				g.fillRect(0, screenHeight-(font.getHeight() + 5), screenWidth, font.getHeight() + 5);
				g.setColor(0xffffff);
				g.drawString("Press Any Key", screenWidth/2, screenHeight-(font.getHeight() + 8), Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	// Touch Screen Events

	protected final void pointerPressed(int x, int y) {
            if(frameCount > 5) {
                // The canvases are rebuilt on every press after the delay, even when the splash is
                // not waiting for input.
                ApplicationMidlet.midlet.loadCanvases();

				MenuCanvas.pointerActive = true;
                if(waitingForInput) {
                    this.midlet.callMainMenu();
                    cancelLogo();
                }
            }
	}

    protected final void pointerReleased(int x, int y) {
            if(frameCount > 5) {
				// Release and drag do not call loadCanvases, so reaching the menu through them
				// relies on an earlier press having built it.
				MenuCanvas.pointerActive = true;
                if(waitingForInput) {
                    this.midlet.callMainMenu();
                    cancelLogo();
                }
            }
	}

    protected final void pointerDragged(int x, int y) {
            if(frameCount > 5) {
				MenuCanvas.pointerActive = true;
                if(waitingForInput) {
                    this.midlet.callMainMenu();
                   cancelLogo();
                }
            }
	}

	// Normal Key Events
    protected final void keyPressed(int keyCode) {
        if(frameCount > 5) {
                ApplicationMidlet.midlet.loadCanvases();
                if(waitingForInput) {
                    cancelLogo();
                    this.midlet.callMainMenu();
                }
            }
	}
}
