/*
 * Holds the main menu container and a LeaderBoardUi popup, and uses menuState to choose between
 * them. loadMainMenuContainar fills ResourceManager image slots, loads the main menu file,
 * installs a handler for its control events, loads the popup, and sets the state to
 * STATE_MAIN_MENU. paintMenu always draws the background and main menu; in STATE_GOOGLE_MENU it
 * also draws a dimming layer and the popup on top. The pointer methods send input to whichever of
 * the two the state selects. The constructor stores a static instance, which lets the popup switch
 * the state back through setGameState.
 */
package com.garlevel.gladiatorescape.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.KeyEvent;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.GladiatorEscapeMidlet;
import com.garlevel.gladiatorescape.KnightTestCanvas;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.ToggleIconControl;
import com.garlevel.util.GameActivity;
import com.garlevel.util.Resources;

public class MainMenu {

	/**
	 * Values of menuState. In STATE_GOOGLE_MENU, pointer input goes only to the popup, while the
	 * main menu is still painted beneath it.
	 */
	public static final int STATE_GOOGLE_MENU = 1;
	public static final int STATE_MAIN_MENU = 0;
	/**
	 * Each dialog exit path below clears this flag; the only place in this class that can set it
	 * to true is setIsExitAlertShowing.
	 */
	private boolean isExitAlertShowing = false;
	private int menuState;

	public Container mainMenuContainer;

	private LeaderBoardUi leaderBoard;

	public LeaderBoardUi getLeaderBoard() {
		return leaderBoard;
	}

	/**
	 * Holds the most recently constructed MainMenu. The static state accessors dereference it, so
	 * calling them before any constructor runs throws NullPointerException.
	 */
	private static MainMenu instance;

	public MainMenu() {
		instance = this;
		leaderBoard = new LeaderBoardUi();
	}

	/**
	 * The popup's cleanUp skips a null container, but mainMenuContainer is used unchecked here, so
	 * a successful load must come first.
	 */
	public void cleanupMainMenu() {
		mainMenuContainer.cleanup();
		leaderBoard.cleanUp();
	}

	/**
	 * Image slots 0 to 13 are filled before loading, each scaled by the vertical resize percent.
	 * They are cleared before the popup loads because loadPopupContainers reuses slots 0 to 8 for
	 * its own images.
	 */
	public void loadMainMenuContainar() {
		ResourceManager.getInstance().setFontResource(0, Constant.SMALLFONT);
		ResourceManager.getInstance().setImageResource(
				0,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"button.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				1,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"button_p.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				2,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"button_small.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				3,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"button_small_p.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				4,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"splash_bg.jpg",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				5,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"i_exit.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				6,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"giftbox1.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				7,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"giftbox2.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				8,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"i_facebook.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				9,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"i_lb.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				10,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"i_music.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				11,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"i_music_off.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				12,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"i_sound.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				13,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"i_sound_off.png",
								Resources.getInstance()
										.getResizePercentY()));

