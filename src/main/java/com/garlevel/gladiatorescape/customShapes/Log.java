/*
 * Falling wood-log obstacle that works like Hammer. An alert blinks under it until it scrolls
 * within HERO_X_POS plus seven fall steps. It then drops each frame until BoxUtil reports ground,
 * playing the landing sound once. While falling or landed, an overlap knocks the hero into the
 * fall-down state. Otherwise the overlapping shape is returned.
 */
package com.garlevel.gladiatorescape.customShapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.camera.CameraLockable;
import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.Hero;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.runner.util.Util;
import com.garlevel.util.BoxUtil;

public class Log extends CustomShape implements CameraLockable{

	private boolean logNear = false;
	private boolean isSoundPlayed = false;
	private boolean logYUpdate = false;
	/**
	 * Paint counter used to blink the alert on even frames.
	 */
	private int ctr = 0;

	@Override
	public void paint(Canvas c, int x, int y, Paint p) {
		ctr++;
		GraphicsUtil.drawBitmap(c, Constant.IMG_WOOD_LOG.getImage() , x, y, 0);
		if(!isLogNear() && ctr%2 == 0){
			GraphicsUtil.drawBitmap(c, Constant.IMG_HURDLE_ALERT.getImage(), x + (getWidth()- Constant.IMG_HURDLE_ALERT.getWidth() >> 1), y+getHeight(), 0);
		}
		
	}

	@Override
	public int getHeight() {
		return Constant.IMG_WOOD_LOG.getHeight();
	}

	@Override
	public void update(AddedShape shape) {
		// The trigger is measured in screen x: seven fall steps ahead of the hero's fixed x
		// position.
		if (!logNear && shape.getX()
				- RunnerManager.getManager().getCurrentCamX() < Constant.HERO_X_POS
				+ Constant.FALL_DOWN_SPEED * 7) {
			logNear = true;
		}
		// Unlike Hammer, the same plain-bottom probe decides both whether to keep falling and when
		// the log has landed.
		if (isLogNear() && !BoxUtil.isCollisionAtBottom(shape.getX() - RunnerManager.getManager().getCurrentCamX(),
				shape.getY() + getHeight(), this)) {
			shape.setY(shape.getY() + Constant.FALL_DOWN_SPEED);
		} else if(!isSoundPlayed  && BoxUtil.isCollisionAtBottom(shape.getX() - RunnerManager.getManager().getCurrentCamX(),
				shape.getY() + getHeight(), this)){
			isSoundPlayed = true;
			// logYUpdate keeps collisions in knock-down mode after landing.
			logYUpdate = true;
			SoundManager.getInstance().playSound(SoundManager.SOUND_LOG_FALL);
		}

	}

	@Override
	public int getWidth() {
		return Constant.IMG_WOOD_LOG.getWidth();
	}

	@Override
	public void reset() {
		logNear = false;
		ctr = 0;
		isSoundPlayed = false;
		logYUpdate = false;
		setIsCollidable(true);

	}

	@Override
	public AddedShape checkCollision(int x, int y, int width, int height, AddedShape shape) {
		// Once active, with an overlap and a hero that is not sliding or falling, the hero is
		// forced into the fall-down state and the method returns null.
		if ((logNear || logYUpdate) && Util.isRectCollision(shape.getX() + shape.getAdditionalX(), shape.getY() + shape.getAdditionalY(), getWidth(), getHeight(), x, y, width, height) 
				&& (!(Hero.getHeroState() == Constant.STATE_HERO_SLIDE) && !(Hero.getHeroState() == Constant.STATE_HERO_FALL_DOWN ))) {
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
			// When inactive, or while the hero slides or falls, an overlap returns the shape
			// instead.
			if (Util.isRectCollision(shape.getX() + shape.getAdditionalX(), shape.getY() + shape.getAdditionalY(), getWidth(), getHeight(), x, y, width, height)) {
				return shape;
				
			}else{
				return null;
			}
		}
		return null;
	}

	public boolean isLogNear() {
		return logNear;
	}

	@Override
	public int lockedObjectIsOf() {
		// This shape reports 2 as its camera-lock kind.
		return 2;
	}

	

	@Override
	public int getAllignment() {
		return -1;
	}

	@Override
	public int getX() {
		return 0;
	}

	@Override
	public int getY() {
		return 0;
	}

	
	
}
