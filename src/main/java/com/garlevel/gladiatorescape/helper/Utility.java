/*
 * Static integer helpers: bounded random numbers, a sleep, sine and cosine looked up in
 * MathUtility's table, a point-sampled rectangle test, a fast distance estimate and an integer
 * square root.
 */
package com.garlevel.gladiatorescape.helper;

import java.util.Random;

public class Utility {
	private static Random random = new Random();

	/**
	 * The result lies in [startValue, endValue - 1]; e.g. (0, 10) gives 0..9.
	 */
	public static int getRandom(int startValue, int endValue) {
		// endValue must be greater than startValue; equal values make delta zero, and the modulo
		// then throws ArithmeticException.
		int delta = endValue - startValue;
		return (startValue + Math.abs(random.nextInt()) % delta);
	}

	public static int getRandomFoodItems() {

		// Gives 1, 2 or 3.
		int val = Math.abs(random.nextInt()) % 3;
		return (val + 1);

	}
	/**
	 * An interrupt simply ends the wait early.
	 */
	public static void threadWaitTime(int waitTime) {
		try {
			Thread.sleep(waitTime);
		} catch (Exception e) {
		}
	}
	
	public static int sin(int angle) {
		
        // Angles above 360 are reduced by whole turns (360 itself stays) and then masked to the
        // table's range. The last three quadrants mirror or negate the first-quadrant table
        // entries.
        if (angle > 360) {
            angle -= (angle / 360) * 360;
        }

        angle &= (MathUtility.kMath_BinAnglePrecision - 1);

        if (angle < MathUtility.kMath_BinAngle90) {
            return MathUtility.Table_Sin_Cos[angle];
        }

        if (angle < MathUtility.kMath_BinAngle180) {
            return MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle180 - angle];
        }

        if (angle < MathUtility.kMath_BinAngle270) {
            return -MathUtility.Table_Sin_Cos[angle - MathUtility.kMath_BinAngle180];
        }

        return -MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle360 - angle];
    }

    public static int cos(int angle) {
        
        if (angle > 360) {
            angle -= (angle / 360) * 360;
        }

        angle &= (MathUtility.kMath_BinAnglePrecision - 1);

        // Cosine reads the same table as sine, shifted by a quarter turn.
        if (angle < MathUtility.kMath_BinAngle90) {
            return MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle90 - angle];
        }

        if (angle < MathUtility.kMath_BinAngle180) {

            return -MathUtility.Table_Sin_Cos[angle - MathUtility.kMath_BinAngle90];
        }

        if (angle < MathUtility.kMath_BinAngle270) {
            return  -MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle270 - angle];
        }

        return MathUtility.Table_Sin_Cos[angle - MathUtility.kMath_BinAngle270];
    }

	public static int collisionRectTORect(int rect1X, int rect1Y, int rect1W,
			int rect1H, int x, int y, int w, int h) {
		// Tests nine points of the second rectangle (corners, edge midpoints, centre) against the
		// first, returning 1 if any lies inside and 2 otherwise. A thin bar (5,-10,1,100) crossing
		// (0,0,20,20) returns 2, because the sampled x values 0, 10 and 20 all miss 5..6.
		if (!checkCollision(rect1X, rect1Y, rect1W, rect1H, x, y)
				&& !checkCollision(rect1X, rect1Y, rect1W, rect1H, x, y + (h >> 1))
				&& !checkCollision(rect1X, rect1Y, rect1W, rect1H, x, y + h)) {
			if (!checkCollision(rect1X, rect1Y, rect1W, rect1H, x + (w >> 1), y)
					&& !checkCollision(rect1X, rect1Y, rect1W, rect1H, x + (w >> 1), y + (h >> 1))
					&& !checkCollision(rect1X, rect1Y, rect1W, rect1H, x + (w >> 1), y + h)) {
				if (!checkCollision(rect1X, rect1Y, rect1W, rect1H, x + w, y)
						&& !checkCollision(rect1X, rect1Y, rect1W, rect1H, x + w, y + (h >> 1))
						&& !checkCollision(rect1X, rect1Y, rect1W, rect1H, x + w, y + h)) {
					return 2;
				} else {
					System.out
							.println(" yes collision dertefas;ldkjfas;ldfkjas;flkjasd;lfjkas;d--------------3");
					return 1;
				}

			} else {
				System.out
						.println(" yes collision dertefas;ldkjfas;ldfkjas;flkjasd;lfjkas;d-------------2");
				return 1;
			}
		} else {
			System.out
					.println(" yes collision dertefas;ldkjfas;ldfkjas;flkjasd;lfjkas;d-----------1");
			return 1;
		}
	}

	public static int approx_distance(int dx, int dy) {
		if (dx < 0)
			dx = -dx;
		if (dy < 0)
			dy = -dy;

		if (dx < dy) {
			int temp = dx;
			dx = dy;
			dy = temp;
		}

		// Works out to (246*max + 102*min) >> 8, about 0.96*max + 0.40*min; for dx 3, dy 4 that is
		// (984 + 306) >> 8 = 5.
		return ((dx << 8) + (dx << 3) - (dx << 4) - (dx << 1) + (dy << 7)
				- (dy << 5) + (dy << 3) - (dy << 1)) >> 8;

	}
	public static boolean checkCollision(int x1, int y1, int w1, int h1, int x,
			int y) {
		// Edges count as inside, so a point exactly on x1 + w1 collides.
		if (x >= x1 && x <= x1 + w1 && y >= y1 && y <= y1 + h1) {
			return true;
		}
		return false;
	}
	public static int sqrt(int n)
  {
    // Digit-by-digit floor square root: p walks down from 2^28 by powers of four, so the result
    // has at most 15 bits. For n = 10, p = 4 leaves n 6 and root 4, and p = 1 leaves root 3.
    int root = 0;
    for(int p = (1 << 28); p > 0; p >>= 2)
    {
      int r = root + p;
      root >>= 1;
      if(r > n) continue;
      n -= r;
      root += p;
    }
    return root;
  }
}
