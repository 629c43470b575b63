/*
 * Builds and drives a popup menu drawn over the main menu. loadPopupContainers registers a font
 * and images in ResourceManager, builds a container from a menu file, relabels and hides some of
 * its controls, and realigns it. MainMenu then paints it through paintPopup and forwards pointer
 * input to the pointer*Popup methods while its state is STATE_GOOGLE_MENU; the key methods forward
 * input the same way. This object is the container's EventManager, so activations come back to
 * event(), which asks the game canvas for the leaderboard or returns MainMenu to its main state.
 */
package com.garlevel.gladiatorescape.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.GladiatorEscapeMidlet;
import com.garlevel.gladiatorescape.KnightTestCanvas;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.util.Resources;

public class LeaderBoardUi implements EventManager {

	/**
	 * Root of the popup's control tree; it stays null until loadPopupContainers assigns it, which
	 * cleanUp checks but the paint and input methods do not.
	 */
	private ScrollableContainer containr;
	public static int REQUEST_CODE_LEADERBOARD = 5;
	public static int REQUEST_CODE_ACHIEVEMENT = 6;

	public LeaderBoardUi() {
	}

	/**
	 * MainMenu calls this inside its own try block, so any exception it throws is handled there.
	 * The menu file must hold controls 1 and 5 as ScrollableContainer, 2, 7, 10 and 13 as
	 * TextControl, and 12 as ImageControl, or the casts and calls below fail.
	 */
	public void loadPopupContainers() throws Exception {
		ResourceManager.getInstance().setFontResource(0, Constant.SMALLFONT);
		// Image slots 0 to 8 are set before loadContainer builds the tree and cleared only after
		// it. Slots 0 and 1 both hold button.png, and every file image is scaled by the same
		// vertical resize percent.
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
								"button.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				2,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"button_p.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				3,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"gplay_achievements.png",
								Resources.getInstance()
										.getResizePercentY()));
		ResourceManager.getInstance().setImageResource(
				4,
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance())
						.loadImage(
								"gplay_leaderboard.png",
								Resources.getInstance().getResizePercentY()));
		
	
		ResourceManager.getInstance().setImageResource(5,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("gplay_play.png", Resources.getInstance().getResizePercentY()));
		
		ResourceManager.getInstance().setImageResource(6,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("button_small.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(7,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("button_small_p.png", Resources.getInstance().getResizePercentY()));

		// Slot 8 reuses an image already held by Constant instead of reading a file.
		ResourceManager.getInstance().setImageResource(8,
				Constant.IMG_BACK_ICON.getImage());
		
		
			// Passes a base size of 240 by 320 together with the real screen size.
			containr = Util
					.loadContainer(GTantra.getFileByteData("/googlePlaySerivesMenu.menuex",
							GladiatorEscapeMidlet.getInstance()),
							
							240, 320, Constant.SCREEN_WIDTH,
							Constant.SCREEN_HEIGHT, true);
			System.out.println("check menu seriaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa 1111111111" );
			// Registering this object routes the container's control events to event().
			containr.setEventManager(this);
			ResourceManager.getInstance().clear();
			System.out.println("check menu seriaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa 2222222" );
			TextControl titleText = (TextControl) Util.findControl(containr, 2);
			titleText.setPallate(2);
			titleText.setText("Google Play Services");
			titleText.setUseFontHeight(false);
			System.out.println("check menu seriaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa 33333" );
			TextControl achievementsText = (TextControl)Util.findControl(containr, 7);
			achievementsText.setPallate(0);
			achievementsText.setText("Achievements");
			achievementsText.setUseFontHeight(false);
			
			TextControl leaderboardsText = (TextControl)Util.findControl(containr, 10);
			leaderboardsText.setPallate(0);
			leaderboardsText.setText("Leaderboards");
			leaderboardsText.setUseFontHeight(false);
			
			TextControl signOutText = (TextControl)Util.findControl(containr, 13);
			signOutText.setPallate(0);
			signOutText.setText("   Sign Out   ");
			signOutText.setUseFontHeight(false);
			
			// Control 12 is hidden and left out of its parent's wrap-size calculation, so it takes
			// no space.
			ImageControl image3 = ((ImageControl)Util.findControl(containr, 12));
			image3.setVisible(false);
			image3.setSkipParentWrapSizeCalc(true);
		
			ScrollableContainer open = (ScrollableContainer)Util.findControl(containr, 1);
			
			open.setHeightWeight(80);
			open.setWidthWeight(45);
			
			// Container 5 is hidden, unselectable so focus skips it, and left out of wrap sizing.
			ScrollableContainer open1 = (ScrollableContainer)Util.findControl(containr, 5);
			
			open1.setVisible(false);
			open1.setSelectable(false);
			open1.setSkipParentWrapSizeCalc(true);
			
			
			
			// Recomputes the layout after the visibility and weight changes above; without this
			// the layout computed at load would stay.
			Util.reallignContainer(containr);
			System.out.println("check menu seriaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa 444444" );
	}
	
	public void cleanUp() {
		if (containr != null) {
			containr.cleanup();
		}
	}

	/**
	 * 0xaa000000 is black with alpha 170 of 255, about two thirds opaque. The alpha is reset to
	 * 255 before paintUI so the controls draw fully opaque, and again afterwards so later users of
	 * this shared Paint are unaffected.
	 */
	public void paintPopup(Canvas canvas, Paint paint) {

		paint.setColor(0xaa000000);/* transparency */
		GraphicsUtil.fillRectWithout(0, 0, Constant.SCREEN_WIDTH,
				Constant.SCREEN_HEIGHT, canvas, paint);
				paint.setAlpha(255);
				containr.paintUI(canvas, paint);
				paint.setAlpha(255);
				checkIsSignIn();
	}

	private void leaderBoardclick() {
		KnightTestCanvas
				.getInstance(GladiatorEscapeMidlet.getInstance())
				.leaderBoardEvent();
	}
	public void localizeLeaderBoard() {

	}

	/**
	 * Only event id 4 is acted on. prepareDisplay runs on the container before the source control
	 * id is checked, and ids other than 8 and 14 do nothing further.
	 */
	public void event(Event event) {

		System.out.println("main leader:::::::::::::"+event.getEventId());
		if (event.getEventId() == 4) {
			System.out.println("main leader::::::::::::::::::::::::::::::::::::event.getSource().getId(): "+event.getSource().getId());
			Util.prepareDisplay(containr);
			switch (event.getSource().getId()) {
			
			case 8:
				leaderBoardclick();
			break;
			case 14:
				// After this, MainMenu sends input to the main
				// container and stops painting this popup.
				MainMenu.setGameState(MainMenu.STATE_MAIN_MENU);
				break;
			}
		}
	}

	


	
	public void keyPressPopup(int keyCode, int type) {
		containr.keyPressed(keyCode, type);
	}

	public void keyReleasePopup(int keyCode, int type) {
		containr.keyReleased(keyCode, type);
	}

	public void keyRepeatedPopup(int keyCode, int type) {
		containr.keyRepeated(keyCode, type);
	}

	public void pointerPressPopup(int x, int y) {
		System.out.println("check pointerPressed main============="+containr);
		containr.pointerPressed(x, y);

	}

	public void pointerReleasePopup(int x, int y) {
		System.out.println("check pointerPressed main release============="+containr);
		containr.pointerReleased(x, y);
	}

	public void pointerDraggedPopup(int x, int y) {
		containr.pointerDragged(x, y);
	}

	public void checkIsSignIn() {
		MainMenu.getGameState();
	}

}
