package com.garlevel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garlevel.gladiatorescape.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Images from the app's assets, in the folder of the resource directory (lres, hres or xres,
 * chosen by GameActivity from the screen size). The art is made for the 640x360 master screen
 * and lives in hres; a directory without its own copy of a picture uses that one.
 */
public class Resources {

	public static String resDirectory = "hres";

	private static final String MASTER_DIRECTORY = "hres";

	private static Resources instance;

	/** Every ImageLoadInfo by its file name, so level shapes find their picture by name. */
	static final Hashtable<String, ImageLoadInfo> images = new Hashtable<String, ImageLoadInfo>();

	private Resources() {
	}

	public static synchronized Resources getInstance() {
		if (instance == null) {
			instance = new Resources();
		}
		return instance;
	}

	public static String getResDirectory() {
		return resDirectory;
	}

	/** How much taller than the master the screen is, in percent (as Constant.yScale). */
	public int getResizePercentY() {
		return ((Constant.SCREEN_HEIGHT - Constant.MASTER_VERSION_HEIGHT) * 100) / Constant.MASTER_VERSION_HEIGHT;
	}

	/**
	 * Loads an image and scales it from the master screen to the given one, each side by its
	 * own ratio, as the menus and Constant's positions are scaled.
	 */
	public static Bitmap loadResizeImage(String name, int screenW, int screenH) throws IOException {
		Bitmap b = readImage(name);
		int w = Math.max(1, b.getWidth() * screenW / Constant.MASTER_VERSION_WIDTH);
		int h = Math.max(1, b.getHeight() * screenH / Constant.MASTER_VERSION_HEIGHT);
		return Bitmap.createScaledBitmap(b, w, h, true);
	}

	/** The picture of the ImageLoadInfo with this file name, or null while it is not loaded. */
	public Bitmap getImageFromKey(String key) {
		ImageLoadInfo info = images.get(key);
		return info == null ? null : info.getImage();
	}

	static Bitmap readImage(String name) throws IOException {
		InputStream in;
		try {
			in = GameActivity.getInstance().getAssets().open(resDirectory + "/" + name);
		} catch (IOException e) {
			in = GameActivity.getInstance().getAssets().open(MASTER_DIRECTORY + "/" + name);
		}
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null) {
				throw new IOException("not an image: " + name);
			}
			return b;
		} finally {
			in.close();
		}
	}
}
