/*
 * Animated fire hazard that reports a hit at most once between resets. It ignores the hero while
 * the hero holds a rope or is jumping to hold one.
 */
package com.garlevel.gladiatorescape.customShapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.Hero;
import com.garlevel.gtantra.GAnim;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.runner.util.Util;

public class Fire extends CustomShape {

	private GAnim fireAnim = new GAnim(Constant.scorpion_Spider,
			9);
	private static int ctr;
	/**
	 * Set on the first hit and cleared only by reset, so later overlaps return null.
	 */
	private boolean collisionOccured = false;
	
	

	@Override
	public int getHeight() {
		return fireAnim.getCurrentFrameHeight();
	}

	@Override
	public int getWidth() {
		return fireAnim.getCurrentFrameWidth();
	}

	@Override
	public void paint(Canvas c, int x, int y, Paint p) {
		fireAnim.render(c, x, y, 0, true, p);
		
	}

	@Override
	public void reset() {
		fireAnim.reset();
		collisionOccured = false;
		setIsCollidable(true);
		
	}

	@Override
	public AddedShape checkCollision(int x, int y, int width, int height,
			AddedShape shape) {
		// The box is shifted horizontally by the frame's minimum x but not vertically by its
		// minimum y.
		if (Util.isRectCollision(shape.getX() + shape.getAdditionalX()+fireAnim.getCurrentFrameMinimumX() , shape.getY() + shape.getAdditionalY(), getWidth(), getHeight(), 
				x, y, width, height) && !collisionOccured && Hero.getHeroState() != Constant.STATE_HERO_HOLD_ROPE && Hero.getHeroState() != Constant.STATE_HERO_JUMP_TO_HOLD_ROP) {
			collisionOccured = true;
			return shape;
		}
		return null;
	}

}
