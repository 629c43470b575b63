/*
 * Plays easy level 7 frame by frame with no input, so every hazard reaches the hero, counting each
 * lost heart and whether the hero is blinking in that frame. Retry (fail popup control 10) must
 * then give a fresh start: 3 hearts, zero score, level index 6. Last, a Pig is placed far ahead of
 * the camera to check that its update stops run sound 9 and that reset makes it move again.
 */
package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.gladiatorescape.customShapes.Pig;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.miniframework.Util;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;

/** Job 8: easy level 7 left to run: fire, hurdle and scorpion take a heart each, the log kills; Restart starts afresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HazardsTest {

	/**
	 * Fields because the frame lambda must change them; hearts starts at the three a level opens
	 * with.
	 */
	private int hearts = 3, blinks;

	@Test
	public void hitsCostHeartsAndDeathOpensTheFailPopup() throws Exception {
		Host host = new Host();
		KnightTestCanvas canvas = host.toMenu();
		KnightTestEngine engine = KnightTestEngine.getInstance();
		host.playLevel(canvas, 7, 7);
		host.waitFor("play", () -> engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 20000);
		host.frames("the fail popup", () -> {
			// At most one heart is counted a frame, so two lost in the same frame would leave
			// hearts above 0 and fail the assert.
			if (KnightTestEngine.totalheart < hearts) {
				hearts--;
				blinks += KnightTestEngine.hero.isHeroCollide() ? 1 : 0;
			}
			return engine.getInGameStatus() == Constant.STATE_GAME_OVER;
		}, 300);
		assertEquals(0, hearts);
		assertEquals("the hero blinks after each hit", 3, blinks);
		assertEquals(0, KnightTestEngine.totalheart);

		host.tap(Util.findControl(engine.levelFailContainer, 10));
		host.frames("the restart", () -> engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 30);
		assertEquals(3, KnightTestEngine.totalheart);
		assertEquals(0, KnightTestEngine.score);
		// The level index counts from 0: level 7 is 6.
		assertEquals(6, engine.levelGenerator.getCurrentLevel());

		// a pig that loses the ground stops its run sound, and once reset it runs again
		SoundManager sound = SoundManager.getInstance();
		sound.playSound(9, true);
		assertTrue(sound.isPlaying(9));
		Pig pig = new Pig();
		AddedShape placed = new AddedShape();
		placed.setShape(pig);
		// Placed 20000 to the right of the camera, with its bottom on the hero's ground line.
		placed.setX(RunnerManager.getManager().getCurrentCamX() + 20000);
		placed.setY(Constant.HERO_Y_POS - pig.getHeight());
		pig.update(placed);
		assertFalse(sound.isPlaying(9));
		pig.reset();
		// x is taken after reset, so only the second update's move is measured; a smaller x means
		// the pig runs left.
		int x = placed.getX();
		pig.update(placed);
		assertTrue("the reset pig runs", placed.getX() < x);
		host.close();
	}
}
