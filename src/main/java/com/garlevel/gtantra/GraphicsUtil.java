package com.garlevel.gtantra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Drawing helpers in the argument orders the game calls them with. Every caller works out the
 * top-left corner itself, so each anchor (0, 5, 20) draws at the point given. The paint is shared
 * between calls, so each helper sets the paint style it needs.
 */
public class GraphicsUtil {

	/** Fills with the paint's colour, alpha included. */
	public static void fillRect(int x, int y, int w, int h, Canvas c, Paint p) {
		p.setStyle(Paint.Style.FILL);
		c.drawRect(x, y, x + w, y + h, p);
	}

	/** Outlines the rectangle with the paint's colour. */
	public static void drawRect(int x, int y, int w, int h, Canvas c, Paint p) {
		p.setStyle(Paint.Style.STROKE);
		c.drawRect(x, y, x + w, y + h, p);
	}

	/** Fills with the paint's colour at alpha 0..255; the paint keeps that alpha. */
	public static void fillRectWithAlpha(int x, int y, int w, int h, Canvas c, Paint p, int alpha) {
		p.setAlpha(alpha);
		fillRect(x, y, w, h, c, p);
	}

	/** Fills with the paint's colour, alpha included, as it stands. */
	public static void fillRectWithout(int x, int y, int w, int h, Canvas c, Paint p) {
		fillRect(x, y, w, h, c, p);
	}

	/** arcW and arcH are the corner diameters. */
	public static void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH, Canvas c, Paint p) {
		p.setStyle(Paint.Style.FILL);
		c.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, p);
	}

	/**
	 * Fills a pie of the oval in the box at (x, y). Angles are in degrees from 3 o'clock,
	 * counter-clockwise, so (0, 360) is the whole oval.
	 */
	public static void fillArc(Canvas c, int x, int y, int w, int h, int startAngle, int arcAngle, Paint p) {
		p.setStyle(Paint.Style.FILL);
		c.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle, true, p);
	}

	public static void drawBitmap(Canvas c, Bitmap b, float x, float y, int anchor) {
		c.drawBitmap(b, x, y, null);
	}

	public static void drawBitmap(Canvas c, Bitmap b, int x, int y, int anchor, Paint p) {
		c.drawBitmap(b, x, y, p);
	}
}
