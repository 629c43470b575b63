/*
 * Checks sprite and font drawing against the real assets. A one-shot animation from the hero's run
 * sheet must stop on its last frame and keep drawing it. Every frame's collision boxes must match
 * the box lines in the run.GT text. One font must draw different colours in two palettes.
 * heroSheet reloads run.GT into the hero's shared GTantra on every call, so each test starts from
 * the file's contents.
 */
package com.garlevel.gtantra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.Hero;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteAndFontTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	private GTantra heroSheet() {
		GTantra run = Hero.getHeroInstance().heroTantra;
		run.Load(GTantra.getFileByteData("/run.GT", ctx), false);
		return run;
	}

	@Test
	public void aOneShotHeroAnimationEndsAndKeepsItsLastFrame() {
		// Animation 11 of the sheet is rendered until isAnimationOver. The assert inside the loop
		// fails after 100 renders, so an animation that loops forever cannot hang the test.
		GAnim fallAhead = new GAnim(heroSheet(), 11);
		Bitmap bmp = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		assertFalse(fallAhead.isAnimationOver());
		for (int renders = 0; !fallAhead.isAnimationOver(); renders++) {
			assertTrue(renders < 100);
			fallAhead.render(c, 100, 150, 0, false, new Paint());
		}
		int last = fallAhead.getNumberOfFrames() - 1;
		assertEquals(last, fallAhead.getAnimationCurrentCycle());

		// Clearing the bitmap before one more render shows that the finished animation still
		// draws. The centre of the current frame's bounds, offset by the draw point (100, 150),
		// must be fully opaque.
		bmp.eraseColor(0);
		fallAhead.render(c, 100, 150, 0, false, new Paint());
		assertTrue(fallAhead.isAnimationOver());
		assertEquals(last, fallAhead.getAnimationCurrentCycle());
		int x = 100 + fallAhead.getCurrentFrameMinimumX() + fallAhead.getCurrentFrameWidth() / 2;
		int y = 150 + fallAhead.getCurrentFrameMinimumY() + fallAhead.getCurrentFrameHeight() / 2;
		assertEquals(255, Color.alpha(bmp.getPixel(x, y)));
	}

	@Test
	public void theHeroFramesGiveTheBoxesTheFileHolds() {
		GTantra run = heroSheet();
		int frame = -1;
		int[][][] expected = new int[200][5][4];
		// The asset is parsed as text. A "frame n" line sets the current frame, and a "box b" line
		// puts its next four numbers into expected[frame][b]; text after # is dropped. frame ends
		// as the last frame number read, and the arrays fit 200 frames of 5 boxes.
		String text = new String(GTantra.getFileByteData("/run.GT", ctx), StandardCharsets.UTF_8);
		for (String line : text.split("\n")) {
			String[] t = line.replaceAll("#.*", "").trim().split("\\s+");
			if (t[0].equals("frame")) {
				frame = Integer.parseInt(t[1]);
			} else if (t[0].equals("box")) {
				for (int i = 0; i < 4; i++) {
					expected[frame][Integer.parseInt(t[1])][i] = Integer.parseInt(t[2 + i]);
				}
			}
		}
		int[] rect = new int[4];
		for (int f = 0; f <= frame; f++) {
			for (int box = 0; box < 5; box++) {
				// getCollisionRect fills rect in place for frame f and the given box, so one array
				// is reused and compared on every turn.
				run.getCollisionRect(f, rect, box);
				assertArrayEquals("frame " + f + " box " + box, expected[f][box], rect);
			}
			// Hit tests skip a hero box with no width or height: every frame needs its body and feet.
			assertTrue(expected[f][0][2] > 0 && expected[f][0][3] > 0 && expected[f][1][2] > 0 && expected[f][1][3] > 0);
		}
	}

	@Test
	public void aPaletteDrawsInItsStylesColour() {
		Constant.SCREEN_HEIGHT = 360;
		GFont font = new GFont(0, "ARIAL_0.TTF", ctx);
		font.setPalFont(new GFont(0, "ARIAL_0.TTF", ctx));
		// The same font object is read in palette 1 and then palette 0, after setPalFont has given
		// it a second font loaded from the same file.
		assertEquals(0xFFFFFF00, colourDrawn(font, 1));
		assertEquals(0xFF4B280D, colourDrawn(font, 0));
	}

	/** The most opaque pixel of a string drawn in palette pal. */
	private static int colourDrawn(GFont font, int pal) {
		Bitmap bmp = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
		font.setColor(pal);
		font.drawString(new Canvas(bmp), "HHH", 0, 0, 0, new Paint());
		// best starts at 0, fully transparent, so only a pixel with a higher alpha replaces it. On
		// a tie the first pixel in row order, from the top left, is kept, so anti-aliased edges do
		// not decide the colour returned.
		int best = 0;
		for (int y = 0; y < bmp.getHeight(); y++) {
			for (int x = 0; x < bmp.getWidth(); x++) {
				if (Color.alpha(bmp.getPixel(x, y)) > Color.alpha(best)) {
					best = bmp.getPixel(x, y);
				}
			}
		}
		return best;
	}
}
