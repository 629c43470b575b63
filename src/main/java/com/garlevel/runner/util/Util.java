/*
 * Helpers for reading little-endian integers, one-byte-length strings and booleans from an
 * InputStream, for packing ints into byte arrays, and for integer geometry tests. The first four
 * collision tests subtract the manager's current camera X from the first shape's X (x1 in
 * lineToRectangle) before comparing. isRectCollisionWithoutCamera and isInRect compare coordinates
 * as given. readString clears and refills the shared static stringBuffer on each call, so calls
 * must not overlap.
 */
package com.garlevel.runner.util;

import com.garlevel.runner.RunnerManager;

import java.io.InputStream;

public class Util {

	public static StringBuffer stringBuffer = new StringBuffer();

	public Util() {
	}

	/**
	 * Any exception is caught, including a null value failing on trim, so bad input yields 0; for
	 * example " 42 " gives 42 and "4x" gives 0.
	 */
	public static int getTextValue(String value) {
		try {

			return Integer.parseInt(value.trim());
		} catch (Exception e) {

		}

		return 0;
	}

	/**
	 * Bytes are little-endian magnitudes. Type 3 keeps two bytes plus a sign byte, so -300
	 * (0x012C) becomes {0x2C, 0x01, 1}. Types 1, 2 and 4 store only the magnitude and drop the
	 * sign. Any other type returns a one-byte zero array.
	 */
	public static byte[] intToBytes(int value, int type) {
		boolean sign = false;
		if (value < 0) {
			value = -value;
			sign = true;
		}
		byte[] buff = new byte[1];
		switch (type) {
		case 3:

			buff = new byte[3];

			buff[0] = (byte) (value & 255);

			buff[1] = (byte) (value >> 8 & 255);

			if (sign) {
				buff[2] = (byte) 1;
			} else {
				buff[2] = (byte) 0;
			}
			break;

		case 4:
			buff = new byte[4];
			buff[0] = (byte) (value & 0xff);
			buff[1] = (byte) ((value >> 8) & 0xff);
			buff[2] = (byte) ((value >> 16) & 0xff);
			buff[3] = (byte) ((value >> 24) & 0xff);
			break;

		case 1:
			buff = new byte[1];
			buff[0] = (byte) (value & 0xff);
			break;

		case 2:
			buff = new byte[2];
			buff[0] = (byte) (value & 0xff);
			buff[1] = (byte) ((value >> 8) & 0xff);
			break;
		}

		return buff;
	}

	/**
	 * The whole array is requested in a single read call, and its contents are then decoded by
	 * byteToint.
	 */
	public static int read(java.io.InputStream dataInputStream, int numberOfBytes) throws Exception {
		byte bytes[] = new byte[numberOfBytes];

		dataInputStream.read(bytes);
		return byteToint(bytes, numberOfBytes);
	}

	/**
	 * Sign-magnitude rather than two's complement: the top bit of the n-byte value is the sign and
	 * the other bits are the size. One byte 0x85 gives tsign 0x80 and value 5, so the result is
	 * -5. Other byte counts are returned unsigned.
	 */
	public static int bytesToIntWithSign(java.io.InputStream dataInputStream, int numberOfBytes) throws Exception {
		int value = read(dataInputStream, numberOfBytes);

		int sign = 1;
		int tsign = 0;
		switch (numberOfBytes) {

		case 1:
			tsign = value & 0x80;
			value = value & 0x7F;

			break;
		case 2:
			tsign = value & 0x8000;
			value = value & 0x7FFF;

			break;
		case 3:
			tsign = value & 0x800000;
			value = value & 0x7FFFFF;
			break;
		case 4:
			tsign = value & 0x80000000;
			value = value & 0x7FFFFFFF;
			break;
		default:
			tsign = 0;

			break;
		}

		if (tsign != 0) {
			sign = -sign;
		}

		return value * sign;
	}

	/**
	 * Little-endian decode. Case 3 mirrors intToBytes type 3: {0x2C, 0x01, 1} gives 300, negated
	 * to -300. Byte counts outside 1 to 4 return 0.
	 */
	public static int byteToint(byte[] bytes, int numberOfBytes) {

		int value = 0;
		switch (numberOfBytes) {

		case 1:
			value = (bytes[0] & 0xFF);
			break;
		case 2:
			value = (bytes[0] & 0xFF) + ((bytes[1] & 0xFF) << 8);
			break;
		case 3:
			value = (bytes[0] & 0xFF) + ((bytes[1] & 0xFF) << 8);

			if (bytes[2] == 1) {
				value = -value;
			}

			break;
		case 4:
			value = (bytes[0] & 0xFF) + ((bytes[1] & 0xFF) << 8) + ((bytes[2] & 0xFF) << 16) + ((bytes[3] & 0xFF) << 24);
			break;
		default:
			break;
		}

		return value;
	}

	/**
	 * A one-byte length prefix is followed by that many bytes, each cast straight to one char. A
	 * length of 0 returns before the buffer is touched.
	 */
	public static String readString(java.io.InputStream dataInputStream) throws Exception {
		StringBuffer buffer = stringBuffer;
		int lengthOfString = read(dataInputStream, 1);

		if (lengthOfString == 0) {
			return "";
		}
		buffer.delete(0, buffer.length());
		for (int i = 0; i < lengthOfString; i++) {
			char c = (char) (dataInputStream.read());
			buffer.append(c);
		}
		return buffer.toString();
	}

