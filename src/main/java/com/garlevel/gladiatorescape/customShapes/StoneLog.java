/*
 * A stone log that hangs in place until the camera brings it near the hero. It then drops, plays a
 * landing sound once and knocks the hero down on contact. update sets logNear once the log's
 * screen x (world x minus camera x) is below HERO_X_POS + 7*FALL_DOWN_SPEED. From then on, each
 * call lowers the shape by FALL_DOWN_SPEED until BoxUtil finds ground under it. reset clears the
 * flags so the same instance can be placed again.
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

public class StoneLog extends CustomShape implements CameraLockable{
	private boolean logNear = false;
	private boolean isSoundPlayed = false;
	private boolean logYUpdate = false;
	/**
	 * Counts paint calls; its parity shows the alert on every other frame.
	 */
	private int ctr = 0;
	@Override
	public void paint(Canvas c, int x, int y, Paint p) {
		ctr++;
		GraphicsUtil.drawBitmap(c, Constant.IMG_STONE_LOG.getImage(), x, y, 0);
		// blinking alert below the log until it starts falling
		if(!isLogNear() && ctr%2==0){
			// Centres the alert under the log: a 60-wide log with a 20-wide alert draws it at x +
			// 20, starting at y + getHeight().
			GraphicsUtil.drawBitmap(c, Constant.IMG_HURDLE_ALERT.getImage(), x + ((getWidth() - Constant.IMG_HURDLE_ALERT.getWidth()) >> 1), y + getHeight(), 0);
		}
		
	}

	@Override
	public int getHeight() {
		return Constant.IMG_STONE_LOG.getHeight();
	}

	@Override
	public void update(AddedShape shape) {
		if(logNear == false && (shape.getX() - RunnerManager.getManager().getCurrentCamX() <  Constant.HERO_X_POS + 7*Constant.FALL_DOWN_SPEED)){
			logNear = true;
		}
		
		// The sound branch tests only isSoundPlayed and the ground check, so the first call that
		// finds ground under the log plays SOUND_LOG_FALL and later calls skip it.
		if(isLogNear() && !BoxUtil.isCollisionAtBottom(shape.getX() - RunnerManager.getManager().getCurrentCamX(), shape.getY() + getHeight(), this)){
			shape.setY(shape.getY()+ Constant.FALL_DOWN_SPEED);

		} else if(isSoundPlayed==false && BoxUtil.isCollisionAtBottom(shape.getX() - RunnerManager.getManager().getCurrentCamX(), shape.getY() + getHeight(), this)){
			isSoundPlayed = true;
			SoundManager.getInstance().playSound(SoundManager.SOUND_LOG_FALL);
		}
		
		
	}

	@Override
	public int getWidth() {
		return Constant.IMG_STONE_LOG.getWidth();
	}

	@Override
	public void reset() {
		// Re-enabling collision matters because the shape may have been made non-collidable while
		// it was in play.
		logNear = false;
		isSoundPlayed = false;
		ctr = 0;
		logYUpdate = false;
		setIsCollidable(true);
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

	@Override
	public int lockedObjectIsOf() {
		return 1;
	}
	@Override
	public AddedShape checkCollision(int x, int y, int w, int h, AddedShape addedShape) {
		// Before the log is near, when the boxes don't overlap, or while the hero slides or is
		// already falling, this only reports the overlap: it returns the shape if the boxes meet
		// and null otherwise.
		if((logNear == false && logYUpdate == false) || !Util.isRectCollision(addedShape.getX() + addedShape.getAdditionalX(), addedShape.getY() + addedShape.getAdditionalY(), getWidth()
				, getHeight(), x, y, w, h) || Hero.getHeroState() == Constant.STATE_HERO_SLIDE || Hero.getHeroState() == Constant.STATE_HERO_FALL_DOWN){
			if(Util.isRectCollision(addedShape.getX() + addedShape.getAdditionalX(), addedShape.getY() + addedShape.getAdditionalY(), getWidth()
					, getHeight(), x, y, w, h)){
				return addedShape;
			}
			

			return null;
		}
		// Unless the hero is running, sliding or ending a jump, the jump is restarted with
		// HERO_HEIGHT / 4 as its second argument and herofall is set.
		if(Hero.getHeroState() != Constant.STATE_HERO_RUNNIG && Hero.getHeroState() != Constant.STATE_HERO_SLIDE
				&& Hero.getHeroState() != Constant.STATE_HERO_JUMP_END){
			Hero.getHeroInstance().setUpdateSpeed(Constant.HERO_JUMP_SPEED, Constant.HERO_HEIGHT >> 2);
			Hero.getHeroInstance().updateHeroJump();
			Hero.getHeroInstance().setIsOnHalf(true);
			Hero.herofall = true;
		}
		// Every hit handled here forces FALL_DOWN and returns null rather than the shape.
		Hero.setHeroState(Constant.STATE_HERO_FALL_DOWN);
		Hero.heroCoolideToPlatform = true;
		return null;
		
	}

	public boolean isLogNear() {
		return logNear;
	}

			
}
