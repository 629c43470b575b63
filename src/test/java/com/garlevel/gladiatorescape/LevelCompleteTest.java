/*
 * Plays the first easy level to its end with a bot loop that taps jump whenever the help screen is
 * up or a hurdle is close ahead, then checks the win. It reads the first saved record to confirm
 * completion, hearts and score. It then reloads the challenge screen to see the unlocked count
 * reach 2, and taps control 31 of the score container to start the next level, whose index must be
 * 1. hurdleAhead reads the RunnerManager's on-screen shapes and the hero's x on each pass of the
 * loop.
 */
package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.gladiatorescape.ui.ChallanageMode;
import com.garlevel.gladiatorescape.ui.GallaryScreen;
import com.garlevel.miniframework.Util;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;

/** Job 6: easy level 1 played to its finish shape; the popup, the saved record and unlock, then Next. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelCompleteTest {

	private final Host host = new Host();

	@Test
	public void finishingEasyLevelOneSavesItAndUnlocksTwo() throws Exception {
		KnightTestCanvas canvas = host.toMenu();
		host.tap(Util.findControl(canvas.getMainMenu().mainMenuContainer, 3));
		host.tap(Util.findControl(ChallanageMode.challangeaModeContainer, 7));
		host.waitFor("the grid", () -> canvas.getGameState() == Constant.STATE_CHALLENGS, 10000);
		host.tap(148, 90);
		KnightTestEngine engine = KnightTestEngine.getInstance();
		// The player jumps at the tutorial and just before each hurdle (the world moves some 25 px a frame).
		long end = System.currentTimeMillis() + 120000;
		// The loop ends on a win, on a game over or after 120 s, and the assertEquals below tells
		// which of these happened.
		int s;
		while ((s = engine.getInGameStatus()) != Constant.STATE_GAME_WON && s != Constant.STATE_GAME_OVER && System.currentTimeMillis() < end) {
			Thread.sleep(5);
			// && binds tighter than ||, so a help screen always gets a tap, while in play the hero
			// must also be running and a hurdle must be close.
			if (s == Constant.STATE_INGAME_HELP || s == Constant.STATE_GAME_PLAY && Hero.getHeroState() == Constant.STATE_HERO_RUNNIG && hurdleAhead()) {
				// A DOWN and an UP at the same point make one tap on the jump image at x 47, sent
				// straight through the activity's dispatchTouchEvent.
				for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
					long now = SystemClock.uptimeMillis();
					host.activity().dispatchTouchEvent(MotionEvent.obtain(now, now, action, 47, Constant.JUMP_IMG_Y, 0));
				}
				// The 100 ms pause after a jump keeps the loop from sending a second tap at once
				// while the same hurdle is still close ahead.
				Thread.sleep(100);
			}
		}
		host.waitMs(100);
		assertEquals(Constant.STATE_GAME_WON, engine.getInGameStatus());
		RmsDataStore record = (RmsDataStore) KnightTestEngine.rmsVector.elementAt(0);
		assertTrue(record.isIslevelComplete() && record.getHeart() == KnightTestEngine.totalheart);
		assertEquals(KnightTestEngine.score, record.getScore());
		canvas.getChalengsMenu().loadchallagesScreen();
		assertEquals(2, GallaryScreen.MAX_UNLOCAKED_CHALLANGES);

		host.tap(Util.findControl(engine.ScoreContainer, 31));
		host.waitFor("level 2", () -> engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 10000);
		assertEquals(1, engine.levelGenerator.getCurrentLevel());
		host.close();
	}

	/**
	 * Returns true when any on-screen shape with id 3, 4, 38 or 44 lies 1 to 114 px ahead of the
	 * hero, where distance is its x minus the camera x minus the hero's x. Example: a shape at 700
	 * with the camera at 500 and the hero at 100 gives d = 100, inside the window.
	 */
	private static boolean hurdleAhead() {
		RunnerManager rm = RunnerManager.getManager();
		// Walking the array from toArray rather than the list itself avoids a
		// ConcurrentModificationException if the list changes while it is being read.
		for (Object o : rm.getOnScreenObjects().toArray()) {
			AddedShape a = (AddedShape) o;
			int id = a.getShape().getId();
			int d = a.getX() - rm.getCurrentCamX() - KnightTestEngine.hero.getHeroX();
			if ((id == 3 || id == 4 || id == 38 || id == 44) && d > 0 && d < 115) {
				return true;
			}
		}
		return false;
	}
}
