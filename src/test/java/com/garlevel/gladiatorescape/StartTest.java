/*
 * Brings the game from its logo state through splash loading to the main menu, then taps menu
 * controls by id and checks each effect. Control 13 turns sound off, control 12 stops the music
 * and starts it again, control 7 writes a gift-box line under the ApponAds log tag, and control 10
 * starts a view intent for a web page while the game stays on the menu. Loading and the music
 * start are waited for under time limits instead of being asserted at once.
 */
package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Util;

/** Jobs 1, 2 and 22: the start to the main menu with music, and the menu's toggles, gift box and Facebook page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class StartTest {

	private final Host host = new Host();

	@Test
	public void startsToTheMenuWhoseControlsWork() throws Exception {
		host.launch();
		KnightTestCanvas canvas = KnightTestCanvas.getInstance(host.activity());
		// The state is read straight after launch, before any wait, so the logo has to be the
		// first state the canvas reports.
		assertEquals(Constant.STATE_LOGO, canvas.getGameState());
		host.waitFor("splash loading", () -> canvas.getGameState() == Constant.STATE_SPLASH_LOADING, 20000);
		host.waitFor("the main menu", () -> canvas.getGameState() == Constant.STATE_MAIN_MENU, 20000);
		SoundManager sound = SoundManager.getInstance();
		host.waitFor("the music", () -> sound.isPlaying(0), 5000);

		Container menu = canvas.getMainMenu().mainMenuContainer;
		host.tap(Util.findControl(menu, 13));
		assertTrue(sound.isSoundOff() && !Constant.IS_SOUND_ON);
		host.tap(Util.findControl(menu, 12));
		assertTrue(!sound.isPlaying(0) && !Constant.IS_MUSIC_ON);
		// A second tap on 12 turns the music back on; as with the first start, playback is waited
		// for rather than asserted.
		host.tap(Util.findControl(menu, 12));
		host.waitFor("the music again", () -> sound.isPlaying(0), 5000);

		host.tap(Util.findControl(menu, 7));
		assertTrue(ShadowLog.getLogsForTag("ApponAds").stream().anyMatch(l -> l.msg.contains("gift box")));
		host.tap(Util.findControl(menu, 10));
		// Robolectric's shadow records the intents the activity starts; this call takes the next
		// one, which must be the page opened by control 10.
		Intent page = shadowOf(host.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://m.facebook.com/examplestudio", page.getDataString());
		assertEquals(Constant.STATE_MAIN_MENU, canvas.getGameState());
		host.close();
	}
}
