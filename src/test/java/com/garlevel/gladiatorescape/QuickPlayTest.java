/*
 * Lets a quick play run with no input until the hero dies, then checks the final score is both the
 * in-memory high score and the value loadRMSData reads back, so it was saved. Replay (control 30
 * of the lost container) must start a fresh run below that score, and Home (control 29) must reach
 * the main menu.
 */
package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.miniframework.Util;

/** Job 3: quick play runs until the hero dies; the lost popup's high score is saved; Replay and Home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickPlayTest {

	@Test
	public void deathSavesTheHighScoreThenReplayAndHome() throws Exception {
		Host host = new Host();
		KnightTestCanvas canvas = host.toMenu();
		KnightTestEngine engine = KnightTestEngine.getInstance();
		host.tap(Util.findControl(canvas.getMainMenu().mainMenuContainer, 2));
		host.waitFor("the hero's death", () -> engine.getInGameStatus() == Constant.STATE_GAME_OVER, 30000);
		int best = KnightTestEngine.score;
		assertTrue(best > 0 && KnightTestCanvas.quickPlayHighScore == best);
		// Zeroing first means the assert after loadRMSData can pass only through the stored value.
		KnightTestCanvas.quickPlayHighScore = 0;
		GladiatorEscapeMidlet.getInstance().loadRMSData();
		assertEquals(best, KnightTestCanvas.quickPlayHighScore);

		host.tap(Util.findControl(engine.quickplayLostContainer, 30));
		host.waitFor("a new run", () -> engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 10000);
		assertTrue(KnightTestEngine.score < best);
		host.waitFor("the second death", () -> engine.getInGameStatus() == Constant.STATE_GAME_OVER, 30000);
		// After the second death the high score is the larger of the two runs, so a worse run
		// leaves it unchanged.
		assertEquals(Math.max(best, KnightTestEngine.score), KnightTestCanvas.quickPlayHighScore);
		host.tap(Util.findControl(engine.quickplayLostContainer, 29));
		host.waitFor("the main menu", () -> canvas.getGameState() == Constant.STATE_MAIN_MENU, 10000);
		host.close();
	}
}
