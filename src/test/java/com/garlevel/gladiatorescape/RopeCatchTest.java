/*
 * Plays easy level 27 frame by frame: it steps until a rope is 1 to 174 px ahead of a running
 * hero, then jumps at it. Before each release it holds for a set number of frames. The first
 * release must carry the hero to a different rope, told apart by engine.ropCollideID, and the
 * second must land him running past x 2160 with no heart lost.
 */
package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;

/** Job 11: easy level 27's two ropes: a jump from the first catches the second, a jump from that lands past the pit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RopeCatchTest {

	private final Host host = new Host();

	@Test
	public void jumpFromTheRopeCatchesTheNextRope() throws Exception {
		KnightTestCanvas canvas = host.toMenu();
		host.playLevel(canvas, 7, 27);
		KnightTestEngine engine = KnightTestEngine.getInstance();
		host.waitFor("play", () -> engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 20000);
		int hearts = KnightTestEngine.totalheart;
		// The jump is held back until the rope is under 175 px ahead, and the assert after the
		// stroke checks it was taken as a jump to the rope.
		host.frames("the first rope", () -> Hero.getHeroState() == Constant.STATE_HERO_RUNNIG && ropeAhead() > 0 && ropeAhead() < 175, 150);
		host.stroke(47, Constant.JUMP_IMG_Y);
		assertEquals("a jump aimed at the rope", Constant.STATE_HERO_JUMP_TO_HOLD_ROP, Hero.getHeroState());
		host.frames("the grab", () -> Hero.getHeroState() == Constant.STATE_HERO_HOLD_ROPE, 20);
		// Keeping the first rope's id lets the catch below be told apart from a re-grab of the
		// same rope.
		int first = engine.ropCollideID;
		holdAndJump(2);
		assertEquals(Constant.STATE_HERO_LEAVE_ROPE, Hero.getHeroState());
		host.frames("the catch", () -> Hero.getHeroState() != Constant.STATE_HERO_LEAVE_ROPE, 30);
		assertEquals("the second rope held", Constant.STATE_HERO_HOLD_ROPE, Hero.getHeroState());
		assertNotEquals(first, engine.ropCollideID);
		holdAndJump(8);
		host.frames("the landing", () -> Hero.getHeroState() == Constant.STATE_HERO_RUNNIG || Hero.getHeroState() == Constant.STATE_HERO_FALL_DOWN, 40);
		// the pit under the two ropes spans 1560..2160 in the level file
		assertTrue(RunnerManager.getManager().getCurrentCamX() + KnightTestEngine.hero.getHeroX() > 2160);
		assertTrue(Hero.getHeroState() == Constant.STATE_HERO_RUNNIG && KnightTestEngine.totalheart == hearts);
		host.close();
	}

	/**
	 * Steps frames until the counter, raised on each check, reaches the given count, then jumps; n
	 * is an array so the lambda can change it. Example: with frames = 2 the checks compare 0, 1
	 * and 2 against 2, so the third one passes, within the limit of 3.
	 */
	private void holdAndJump(int frames) throws Exception {
		int[] n = {0};
		host.frames("the hold", () -> n[0]++ == frames, frames + 1);
		host.stroke(47, Constant.JUMP_IMG_Y);
	}

	/** How far the next rope hangs ahead of the hero, or 0 when none is on screen. */
	private static int ropeAhead() {
		RunnerManager rm = RunnerManager.getManager();
		for (Object o : rm.getOnScreenObjects()) {
			AddedShape a = (AddedShape) o;
			// The fixed Constant.HERO_X_POS is used as the hero's screen x, and the first id-18
			// shape ahead in list order is returned, which is not necessarily the nearest.
			int d = a.getX() - rm.getCurrentCamX() - Constant.HERO_X_POS;
			if (a.getShape().getId() == 18 && d > 0) {
				return d;
			}
		}
		// Zero doubles as "none", which the caller's d > 0 test rejects.
		return 0;
	}
}
