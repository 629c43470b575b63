package com.garlevel.gladiatorescape.helper;

/**
 * Direction helpers in degrees (0..359, screen y pointing down); sin and cos return x16384.
 */
public class ParabolicUtil {

	/**
	 * The direction from (x1, y1) to (x2, y2): 0 points right, 90 down.
	 */
	public static int getSlope(int x1, int y1, int x2, int y2) {
		int angle = (int) Math.round(Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));
		if (angle < 0) {
			angle += 360;
		}
		return angle;
	}

	public static int sin(int degrees) {
		return Utility.sin(degrees);
	}

	public static int cos(int degrees) {
		return Utility.cos(degrees);
	}
}
