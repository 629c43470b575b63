package com.garlevel.util;

/**
 * A point walking along a line, the longer axis one pixel a step. It walks on past the end point.
 * Positions are fixed point with 12 fraction bits.
 */
public class LineCoordinets {

	private static final int FP = 12;
	private int currentX, currentY;
	private int xAdder, yAdder;
	private int finalY;

	public LineCoordinets() {
	}

	public void setiCurrentPixelX(int x) {
		currentX = x << FP;
	}

	public void setiCurrentPixelY(int y) {
		currentY = y << FP;
	}

	/** The line from (x1, y1) towards (x2, y2); the current point is set on its own. */
	public void setLineParameters(int x1, int y1, int x2, int y2) {
		finalY = y2;
		int max = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		if (max == 0) {
			xAdder = yAdder = 0;
			return;
		}
		xAdder = ((x2 - x1) << FP) / max;
		yAdder = ((y2 - y1) << FP) / max;
	}

	public void UpdateLinePixels(int pixels) {
		currentX += xAdder * pixels;
		currentY += yAdder * pixels;
	}

	public int getiCurrentPixelX() {
		return currentX >> FP;
	}

	public int getiCurrentPixelY() {
		return currentY >> FP;
	}

	public int getiFinalY() {
		return finalY;
	}
}
