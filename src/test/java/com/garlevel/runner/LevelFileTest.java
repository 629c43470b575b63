/*
 * Feeds the level asset moc.rd to the shared RunnerManager and moves the camera right 25 pixels
 * per update on a 640-wide screen. The first test checks that shapes enter only beyond the
 * screen's right edge, leave once and wholly behind the camera, and that the finish reaches
 * KnightTestEngine. The second checks that a level read through a stream returning at most 100
 * bytes per call equals one read normally, and how four-byte signed fields decode. The third
 * checks that quick play starts a new blob exactly where the previous last shape ended. setUp and
 * tearDown reset the engine's static flags and restore the engine as listener, because the manager
 * and the engine are singletons shared across tests.
 */
package com.garlevel.runner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.KnightTestCanvas;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gtantra.GTantra;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.util.Util;

/** /moc.rd read by RunnerManager, with KnightTestEngine listening, as the camera moves right. */
@RunWith(RobolectricTestRunner.class)
public class LevelFileTest {

	private static final int W = 640, STEP = 25;
	private KnightTestEngine engine;
	private RunnerManager runner = RunnerManager.getManager();

	@Before
	public void setUp() {
		Constant.SCREEN_WIDTH = W;
		Constant.SCREEN_HEIGHT = 360;
		engine = KnightTestEngine.getInstance();
		// coins take their size from effects.GT, loaded in loading stage 3 before any level
		Constant.effectsTantra.Load(GTantra.getFileByteData("/effects.GT", RuntimeEnvironment.getApplication()), true);
		KnightTestEngine.levelEndEnter = false;
		KnightTestEngine.isHeroYSet = false;
		KnightTestEngine.checkpointID = -1;
	}

	@After
	public void tearDown() {
		runner.setListener(engine);
		KnightTestEngine.levelEndEnter = false;
		KnightTestCanvas.isGameComplete = false;
	}

	private ByteArrayInputStream moc() {
		return new ByteArrayInputStream(GTantra.getFileByteData("/moc.rd", RuntimeEnvironment.getApplication()));
	}

	@Test
	public void shapesEnterAheadLeaveBehindAndTheFinishReachesTheEngine() throws Exception {
		// Single-element arrays let the anonymous listener read the camera and update counts,
		// since captured locals must be effectively final.
		final int[] cam = { 0 };
		final List<String> wrong = new ArrayList<String>();
		final int[] left = { 0 };
		final Set<AddedShape> gone = new HashSet<AddedShape>();
		runner.setListener(new RunnerListener() {
			public void shapeEnteredInScreen(AddedShape s) {
				// A shape entering at or before the right edge, x <= cam + W, is listed as wrong,
				// except at camera 0, when the first screenful enters already visible. At camera
				// 500, for example, a shape must enter with x above 1140.
				if (cam[0] > 0 && s.getX() <= cam[0] + W) wrong.add("id " + s.getShape().getId() + " entered at " + s.getX() + ", camera " + cam[0]);
				engine.shapeEnteredInScreen(s);
			}
			public void shapeRemovedFromScreen(AddedShape s) {
				left[0]++;
				if (!gone.add(s)) wrong.add("id " + s.getShape().getId() + " left twice");
				// A leaving shape must end left of the camera. At camera 1000, a shape at x 900
				// with width 120 ends at 1020, which is not below 1000, so it would be listed.
				if (s.getX() + s.getShape().getWidth() >= cam[0]) wrong.add("id " + s.getShape().getId() + " left at " + s.getX() + ", camera " + cam[0]);
				engine.shapeRemovedFromScreen(s);
			}
			public void shapeCollisionOcurrent(AddedShape s) {
				engine.shapeCollisionOcurrent(s);
			}
			public void levelOver() {
				engine.levelOver();
			}
		});
		runner.loadLevel(0, moc());
		// The loop stops at the level end or at camera 30000, which is 1200 updates.
		for (; cam[0] < 30000 && !KnightTestEngine.levelEndEnter; cam[0] += STEP) {
			runner.update(cam[0], 0, W, Constant.SCREEN_HEIGHT, 0, 0, 0, 0);
			if (cam[0] == 0) {
				// the first ground piece sets the hero's line: ground at 300, hero 5 below
				assertEquals(305, Constant.HERO_Y_POS);
				assertEquals(0, ((AddedShape) runner.getOnScreenObjects().firstElement()).getX());
			}
		}
		assertTrue(wrong.toString(), wrong.isEmpty());
		assertTrue("nothing left the screen", left[0] > 10);
		assertTrue("the finish never entered", KnightTestEngine.levelEndEnter && KnightTestCanvas.isGameComplete);
	}

	@Test
	public void aLevelReadInPiecesIsWholeAndFourByteFieldsAreSigned() throws Exception {
		runner.setListener(engine);
		runner.loadLevel(3, moc());
		// readAllBytes drains levelData, so the comparison below passes only if the second
		// loadLevel installs a fresh stream.
		byte[] whole = runner.levelData.readAllBytes();
		// an asset stream may hand over fewer bytes than asked for in one read
		runner.loadLevel(3, new FilterInputStream(moc()) {
			public int read(byte[] b, int off, int len) throws java.io.IOException {
				// Capping each read at 100 bytes means the loader has to keep reading until each
				// block is full for the bytes to match.
				return super.read(b, off, Math.min(len, 100));
			}
		});
		assertArrayEquals(whole, runner.levelData.readAllBytes());

		// Bytes 5, 0, 0, 0x80 give -5: the top bit of the last byte is the sign and the rest is
		// the magnitude, low byte first. Bytes 0, 0, 0x80, 0 put 0x80 in the third byte, 0x80 <<
		// 16 = 0x800000, which stays positive because the last byte's top bit is clear.
		assertEquals(-5, Util.bytesToIntWithSign(new ByteArrayInputStream(new byte[] { 5, 0, 0, (byte) 0x80 }), 4));
		assertEquals(0x800000, Util.bytesToIntWithSign(new ByteArrayInputStream(new byte[] { 0, 0, (byte) 0x80, 0 }), 4));
	}

	@Test
	public void quickPlayChainsANewBlobAfterTheLastOne() throws Exception {
		runner.setListener(engine);
		runner.loadQuickPlayLevel(moc(), 6);
		Vector on = runner.getOnScreenObjects();
		int end = -1;
		for (int cam = 0; cam < 60000; cam += STEP) {
			// The last shape and the set of on-screen shapes are captured before the update. When
			// vilanPosition first rises, end is therefore the right edge of the shape that was
			// last before the new blob arrived.
			AddedShape last = on.isEmpty() ? null : (AddedShape) on.lastElement();
			Set<Object> before = new HashSet<Object>(on);
			runner.update(cam, 0, W, Constant.SCREEN_HEIGHT, 0, 0, 0, 0);
			// a new session draws a blob from 10 up, so vilanPosition leaves 0
			if (end < 0 && KnightTestEngine.vilanPosition > 0) {
				end = last.getX() + last.getShape().getWidth();
			}
			for (Object o : on) {
				AddedShape s = (AddedShape) o;
				// Only a shape that is new in this update and starts at or beyond end is checked.
				// The test returns on the first such shape and fails if none appears by camera
				// 60000.
				if (end >= 0 && !before.contains(s) && s.getX() >= end) {
					assertEquals("the next blob starts where the last shape ends", end, s.getX());
					assertTrue(runner.isShapeFromBg(s.getShape()));
					return;
				}
			}
		}
		fail("no blob followed blob 10");
	}
}
