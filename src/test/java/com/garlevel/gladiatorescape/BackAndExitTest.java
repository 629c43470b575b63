/*
 * Walks Back through each screen: mode screen to main menu, grid to mode screen, play into pause,
 * and the pause menu's control 7 back to the main menu. Back on the main menu then opens an exit
 * dialog, whose No must close it and leave music 0 playing. The menu's control 6 opens a second
 * dialog; its Yes must kill the process, finish the activity and save the total coin count into
 * the GladiatorInfo record.
 */
package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Process;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Util;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gladiatorescape.ui.ChallanageMode;
import com.garlevel.util.Serilize;

/** Jobs 19 and 18: Back through grid, mode screen, play and main menu; the exit dialog's No and Yes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackAndExitTest {

	private final Host host = new Host();

	@Test
	public void backWalksTheScreensAndExitAsksFirst() throws Exception {
		KnightTestCanvas canvas = host.toMenu();
		Container menu = canvas.getMainMenu().mainMenuContainer;
		host.tap(Util.findControl(menu, 3));
		host.waitFor("the mode screen", () -> canvas.getGameState() == Constant.STATE_CHALLENG_MODE, 10000);
		host.back();
		assertEquals(Constant.STATE_MAIN_MENU, canvas.getGameState());
		host.tap(Util.findControl(menu, 3));
		host.waitFor("the mode screen", () -> canvas.getGameState() == Constant.STATE_CHALLENG_MODE, 10000);
		host.tap(Util.findControl(ChallanageMode.challangeaModeContainer, 7));
		host.waitFor("the grid", () -> canvas.getGameState() == Constant.STATE_CHALLENGS, 10000);
		host.back();
		// Back on the grid first moves to the unload state and leaves level mode; the mode screen
		// appears only after more frames, hence the wait that follows.
		assertEquals(Constant.STATE_CHALLENGS_UNLOAD, canvas.getGameState());
		assertFalse(KnightTestEngine.getInstance().levelGenerator.isInLevelMode());
		host.waitFor("the mode screen", () -> canvas.getGameState() == Constant.STATE_CHALLENG_MODE, 10000);
		host.back();
		assertEquals(Constant.STATE_MAIN_MENU, canvas.getGameState());

		KnightTestEngine engine = KnightTestEngine.getInstance();
		// Control 2 starts play straight from the main menu, without the grid.
		host.tap(Util.findControl(menu, 2));
		host.waitFor("play", () -> canvas.getGameState() == Constant.STATE_GAME_START && engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 20000);
		host.back();
		assertEquals(Constant.STATE_GAME_PAUSE, engine.getInGameStatus());
		// inGameMenuContainer is private, so it is read by reflection.
		Field f = KnightTestEngine.class.getDeclaredField("inGameMenuContainer");
		f.setAccessible(true);
		host.tap(Util.findControl((Container) f.get(engine), 7));
		host.waitFor("the main menu", () -> canvas.getGameState() == Constant.STATE_MAIN_MENU, 20000);

		host.back();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		host.button(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertTrue(SoundManager.getInstance().isPlaying(0));

		host.tap(Util.findControl(menu, 6));
		assertTrue(ShadowDialog.getLatestDialog() != exit && ShadowDialog.getLatestDialog().isShowing());
		// Set just before Yes so the saved record can be checked against a known value.
		KnightTestEngine.totalCollectedCoin = 321;
		host.button(AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()) && host.activity().isFinishing());
		// Only the record's first value is read, an Integer, so deserialize never asks the factory
		// for an object and null is enough.
		byte[] saved = com.garlevel.util.Util.getRmsData("GladiatorInfo");
		assertEquals(321, Serilize.deserialize(new ByteArrayInputStream(saved), null));
	}
}
