/*
 * Seeds the challenge record with two serialized Integers, 30 then 1, in the same order
 * ProgressTest uses for the easy and hard unlock counts, then opens the easy grid. It drives Next
 * three times through finish and checks three things: after index 29 the mode switches to hard,
 * finishing hard index 0 raises the unlocked count, and after index 19 the same index replays.
 */
package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.gladiatorescape.ui.ChallanageMode;
import com.garlevel.gladiatorescape.ui.ChallengesMenu;
import com.garlevel.gladiatorescape.ui.GallaryScreen;
import com.garlevel.miniframework.Util;
import com.garlevel.util.Serilize;

/** Next on the level-complete popup: after the last easy level comes hard level 1, whose finish unlocks hard level 2; the last hard level replays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NextLevelTest {

	private final Host host = new Host();
	private final KnightTestEngine engine = KnightTestEngine.getInstance();

	@Test
	public void nextAfterTheLastEasyLevelPlaysTheHardOnes() throws Exception {
		KnightTestCanvas canvas = host.toMenu();
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		Serilize.serialize(Integer.valueOf(30), saved);
		Serilize.serialize(Integer.valueOf(1), saved);
		com.garlevel.util.Util.updateRecord(Constant.CHALLANGE_RMS_NAME, saved.toByteArray());
		host.tap(Util.findControl(canvas.getMainMenu().mainMenuContainer, 3));
		host.tap(Util.findControl(ChallanageMode.challangeaModeContainer, 7));
		host.waitFor("the grid", () -> canvas.getGameState() == Constant.STATE_CHALLENGS, 10000);
		host.tap(148, 90);

		// Index 29 is the last of the 30 easy levels, so Next must switch challangeMode to 1, with
		// 20 levels, starting at index 0.
		finish(29);
		assertEquals(1, KnightTestCanvas.challangeMode);
		assertEquals(20, ChallengesMenu.TOTAL_LEVELS);
		assertEquals(0, engine.levelGenerator.getCurrentLevel());
		finish(0);
		canvas.getChalengsMenu().loadchallagesScreen();
		assertEquals(2, GallaryScreen.MAX_UNLOCAKED_CHALLANGES);
		// Index 19 is the last of the 20 hard levels, and Next replays it instead of moving on.
		finish(19);
		assertEquals(19, engine.levelGenerator.getCurrentLevel());
		host.close();
	}

	/** Pauses the level being played, wins it as the given level and taps Next. */
	private void finish(int level) throws Exception {
		host.waitFor("play", () -> engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 15000);
		// Pausing first keeps the running game from acting on the level while its index and status
		// are rewritten just below.
		host.back();
		engine.levelGenerator.setCurrentLevel(level);
		engine.setInGameStatus(Constant.STATE_GAME_WON);
		host.tap(Util.findControl(engine.ScoreContainer, 31));
		// Returning once the status leaves STATE_GAME_WON means Next has been handled, and the
		// caller's next finish then waits for play again.
		host.waitFor("the next load", () -> engine.getInGameStatus() != Constant.STATE_GAME_WON, 5000);
	}
}
