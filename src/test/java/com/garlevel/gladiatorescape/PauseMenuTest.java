/*
 * Starts play from main menu control 2 and opens the pause menu with a tap near the top-right
 * corner, then works that menu's controls by id. Controls 8 and 9 turn music and sound off, 2
 * resumes behind the game_Restart flag, 10 restarts through loading, and 7 goes home. The menu
 * container is a private engine field, so it is read once by reflection and reused for the later
 * pauses made with Back.
 */
package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Util;

/** Job 15: the pause menu from the pause button and from Back; toggles, Resume with GO, Restart, Home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseMenuTest {

	@Test
	public void pauseResumeRestartHome() throws Exception {
		Host host = new Host();
		KnightTestCanvas canvas = host.toMenu();
		KnightTestEngine engine = KnightTestEngine.getInstance();
		host.tap(Util.findControl(canvas.getMainMenu().mainMenuContainer, 2));
		host.waitFor("play", () -> engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 15000);
		host.waitMs(500);
		// The pause button is hit 20 px in from the right edge and 20 px down from the top.
		host.tap(Constant.SCREEN_WIDTH - 20, 20);
		assertEquals(Constant.STATE_GAME_PAUSE, engine.getInGameStatus());
		Field f = KnightTestEngine.class.getDeclaredField("inGameMenuContainer");
		f.setAccessible(true);
		Container menu = (Container) f.get(engine);
		host.tap(Util.findControl(menu, 8));
		host.tap(Util.findControl(menu, 9));
		assertTrue(SoundManager.getInstance().isMusicOff() && SoundManager.getInstance().isSoundOff());

		host.tap(Util.findControl(menu, 2));
		// Resume sets play at once but raises game_Restart, and Back is pressed only after that
		// flag clears at GO.
		assertTrue(engine.getInGameStatus() == Constant.STATE_GAME_PLAY && KnightTestEngine.game_Restart);
		host.waitFor("GO", () -> !KnightTestEngine.game_Restart, 5000);
		host.back();
		assertEquals(Constant.STATE_GAME_PAUSE, engine.getInGameStatus());
		host.tap(Util.findControl(menu, 10));
		// A restart passes through STATE_INGAME_LOADING before play returns, which the waitFor
		// below waits out.
		assertEquals(Constant.STATE_INGAME_LOADING, engine.getInGameStatus());
		host.waitFor("the restart", () -> engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 10000);
		host.back();
		host.tap(Util.findControl(menu, 7));
		host.waitFor("the main menu", () -> canvas.getGameState() == Constant.STATE_MAIN_MENU, 10000);
		host.close();
	}
}
