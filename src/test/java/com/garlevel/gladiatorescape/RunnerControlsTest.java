package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.gladiatorescape.ui.BGLayer;
import com.garlevel.gladiatorescape.ui.ChallanageMode;
import com.garlevel.miniframework.Util;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;

/** Job 7: hard level 1 run with each control once: jump and slide by button and swipe, the sword on the bat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunnerControlsTest {

	private final Host host = new Host();

	@Test
	public void eachControlPassesItsObstacle() throws Exception {
		KnightTestCanvas canvas = host.toMenu();
		host.tap(Util.findControl(canvas.getMainMenu().mainMenuContainer, 3));
		host.tap(Util.findControl(ChallanageMode.challangeaModeContainer, 13));
		host.waitFor("the grid", () -> canvas.getGameState() == Constant.STATE_CHALLENGS, 10000);
		host.tap(148, 90);
		host.waitFor("play", () -> KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_GAME_PLAY, 20000);
		int left = Constant.JUMP_IMG_X + 27, low = Constant.SLIDE_SWORD_IMG_Y + 28;
		act(4, 130, 1, left, Constant.JUMP_IMG_Y + 28); // hurdle: jump button
		act(79, 130, 1, 400, 250, 400, 150); // pit: swipe up
		act(17, 150, 4, left, low); // hammer: slide button
		act(28, 120, 9, Constant.SWORD_IMG_X + 28, low); // bat: sword button
		act(7, 150, 4, 300, 150, 300, 250); // axe: swipe down
		act(42, 130, 4, 300, 150, 400, 150); // stone log: swipe right
		host.frames("the run past the stone log", () -> ahead(42) == 0 && Hero.getHeroState() == Constant.STATE_HERO_RUNNIG, 40);
		assertEquals(3, KnightTestEngine.totalheart);
		assertEquals("the bat's kill", 200, KnightTestEngine.score - 100 * KnightTestEngine.collectedCoin);

		// a background strip reset after scrolling scrolls on as a new one does
		Bitmap strip = Bitmap.createBitmap(640, 100, Bitmap.Config.ARGB_8888);
		strip.eraseColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(strip).drawRect(320, 0, 640, 100, blue);
		BGLayer used = new BGLayer(strip, 0, 3, 0), fresh = new BGLayer(strip, 0, 3, 0);
		for (int i = 0; i < 5; i++) {
			used.update();
		}
		used.reset();
		used.update();
		fresh.update();
		assertTrue(drawn(used).sameAs(drawn(fresh)));
		host.close();
	}

	private static Bitmap drawn(BGLayer layer) {
		Bitmap screen = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
		layer.paint(new Canvas(screen), new Paint());
		return screen;
	}

	/** Runs until the shape id is within near pixels ahead of the running hero, then strokes. */
	private void act(int id, int near, int state, int... stroke) throws Exception {
		host.frames("shape " + id, () -> Hero.getHeroState() == Constant.STATE_HERO_RUNNIG && ahead(id) > 0 && ahead(id) < near, 150);
		host.stroke(stroke);
		assertEquals(state, Hero.getHeroState());
	}

	private static int ahead(int id) {
		RunnerManager rm = RunnerManager.getManager();
		for (Object o : rm.getOnScreenObjects()) {
			AddedShape a = (AddedShape) o;
			int d = a.getX() - rm.getCurrentCamX() - Constant.HERO_X_POS;
			if (a.getShape().getId() == id && d > 0) {
				return d;
			}
		}
		return 0;
	}
}
