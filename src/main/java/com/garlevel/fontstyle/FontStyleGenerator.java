/*
 * Lazily created singleton that builds MAX_STYLES FontStyle presets once, in its constructor, and
 * hands them out by index. Indices 0 to 2 have their own settings; every other index gets a common
 * default. Each style is ported against the current screen height after it is configured.
 */
package com.garlevel.fontstyle;

import android.graphics.Typeface;

import com.garlevel.gladiatorescape.Constant;

import java.util.ArrayList;

public class FontStyleGenerator {
	
	public static final int MAX_STYLES = 32;
	
	public static final int BASIC_FONT = 0;
	public static final int BASIC_FONT_PALLET = 1;
	public static final int WIN_LOSE_FONT = 2;
	
	private FontStyleGenerator()
	{
		for(int i =0; i< MAX_STYLES; i++)
		{
			// The fontStyles field initializer runs before this constructor body, so the list
			// already exists here.
			fontStyles.add(createFontStyle(i));
		}
	}

	private static FontStyleGenerator inst= null;
	ArrayList<FontStyle> fontStyles = new ArrayList<FontStyle>();
	
	public static FontStyleGenerator getInst() {
		if(inst == null)
		{
			inst = new FontStyleGenerator();
		}
		return inst;
	}

	/**
	 * idx must lie in 0 to MAX_STYLES - 1; outside that range ArrayList.get throws
	 * IndexOutOfBoundsException.
	 */
	public FontStyle getFontStyle(int idx) {
		return fontStyles.get(idx);
	}

	private FontStyle createFontStyle(int idx) {
		switch (idx) {
		// Only this style enables a border with rounded joints, a reversed border draw order and a
		// gradient with its own end colour.
		case WIN_LOSE_FONT:
		{
			FontStyle style = new FontStyle();
			style.setFontSize(50);
			style.setFontStyle(Typeface.NORMAL);
			style.setFontColor(0xFFFBE813);
			style.setRoundJoint(true);				
			style.setEnableBorder(true);
			style.setStrokeSize(2);
			style.setBorderColor(0xFF4B280D);
			style.setReverseBorderDrawSequence(true);
			
			style.setUseGradient(true);
			style.setGradientEndColor(0xFFF4AD03);
			style.port(800, Constant.SCREEN_HEIGHT);
			return style;
			}
		case BASIC_FONT_PALLET:
		{
			FontStyle style = new FontStyle();
			style.setFontSize(34);
			style.setFontStyle(Typeface.BOLD);
			style.setFontColor(0xFFFFFF00);
			style.port(800, Constant.SCREEN_HEIGHT);
			return style;
			}
		
		case BASIC_FONT:
		{
			FontStyle style = new FontStyle();
			style.setFontSize(34);
			style.setFontStyle(Typeface.BOLD);
			style.setFontColor(0xFF4B280D);
			style.port(800, Constant.SCREEN_HEIGHT);
			return style;
			}
		// Every index from 3 to 31 lands here and receives an identical style, each as a separate
		// object.
		default:
		{
			FontStyle style = new FontStyle();
			style.setFontSize(34);
			style.setFontStyle(Typeface.BOLD);
			style.setFontColor(0xFFFFFFFF);
			style.port(800, Constant.SCREEN_HEIGHT);
			return style;
			}
		}
	}
}
