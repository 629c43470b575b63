/*
 * Runs a bat enemy that drifts left on each update while collidable, faster when the resource
 * directory is "hres", and tests its box against the hero's bat collision box. On contact in
 * STATE_HERO_FIGHT, with the bat still right of the hero, it plays a kill sound, adds 200 to the
 * score, records where to draw blood and stops being collidable. paint() then swaps the bat
 * animation for the blood animation, and update() removes the shape once the blood animation ends.
 * checkCollision reports a hit only while the bat is collidable.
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

public class Bat extends CustomShape {
	
	GAnim batAnim;
	GAnim bloodAnim;
	
	private int animX;
	private int animY;
	
	public Bat() {
		
		bloodAnim = new GAnim(Constant.scorpion_Spider, 10);
		
		batAnim = new GAnim(Constant.scorpion_Spider, 7);
		batAnim.setControlFPS(true);
	}
	
	@Override
	public int getHeight() {
		return batAnim.getCurrentFrameHeight();
	}
	
	@Override
	public int getWidth() {
		
		return batAnim.getCurrentFrameWidth();
	}
	
	@Override
	public void paint(Canvas canvas, int x, int y, Paint paint) {
		if (isCollidable) {
			batAnim.render(canvas, x, y, 0, true, paint);
			
		}else if (!isCollidable) {
			if (!bloodAnim.isAnimationOver()) {
				bloodAnim.render(canvas, animX, animY, 0, false, paint);
			}
	
			
		}
		
		
	}
	
	@Override
	public void reset() {
		batAnim.reset();
		bloodAnim.reset();
		setIsCollidable(true);
		
	}
	
	@Override
	public void update(AddedShape addedShape) {
		
		if (isCollidable) {
			if(Util.equalsIgnoreCase("hres", Resources.getResDirectory())){
				// Moves 1.5 times the minimum speed; a speed of 6 gives 6 + 3 = 9 pixels per
				// update.
				addedShape.setX(addedShape.getX() - (KnightTestEngine.getChangeMinSpeed() + (KnightTestEngine.getChangeMinSpeed() >> 1)));
			}else {
				
				addedShape.setX(addedShape.getX() - KnightTestEngine.getChangeMinSpeed());
			}
			
			
			int bx = addedShape.getX();
			// The frame's minimum y offset puts the top of the box at the visible bat, not at the
			// shape origin.
			int by = addedShape.getY() + batAnim.getCurrentFrameMinimumY();
			int bwidth = getWidth();
			int bheight = getHeight();
			
			int hx = KnightTestEngine.hero.getHeroX() + Hero.batCollision[0];
			int hy = KnightTestEngine.hero.getHeroY() + Hero.batCollision[1];
			
			
			if (com.garlevel.runner.util.Util.isRectCollision(bx, by, bwidth, bheight, hx, hy, Hero.batCollision[2], Hero.batCollision[3]) == true) {
				
				// The bat is only killed while the hero is surfing
				if (Hero.getHeroState() == Constant.STATE_HERO_FIGHT) {
					// The kill counts only while the bat's screen x is right of the hero's x.
					if (addedShape.getX() - RunnerManager.getManager().getCurrentCamX() > (KnightTestEngine.hero.getHeroX())) {
						SoundManager.getInstance().playSound(SoundManager.SOUND_BAT_KILL);
						KnightTestEngine.score += 200;
						// Blood is placed at the bat's horizontal centre in screen coordinates,
						// adjusted by camera x and y when the kill happens.
						animX = addedShape.getX() + (getWidth() >> 1) - RunnerManager.getManager().getCurrentCamX();
						animY = addedShape.getY() + addedShape.getAdditionalY() - Constant.camera.getCamY();
						setIsCollidable(false);
					}
				}
			} 
		} else {
			// Once killed, the bat no longer moves; it stays until the blood animation finishes.
			if (bloodAnim.isAnimationOver()) {
				RunnerManager.getManager().removeAddedShape(addedShape);
			}
		}
	}
	
	@Override
	public AddedShape checkCollision(int leftX, int topY, int width, int height, AddedShape addedShape) {
		if (com.garlevel.runner.util.Util.isRectCollision(addedShape.getX() + addedShape.getAdditionalX(),
				addedShape.getY() + addedShape.getAdditionalY() + batAnim.getCurrentFrameMinimumY(), getWidth(),
				getHeight(), leftX, topY, width, height) == true) {
			
			if (isCollidable) {
				
				return addedShape;
			}
			
		}
		return null;
	}
	
}
