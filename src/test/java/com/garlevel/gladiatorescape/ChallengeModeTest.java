/*
 * Opens the mode screen with the main menu's control 3 and checks that Home (control 18) returns
 * to the main menu. It then opens Hard (control 13) and checks the grid it leads to: challangeMode
 * 1, 20 levels, and jump, slide and sword all enabled.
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
import com.garlevel.gladiatorescape.ui.ChallengesMenu;
import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Util;

/** Job 4: the challenge-mode screen; Home goes back to the main menu, Hard opens the 20 hard levels with every action on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeModeTest {

	@Test
	public void homeThenHard() throws Exception {
		Host host = new Host();
		KnightTestCanvas canvas = host.toMenu();
		Container menu = canvas.getMainMenu().mainMenuContainer;
		host.tap(Util.findControl(menu, 3));
		// Asserted with no wait, so the state must change within the tap's 200 ms of run time.
		assertEquals(Constant.STATE_CHALLENG_MODE, canvas.getGameState());
		host.tap(Util.findControl(ChallanageMode.challangeaModeContainer, 18));
		host.waitFor("the main menu", () -> canvas.getGameState() == Constant.STATE_MAIN_MENU, 5000);

		host.tap(Util.findControl(menu, 3));
		// No wait between these two taps; the wait that follows covers both screen changes.
		host.tap(Util.findControl(ChallanageMode.challangeaModeContainer, 13));
		host.waitFor("the grid", () -> canvas.getGameState() == Constant.STATE_CHALLENGS, 10000);
		assertEquals(1, KnightTestCanvas.challangeMode);
		assertEquals(20, ChallengesMenu.TOTAL_LEVELS);
		assertTrue(KnightTestCanvas.jumpCanPress && KnightTestCanvas.slideCanPress && KnightTestCanvas.swordCanPress);
		host.close();
	}
}
