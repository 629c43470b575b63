package com.garlevel.miniframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.garlevel.gladiatorescape.GladiatorEscapeMidlet;
import com.garlevel.gladiatorescape.Host;
import com.garlevel.gladiatorescape.KnightTestCanvas;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gladiatorescape.MyCustomControl;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.miniframework.controls.ToggleIconControl;

/**
 * The menus as the game loads and uses them. The game's screens are process singletons, so one
 * run of the game goes through the main menu, Quick Play and the level-complete popup's load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class MenusTest {

	private Host host = new Host();
	private KnightTestCanvas canvas;

	@Test
	public void mainMenuThenQuickPlay() throws Exception {
		host.launch();
		canvas = KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance());
		waitForState(4);
		Container menu = canvas.getMainMenu().mainMenuContainer;

		// setvalues sets the toggles from SoundManager and fires nothing: an event 2 would flip it back.
		SoundManager.getInstance().setSoundOff(true);
		SoundManager.getInstance().setMusicOff(false);
		canvas.getMainMenu().setvalues();
		assertTrue(SoundManager.getInstance().isSoundOff() && !SoundManager.getInstance().isMusicOff());
		assertTrue(selected(Util.findControl(menu, 13)));
		assertTrue(!selected(Util.findControl(menu, 12)));

		Component quickPlay = Util.findControl(menu, 2);
		host.tap(quickPlay.x + quickPlay.width / 2, quickPlay.y + quickPlay.height / 2);
		assertEquals(9, canvas.getGameState());

		// The level-complete popup loads with the game; KnightTestEngine casts what it finds.
		for (int i = 0; i < 300 && KnightTestEngine.getInstance().ScoreContainer == null; i++) {
			host.waitMs(100);
		}
		Container won = KnightTestEngine.getInstance().ScoreContainer;
		assertTrue(Util.findControl(won, 8) instanceof MyCustomControl);
		assertTrue(Util.findControl(won, 12) instanceof MyCustomControl);
		for (int id : new int[] { 2, 6, 10, 11, 15, 16 }) {
			assertTrue("text " + id, Util.findControl(won, id) instanceof TextControl);
		}
		for (int id : new int[] { 29, 30, 31 }) {
			assertTrue("image " + id, Util.findControl(won, id) instanceof ImageControl);
		}
		assertEquals(Util.findControl(won, 31), ((Container) Util.findControl(won, 20)).children.elementAt(2));
		host.close();
	}

	private void waitForState(int state) {
		for (int i = 0; i < 300 && canvas.getGameState() != state; i++) {
			host.waitMs(100);
		}
		assertEquals(state, canvas.getGameState());
	}

	private static boolean selected(Component toggle) throws Exception {
		Field f = ToggleIconControl.class.getDeclaredField("toggleSelected");
		f.setAccessible(true);
		return f.getBoolean(toggle);
	}
}
