package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** Job 12: easy level 10's moving log: the hero jumps on, keeps his balance with taps and jumps off at the wall. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MovingLogTest {

	private final Host host = new Host();
	private boolean left;

	@Test
	public void heroRidesTheLogAndJumpsOff() throws Exception {
		KnightTestCanvas canvas = host.toMenu();
		host.playLevel(canvas, 7, 10);
		KnightTestEngine engine = KnightTestEngine.getInstance();
		// the tutorial stops the run as the log rolls in behind the hero
		host.waitFor("the log help", () -> engine.getInGameStatus() == Constant.STATE_INGAME_HELP && engine.HelpType == 5, 40000);
		host.tap(47, Constant.JUMP_IMG_Y);
		host.waitFor("the ride", () -> Hero.getHeroState() == Constant.STATE_HERO_IS_ON_LOG, 5000);
		int hearts = KnightTestEngine.totalheart;
		// the balance: back when the hero leans ahead, ahead when he leans back (the arrows blink
		// from 41); jump when the wall comes near
		Field lean = Hero.class.getDeclaredField("animIncrCounter");
		lean.setAccessible(true);
		host.waitFor("the jump off the log", () -> {
			try {
				int c = lean.getInt(null);
				if (Hero.getHeroState() == Constant.STATE_HERO_IS_ON_LOG && c > 40) {
					host.tap(47, Constant.SLIDE_SWORD_IMG_Y);
				} else if (Hero.getHeroState() == Constant.STATE_HERO_IS_ON_LOG && c < -40) {
					host.tap(Constant.SWORD_IMG_X + 10, Constant.SLIDE_SWORD_IMG_Y);
				} else if (KnightTestEngine.hero.CanJumpFrmLog) {
					host.tap(47, Constant.JUMP_IMG_Y);
				}
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
			left = Hero.getHeroState() == Constant.STATE_HERO_JUMP;
			return Hero.getHeroState() != Constant.STATE_HERO_IS_ON_LOG;
		}, 30000);
		assertTrue(left && KnightTestEngine.totalheart == hearts);
		host.waitFor("the landing", () -> Hero.getHeroState() == Constant.STATE_HERO_RUNNIG, 5000);
		host.close();
	}
}
