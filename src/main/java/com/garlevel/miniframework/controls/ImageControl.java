/*
 * Sizes and paints a button whose optional background, icon and label are stacked, each centred on
 * the control's laid-out size. The preferred size is the largest part present, so a part bigger
 * than the control overhangs it equally on both sides.
 */
package com.garlevel.miniframework.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.miniframework.Component;

/**
 * A button: a background (its pressed version while touched or selected), an icon and a label,
 * each optional and centred on the control. A tap fires events 0 and 4.
 */
public class ImageControl extends Component {

	private Bitmap background, backgroundPressed, icon;
	private GFont font;
	private int pallate;
	private String text;

	public ImageControl(int id, Bitmap background, Bitmap backgroundPressed, Bitmap icon, GFont font,
			int pallate, String text) {
		super(id);
		this.background = background;
		this.backgroundPressed = backgroundPressed;
		this.icon = icon;
		this.font = font;
		this.pallate = pallate;
		this.text = text;
		// Taps are taken by default; the menu loader changes this only when a click attribute is
		// given.
		clickable = true;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public int getPreferredWidth() {
		int w = 0;
		if (background != null) {
			w = background.getWidth();
		}
		if (icon != null) {
			w = Math.max(w, icon.getWidth());
		}
		// A control with text must also have a font.
		if (text != null) {
			w = Math.max(w, font.getStringWidth(text));
		}
		// E.g. a 120x40 background, a 32x32 icon and a 90-pixel label give 120.
		return w;
	}

	public int getPreferredHeight() {
		int h = 0;
		if (background != null) {
			h = background.getHeight();
		}
		if (icon != null) {
			h = Math.max(h, icon.getHeight());
		}
		if (text != null) {
			h = Math.max(h, font.getFontHeight());
		}
		return h;
	}

	public void paint(Canvas canvas, Paint paint) {
		// Without a pressed image, highlighting shows the normal background.
		Bitmap bg = isHighlighted() && backgroundPressed != null ? backgroundPressed : background;
		if (bg != null) {
			canvas.drawBitmap(bg, (width - bg.getWidth()) / 2, (height - bg.getHeight()) / 2, paint);
		}
		if (icon != null) {
			canvas.drawBitmap(icon, (width - icon.getWidth()) / 2, (height - icon.getHeight()) / 2, paint);
		}
		if (text != null) {
			// The palette is set on each paint because the same font slot's GFont may serve other
			// controls with other palettes.
			font.setColor(pallate);
			font.drawString(canvas, text, (width - font.getStringWidth(text)) / 2,
					(height - font.getFontHeight()) / 2, 0, paint);
		}
	}
}
