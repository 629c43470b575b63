package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stands for a custom class read from the file. RunnerManager swaps it for the real class when the
 * placement enters the screen; an unmapped class stays as this invisible, sizeless marker.
 */
public class EmptyCustom extends CustomShape {

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public void paint(Canvas g, int x, int y, Paint p) {
	}

	public AddedShape checkCollision(int x, int y, int w, int h, AddedShape as) {
		return null;
	}

	public void reset() {
	}
}
