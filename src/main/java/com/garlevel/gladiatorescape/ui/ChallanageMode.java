/*
 * Builds the challenge-mode menu screen from a menu description file and forwards painting and
 * pointer input to it through static methods. loadChallangeModeContainer registers one font and
 * seven images in the shared ResourceManager by index. It then builds the container, scaling a 640
 * by 360 layout to the screen size, and clears the resource set afterward. The container is null
 * until that method runs, so paint and the pointer methods need it to be called first. Button
 * events choose easy or hard challenge mode or return to the main menu.
 */
package com.garlevel.gladiatorescape.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.GladiatorEscapeMidlet;
import com.garlevel.gladiatorescape.KnightTestCanvas;
import com.garlevel.gtantra.GTantra;
import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.Util;
import com.garlevel.util.Resources;

public class ChallanageMode {

	/**
	 * This field is shared by all the static methods. It stays null if loading throws, because the
	 * exception is only printed.
	 */
	public static Container challangeaModeContainer;

	public static void paint(Canvas canvas, Paint paint) {
		challangeaModeContainer.paintUI(canvas, paint);
	}

	public static void callPointerPressed(int x, int y) {
		challangeaModeContainer.pointerPressed(x, y);
	}

	public static void callPointerReleased(int x, int y) {
		challangeaModeContainer.pointerReleased(x, y);
	}

	public static void callPointerDragged(int x, int y) {
		challangeaModeContainer.pointerDragged(x, y);
	}

	/**
	 * Key input is ignored; this screen reacts only to pointer events.
	 */
	public static void callKeyPressed(int keyCode, int pressCode) {

	}

	public static void loadChallangeModeContainer() {
		
		// ResourceManager containing Image/Fonts/Color resources used in UI
		ResourceManager.getInstance().setFontResource(0, Constant.SMALLFONT);
		// The number passed with each image is the slot it takes in ResourceManager. Each image is
		// loaded scaled by the vertical resize percentage.
		ResourceManager
				.getInstance()
				.setImageResource(
						0,
						KnightTestCanvas
								.getInstance(GladiatorEscapeMidlet.getInstance())
								.loadImage(
										"mode_borad.png",
										Resources.getInstance()
												.getResizePercentY()));
		ResourceManager
		.getInstance()
		.setImageResource(
				1,
				KnightTestCanvas
						.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"splash_bg.jpg",
								Resources.getInstance()
										.getResizePercentY()));
		
		
		ResourceManager
		.getInstance()
		.setImageResource(
				2,
				KnightTestCanvas
						.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"button_mid.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager
		.getInstance()
		.setImageResource(
				3,
				KnightTestCanvas
						.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"button_mid_p.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager
		.getInstance()
		.setImageResource(
				4,
				KnightTestCanvas
						.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"button_small.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager
		.getInstance()
		.setImageResource(
				5,
				KnightTestCanvas
						.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"button_small_p.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager
		.getInstance()
		.setImageResource(
				6,
				KnightTestCanvas
						.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"i_home.png",
								Resources.getInstance()
										.getResizePercentY()));
	

		try {
			challangeaModeContainer = Util.loadContainer(
					GTantra.getFileByteData("/challange_mode.menuex",
							GladiatorEscapeMidlet.getInstance()), 640, 360,
					Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, true);
			// The listener is attached after loading succeeds, so a failed load leaves no handler.
			challangeaModeContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					// Only event id 0 is handled, and the source id identifies which button fired.
					if (event.getEventId() == 0) {

						// Source 7 starts easy mode (challangeMode 0) with jump, slide and sword
						// input turned off. Source 13 starts hard mode (challangeMode 1) with all
						// three turned on. Both then move to the challenge loading state.
						if (event.getSource().getId() == 7) {

							KnightTestCanvas.jumpCanPress = false;
							KnightTestCanvas.slideCanPress = false;
							KnightTestCanvas.swordCanPress = false;	
							KnightTestCanvas.challangeMode = 0;
							KnightTestCanvas.getInstance(
									GladiatorEscapeMidlet.getInstance()).setGameState(Constant.STATE_CHALLENG_LOADING);

						}else if(event.getSource().getId() == 13) {
							KnightTestCanvas.jumpCanPress = true;
							KnightTestCanvas.slideCanPress = true;
							KnightTestCanvas.swordCanPress = true;
							KnightTestCanvas.challangeMode = 1;
							KnightTestCanvas.getInstance(
									GladiatorEscapeMidlet.getInstance()).setGameState(Constant.STATE_CHALLENG_LOADING);							
						}else if(event.getSource().getId() == 18) {							
							// Source 18 loads the end ads before returning to the main menu.
							KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadEndAds();
							KnightTestCanvas.getInstance(
									GladiatorEscapeMidlet.getInstance()).setGameState(Constant.STATE_MAIN_MENU);
						}
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clear resource set
		ResourceManager.getInstance().clear();
	}

}
