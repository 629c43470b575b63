package com.garlevel.gladiatorescape.helper;

/**
 * A body thrown from a point under a constant pull, screen y pointing down. After the apex it keeps
 * falling, so y passes any line below the start. sin and cos take degrees and return x16384.
 */
public class ProjectileMotion {

	/** Pull in pixels per step squared at update speed 100. */
	private static final int GRAVITY = 1;

	private int startX, startY;
	private int x, y;
	/** launch speed in pixels per step, times 16 */
	private int speedX, speedY;
	/** time since launch in hundredths of a step */
	private int time;
	private int updateSpeed = 100;

	public ProjectileMotion() {
	}

	public static int sin(int degrees) {
		return Utility.sin(degrees);
	}

	public static int cos(int degrees) {
		return Utility.cos(degrees);
	}

	/**
	 * Launches from (x, y) at angle degrees (above 0) so that the apex lies height pixels above y.
	 * At 90 x stays where it is.
	 */
	public void initFromHeight(int x, int y, int height, int angle) {
		startX = this.x = x;
		startY = this.y = y;
		time = 0;
		// v = sqrt(2 g h) upwards; the sideways part follows the angle.
		speedY = Utility.sqrt(2 * GRAVITY * height * 256);
		speedX = speedY * cos(angle) / sin(angle);
	}

	/**
	 * Hundredths of a step added per update: 100 is one step, 50 half as fast.
	 */
	public void setUpdateSpeed(int speed) {
		updateSpeed = speed;
	}

	public void update() {
		time += updateSpeed;
		x = startX + speedX * time / 1600;
		y = startY - speedY * time / 1600 + GRAVITY * time * time / 20000;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
