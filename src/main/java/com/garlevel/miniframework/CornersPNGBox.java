package com.garlevel.miniframework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A frame drawn from one corner, one top edge, one left edge and a centre image. The other
 * corners and edges are the same images mirrored; edges and centre are stretched to the box.
 */
public class CornersPNGBox {

	private Bitmap topLeft, top, left, middle;
	/** Every caller passes 0; no other kind of box is asked for. */
	private int type;

	public CornersPNGBox(Bitmap topLeft, Bitmap top, Bitmap left, int type, Bitmap middle) {
		this.topLeft = topLeft;
		this.top = top;
		this.left = left;
		this.type = type;
		this.middle = middle;
	}

	void paint(Canvas canvas, int x, int y, int w, int h, Paint paint) {
		int cw = topLeft.getWidth(), ch = topLeft.getHeight();
		int th = top.getHeight(), lw = left.getWidth();
		draw(canvas, middle, new Rect(x + lw, y + th, x + w - lw, y + h - th), false, false, paint);
		draw(canvas, top, new Rect(x + cw, y, x + w - cw, y + th), false, false, paint);
		draw(canvas, top, new Rect(x + cw, y + h - th, x + w - cw, y + h), false, true, paint);
		draw(canvas, left, new Rect(x, y + ch, x + lw, y + h - ch), false, false, paint);
		draw(canvas, left, new Rect(x + w - lw, y + ch, x + w, y + h - ch), true, false, paint);
		draw(canvas, topLeft, new Rect(x, y, x + cw, y + ch), false, false, paint);
		draw(canvas, topLeft, new Rect(x + w - cw, y, x + w, y + ch), true, false, paint);
		draw(canvas, topLeft, new Rect(x, y + h - ch, x + cw, y + h), false, true, paint);
		draw(canvas, topLeft, new Rect(x + w - cw, y + h - ch, x + w, y + h), true, true, paint);
	}

	private static void draw(Canvas canvas, Bitmap b, Rect dst, boolean flipX, boolean flipY, Paint paint) {
		canvas.save();
		canvas.scale(flipX ? -1 : 1, flipY ? -1 : 1, dst.exactCenterX(), dst.exactCenterY());
		canvas.drawBitmap(b, null, dst, paint);
		canvas.restore();
	}
}
