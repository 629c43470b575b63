package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.miniframework.Util;

/** Job 8: easy level 7 left to run: fire, hurdle and scorpion take a heart each, the log kills; Restart starts afresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HazardsTest {

	private int hearts = 3, blinks;

	@Test
	public void hitsCostHeartsAndDeathOpensTheFailPopup() throws Exception {
		Host host = new Host();
		KnightTestCanvas canvas = host.toMenu();
		KnightTestEngine engine = KnightTestEngine.getInstance();
		host.playLevel(canvas, 7, 7);
		host.waitFor("play", () -> engine.getInGameStatus() == 0, 20000);
		host.frames("the fail popup", () -> {
			if (KnightTestEngine.totalheart < hearts) {
				hearts--;
				blinks += KnightTestEngine.hero.isHeroCollide() ? 1 : 0;
			}
			return engine.getInGameStatus() == 3;
		}, 300);
		assertEquals(0, hearts);
		assertEquals("the hero blinks after each hit", 3, blinks);
		assertEquals(0, KnightTestEngine.totalheart);

		host.tap(Util.findControl(engine.levelFailContainer, 10));
		host.frames("the restart", () -> engine.getInGameStatus() == 0, 30);
		assertEquals(3, KnightTestEngine.totalheart);
		assertEquals(0, KnightTestEngine.score);
		assertEquals(6, engine.levelGenerator.getCurrentLevel());
		host.close();
	}
}
