/*
 * Walks a straight line between two integer points in 12-bit fixed point. Each step moves the
 * longer axis by one unit and the shorter by a fraction. update advances by s steps, getX/getY
 * floor the position back to whole units, and isOver turns true after max(|dx|, |dy|) steps.
 */
package com.garlevel.gladiatorescape.helper;

public class LineWalker {

	private static final int FP = 12;
	private int initialX, initialY, finalX, finalY;
	private int currentX, currentY;
	private int xAdder, yAdder;
	private int steps;
	private int totalPoints;

	public LineWalker() {

	}

	public void init(int iX, int iY, int fX, int fY) {
		initialX = iX;
		initialY = iY;
		finalX = fX;
		finalY = fY;
		init();
	}

	private void init() {
		steps = 0;
		currentX = currentY = 0;
		int diffX = Math.abs(initialX - finalX);
		int diffY = Math.abs(initialY - finalY);
		int max = Math.max(diffX, diffY);
		totalPoints = max;
		// A zero-length line gets steps 1 against totalPoints 0, so isOver is already true.
		if (max == 0) {
			steps = ++max;
			return;
		}
		// For (0,0) to (10,4): max is 10, xAdder 4096, yAdder 16384/10 = 1638; after 5 steps y is
		// 8190 >> 12 = 1.
		xAdder = (diffX << FP) / max;
		yAdder = (diffY << FP) / max;
		if (finalX < initialX) {
			xAdder = -xAdder;
		}
		if (finalY < initialY) {
			yAdder = -yAdder;
		}
	}

	public int getX() {
		return initialX + (currentX >> FP);
	}

	public int getY() {
		return initialY + (currentY >> FP);
	}

	public void update(int s) {
		currentX += xAdder * s;
		currentY += yAdder * s;
		steps += s;
	}

	public boolean isOver() {
		return (steps >= totalPoints);
	}
}
