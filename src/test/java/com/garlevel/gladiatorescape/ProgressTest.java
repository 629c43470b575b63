/*
 * Writes a full save through the game's own code, using values unlike the defaults, then resets
 * the in-memory copies and starts the app. Each value must then come back from storage rather than
 * from memory. saveRMS is used for the coins, the high score, the 50 level records and the sound
 * flags. The challenge record holds the easy and hard unlock counts, and GlobalStorage holds the
 * rate counter and flag. After the menu loads, the test compares the restored values, the two
 * toggles, the sound state and the unlock count shown in each grid.
 */
package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.Component;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gladiatorescape.ui.ChallanageMode;
import com.garlevel.gladiatorescape.ui.GallaryScreen;
import com.garlevel.util.GlobalStorage;
import com.garlevel.util.Serilize;
import com.garlevel.miniframework.controls.ToggleIconControl;

/** Job 16 (and job 2's toggles): what an earlier run saved is what the next start shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class ProgressTest {

	private final Host host = new Host();

	@Test
	public void theNextStartShowsTheSavedProgress() throws Exception {
		// What an earlier run leaves behind, written by the game's own save code.
		KnightTestEngine.totalCollectedCoin = 250;
		KnightTestCanvas.quickPlayHighScore = 9000;
		KnightTestEngine.rmsVector = new Vector<RmsDataStore>();
		for (int i = 0; i < 50; i++) {
			// Record i gets score 10 * i, so record 49 must read 490 after the reload.
			KnightTestEngine.rmsVector.addElement(new RmsDataStore(i, 10 * i));
		}
		Constant.IS_SOUND_ON = false;
		Constant.IS_MUSIC_ON = false;
		// Robolectric's buildActivity(...).get() gives an instance without running its lifecycle,
		// which is all that calling saveRMS needs here.
		Robolectric.buildActivity(GladiatorEscapeMidlet.class).get().saveRMS();
		ByteArrayOutputStream unlocked = new ByteArrayOutputStream();
		// The first Integer is the easy unlock count and the second the hard one, as the grid
		// asserts at the end check.
		Serilize.serialize(Integer.valueOf(5), unlocked);
		Serilize.serialize(Integer.valueOf(3), unlocked);
		com.garlevel.util.Util.updateRecord(Constant.CHALLANGE_RMS_NAME, unlocked.toByteArray());
		GlobalStorage.getInstance().addValue("counter", 4);
		GlobalStorage.getInstance().addValue("rate", true);
		// Resetting to the defaults means the asserts below can pass only if startup reads the
		// saved data back.
		KnightTestEngine.totalCollectedCoin = 0;
		KnightTestCanvas.quickPlayHighScore = 0;
		KnightTestEngine.rmsVector = null;
		Constant.IS_SOUND_ON = true;
		Constant.IS_MUSIC_ON = true;

		KnightTestCanvas canvas = host.toMenu();
		assertEquals(250, KnightTestEngine.totalCollectedCoin);
		assertEquals(9000, KnightTestCanvas.quickPlayHighScore);
		assertEquals(490, ((RmsDataStore) KnightTestEngine.rmsVector.elementAt(49)).getScore());
		assertEquals(4, KnightTestCanvas.rateCounter);
		assertTrue(KnightTestCanvas.rateNever);
		Container menu = canvas.getMainMenu().mainMenuContainer;
		assertTrue(selected(Util.findControl(menu, 12)) && selected(Util.findControl(menu, 13)));
		assertTrue(SoundManager.getInstance().isSoundOff());
		assertFalse(SoundManager.getInstance().isPlaying(0));

		host.tap(Util.findControl(menu, 3));
		host.waitFor("the mode screen", () -> canvas.getGameState() == Constant.STATE_CHALLENG_MODE, 10000);
		host.tap(Util.findControl(ChallanageMode.challangeaModeContainer, 7));
		host.waitFor("the easy grid", () -> canvas.getGameState() == Constant.STATE_CHALLENGS, 10000);
		assertEquals(5, GallaryScreen.MAX_UNLOCAKED_CHALLANGES);
		// Back from the easy grid returns to the mode screen, where control 13 then opens the hard
		// grid.
		host.back();
		host.waitFor("the mode screen", () -> canvas.getGameState() == Constant.STATE_CHALLENG_MODE, 10000);
		host.tap(Util.findControl(ChallanageMode.challangeaModeContainer, 13));
		host.waitFor("the hard grid", () -> canvas.getGameState() == Constant.STATE_CHALLENGS, 10000);
		assertEquals(3, GallaryScreen.MAX_UNLOCAKED_CHALLANGES);
		host.close();
	}

	/**
	 * Reads the private toggleSelected field of ToggleIconControl by reflection; getBoolean throws
	 * if the component is not a ToggleIconControl.
	 */
	private static boolean selected(Component toggle) throws Exception {
		Field f = ToggleIconControl.class.getDeclaredField("toggleSelected");
		f.setAccessible(true);
		return f.getBoolean(toggle);
	}
}
