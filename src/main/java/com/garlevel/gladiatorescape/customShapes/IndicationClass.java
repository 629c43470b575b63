/*
 * Draws one direction-indicator animation chosen by the shape's id. Only ids 97 to 101 draw
 * anything. The shape reports zero width and height, and reset does nothing.
 */
package com.garlevel.gladiatorescape.customShapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gtantra.GAnim;
import com.garlevel.runner.model.CustomShape;

public class IndicationClass extends CustomShape {

	GAnim way_3 = new GAnim(Constant.indicatorTantra,1);
	GAnim way_2 = new GAnim(Constant.indicatorTantra,4);
	GAnim way_stright = new GAnim(Constant.indicatorTantra,0);
	GAnim way_down = new GAnim(Constant.indicatorTantra,2);
	GAnim way_up = new GAnim(Constant.indicatorTantra,3);
	
	
	/**
	 * Zero size here means the indicator takes up no space as far as its size is reported.
	 */
	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public void paint(Canvas c, int x, int y, Paint p) {
		
		
		// The ids are checked against distinct values, so at most one animation renders per call,
		// and any id outside 97–101 draws nothing.
		if (getId() == 101) {
			way_3.render(c, x, y, 0, true, p);
		}
		if (getId() == 100) {
			way_2.render(c, x, y, 0, true, p);
		}
		if (getId() == 99) {
			way_stright.render(c, x, y, 0, true, p);
		}
		if (getId() == 98) {
			way_down.render(c, x, y, 0, true, p);
		}
		if (getId() == 97) {
			way_up.render(c, x, y, 0, true, p);
		}
		
		
	}

	@Override
	public void reset() {
		
	}

}