	/**
	 * Only a byte equal to 1 is true; every other value is false.
	 */
	public static boolean readBool(java.io.InputStream dataInputStream) throws Exception {
		return read(dataInputStream, 1) == 1;
	}

	/**
	 * Edges are inclusive, so rectangles that only touch collide. With camera X 100, aX 150 and
	 * width 10, a spans 50 to 60 and hits b at X 60.
	 */
	public static boolean isRectCollision(int aX, int aY, int aWidth, int aHeight, int bX, int bY, int bWidth, int bHeight) {
		aX=aX-(RunnerManager.getManager().getCurrentCamX());
		return aX <= bX + bWidth && aX + aWidth >= bX && aY <= bY + bHeight && aY + aHeight >= bY;
	}
	/**
	 * True only when one of a's four corners lies inside b. A b lying wholly within a with none of
	 * a's corners inside it returns false.
	 */
	public static boolean singleRectCollision(int aX, int aY, int aWidth, int aHeight, int bX, int bY, int bWidth, int bHeight)
	{
		boolean isColliding = false;
		if (isInRect(bX, bY, bWidth, bHeight, aX, aY))
		{
			isColliding = true;
		}
		else
		if (isInRect(bX, bY, bWidth, bHeight, aX + aWidth, aY))
		{
			isColliding = true;
		}
		else
		if (isInRect(bX, bY, bWidth, bHeight, aX, aY + aHeight))
		{
			isColliding = true;
		}
		else
		if (isInRect(bX, bY, bWidth, bHeight, aX + aWidth, aY + aHeight))
		{
			isColliding = true;
		}
		return isColliding;
	}

	/**
	 * Segments with both ends beyond the same edge are rejected early; otherwise the corner side
	 * tests decide.
	 */
	public static boolean lineToRectangle(int x1, int y1, int x2, int y2, int bX, int bY, int bWidth, int bHeight) {
		int edgeRight = bX + bWidth;
		int edgeBottom = bY + bHeight;
		x1=x1-(RunnerManager.getManager().getCurrentCamX());
		if (x1 > edgeRight && x2 > edgeRight) {
			return false;
		}
		if (x1 < bX && x2 < bX) {
			return false;
		}
		if (y1 > edgeBottom && y2 > edgeBottom) {
			return false;
		}
		if (y1 < bY && y2 < bY) {
			return false;
		}

		int cornerTopLeft = getFx(x1, y1, x2, y2, bX, bY);
		int cornerTopRight = getFx(x1, y1, x2, y2, edgeRight, bY);
		int cornerBottomLeft = getFx(x1, y1, x2, y2, bX, edgeBottom);
		int cornerBottomRight = getFx(x1, y1, x2, y2, edgeRight, edgeBottom);

		// the line crosses the rectangle unless all corners lie strictly on one side of it
		if ((cornerTopLeft >= 0 || cornerTopRight >= 0 || cornerBottomLeft >= 0 || cornerBottomRight >= 0)
				&& (cornerTopLeft <= 0 || cornerTopRight <= 0 || cornerBottomLeft <= 0 || cornerBottomRight <= 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Gives the side of the line through (x1,y1) and (x2,y2) on which (x3,y3) lies, with zero
	 * meaning on the line. For the line (0,0) to (10,0) and the point (5,3), the result is 0*5 +
	 * (-10)*3 + 0 = -30.
	 */
	public static int getFx(int x1, int y1, int x2, int y2, int x3, int y3) {
		return ((y2 - y1) * x3) + ((x1 - x2) * y3) + ((x2 * y1) - (x1 * y2));
	}

	/**
	 * Halves are integer, so a width of 5 counts as 2. The circle misses if it is farther than
	 * half-size plus radius on either axis, and hits if it is within the half-size on either axis.
	 * Otherwise the squared distance to the nearest corner is compared with radius squared.
	 */
	public static boolean circleToRectangle(int aX, int aY, int radius, int bX, int bY, int bWidth, int bHeight) {
		aX = aX-RunnerManager.getManager().getCurrentCamX();
		
		int circleDistance_X = Math.abs(aX - bX - (bWidth / 2));
		int circleDistance_Y = Math.abs(aY - bY - (bHeight / 2));
		if (circleDistance_X > (bWidth / 2 + radius)) {
		    return false;
		  }
		  if (circleDistance_Y > (bHeight / 2 + radius)) {
		    return false;
		  }

		  if (circleDistance_X <= (bWidth / 2)) {
		    return true;
		  }
		  if (circleDistance_Y <= (bHeight / 2)) {
		    return true;
		  }
		  int cornerDistance_sq = (circleDistance_X - bWidth / 2) * (circleDistance_X - bWidth / 2)+
		                       (circleDistance_Y - bHeight / 2) * (circleDistance_Y - bHeight / 2);

		  return (cornerDistance_sq <= radius * radius);
	}

	public static boolean isInRect(int rX, int rY, int rWidth, int rHeight, int pointX, int pointY) {
		// Both edges are inclusive, so a width or height of 0 still matches points on that line.
		return ((pointX >= rX && pointX <= (rX + rWidth)) && (pointY >= rY && pointY <= (rY + rHeight)));
	}
	
	public static boolean isRectCollisionWithoutCamera(int aX, int aY, int aWidth, int aHeight, int bX, int bY, int bWidth, int bHeight) {
		return aX <= bX + bWidth && aX + aWidth >= bX && aY <= bY + bHeight && aY + aHeight >= bY;
	}


}
