package com.garlevel.miniframework.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.miniframework.Component;

/**
 * A line of text in a font slot's GFont and one of its palettes, centred on the control. Its
 * height is the font's line height, or the text's own height after setUseFontHeight(false).
 */
public class TextControl extends Component {

	private GFont font;
	private int pallate;
	private String text;
	private boolean useFontHeight = true;

	public TextControl(int id, GFont font, int pallate, String text) {
		super(id);
		this.font = font;
		this.pallate = pallate;
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setPallate(int pallate) {
		this.pallate = pallate;
	}

	public void setUseFontHeight(boolean useFontHeight) {
		this.useFontHeight = useFontHeight;
	}

	public int getPreferredWidth() {
		return font.getStringWidth(text);
	}

	public int getPreferredHeight() {
		return useFontHeight ? font.getFontHeight() : font.getStringHeight(text);
	}

	public void paint(Canvas canvas, Paint paint) {
		font.setColor(pallate);
		font.drawString(canvas, text, (width - getPreferredWidth()) / 2, (height - getPreferredHeight()) / 2, 0,
				paint);
	}
}
