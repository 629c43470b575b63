/*
 * Falling pikewood obstacle. An alert blinks under it until update finds it has scrolled within a
 * trigger distance. From then it drops by FALL_DOWN_SPEED each frame until BoxUtil reports ground,
 * and plays the landing sound once. Once it is falling or has landed, checkCollision knocks the
 * hero into the fall-down state. Otherwise it just returns the shape on overlap. The
 * CameraLockable methods return fixed values.
 */
package com.garlevel.gladiatorescape.customShapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.camera.CameraLockable;
import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.Hero;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.util.BoxUtil;
import com.garlevel.util.Resources;
import com.garlevel.util.Util;

public class Hammer extends CustomShape implements CameraLockable {

	private boolean hammerNear = false;
	private boolean isSoundPlayed = false;
	private boolean hammerUpdateY = false;
	/**
	 * Counts paint calls, and the alert is drawn only on even counts, so it blinks every other
	 * frame.
	 */
	private int ctr = 0;
	

	@Override
	public void paint(Canvas c, int x, int y, Paint p) {
		ctr++;
		GraphicsUtil.drawBitmap(c, Constant.IMG_PIKEWOOD.getImage(), x, y, 0);
		if(!isHammerNear() && ctr%2 == 0){
			// Because minus binds tighter than >>, the alert is centred under the log: a width of
			// 100 and an alert of 40 give an offset of 30.
			GraphicsUtil.drawBitmap(c, Constant.IMG_HURDLE_ALERT.getImage(), x+ (getWidth()- Constant.IMG_HURDLE_ALERT.getWidth() >> 1), y+getHeight(), 0);
		}

	}

	@Override
	public int getHeight() {
		return Constant.IMG_PIKEWOOD.getHeight();
	}

	@Override
	public void update(AddedShape shape) {
		/* In lres the hammer starts falling relative to the screen centre,
		 * otherwise relative to the hero's position.
		 */
		
		if(Util.equalsIgnoreCase("lres", Resources.getResDirectory())){
			// In lres the trigger is half the screen width minus the minimum speed, measured in
			// screen x.
			if (!hammerNear && shape.getX()
					- RunnerManager.getManager().getCurrentCamX() < (Constant.SCREEN_WIDTH >> 1)
					- KnightTestEngine.getMinSpeed()) {
				hammerNear = true;
			}
		}else{
			// Otherwise the trigger is HERO_X_POS plus eight fall steps ahead of the hero.
			if (!hammerNear && shape.getX()
					- RunnerManager.getManager().getCurrentCamX() < Constant.HERO_X_POS
					+ Constant.FALL_DOWN_SPEED * 8) {
				hammerNear = true;
			}
		}
		
		// The falling probe subtracts HERO_POS from the bottom, while the landing probe below uses
		// the plain bottom.
		if (isHammerNear() && !BoxUtil.isCollisionAtBottom(shape.getX() - RunnerManager.getManager().getCurrentCamX(),
				shape.getY() + getHeight() - Constant.HERO_POS, this)) {
			shape.setY(shape.getY() + Constant.FALL_DOWN_SPEED);
		} else if(!isSoundPlayed  && BoxUtil.isCollisionAtBottom(shape.getX() - RunnerManager.getManager().getCurrentCamX(),
				shape.getY() + getHeight(), this)){
			// hammerUpdateY keeps checkCollision in its knock-down branch after landing, even if
			// hammerNear were cleared.
			hammerUpdateY = true;
			isSoundPlayed = true;
			SoundManager.getInstance().playSound(SoundManager.SOUND_LOG_FALL);
		}

	}

	@Override
	public int getWidth() {
		return Constant.IMG_PIKEWOOD.getWidth();
	}

	@Override
	public void reset() {
		hammerNear = false;
		ctr = 0;
		isSoundPlayed = false;
		hammerUpdateY = false;
		setIsCollidable(true);

	}

	@Override
	public AddedShape checkCollision(int x, int y, int width, int height, AddedShape shape) {
		// This branch always returns null: the hit is applied to the hero directly instead of
		// handing the shape back.
		if ((hammerNear || hammerUpdateY) && com.garlevel.runner.util.Util.isRectCollision(shape.getX() + shape.getAdditionalX(), shape.getY() + shape.getAdditionalY(), getWidth(), getHeight(), x, y, width, height)
				&& (!(Hero.getHeroState() == Constant.STATE_HERO_SLIDE) && !(Hero.getHeroState() == Constant.STATE_HERO_FALL_DOWN ))) {
			// A hero that is not running, sliding or ending a jump is given a jump update with
			// HERO_JUMP_SPEED and HERO_HEIGHT, marked on half, and flagged to fall.
			if(Hero.getHeroState() != Constant.STATE_HERO_RUNNIG && Hero.getHeroState() != Constant.STATE_HERO_SLIDE && Hero.getHeroState() != Constant.STATE_HERO_JUMP_END)
				{
					Hero.getHeroInstance().setUpdateSpeed(Constant.HERO_JUMP_SPEED, Constant.HERO_HEIGHT);
					Hero.getHeroInstance().updateHeroJump();
					Hero.getHeroInstance().setIsOnHalf(true);
					Hero.herofall = true;
				}
			Hero.setHeroState(Constant.STATE_HERO_FALL_DOWN);	
			Hero.heroCoolideToPlatform = true;
				
		} else {
			// When inactive, or while the hero slides or is already falling, an overlap simply
			// returns the shape to the caller.
			if (com.garlevel.runner.util.Util.isRectCollision(shape.getX() + shape.getAdditionalX(), shape.getY() + shape.getAdditionalY(), getWidth(), getHeight(), x, y, width, height)) {
				return shape;
			}else{
				return null;
			}
		}
		return null;
	}

	public boolean isHammerNear() {
		return hammerNear;
	}

	@Override
	public int lockedObjectIsOf() {
		// This shape reports 3 as its camera-lock kind, where Log reports 2.
		return 3;
	}

	@Override
	public int getAllignment() {
		return -1;
	}

	@Override
	public int getX() {
		return -1;
	}

	@Override
	public int getY() {
		return -1;
	}

	
}
