/*
 * Drives the game from the main menu through the mode screen and the hard grid into play, then
 * lets the level fail and retries it, checking after each step what the ad and analytics tags have
 * logged. Host runs the game in real time, so each screen change is awaited on a game state with a
 * timeout. logged() searches every message of a tag, while banner() returns only the newest banner
 * message, which tells whether the banner is shown or hidden right now.
 */
package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import com.garlevel.miniframework.Util;
import com.garlevel.gladiatorescape.ui.ChallanageMode;

/** Job 21: interstitial placements, the banner on menus and popups but not in play, Analytics lost and retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

	private final Host host = new Host();

	@Test
	public void adsAndAnalyticsFollowThePlayer() throws Exception {
		KnightTestCanvas canvas = host.toMenu();
		assertTrue(logged("ApponAds", "placement 0"));
		assertEquals("banner shown", banner());
		host.tap(Util.findControl(canvas.getMainMenu().mainMenuContainer, 3));
		host.waitFor("the mode screen", () -> canvas.getGameState() == Constant.STATE_CHALLENG_MODE, 10000);
		assertEquals("banner shown", banner());
		host.tap(Util.findControl(ChallanageMode.challangeaModeContainer, 13));
		host.waitFor("the grid", () -> canvas.getGameState() == Constant.STATE_CHALLENGS, 10000);
		host.tap(148, 89); // hard level 1, the grid's first box
		KnightTestEngine engine = KnightTestEngine.getInstance();
		host.waitFor("play", () -> canvas.getGameState() == Constant.STATE_GAME_START && engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 20000);
		assertEquals("banner hidden", banner());

		// No input is sent once play starts, so the run must end in the fail popup by itself
		// within 40 seconds.
		host.waitFor("the level-fail popup", () -> engine.getInGameStatus() == Constant.STATE_GAME_OVER, 40000);
		assertTrue(logged("Analytics", "lost level 31"));
		assertTrue(logged("ApponAds", "placement 1"));
		assertEquals("banner shown", banner());
		// Control 10 of the fail popup is the one whose tap logs the retry and restarts play, as
		// the next lines check.
		host.tap(Util.findControl(engine.levelFailContainer, 10));
		assertTrue(logged("Analytics", "retry level 31"));
		host.waitFor("play again", () -> engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 20000);
		assertEquals("banner hidden", banner());
		host.close();
	}

	/**
	 * Matches any earlier message too, so a placement logged several steps ago still counts.
	 */
	private static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	/**
	 * Scans backwards so the latest banner message wins; with none logged it returns null and the
	 * assertEquals calls fail.
	 */
	private static String banner() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ApponAds");
		for (int i = logs.size() - 1; i >= 0; i--) {
			if (logs.get(i).msg.startsWith("banner")) {
				return logs.get(i).msg;
			}
		}
		return null;
	}
}
