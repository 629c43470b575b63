package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.gladiatorescape.ui.ChallanageMode;
import com.garlevel.gladiatorescape.ui.GallaryScreen;
import com.garlevel.miniframework.Util;
import com.garlevel.util.Serilize;

/** Job 5: the easy grid with 14 levels unlocked: pages by swipe and dots, a locked box, Back, then an unlocked level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengesGridTest {

	private final Host host = new Host();
	private KnightTestCanvas canvas;

	@Test
	public void pagesLocksBackAndStart() throws Exception {
		canvas = host.toMenu();
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		Serilize.serialize(Integer.valueOf(14), saved);
		Serilize.serialize(Integer.valueOf(1), saved);
		com.garlevel.util.Util.updateRecord(Constant.CHALLANGE_RMS_NAME, saved.toByteArray());
		host.tap(Util.findControl(canvas.getMainMenu().mainMenuContainer, 3));
		openEasy();
		assertEquals(1, page()); // the page of the newest level
		host.drag(100, 200, 500, 200);
		host.waitFor("page 1", () -> page() == 0, 3000);
		host.tap(364, 335);
		assertEquals(2, page());
		host.tap(322, 335);
		assertEquals(1, page());

		// a press while a page slides is dropped, and the drag it goes on to with it
		paints(0);
		host.stroke(500, 200, 300, 200);
		paints(1);
		canvas.pointerPressed(300, 200);
		host.frames("page 3", () -> page() == 2, 10);
		canvas.pointerDragged(330, 200);
		canvas.pointerReleased(330, 200);
		paints(6);
		assertEquals(2, page());
		host.tap(322, 335);
		host.pause(); // the game's thread again
		host.resume();

		host.tap(378, 90); // level 15, locked
		host.waitMs(300);
		assertEquals(Constant.STATE_CHALLENGS, canvas.getGameState());
		host.tap(33, 330); // Back
		host.waitFor("the mode screen", () -> canvas.getGameState() == Constant.STATE_CHALLENG_MODE, 5000);

		openEasy();
		host.tap(263, 90); // level 14
		assertEquals(Constant.STATE_GAME_START, canvas.getGameState());
		assertEquals(13, KnightTestEngine.getInstance().levelGenerator.getCurrentLevel());
		host.close();
	}

	private void openEasy() throws Exception {
		host.tap(Util.findControl(ChallanageMode.challangeaModeContainer, 7));
		host.waitFor("the grid", () -> canvas.getGameState() == Constant.STATE_CHALLENGS, 10000);
	}

	/** Runs n frames of the game on this thread. */
	private void paints(int n) throws Exception {
		int[] left = { n };
		host.frames(n + " frames", () -> left[0]-- == 0, n + 1);
	}

	private int page() {
		try {
			Field f = GallaryScreen.class.getDeclaredField("currentScreen");
			f.setAccessible(true);
			return f.getInt(canvas.getChalengsMenu().gallaryScreen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
