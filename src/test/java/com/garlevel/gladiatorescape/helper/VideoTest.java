/*
 * Opens the intro video activity twice over an already loaded game. The first time it leaves by a
 * touch. The second time it calls the video view's completion listener directly. Each exit must
 * put the canvas in state 1 with the game activity in front and then reach state 4, which the
 * waits name the main menu. The second pass also waits for track 0 to play again.
 */
package com.garlevel.gladiatorescape.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.garlevel.gladiatorescape.GladiatorEscapeMidlet;
import com.garlevel.gladiatorescape.Host;
import com.garlevel.gladiatorescape.KnightTestCanvas;

/** Job 23: a touch on the intro video, or its end, sends the game through splash loading back to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class VideoTest {

	private final Host host = new Host();

	@Test
	public void aTouchOrTheEndLeavesTheVideo() throws Exception {
		KnightTestCanvas canvas = host.toMenu();
		host.start(".helper.VideoActivity");
		host.tap(320, 180);
		assertEquals(1, canvas.getGameState());
		assertTrue(host.activity() instanceof GladiatorEscapeMidlet);
		host.waitFor("the main menu", () -> canvas.getGameState() == 4, 20000);

		VideoActivity video = (VideoActivity) host.start(".helper.VideoActivity");
		// The completion listener is called with a null player, so this path relies on the handler
		// not using its argument.
		shadowOf(video.videoView).getOnCompletionListener().onCompletion(null);
		// The touch path is asserted at once; here a short wait gives the completion handling time
		// before state 1 is checked.
		host.waitMs(100);
		assertEquals(1, canvas.getGameState());
		assertTrue(host.activity() instanceof GladiatorEscapeMidlet);
		host.waitFor("the main menu", () -> canvas.getGameState() == 4, 20000);
		host.waitFor("the music", () -> SoundManager.getInstance().isPlaying(0), 5000);
		host.close();
	}
}
