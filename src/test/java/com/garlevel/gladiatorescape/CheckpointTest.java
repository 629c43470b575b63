package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.runner.RunnerManager;

/** Job 10: easy level 12 opens with a checkpoint; the pit death restarts there after GO, the last heart's death fails. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckpointTest {

	@Test
	public void aDeathWithHeartsLeftRestartsAtTheCheckpoint() throws Exception {
		Host host = new Host();
		KnightTestCanvas canvas = host.toMenu();
		KnightTestEngine engine = KnightTestEngine.getInstance();
		RunnerManager runner = RunnerManager.getManager();
		host.playLevel(canvas, 7, 12);
		host.waitFor("play", () -> engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 20000);
		host.frames("the checkpoint", () -> KnightTestEngine.checkpointID != -1, 100);
		int at = KnightTestEngine.coverCamX;
		// fire and spider take two hearts, the pit a third with the restart
		host.frames("the fall into the pit", () -> engine.getInGameStatus() != Constant.STATE_GAME_PLAY, 150);
		assertEquals(Constant.STATE_GAME_RESTART, engine.getInGameStatus());
		assertEquals(0, KnightTestEngine.totalheart);
		host.frames("the restart", () -> engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 3);
		assertTrue("the GO countdown", KnightTestEngine.game_Restart);
		assertEquals(at, runner.getCurrentCamX());
		host.frames("the end of GO", () -> !KnightTestEngine.game_Restart, 40);
		assertEquals(at, runner.getCurrentCamX());
		host.frames("the run on", () -> runner.getCurrentCamX() > at, 3);
		// the fire takes the last heart: the fail popup, the checkpoint dropped
		host.frames("the death", () -> engine.getInGameStatus() == Constant.STATE_GAME_OVER, 100);
		assertEquals(-1, KnightTestEngine.checkpointID);
		host.close();
	}
}
