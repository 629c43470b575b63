package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.util.Util;

import java.io.InputStream;

/**
 * A line from the placement to the placement plus (dx, dy). File record: the shape header, then
 * dx and dy (2 bytes each).
 */
public class LineShape extends Shape {
	int dx, dy;
	private boolean isRescaled = false;

	public void deserilize(InputStream stream) throws Exception {
		super.deserilize(stream);
		dx = Util.read(stream, 2);
		dy = Util.read(stream, 2);
	}

	public void paint(Canvas g, int x, int y, Paint p) {
		p.setColor(Color.RED);
		g.drawLine(x, y, x + dx, y + dy, p);
	}

	public int getWidth() {
		return dx;
	}

	public int getHeight() {
		return dy;
	}

	public AddedShape checkCollision(int x, int y, int w, int h, AddedShape as) {
		int x1 = as.getX() + as.getAdditionalX();
		int y1 = as.getY() + as.getAdditionalY();
		// lineToRectangle moves only the first end by the camera, so the second is given on screen.
		if (Util.lineToRectangle(x1, y1, x1 - RunnerManager.getManager().getCurrentCamX() + dx, y1 + dy, x, y, w, h)) {
			return as;
		}
		return null;
	}

	public void rescale(float scale) {
		if (isRescaled) return;
		isRescaled = true;
		dx = RunnerManager.getScaleValue(dx, scale);
		dy = RunnerManager.getScaleValue(dy, scale);
	}
}
