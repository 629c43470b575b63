package com.garlevel.miniframework;

import android.graphics.Bitmap;

import com.garlevel.gtantra.GFont;

/**
 * Slots of images, fonts and PNG boxes that a menu file refers to by index. Util.loadContainer
 * copies what a file uses into its controls, so the slots may be cleared and refilled right
 * after a load.
 */
public class ResourceManager {

	private static ResourceManager instance;

	private Bitmap[] images = new Bitmap[32];
	private GFont[] fonts = new GFont[32];
	private CornersPNGBox[] boxes = new CornersPNGBox[32];

	public static ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	public void setImageResource(int slot, Bitmap image) {
		images[slot] = image;
	}

	public Bitmap getImageResource(int slot) {
		return images[slot];
	}

	public void setFontResource(int slot, GFont font) {
		fonts[slot] = font;
	}

	GFont getFontResource(int slot) {
		return fonts[slot];
	}

	public void setPNGBoxResource(int slot, CornersPNGBox box) {
		boxes[slot] = box;
	}

	CornersPNGBox getPNGBoxResource(int slot) {
		return boxes[slot];
	}

	/** Empties every slot. The bitmaps are not recycled: loaded menus still paint them. */
	public void clear() {
		for (int i = 0; i < images.length; i++) {
			images[i] = null;
			fonts[i] = null;
			boxes[i] = null;
		}
	}
}
