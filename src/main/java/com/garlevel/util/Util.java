package com.garlevel.util;

import android.content.Context;
import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * The J2ME record store (one file a record in the app's private storage) and small helpers.
 */
public class Util {

	private static final Random random = new Random();

	private static AtomicFile record(String name) {
		return new AtomicFile(new File(GameActivity.getInstance().getDir("rms", Context.MODE_PRIVATE), name));
	}

	/** The whole record, or null when there is none. */
	public static byte[] getRmsData(String name) {
		try {
			return record(name).readFully();
		} catch (IOException e) {
			return null;
		}
	}

	/** Creates or replaces the whole record. */
	public static void updateRecord(String name, byte[] data) throws IOException {
		AtomicFile file = record(name);
		FileOutputStream out = file.startWrite();
		try {
			out.write(data);
		} catch (IOException e) {
			file.failWrite(out);
			throw e;
		}
		file.finishWrite(out);
	}

	/** value grown by percent % (a negative percent shrinks it). */
	public static int getScaleValue(int value, int percent) {
		return value + (value * percent) / 100;
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/** A random number from min to max, both included. */
	public static int getRandomNumber(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	public static boolean isInRect(int rX, int rY, int rW, int rH, int px, int py) {
		return px >= rX && px <= rX + rW && py >= rY && py <= rY + rH;
	}

	/** Whether two rectangles overlap or touch, both in the same (screen) coordinates. */
	public static boolean isRectCollision(int aX, int aY, int aW, int aH, int bX, int bY, int bW, int bH) {
		return aX <= bX + bW && aX + aW >= bX && aY <= bY + bH && aY + aH >= bY;
	}
}
