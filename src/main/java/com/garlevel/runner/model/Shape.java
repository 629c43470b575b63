package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.runner.util.CustomSerilizable;
import com.garlevel.runner.util.Util;

import java.io.InputStream;

/**
 * A class entry of the level file. One Shape can be shared by many placements (AddedShape), which
 * give it its position.
 */
public abstract class Shape implements CustomSerilizable {

	protected int id;

	/** Image key of an ImageShape; read from the file for every shape. */
	protected String userData;

	protected boolean isCollidable = true;

	private boolean isVisible = true;

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract void paint(Canvas g, int x, int y, Paint p);

	public void paintUi(Canvas g, int x, int y, Paint p) {
		paint(g, x, y, p);
	}

	/**
	 * The rectangle is in screen coordinates; the placement's additional offsets are added here.
	 */
	public AddedShape checkCollision(int x, int y, int w, int h, AddedShape as) {
		if (Util.isRectCollision(as.getX() + as.getAdditionalX(), as.getY() + as.getAdditionalY(), getWidth(), getHeight(), x, y, w, h)) {
			return as;
		}
		return null;
	}

	public AddedShape checkRelativeCollision(int x, int y, int w, int h, AddedShape as) {
		return checkCollision(x, y, w, h, as);
	}

	public void update(AddedShape as) {
	}

	public void rescale(float percent) {
	}

	/**
	 * Shape header: id (2 bytes), userData (string), collidable flag (1 byte, 1 = true).
	 */
	public void deserilize(InputStream stream) throws Exception {
		id = Util.read(stream, 2);
		userData = Util.readString(stream);
		isCollidable = Util.readBool(stream);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isIsCollidable() {
		return isCollidable;
	}

	public void setIsCollidable(boolean isCollidable) {
		this.isCollidable = isCollidable;
	}

	public boolean isIsVisible() {
		return isVisible;
	}

	public void setIsVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}
}
