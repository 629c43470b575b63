package com.garlevel.miniframework.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.miniframework.Component;

/**
 * An on/off button: the icon, or the second icon while selected (the screens use selected for
 * "off"), over an optional background. A tap flips it and fires event 2.
 */
public class ToggleIconControl extends Component {

	private Bitmap icon, iconSelected, background, backgroundPressed;
	private boolean toggleSelected;

	public ToggleIconControl(int id, Bitmap icon, Bitmap iconSelected, Bitmap background,
			Bitmap backgroundPressed) {
		super(id);
		this.icon = icon;
		this.iconSelected = iconSelected;
		this.background = background;
		this.backgroundPressed = backgroundPressed;
		clickable = true;
	}

	/** Sets the state only; fires nothing. */
	public void setToggleSelected(boolean selected) {
		toggleSelected = selected;
	}

	protected void onTap() {
		toggleSelected = !toggleSelected;
		fireEvent(2);
	}

	public int getPreferredWidth() {
		int w = background != null ? background.getWidth() : 0;
		return Math.max(w, Math.max(icon.getWidth(), iconSelected.getWidth()));
	}

	public int getPreferredHeight() {
		int h = background != null ? background.getHeight() : 0;
		return Math.max(h, Math.max(icon.getHeight(), iconSelected.getHeight()));
	}

	public void paint(Canvas canvas, Paint paint) {
		Bitmap bg = isHighlighted() && backgroundPressed != null ? backgroundPressed : background;
		if (bg != null) {
			canvas.drawBitmap(bg, (width - bg.getWidth()) / 2, (height - bg.getHeight()) / 2, paint);
		}
		Bitmap i = toggleSelected ? iconSelected : icon;
		canvas.drawBitmap(i, (width - i.getWidth()) / 2, (height - i.getHeight()) / 2, paint);
	}
}
