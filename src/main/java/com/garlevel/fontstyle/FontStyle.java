package com.garlevel.fontstyle;

/**
 * The look of one text style: size, weight, colour, an optional border and an optional vertical
 * gradient. GFont draws its text with it.
 */
public class FontStyle {

	private int fontSize;
	/** 0 normal, 1 bold (the android.graphics.Typeface style values). */
	private int fontStyle;
	private int fontColor = 0xFFFFFFFF;

	private boolean roundJoint;
	private boolean enableBorder;
	private int strokeSize;
	private int borderColor;
	/** True draws the border first, under the fill; false draws it over the fill. */
	private boolean reverseBorderDrawSequence;

	/** The fill runs from fontColor at the top of the line to gradientEndColor at its bottom. */
	private boolean useGradient;
	private int gradientEndColor;

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public void setRoundJoint(boolean roundJoint) {
		this.roundJoint = roundJoint;
	}

	public void setEnableBorder(boolean enableBorder) {
		this.enableBorder = enableBorder;
	}

	public void setStrokeSize(int strokeSize) {
		this.strokeSize = strokeSize;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public void setReverseBorderDrawSequence(boolean reverseBorderDrawSequence) {
		this.reverseBorderDrawSequence = reverseBorderDrawSequence;
	}

	public void setUseGradient(boolean useGradient) {
		this.useGradient = useGradient;
	}

	public void setGradientEndColor(int gradientEndColor) {
		this.gradientEndColor = gradientEndColor;
	}

	/**
	 * Scales the size and the border from a master screen height to this screen's. For example
	 * size 34 on an 800 master becomes 34 * 360 / 800 = 15 on a 360 high screen.
	 */
	public void port(int masterSize, int screenSize) {
		fontSize = fontSize * screenSize / masterSize;
		strokeSize = strokeSize * screenSize / masterSize;
	}

	public int getFontSize() {
		return fontSize;
	}

	public int getFontStyle() {
		return fontStyle;
	}

	public int getFontColor() {
		return fontColor;
	}

	public boolean isRoundJoint() {
		return roundJoint;
	}

	public boolean isEnableBorder() {
		return enableBorder;
	}

	public int getStrokeSize() {
		return strokeSize;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public boolean isReverseBorderDrawSequence() {
		return reverseBorderDrawSequence;
	}

	public boolean isUseGradient() {
		return useGradient;
	}

	public int getGradientEndColor() {
		return gradientEndColor;
	}
}