		// The main menu and the popup load in one try block. Any failure prints the trace and
		// skips the remaining steps, including the popup load, yet menuState is still set to
		// STATE_MAIN_MENU below.
		try {
			mainMenuContainer = Util.loadContainer(GTantra
					.getFileByteData("/mainMenu.menuex",
							GladiatorEscapeMidlet.getInstance()),
							640, 360, Constant.SCREEN_WIDTH,
							Constant.SCREEN_HEIGHT, true);
			// Event id 4 on control 10 turns ads off and opens a web page through an ACTION_VIEW
			// intent. For event id 0, controls 2 and 3 start the quick and challenge modes,
			// control 7 opens the gift box and refreshes the display, and control 6 asks to exit.
			// Event id 2 on control 13 toggles sound; on any other control it toggles music and
			// restarts the looping background track if music is now on.
			mainMenuContainer.setEventManager(new EventManager() {

				public void event(Event event) {
					if (event.getEventId() == 4) {
						System.out.println("menuuuuuuuuuuuuu ==="
								+ event.getSource().getId());
						if (event.getSource().getId() == 10) {
							GameActivity.disableAdvertise();
							GladiatorEscapeMidlet.getInstance().startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://m.facebook.com/examplestudio")));
						}

					} else if (event.getEventId() == 0) {

						if (event.getSource().getId() == 2) {
							KnightTestCanvas
							.getInstance(GameActivity.getInstance())
							.mainMenuQuickMode();
						} else if (event.getSource().getId() == 3) {
							KnightTestCanvas
							.getInstance(GameActivity.getInstance())
							.mainMenuChallMode();
							 } else if (event.getSource().getId() == 7) {
								 GladiatorEscapeMidlet
								 .getInstance();
								GladiatorEscapeMidlet.apponAds
										.openApponGiftBox();
								Util.prepareDisplay((ScrollableContainer) mainMenuContainer);
							} else if (event.getSource().getId() == 6) {
								
								// The exit dialog is built and shown from a Runnable posted to
								// GameActivity.handler instead of inside this callback, because
								// Android dialogs must be created on a thread with a Looper,
								// normally the UI thread.
								GameActivity.handler.post(new Runnable() {
									@Override
									public void run() {
										rateUsAndExit();
									}
								});

		
							}
					} else if (event.getEventId() == 2) {

						if (event.getSource().getId() == 13) {
							SoundManager.getInstance().soundSwitchToggle();

						} else {
							SoundManager.getInstance().bgSoundSwitchToggle();
							if (!SoundManager.getInstance().isMusicOff()) {
								SoundManager.getInstance().playSound(
										SoundManager.SOUND_BGMUSIC, true);
							}
						}

					}
				}
			});
			ResourceManager.getInstance().clear();
			leaderBoard.loadPopupContainers();
		} catch (Exception e) {
			e.printStackTrace();
		}

