/*
 * Animated crow obstacle that trails the hero's height and scrolls left each frame. While
 * isCollidable is set, a hero in the fight state whose bat box overlaps the crow kills it,
 * provided the crow is still to the right of the hero. The kill adds score, plays a sound, and
 * clears isCollidable. After that, update only waits for the blood animation to end before
 * removing the shape from the runner manager. reset restores both animations and the live state.
 */
package com.garlevel.gladiatorescape.customShapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.Hero;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gtantra.GAnim;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.util.Resources;
import com.garlevel.util.Util;

public class Crow extends CustomShape {
	GAnim crowAnim ;
	/**
	 * animX and animY are screen coordinates taken at the moment of the kill, with the camera
	 * already subtracted, so the blood plays where the crow died.
	 */
	private int animX;
	private int animY;
	GAnim bloodAnim = new GAnim(Constant.scorpion_Spider, 10);

	public Crow() {
		crowAnim = new GAnim(Constant.scorpion_Spider, 8);
		crowAnim.setControlFPS(true);

	}
	
	
	public void paint(Canvas c, int x, int y, Paint p) {
		if (isCollidable)
			crowAnim.render(c, x, y, 0, true, p);
		else if (!isCollidable && !bloodAnim.isAnimationOver())
			bloodAnim.render(c, animX, animY, 0, false, p);
	}

	
	
	public int getHeight() {
		
		return crowAnim.getCurrentFrameHeight();
	}

	
	
	public int getWidth() {
		
		return crowAnim.getCurrentFrameWidth();
	}

	
	
	public void reset() {
		crowAnim.reset();
		bloodAnim.reset();
		setIsCollidable(true);
	}
	
	public void update(AddedShape shape) {
		if(isCollidable ){
		// The crow moves down by half the fall speed while its raised top is above the hero's head
		// line. It moves up by the full fall speed once it is lower than half the hero's height
		// above the platform, and holds still in between.
		if (shape.getY() + (Constant.FALL_DOWN_SPEED >> 1) - Constant.scorpion_Spider.getFrameHeight(28) < KnightTestEngine.hero.currentPlatFormY - Constant.HERO_HEIGHT) {
			shape.setY(shape.getY() + (Constant.FALL_DOWN_SPEED >> 1));
		}else if(shape.getY() > KnightTestEngine.hero.currentPlatFormY - (Constant.HERO_HEIGHT>>1)){
			shape.setY(shape.getY() -Constant.FALL_DOWN_SPEED );
		}
		// In the "hres" resource set the crow scrolls 1.5 times the minimum speed; for example, a
		// speed of 8 moves it 12.
		if (Util.equalsIgnoreCase("hres", Resources.getResDirectory())) {
			shape.setX(shape.getX() - (KnightTestEngine.getChangeMinSpeed() + (KnightTestEngine
					.getChangeMinSpeed() >> 1)));
		} else {
			shape.setX(shape.getX() - KnightTestEngine.getChangeMinSpeed());

		}
		if (com.garlevel.runner.util.Util.isRectCollision(shape.getX() + crowAnim.getCurrentFrameMinimumX(), shape.getY() 
				+ crowAnim.getCurrentFrameMinimumY(), getWidth(), getHeight(), 
				KnightTestEngine.hero.getHeroX() + Hero.batCollision[0], KnightTestEngine.hero.getHeroY() 
				+ Hero.batCollision[1], Hero.batCollision[2], Hero.batCollision[3])
				&& Hero.getHeroState() == Constant.STATE_HERO_FIGHT) {
			// The kill counts only while the crow's screen x is right of the hero's x, so a crow
			// the hero has already passed cannot be killed.
			if(shape.getX() -RunnerManager.getManager().getCurrentCamX() > KnightTestEngine.hero.getHeroX()){
				SoundManager.getInstance().playSound(SoundManager.SOUND_CROW_KILL);
				KnightTestEngine.score+=200;
				animX = shape.getX() + (getWidth() >> 1) - RunnerManager.getManager().getCurrentCamX();
				animY = shape.getY() + shape.getAdditionalY() - Constant.camera.getCamY();
				setIsCollidable(false);				
			}
			
		}
		} else {
			if (bloodAnim.isAnimationOver())
				RunnerManager.getManager().removeAddedShape(shape);
		}
	}
	
	public AddedShape checkCollision(int x, int y, int width, int height,
			AddedShape shape) {
		
		// Only a live crow can hit; this box also adds the shape's additional offsets, which the
		// bat test in update does not.
		if (com.garlevel.runner.util.Util.isRectCollision(shape.getX() + crowAnim.getCurrentFrameMinimumX()+shape.getAdditionalX(), shape.getY() + crowAnim.getCurrentFrameMinimumY()+shape.getAdditionalY(),
				getWidth(), getHeight(),
				x, y,
				width, height)&& isCollidable) {
			return shape;
		}
		return null;
	}

}
