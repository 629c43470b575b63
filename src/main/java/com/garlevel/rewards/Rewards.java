/*
 * A CustomControl whose overrides do no work: it reports class code -1 and a preferred size of 10
 * by 10, draws nothing, and only keeps a showEffect flag.
 */
package com.garlevel.rewards;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.util.Util;

public class Rewards extends CustomControl{

	public void reset() {
		
	}

	@Override
	public int getClassCode() {
		return -1;
	}

	@Override
	public int getPreferredHeight() {
		return 10;
	}

	@Override
	public int getPreferredWidth() {
		return 10;
	}

	@Override
	public void paint(Canvas c, Paint p) {

	}
	/**
	 * Spacing values are scaled once by Constant.xScale when the class loads.
	 */
	public static int PADDING = Util.getScaleValue(18, Constant.xScale);
	public static int DISTANCE = Util.getScaleValue(10, Constant.xScale);
	boolean showEffect = false;
	public boolean isShowEffect() {
		return showEffect;
	}

	public void setShowEffect(boolean showEffect) {
		this.showEffect = showEffect;
	}

	public void paintTringLeEffect(Canvas canvas, Paint p, int x, int y) {

	}

}
