/*
 * Keeps every coin in one static list that all instances share, and pulls each coin toward the
 * centre of a target rectangle. generate adds a coin, and updateAll is called each frame with the
 * target's bounds to move the coins. It scores a coin once when that coin arrives, then removes it
 * after its collect animation ends. paintAll draws the list. reset empties it, and isAllCollected
 * reports when the list is empty.
 */
package com.garlevel.gladiatorescape.customShapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gladiatorescape.helper.ParabolicUtil;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gtantra.GAnim;

import java.util.Random;
import java.util.Vector;

public class CoinMagnet {
	/**
	 * Once true, this stays true: paint switches from the looping coin animation to the one-shot
	 * collect animation, and the coin is no longer drawn when that animation ends.
	 */
	private boolean coinCollide = false;
	private GAnim coinAnim = new GAnim(Constant.effectsTantra, 10);
	private GAnim coinCollect = new GAnim(Constant.effectsTantra, 12);
	private static Vector coins = new Vector();
	public static int SPEED = 30;
	public static Random random = new Random();
	int x, y;
	private static long curretnTime;

	public CoinMagnet(int x, int y) {
		super();
		this.x = x;
		this.y = y;
	}

	public void paint(Canvas c, Paint p) {
		if (!coinCollide) {
			coinAnim.render(c, x, y, 0, true, p);
		} else if (coinCollide && !coinCollect.isAnimationOver()) {
			coinCollect.render(c, x, y, 0, false, p);
		}

	}

	public static void paintAll(Canvas c, Paint p) {
		for (int i = 0; i < coins.size(); i++) {
			((CoinMagnet) (coins.elementAt(i))).paint(c, p);
		}
	}

	/**
	 * A coin that reaches the target is counted once; it stays, collided, until its collect
	 * animation ends, and only then is it removed.
	 */
	public static void updateAll(int x, int y, int w, int h) {
		// After a removal, i is decremented so that the element that shifted into slot i is not
		// skipped.
		for (int i = 0; i < coins.size(); i++) {
			if (update(((CoinMagnet) (coins.elementAt(i))), x, y, w, h)) {
				// Testing the flag before setting it makes coinCollided run only on the first
				// frame this coin arrives, even though update keeps returning true while the
				// collect animation plays.
				if (!((CoinMagnet) (coins.elementAt(i))).coinCollide)
					coinCollided();
				((CoinMagnet) (coins.elementAt(i))).coinCollide = true;
				if (((CoinMagnet) (coins.elementAt(i))).coinCollect
						.isAnimationOver()) {
					coins.removeElementAt(i);
					i--;
				}
			}
		}
	}

	/**
	 * Every call adds one coin and 100 points. The first call stores the time, and the sound plays
	 * only on a call more than 150 ms after that stored time, which then clears it. This keeps a
	 * burst of coins from playing the sound on every coin.
	 */
	private static void coinCollided() {
		if (curretnTime == 0)
			curretnTime = System.currentTimeMillis();
		long endTime = System.currentTimeMillis();
		if ((endTime - curretnTime) > 150) {
			curretnTime = 0;
			SoundManager.getInstance().playSound(SoundManager.SOUND_COIN_COLLECTTION);
		}
		KnightTestEngine.collectedCoin++;
		KnightTestEngine.score+=100;
	}

	public static void reset() {
		coins.removeAllElements();

	}

	public static void generate(int x, int y) {
		coins.addElement(new CoinMagnet(x, y));
	}

	/**
	 * Moves obj at most SPEED units toward the centre of the rectangle and reports arrival. For
	 * example, with 20 units left, the step shrinks to 20. If the step is under 3, or the coin
	 * ends up inside the rectangle, the method returns true.
	 */
	public static boolean update(CoinMagnet obj, int x, int y, int w, int h) {
		int MovementSpeed = SPEED;
		int destX = x + (w >> 1);
		int destY = y + (h >> 1);
		int distToTravel = getApproxDistance(obj.x, obj.y, destX, destY);
		if (distToTravel < MovementSpeed) {
			MovementSpeed = distToTravel;
		}
		if (MovementSpeed < 3) {
			return true;
		}
		int angle = ParabolicUtil.getSlope(obj.x, obj.y, destX, destY);
		// Multiplying by the step and shifting right by 14 undoes the fixed-point scale of the
		// trig values, giving a whole-unit step on each axis.
		int xspeed = (ParabolicUtil.cos(angle) * (MovementSpeed)) >> 14;
		obj.x += xspeed;
		int yspeed = (ParabolicUtil.sin(angle) * (MovementSpeed)) >> 14;
		obj.y += yspeed;
		if (isInRect(x, y, w, h, obj.x, obj.y)) {
			return true;
		}
		return false;
	}

	public static int getRandomNumber(int min, int max) {
		if( max == min){
			return 0;
		}
		// Gives a value in [min, max) when max > min, but returns 0 rather than min when the two
		// are equal.
		return min + Math.abs(Math.abs(random.nextInt()) % (max - min));
	}

	// Fixed-point approximation of the distance between two points, without a square root.
	public static int getApproxDistance(int x2, int y2, int x3, int y3) {

		int dx = Math.abs(x2 - x3);
		int dy = Math.abs(y2 - y3);

		int min = dy;
		int max = dx;

		if (dx < dy) {
			min = dx;
			max = dy;
		}

		// The result is about 246*max + 102*min, so after >> 8 it is about 0.96*max + 0.4*min. For
		// dx=3 and dy=4: 984 + 306 = 1290, and 1290 >> 8 = 5, matching the true distance.
		int approx = (max << 8) + (max << 3) - (max << 4) - (max << 1)
				+ (min << 7) - (min << 5) + (min << 3) - (min << 1);

		return (approx >> 8);
	}

	public static boolean isAllCollected() {

		if (coins.size() == 0) {
			return true;
		}
		return false;
	}

	public static boolean isInRect(int bX, int bY, int bWidth, int bHeight, int x, int y) {
		// Both edges are inclusive, so a point exactly on the border counts as inside.
		if (x >= bX && x <= bX + bWidth && y >= bY && y <= bY + bHeight) {
			return true;
		} else {
			return false;
		}
	}

}
