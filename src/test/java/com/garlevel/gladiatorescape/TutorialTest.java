package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.gladiatorescape.ui.ChallanageMode;
import com.garlevel.miniframework.Util;
import com.garlevel.runner.RunnerManager;

/** Job 14 (and job 7's locks): easy level 1 locks the buttons; the jump prompt at the first hurdle resumes only on its button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {

	@Test
	public void thePromptWaitsForTheJumpButton() throws Exception {
		Host host = new Host();
		KnightTestCanvas canvas = host.toMenu();
		KnightTestEngine engine = KnightTestEngine.getInstance();
		host.tap(Util.findControl(canvas.getMainMenu().mainMenuContainer, 3));
		host.tap(Util.findControl(ChallanageMode.challangeaModeContainer, 7));
		host.waitFor("the grid", () -> canvas.getGameState() == 7, 10000);
		host.tap(148, 90);
		host.waitFor("play", () -> engine.getInGameStatus() == 0, 20000);
		host.frames("the run", () -> RunnerManager.getManager().getCurrentCamX() > 0, 20);
		int jumpX = Constant.JUMP_IMG_X + 27, jumpY = Constant.JUMP_IMG_Y + 28, lowY = Constant.SLIDE_SWORD_IMG_Y + 28;
		host.stroke(jumpX, jumpY);
		host.stroke(jumpX, lowY);
		host.stroke(Constant.SWORD_IMG_X + 28, lowY);
		assertEquals("locked buttons do nothing", 0, Hero.getHeroState());

		host.frames("the jump prompt", () -> engine.getInGameStatus() == 4, 150);
		assertEquals(0, engine.HelpType);
		host.frames("the bubble", () -> KnightTestEngine.hero.helpDraw1, 2);
		host.stroke(Constant.SWORD_IMG_X + 28, lowY);
		host.stroke(320, 180);
		assertEquals("only the jump button resumes", 4, engine.getInGameStatus());
		host.stroke(jumpX, jumpY);
		assertEquals(0, engine.getInGameStatus());
		assertEquals("the same tap jumps", 1, Hero.getHeroState());
		assertTrue(KnightTestCanvas.jumpCanPress);
		host.frames("the landing", () -> Hero.getHeroState() == 0, 30);
		assertEquals("the hurdle is cleared", 3, KnightTestEngine.totalheart);
		host.close();
	}
}
