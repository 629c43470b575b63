/*
 * Checks what leaving and returning does, first on the menu and then during play. On the menu,
 * pausing the host must silence isPlaying(0) and set KnightTestCanvas.hideNotifyCalled, and
 * resuming must clear the flag and bring the music back by itself. During play, pausing must also
 * put the engine into STATE_GAME_PAUSE, and it must still be there after resume.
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

import com.garlevel.miniframework.Util;
import com.garlevel.gladiatorescape.helper.SoundManager;

/** Job 20: leaving the app stops the sound and pauses play; coming back brings the menu music back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeaveReturnTest {

	private final Host host = new Host();

	@Test
	public void leavingStopsSoundAndPausesPlay() throws Exception {
		KnightTestCanvas canvas = host.toMenu();
		SoundManager sound = SoundManager.getInstance();
		// The music is awaited before the first pause, since asserting that pause stopped it
		// proves nothing if it had not yet started.
		host.waitFor("the music", () -> sound.isPlaying(0), 5000);
		host.pause();
		assertTrue(KnightTestCanvas.hideNotifyCalled);
		assertFalse(sound.isPlaying(0));
		host.resume();
		assertFalse(KnightTestCanvas.hideNotifyCalled);
		host.waitFor("the music back", () -> sound.isPlaying(0), 5000);

		host.tap(Util.findControl(canvas.getMainMenu().mainMenuContainer, 2));
		KnightTestEngine engine = KnightTestEngine.getInstance();
		// Both states are checked together so the pause below hits a running game rather than the
		// move into it.
		host.waitFor("play", () -> canvas.getGameState() == Constant.STATE_GAME_START && engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 20000);
		host.pause();
		assertEquals(Constant.STATE_GAME_PAUSE, engine.getInGameStatus());
		assertFalse(sound.isPlaying(0));
		host.resume();
		// The half-second wait gives the game loop time to change the status if resume had
		// restarted play, so the assert shows it really stayed paused.
		host.waitMs(500);
		assertEquals(Constant.STATE_GAME_PAUSE, engine.getInGameStatus());
		assertFalse(KnightTestCanvas.hideNotifyCalled);
		host.close();
	}
}
