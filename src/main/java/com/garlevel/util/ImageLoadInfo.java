package com.garlevel.util;

import android.graphics.Bitmap;

import com.garlevel.gladiatorescape.Constant;

/**
 * An image named by file, loaded on demand. Type 3 is a full-screen background, scaled to the
 * whole screen; type 0 is scaled from the master screen like every other image.
 */
public class ImageLoadInfo {

	private final String fileName;
	private final byte type;
	private Bitmap image;

	public ImageLoadInfo(String fileName, byte type) {
		this.fileName = fileName;
		this.type = type;
		Resources.images.put(fileName, this);
	}

	public void loadImage() {
		if (image != null) {
			return;
		}
		try {
			if (type == 3) {
				image = Bitmap.createScaledBitmap(Resources.readImage(fileName),
						Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, true);
			} else {
				image = Resources.loadResizeImage(fileName, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
			}
		} catch (Exception e) {
			System.out.println("ImageLoadInfo: cannot load " + fileName + ": " + e);
		}
	}

	public Bitmap getImage() {
		return image;
	}

	public int getWidth() {
		return image == null ? 0 : image.getWidth();
	}

	public int getHeight() {
		return image == null ? 0 : image.getHeight();
	}

	public void clear() {
		image = null;
	}

	public boolean isNull() {
		return image == null;
	}
}
