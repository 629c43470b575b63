package com.garlevel.gtantra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.garlevel.fontstyle.FontStyle;
import com.garlevel.fontstyle.FontStyleGenerator;

/**
 * A font: either a TTF from the assets drawn in a FontStyleGenerator style, or a GT sheet whose
 * frames are the glyphs of a string. Strings are drawn with their top-left corner at the point
 * given, whatever the anchor, as every caller centres them itself.
 */
public class GFont {

	private Typeface typeface;
	/** The style this font was made with; the palette font draws every other palette. */
	private int ownStyle;
	/** The current palette: a FontStyleGenerator style index. */
	private int pal;
	private GFont palFont;

	private GTantra glyphs;
	private String charMap;
	private int glyphHeight;

	/** Pixels a space advances, or -1 for the font's own space. */
	private int spaceWidth = -1;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** A TTF asset drawn in FontStyleGenerator style styleId. */
	public GFont(int styleId, String ttfFileName, Context ctx) {
		typeface = Typeface.createFromAsset(ctx.getAssets(), ttfFileName);
		ownStyle = styleId;
		pal = styleId;
	}

	/** Glyph i of the sheet draws character i of charMap. */
	public GFont(byte[] gtData, String charMap, boolean scale) {
		glyphs = new GTantra();
		glyphs.Load(gtData, scale);
		this.charMap = charMap;
		for (int i = 0; i < charMap.length(); i++) {
			glyphHeight = Math.max(glyphHeight, glyphs.getFrameHeight(i));
		}
	}

	/** Picks FontStyleGenerator style pal for what is drawn next (a GT font keeps its glyphs' colours). */
	public void setColor(int pal) {
		this.pal = pal;
	}

	/** The font that draws every palette other than this font's own. */
	public void setPalFont(GFont palFont) {
		this.palFont = palFont;
	}

	public void setSpaceCharactorWidth(int width) {
		spaceWidth = width;
	}

	public int getFontHeight() {
		if (glyphs != null) {
			return glyphHeight;
		}
		Paint.FontMetricsInt m = font().apply(FontStyleGenerator.getInst().getFontStyle(pal)).getFontMetricsInt();
		return m.descent - m.ascent;
	}

	/** The height of a one-line string: the font's line height. */
	public int getStringHeight(String s) {
		return getFontHeight();
	}

	public int getStringWidth(String s) {
		if (glyphs != null) {
			return glyphRun(null, s, 0, 0, null);
		}
		Paint tp = font().apply(FontStyleGenerator.getInst().getFontStyle(pal));
		return (int) Math.ceil(textRun(null, s, 0, 0, tp));
	}

	/** The fill takes the paint's alpha, so a fading paint fades the text too. */
	public void drawString(Canvas c, String s, int x, int y, int anchor, Paint p) {
		if (glyphs != null) {
			glyphRun(c, s, x, y, p);
			return;
		}
		FontStyle style = FontStyleGenerator.getInst().getFontStyle(pal);
		Paint tp = font().apply(style);
		float baseline = y - tp.ascent();
		if (style.isEnableBorder() && style.isReverseBorderDrawSequence()) {
			border(c, s, x, baseline, style, tp, p);
		}
		tp.setStyle(Paint.Style.FILL);
		if (style.isUseGradient()) {
			tp.setColor(0xFF000000);
			tp.setShader(new LinearGradient(0, y, 0, baseline + tp.descent(), style.getFontColor(),
					style.getGradientEndColor(), Shader.TileMode.CLAMP));
		} else {
			tp.setColor(style.getFontColor());
			tp.setShader(null);
		}
		tp.setAlpha(tp.getAlpha() * p.getAlpha() / 255);
		textRun(c, s, x, baseline, tp);
		tp.setShader(null);
		if (style.isEnableBorder() && !style.isReverseBorderDrawSequence()) {
			border(c, s, x, baseline, style, tp, p);
		}
	}

	/** Breaks s at spaces into lines no wider than w and draws them down from (x, y). */
	public void drawPage(Canvas c, String s, int x, int y, int w, int h, int anchor, Paint p) {
		String[] words = s.split(" ");
		String line = words[0];
		for (int i = 1; i < words.length; i++) {
			if (getStringWidth(line + " " + words[i]) > w) {
				drawString(c, line, x, y, anchor, p);
				y += getFontHeight();
				line = words[i];
			} else {
				line = line + " " + words[i];
			}
		}
		drawString(c, line, x, y, anchor, p);
	}

	private GFont font() {
		return palFont != null && pal != ownStyle ? palFont : this;
	}

	/** Sets this font's text paint to the style's typeface and size, and returns it. */
	private Paint apply(FontStyle style) {
		textPaint.setTypeface(Typeface.create(typeface, style.getFontStyle()));
		textPaint.setTextSize(style.getFontSize());
		return textPaint;
	}

	private void border(Canvas c, String s, float x, float baseline, FontStyle style, Paint tp, Paint p) {
		tp.setShader(null);
		tp.setStyle(Paint.Style.STROKE);
		tp.setStrokeWidth(style.getStrokeSize());
		tp.setStrokeJoin(style.isRoundJoint() ? Paint.Join.ROUND : Paint.Join.MITER);
		tp.setColor(style.getBorderColor());
		tp.setAlpha(tp.getAlpha() * p.getAlpha() / 255);
		textRun(c, s, x, baseline, tp);
	}

	/** Draws s with tp when c is not null, spaces setSpaceCharactorWidth wide if set, and returns its width. */
	private float textRun(Canvas c, String s, float x, float baseline, Paint tp) {
		String[] parts = spaceWidth < 0 ? new String[] { s } : s.split(" ", -1);
		float cx = x;
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				cx += spaceWidth;
			}
			if (c != null) {
				c.drawText(parts[i], cx, baseline, tp);
			}
			cx += tp.measureText(parts[i]);
		}
		return cx - x;
	}

	/**
	 * Draws each character's glyph frame with its top-left at the pen when c is not null, and
	 * returns the width. A character the map lacks advances like a space.
	 */
	private int glyphRun(Canvas c, String s, int x, int y, Paint p) {
		int cx = x;
		for (int i = 0; i < s.length(); i++) {
			int g = charMap.indexOf(s.charAt(i));
			if (g < 0) {
				cx += spaceWidth >= 0 ? spaceWidth : glyphs.getFrameWidth(0);
				continue;
			}
			if (c != null) {
				glyphs.DrawFrame(c, g, cx - glyphs.getFrameMinimumX(g), y - glyphs.getFrameMinimumY(g), 0, p);
			}
			cx += glyphs.getFrameWidth(g);
		}
		return cx - x;
	}
}
