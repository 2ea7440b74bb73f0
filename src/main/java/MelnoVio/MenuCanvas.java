/*
 * Draws the main menu and its disclaimer, about and help screens, and routes keys, taps and ad
 * events between them and the ad manager. The state field picks the screen: 0 is the menu, 1
 * disclaimer, 2 about, 3 help, and adState while an interstitial ad is due. Choosing a sub-screen
 * stores its number in pendingState and switches to adState. paint then asks the ad manager to
 * draw, and advanceState runs when the ad is done or none is ready, moving to the real screen.
 * Screens wider than menuWidthLimit show wrapped lines, and narrower ones show a ScrollText panel.
 */
package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdListener2;
import smapps.AdManager;

public final class MenuCanvas extends Canvas implements CommandListener,
		AdListener2 {

	private ApplicationMidlet midlet;

	private AdManager adView;
	/**
	 * needsPaint starts at STATE_PAINT, so the first paint already draws the menu content.
	 */
	private int state = 0, needsPaint = 1;
	private Image splashImage, backgroundImage, backImage;
	private int screenWidth, screenHeight;
	private String menuItems[] = { "Start", "Disclaimer", "Help", "About",
			"Exit" };

	private int disclaimerTextY, helpTextY;
	private String disclaimerLines[];
	private String helpLines[];

	private Font font;
	private int lineSpacing = 5;
	private ScrollText helpPanel = null;

	/**
	 * Set by sizeChanged when the canvas size differs from the size in AppText; while it is true,
	 * keyPressed ignores every key.
	 */
	private boolean orientationChanged = false;
	/**
	 * Static and set by any pointer event. Once it is true, sub-screens show the back image
	 * instead of the word Back, unless IsAsha501 is set.
	 */
	public static boolean pointerActive = false;

	/**
	 * menuWidthLimit separates small screens from large ones. adState is the state used while an
	 * ad is pending, and pendingState holds the screen to open after it, or -1 once used.
	 */
	private int topMargin = 40, menuWidthLimit = 176, adState = 4, pendingState,
			fullWidth, fullHeight;
	private Image privacyImage1, privacyImage2;

	public static MenuCanvas instance;
	private static final int STATE_PAINT = 1;

	private Command backCommand;
	private int itemGap, itemCenterX;

	/**
	 * itemCount and the other fields declared further down already hold their initial values here,
	 * because field initializers run before the constructor body.
	 */
	public MenuCanvas(ApplicationMidlet global) {
		midlet = global;

		instance = this;
		this.setFullScreenMode(true);
		screenWidth = getWidth();
		fullWidth = screenWidth;
		screenHeight = getHeight();
		fullHeight = screenHeight;
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);

		helpPanel = new ScrollText();
		helpPanel.viewWidth = screenWidth - 20;
		helpPanel.viewHeight = screenHeight - 80;
		// The panel's text area is the view minus margins and padding on both sides and minus the
		// scroll bar width.
		helpPanel.textWidth = helpPanel.viewWidth - 2 * helpPanel.margin
				- 2 * helpPanel.innerPadding - helpPanel.scrollBarWidth;
		helpPanel.textHeight = helpPanel.viewHeight - 2 * helpPanel.margin
				- 2 * helpPanel.innerPadding;

		helpPanel.setText(AppText.infoText);

		adView = AdManager
				.create(midlet, getWidth(), getHeight(), this, this, ApplicationMidlet.isRFWP);

		adView.init(0);

		try {
			splashImage = Image.createImage("/templateRes/splash.jpg");
			backgroundImage = Image.createImage("/templateRes/background.png");
			backgroundImage = ImageTextUtil.scaleImage(backgroundImage,
					screenWidth, screenHeight);
			backImage = Image.createImage("/menu/back.png");
			if (screenWidth <= menuWidthLimit) {
				backImage = ImageTextUtil.scaleImage(backImage, backImage
						.getWidth(), 30);
			}
			if (screenWidth != 240 && screenHeight != 320)

			{

				splashImage = ImageTextUtil.scaleImage(splashImage,
						getWidth(), getHeight());
				backgroundImage = ImageTextUtil.scaleImage(backgroundImage,
						getWidth(), getHeight());
			}

			splashImage = ImageTextUtil.scaleImage(splashImage, getWidth(),
					getHeight());

			// Each item image is 80% of the width and a tenth of the height for five items; a
			// height of 320 gives (320*100/10)/100 = 32.
			menuImages = new Image[itemCount];

			for (int i = 0; i < itemCount; i++) {
				menuImages[i] = Image.createImage("/menu/" + (i + 1) + ".png");
				menuImages[i] = ImageTextUtil.scaleImage(menuImages[i], (fullWidth * 80) / 100,
								(fullHeight * 100/ (2 * itemCount)) / 100);
			}

			selectedImage = Image.createImage("/menu/slct.png");
			selectedImage = ImageTextUtil.scaleImage(selectedImage,
					(fullWidth * (80)) / 100, (fullHeight * (100/ (2 * itemCount))) / 100);

			unselectedImage = Image.createImage("/menu/unslect.png");
			unselectedImage = ImageTextUtil.scaleImage(unselectedImage,
					(fullWidth * (80)) / 100, (fullHeight * (100/ (2 * itemCount))) / 100);

			privacyImage1 = Image.createImage("/menu/privacyPolicy1.png");
			privacyImage1 = ImageTextUtil.scaleImage(privacyImage1,
					(fullWidth * 65) / 100, (fullHeight << 3) / 100);

			privacyImage2 = Image.createImage("/menu/privacyPolicy.png");
			privacyImage2 = ImageTextUtil.scaleImage(privacyImage2,
					(fullWidth * 65) / 100, (fullHeight << 3) / 100);

		} catch (Exception exception) {
		}
		disclaimerLines = ImageTextUtil.wrapText(AppText.infoText, font,
				screenWidth - 20);
		helpLines = ImageTextUtil.wrapText(AppText.helpText, font,
				screenWidth - 20);

		// Centers each text block vertically, counting font height plus 3 per line.
		disclaimerTextY = (screenHeight - (font.getHeight() + 3) * disclaimerLines.length) / 2;
		helpTextY = (screenHeight - (font.getHeight() + 3) * helpLines.length) / 2;

		// itemGap is 2% of the height, so 6 px at a height of 320.
		itemGap = (fullHeight << 1) / 100;

		itemCenterX = fullWidth / 2;

		// With IsAsha501 the last item is no longer drawn or tappable, though its image was loaded
		// above, and a BACK command takes its place.
		if (ApplicationMidlet.IsAsha501) {
			itemCount = itemCount - 1;
			backCommand = new Command("BACK", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}

		// Items are drawn VCENTER, so firstItemY is the center of the first item. Height 320, item
		// height 32, gap 6 and five items give (320 - (160 + 24)) / 2 = 68, plus 16 = 84.
		firstItemY = (fullHeight - ((menuImages[0].getHeight() * itemCount) + itemGap
				* (itemCount - 1))) / 2;
		firstItemY += menuImages[0].getHeight() / 2;
	}

	private Image selectedImage, unselectedImage;
	private Image[] menuImages;
	private int itemCount = 5, firstItemY;
	private int selection = 0;

	/**
	 * The first call only records the size. Later calls set the orientation flag when the new size
	 * differs from the AppText size and clear it when the size matches again.
	 */
	protected final void sizeChanged(int width, int height) {
		if (!firstSizeChange) {
			if (width == AppText.screenWidth && height == AppText.screenHeight) {
				orientationChanged = false;
			} else {
				orientationChanged = true;
			}
		}
		screenWidth = width;
		screenHeight = height;
		firstSizeChange = false;
	}

	private boolean firstSizeChange = true;

	public final void paint(Graphics graphics) {

		// Marks that an ad dismissal arriving now belongs to this menu, not the game; see
		// advanceState(int).
		ApplicationMidlet.midlet.fulladSkipAction = 1;

		// The splash and the scaled background form the backdrop for every state.
		graphics.drawImage(splashImage, 0, 0, 0);
		graphics.drawImage(backgroundImage, getWidth() / 2, getHeight() / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		graphics.setFont(font);

		if (needsPaint == STATE_PAINT) {
			int itemY = firstItemY;
			if (state == 0) {
				graphics.setColor(0x000000);
				for (int i = 0; i < itemCount; i++) {
					if (selection == i) {
						graphics.drawImage(selectedImage, itemCenterX, itemY,
								Graphics.HCENTER | Graphics.VCENTER);
					} else {

						graphics.drawImage(unselectedImage, itemCenterX,
								itemY, Graphics.HCENTER | Graphics.VCENTER);
					}

					graphics.drawImage(menuImages[i], itemCenterX, itemY,
							Graphics.HCENTER | Graphics.VCENTER);
					itemY += ((itemGap) + menuImages[i].getHeight());
				}
			} else if (state == 1) {
				graphics.setColor(0x000000);
				// Wide screens draw the wrapped lines. Narrow ones draw the scrolling panel
				// shifted 10 right and 40 down, and the shift is undone so later drawing is not
				// offset.
				if (screenWidth > menuWidthLimit) {
					graphics.setClip(0, 0, screenWidth, screenHeight);
					graphics.setColor(0x000000);
					paintLines(graphics, disclaimerLines, disclaimerTextY);
					graphics.setClip(0, 0, screenWidth, screenHeight);
				} else {
					graphics.setClip(0, 0, screenWidth, screenHeight);
					graphics.translate(10, 40);
					helpPanel.paint(graphics);
					graphics.translate(-10, -40);
					graphics.setClip(0, 0, screenWidth, screenHeight);
				}
			} else if (state == 2) {
				graphics.setColor(0x000000);
				int textY = (fullHeight >> 1) - (font.getHeight() << 1);
				graphics.drawString(AppInfo.appName, fullWidth / 2, textY,
						Graphics.HCENTER | Graphics.TOP);
				graphics.drawString(AppInfo.version, fullWidth / 2, textY
						+ font.getHeight() + 5, Graphics.HCENTER
						| Graphics.TOP);
				graphics.drawString("Developed By", fullWidth / 2, textY
						+ (2 * (font.getHeight() + 5)), Graphics.HCENTER
						| Graphics.TOP);
				graphics.drawString(AppInfo.vendor, fullWidth / 2, textY
						+ (3 * (font.getHeight() + 5)), Graphics.HCENTER
						| Graphics.TOP);
				// In About, selection 2 picks privacyImage1 as the highlighted link. The selection
				// carried over from the menu is 3, so privacyImage2 shows until the user moves.
				if (selection == 2) {
					graphics.drawImage(privacyImage1, fullWidth / 2, textY
							+ (4 * (font.getHeight() + 5))
							+ privacyImage1.getHeight() / 2, Graphics.HCENTER
							| Graphics.VCENTER);
				} else {
					graphics.drawImage(privacyImage2, fullWidth / 2, textY
							+ (4 * (font.getHeight() + 5))
							+ privacyImage1.getHeight() / 2, Graphics.HCENTER
							| Graphics.VCENTER);
				}
			} else if (state == 3) {
				graphics.setColor(0x000000);
				if (screenWidth > menuWidthLimit) {
					paintLines(graphics, helpLines, helpTextY);
				} else {
					graphics.setClip(0, 0, screenWidth, screenHeight);
					graphics.translate(10, 40);
					helpPanel.paint(graphics);
					graphics.translate(-10, -40);
					graphics.setClip(0, 0, screenWidth, screenHeight);
				}
			} else if (state == adState) {
				adView.setAdActive(true);
				boolean isAdReady = adView.drawAd(graphics);
				// If the ad manager has nothing to draw, advanceState opens the pending screen at
				// once and repaints.
				if (!isAdReady) {
					advanceState(AdManager.RESULT_DONE);
				}
			}

			// Outside the ad state the ad manager is told it is inactive and still paints at the
			// top-left, over the screen content.
			if (state != adState) {
				adView.setAdActive(false);
				adView.paintAd(graphics, 0, 0);
			}
		}
		if (pointerActive && state != 0 && !ApplicationMidlet.IsAsha501) {
			graphics.drawImage(backImage, screenWidth, screenHeight,
					Graphics.BOTTOM | Graphics.RIGHT);
		} else if (state != 0) {
			graphics.drawString("Back", fullWidth, fullHeight, Graphics.BOTTOM
					| Graphics.RIGHT);
		}

	}

	/**
	 * Draws each line centered and lineSpacing below its slot, stepping down by font height plus
	 * lineSpacing per line.
	 */
	private void paintLines(Graphics graphics, String[] lines, int y) {
		int i;
		for (i = 0; i < lines.length; i++) {
			graphics
					.drawString(lines[i], screenWidth / 2, y + lineSpacing,
							Graphics.HCENTER | Graphics.TOP);
			y += (font.getHeight() + lineSpacing);
		}
	}

	/**
	 * Reacts to codes -1 and -2 (move), -5 (select) and -7 (back to menu), then repaints and
	 * passes every key to the ad manager.
	 */
	public final void keyPressed(int keyPressCode) {

		if (orientationChanged) {
			return;
		}
		needsPaint = STATE_PAINT;
		if (state == 0)// MAIN MENU
		{
			// Up from 0 goes to -1, which tells the ad manager about the focus, and up from -1
			// jumps to 5. Selections outside 0 to 4 do nothing on select.
			if (keyPressCode == -1) {

				if (selection < 0) {
					selection = 5;
				} else {
					selection--;
				}
				if (selection == -1) {
					adView.onMove(true, false);
				} else if (selection == 5) {
					adView.onMove(false, true);
				} else {

					adView.onMove(false, false);
				}
			} else if (keyPressCode == -2) {
				// Down counts up to 6 and then wraps to 0. At 5 and at 6 the ad manager receives
				// its own pair of flags.
				if (selection >= itemCount + 1) {
					selection = 0;
				} else {
					selection++;
				}
				if (selection == 5) {
					adView.onMove(false, true);
				} else if (selection == 6) {
					adView.onMove(true, false);
				} else {
					adView.onMove(false, false);
				}
			} else if (keyPressCode == -5) {
				if (selection == 0) {
					// Levels of 10 and above start over at level 1.
					if (midlet.gameCanvas.level < 10) {
						midlet.callGame(midlet.gameCanvas.level);
					} else {
						midlet.callGame(1);
					}
				} else if (selection == 1) {
					// Sub-screens are not shown at once; state goes to adState and
					// advanceState(int) later maps pendingState 1→1, 2→3, 3→2.
					pendingState = 1;
					state = adState;

					helpPanel.setText(AppText.infoText);
					helpPanel.setPosition(ImageTextUtil.percent(
							fullWidth, 2), (fullHeight >> 1)
							- (helpPanel.getTotalHeight() >> 1));
				} else if (selection == 2) {

					pendingState = 2;
					state = adState;
					helpPanel.setText(AppText.helpText);
					helpPanel.setPosition(ImageTextUtil.percent(
							fullWidth, 2), (fullHeight >> 1)
							- (helpPanel.getTotalHeight() >> 1));
				} else if (selection == 3) {

					pendingState = 3;
					state = adState;
				} else if (selection == 4) {
					midlet.midpStop();
				}
			}
		} else
		// SUB MENUS
		{
			// In disclaimer and help, up and down scroll the panel and fix selection at 1 or 2 for
			// the ad manager; select does nothing.
			if (state == 1 || state == 3)// DISCLAIMER AND HELP
			{
				if (keyPressCode == -1) {
					helpPanel.scrollUp();
					selection = 1;
					if (selection == 1) {
						adView.onMove(true, false);
					} else {
						adView.onMove(false, false);
					}
				} else if (keyPressCode == -2) {
					helpPanel.scrollDown();
					selection = 2;
					if (selection == 2) {
						adView.onMove(false, true);
					} else {
						adView.onMove(false, false);
					}
				} else if (keyPressCode == -5) {
					if (selection == 1) {

					} else if (selection == 2) {

					}
				}
			}
		}

		// This check runs after the branch above and sees state 2 once advanceState has set it.
		// Selection cycles through 1, 2 and 3, and select on 2 opens the site URL.
		if (state == 2) // ABOUT WITH DEVELOPER INFO
		{
			if (keyPressCode == -1) {
				if (selection <= 1) {
					selection = 3;
				} else {
					selection--;
				}
				if (selection == 1) {
					adView.onMove(true, false);
				} else if (selection == 3) {
					adView.onMove(false, true);
				} else {
					adView.onMove(false, false);
				}
			} else if (keyPressCode == -2) {
				if (selection >= 3) {
					selection = 1;
				} else {
					selection++;
				}
				if (selection == 1) {
					adView.onMove(true, false);
				} else if (selection == 3) {
					adView.onMove(false, true);
				} else {
					adView.onMove(false, false);
				}
			} else if (keyPressCode == -5) {
				if (selection == 1) {

				} else if (selection == 2) {
					ApplicationMidlet.midlet.openUrl(AppText.siteUrl);
				}

			}
		}

		// -7 returns to the main menu from any state, including while an ad is pending.
		if (keyPressCode == -7) {
			state = 0;
		}

		this.repaint();
		adView.onKey(keyPressCode);
	}

	/**
	 * A tap on the privacy image in About opens the site URL. A tap on a menu item selects it and
	 * replays select through keyPressed(-5).
	 */
	protected final void pointerPressed(int x, int y) {

		pointerActive = true;
		if (state == 2) {
			int textY = (fullHeight >> 1) - (font.getHeight() << 1);
			int privacyY = textY + (4 * (font.getHeight() + 5))
					+ privacyImage1.getHeight() / 2;
			if (x > fullWidth / 2 - privacyImage1.getWidth() / 2
					&& x < fullWidth / 2 + privacyImage1.getWidth() / 2 && y > privacyY
					- privacyImage1.getHeight() / 2 && y < privacyY + privacyImage1.getHeight() / 2) {

				ApplicationMidlet.midlet.openUrl(AppText.siteUrl);

			}

		}
		if (state == 0) {

			int itemY = firstItemY;
			for (int i = 0; i < itemCount; i++) {
				// The right edge of every item is tested with the width of item 0.
				if (x > (itemCenterX - menuImages[i].getWidth() / 2)
						&& x < (itemCenterX + menuImages[0].getWidth() / 2)) {
					if (y > (itemY - menuImages[i].getHeight() / 2)
							&& y < (itemY + menuImages[i].getHeight() / 2)) {

						selection = i;
						keyPressed(-5);

					}
				}
				itemY += (itemGap + (menuImages[i].getHeight()));
			}
		}
		// Without IsAsha501, the back image area at the bottom right acts as key -7 in every
		// state. It returns before the ad manager sees the tap.
		if (!ApplicationMidlet.IsAsha501
				&& y > (fullHeight - backImage.getHeight()) && y < fullHeight
				&& x > (fullWidth - backImage.getWidth()) && x < fullWidth) {

			keyPressed(-7);

			adView.onMove(false, false);

			return;
		}

		this.repaint();
		adView.onPointer(x, y);
	}

	protected final void pointerReleased(int x, int y) {
		pointerActive = true;
	}

	protected final void pointerDragged(int x, int y) {
		pointerActive = true;
	}

	/**
	 * When fulladSkipAction is 2 the ad belonged to the game, so the call goes to GameCanvas.
	 * Otherwise pendingState picks the screen and is then set to -1, so a second call leaves the
	 * state unchanged.
	 */
	public final void advanceState(int adDismissCode) {
		if (ApplicationMidlet.midlet.fulladSkipAction == 2) {
			GameCanvas.instance.advanceState(adDismissCode);
			return;
		}
		if (pendingState == 1) {
			state = 1;
		} else if (pendingState == 2) {
			state = 3;
		} else if (pendingState == 3) {
			state = 2;
		}
		pendingState = -1;
		this.repaint();
	}

	public final void repaintNow() {
		this.repaint();

	}

	/**
	 * The BACK command is added only with IsAsha501. It leaves a sub-screen for the menu, or stops
	 * the application from the menu.
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			if (state != 0) {
				keyPressed(-7);
			} else {
				ApplicationMidlet.midlet.midpStop();
			}
		}
	}
}
