package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.runner.RunnerManager;

/** Job 11: easy level 5's first rope: the jump grabs it over the pit, the hero holds, a jump lets go beyond. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RopeTest {

	private final Host host = new Host();

	@Test
	public void jumpGrabsTheRopeAndAnotherJumpLetsGo() throws Exception {
		KnightTestCanvas canvas = host.toMenu();
		host.playLevel(canvas, 7, 5);
		KnightTestEngine engine = KnightTestEngine.getInstance();
		// the tutorial stops the run when the rope comes near; the jump button grabs it
		host.waitFor("the rope help", () -> engine.getInGameStatus() == Constant.STATE_INGAME_HELP && engine.HelpType == 3, 40000);
		int hearts = KnightTestEngine.totalheart;
		host.tap(47, Constant.JUMP_IMG_Y);
		host.waitFor("the hold", () -> Hero.getHeroState() == Constant.STATE_HERO_HOLD_ROPE, 5000);
		host.waitFor("the release help", () -> engine.getInGameStatus() == Constant.STATE_INGAME_HELP && engine.HelpType == 6, 10000);
		host.tap(47, Constant.JUMP_IMG_Y);
		assertEquals(Constant.STATE_HERO_LEAVE_ROPE, Hero.getHeroState());
		host.waitFor("the landing", () -> Hero.getHeroState() == Constant.STATE_HERO_RUNNIG, 10000);
		// the pit under the rope spans 3248..3608 in the level file
		assertTrue(RunnerManager.getManager().getCurrentCamX() + KnightTestEngine.hero.getHeroX() > 3608);
		assertTrue(engine.getInGameStatus() == Constant.STATE_GAME_PLAY && KnightTestEngine.totalheart == hearts);
		host.close();
	}
}
