package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.miniframework.Util;
import com.garlevel.runner.RunnerManager;

/** Job 13: the battle of easy level 6 stops the run; the sword kills the villain and the run resumes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FightTest {

	private final Host host = new Host();

	@Test
	public void swordKillsTheVillainAndTheRunResumes() throws Exception {
		KnightTestCanvas canvas = host.toMenu();
		// music and sound off: the host's media-player stand-in floods the main looper during a
		// long fight and the taps fall far behind the game
		host.tap(Util.findControl(canvas.getMainMenu().mainMenuContainer, 12));
		host.tap(Util.findControl(canvas.getMainMenu().mainMenuContainer, 13));
		host.playLevel(canvas, 7, 6);
		KnightTestEngine engine = KnightTestEngine.getInstance();
		host.waitFor("the villain", KnightTestEngine::isVillanCharacterEnter, 30000);
		// the first battle's row: type 1, life 1000, damage 50
		VillainCharactor villain = (VillainCharactor) engine.fight.villains.elementAt(0);
		assertEquals(1, villain.charactorType);
		assertEquals(1000, villain.villainLife);
		assertEquals(50, villain.villainDamage);
		// the letterbox bars leave the arena in view
		assertTrue(BitmapFactory.decodeFile(host.shot("fight").getPath()).getPixel(320, 180) != Color.BLACK);
		// a step to the right first, so the fight ends with the hero right of its place in the run
		host.tap(Constant.JUMP_IMG_X + (Constant.IMG_LEFT.getWidth() << 1) + 10, Constant.SLIDE_SWORD_IMG_Y + 10);
		int score = KnightTestEngine.score;
		host.waitFor("the villain's death", () -> {
			if (Math.abs(villain.getX() - engine.fight.hero.getX()) < 130) {
				host.tap(Constant.SWORD_IMG_X + 10, Constant.SLIDE_SWORD_IMG_Y + 10);
			}
			return !KnightTestEngine.isVillanCharacterEnter();
		}, 240000);
		assertTrue(villain.villanKill && engine.fight.villains.isEmpty() && KnightTestEngine.score >= score + 200);
		assertTrue(engine.fight.hero.getHeroHelth() > 0 && engine.getInGameStatus() == Constant.STATE_GAME_PLAY);
		// and turns back toward it
		assertTrue(engine.fight.hero.getX() > Constant.HERO_X_POS && engine.fight.hero.getDirection() == 0);
		int camX = RunnerManager.getManager().getCurrentCamX();
		host.waitFor("the run", () -> RunnerManager.getManager().getCurrentCamX() > camX + 100, 10000);
		host.close();
	}
}
