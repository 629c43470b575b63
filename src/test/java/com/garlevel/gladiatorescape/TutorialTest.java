/*
 * Enters a level through the challenge-mode container and a tap on the grid. It checks that the
 * three control buttons change nothing early in the run. It then waits for the in-game help state
 * and checks that a sword-button tap and a mid-screen tap both leave the game paused, while a jump
 * tap resumes play and starts a jump in the same stroke. Landing with three hearts left shows the
 * hurdle was passed without a hit.
 */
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
		host.waitFor("the grid", () -> canvas.getGameState() == Constant.STATE_CHALLENGS, 10000);
		host.tap(148, 90);
		host.waitFor("play", () -> engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 20000);
		// Waiting until the camera has moved past 0 ensures the run is live, so the button taps
		// below meet actual play and not a screen that is still starting.
		host.frames("the run", () -> RunnerManager.getManager().getCurrentCamX() > 0, 20);
		// Each touch point sits inside a button image, 27 pixels right of and 28 down from that
		// image's corner constant. The second button shares the jump button's x but takes the
		// lower row's y.
		int jumpX = Constant.JUMP_IMG_X + 27, jumpY = Constant.JUMP_IMG_Y + 28, lowY = Constant.SLIDE_SWORD_IMG_Y + 28;
		host.stroke(jumpX, jumpY);
		host.stroke(jumpX, lowY);
		host.stroke(Constant.SWORD_IMG_X + 28, lowY);
		assertEquals("locked buttons do nothing", Constant.STATE_HERO_RUNNIG, Hero.getHeroState());

		host.frames("the jump prompt", () -> engine.getInGameStatus() == Constant.STATE_INGAME_HELP, 150);
		assertEquals(0, engine.HelpType);
		// Up to two frames are allowed for the hero's helpDraw1 to turn on, so the taps that
		// follow arrive while the prompt is showing.
		host.frames("the bubble", () -> KnightTestEngine.hero.helpDraw1, 2);
		host.stroke(Constant.SWORD_IMG_X + 28, lowY);
		host.stroke(320, 180);
		assertEquals("only the jump button resumes", Constant.STATE_INGAME_HELP, engine.getInGameStatus());
		host.stroke(jumpX, jumpY);
		assertEquals(Constant.STATE_GAME_PLAY, engine.getInGameStatus());
		assertEquals("the same tap jumps", Constant.STATE_HERO_JUMP, Hero.getHeroState());
		assertTrue(KnightTestCanvas.jumpCanPress);
		host.frames("the landing", () -> Hero.getHeroState() == Constant.STATE_HERO_RUNNIG, 30);
		assertEquals("the hurdle is cleared", 3, KnightTestEngine.totalheart);
		host.close();
	}
}