		menuState = STATE_MAIN_MENU;
	}

	public void rateUsAndExit() {

		exitShowDialogBox().show();
	}

	public void setIsExitAlertShowing(boolean isAlertShowing) {
		this.isExitAlertShowing = isAlertShowing;

	}

	/**
	 * Builds a new dialog on each call. No resumes background music if it is on and realigns the
	 * menu; Yes calls destroyApp(true); Back also realigns and then lets the default cancel run.
	 * Every one of these paths clears isExitAlertShowing.
	 */
	public AlertDialog exitShowDialogBox() {

		return new AlertDialog.Builder(GladiatorEscapeMidlet.getInstance())
				.setTitle("Exit").setMessage("Do you want to exit ?")
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					public void onCancel(DialogInterface dialog) {

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						isExitAlertShowing = false;
						if (!SoundManager.getInstance().isMusicOff()) {
							SoundManager.getInstance().playSound(
									SoundManager.SOUND_BGMUSIC, true);
						}
						Util.reallignContainer((ScrollableContainer) mainMenuContainer);
					}
				})
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						isExitAlertShowing = false;
						GladiatorEscapeMidlet.getInstance().destroyApp(true);

					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface arg0, int keyCode,
							KeyEvent event) {
						// Returning false leaves the dialog's default
						// back handling, which cancels it, in place.
						if (keyCode == KeyEvent.KEYCODE_BACK) {

							isExitAlertShowing = false;
							Util.reallignContainer((ScrollableContainer) mainMenuContainer);
						}
						return false;
					}
				}).create();

	}

	/**
	 * Draws in a fixed order: black fill, splash image at the canvas's splash y, main menu, then
	 * the popup layer. In STATE_GOOGLE_MENU, the 0x64 passed here is 100 of 255, laid under the
	 * popup's own 170-of-255 dimming layer.
	 */
	public void paintMenu(Canvas canvas, Paint paint) {
		if (mainMenuContainer != null) {
			paint.setColor(0);
			GraphicsUtil.fillRect(0, 0, Constant.SCREEN_WIDTH,
					Constant.SCREEN_HEIGHT, canvas, paint);
			GraphicsUtil.drawBitmap(canvas,
					Constant.SPLASH_BG_IMAGE.getImage(), 0, KnightTestCanvas
							.getInstance(GameActivity.getInstance())
							.getSplashY(), 0);
			mainMenuContainer.paintUI(canvas, paint);
		}
		if (menuState == STATE_GOOGLE_MENU) {
			paint.setColor(0x00000000);
			paint.setAlpha(255);
			GraphicsUtil
					.fillRectWithAlpha(0, 0, Constant.SCREEN_WIDTH,
							Constant.SCREEN_HEIGHT, canvas, paint, 0x64);
			paint.setAlpha(255);
			leaderBoard.paintPopup(canvas, paint);
		}
	}

	/**
	 * Acts only in the main state. A selected toggle means off, so with sound off control 13
	 * becomes selected, and with music on control 12 is cleared. Missing controls are skipped by
	 * the null checks, and the container is realigned afterwards.
	 */
	public void setvalues() {
		if (menuState == STATE_MAIN_MENU) {
			if (!SoundManager.getInstance().isSoundOff()) {
				ToggleIconControl checkControl = (ToggleIconControl) Util
						.findControl(mainMenuContainer,
								13);
				if (checkControl != null)
					checkControl.setToggleSelected(false);
			} else {
				ToggleIconControl checkControl = (ToggleIconControl) Util
						.findControl(mainMenuContainer,
								13);
				if (checkControl != null)
					checkControl.setToggleSelected(true);
			}

			if (!SoundManager.getInstance().isMusicOff()) {
				ToggleIconControl checkControl = (ToggleIconControl) Util
						.findControl(mainMenuContainer,
								12);
				if (checkControl != null)
					checkControl.setToggleSelected(false);
			} else {
				ToggleIconControl checkControl = (ToggleIconControl) Util
						.findControl(mainMenuContainer,
								12);
				if (checkControl != null)
					checkControl.setToggleSelected(true);
			}
			Util.reallignContainer((ScrollableContainer) mainMenuContainer);
		}
	}

	/**
	 * Each state has exactly one target, and any other menuState value drops the event; the two
	 * pointer methods below route input the same way.
	 */
	public void pointerPressed(int x, int y) {
		switch (menuState) {
		case STATE_MAIN_MENU:
			mainMenuContainer.pointerPressed(x, y);
			break;
		case STATE_GOOGLE_MENU:
			leaderBoard.pointerPressPopup(x, y);
			break;
		}
	}

	public void pointerReleased(int x, int y) {
		switch (menuState) {
		case STATE_MAIN_MENU:
			mainMenuContainer.pointerReleased(x, y);
			break;
		case STATE_GOOGLE_MENU:
			leaderBoard.pointerReleasePopup(x, y);
			break;
		}
	}

	public void pointerDragged(int x, int y) {
		switch (menuState) {
		case STATE_MAIN_MENU:
			mainMenuContainer.pointerDragged(x, y);
			break;
		case STATE_GOOGLE_MENU:
			leaderBoard.pointerDraggedPopup(x, y);
			break;
		}
	}

	/**
	 * The popup calls this to close itself; from the next pointer event on, input goes to the main
	 * menu again.
	 */
	public static void setGameState(int menuState) {
		instance.menuState = menuState;
	}

	public static int getGameState() {
		return instance.menuState;
	}

	/**
	 * This method and prepareDispMenu act only in the main state and never touch the popup's
	 * container.
	 */
	public void reallignpMenu() {
		if (menuState == STATE_MAIN_MENU)
			Util.reallignContainer((ScrollableContainer) mainMenuContainer);

	}

	public void prepareDispMenu() {
		if (menuState == STATE_MAIN_MENU) {
			Util.prepareDisplay((ScrollableContainer) mainMenuContainer);
		}

	}

	public static MainMenu getInstance() {
		return instance;
	}
}
