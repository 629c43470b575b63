/*
 * Shows a collectible coin that spins until checkCollision finds it overlapping the hero's
 * collision box outside STATE_HERO_FIGHT. That sets coinCollect, after which paint() plays the
 * collect animation once and update() removes the shape when it finishes. reset() restores both
 * animations, coinCollect and collidability.
 */
package com.garlevel.gladiatorescape.customShapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.Hero;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gtantra.GAnim;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.runner.util.Util;

public class Coin extends CustomShape {
	
	GAnim coinAnim;
	GAnim coinCollectAnim;
	
	private boolean coinCollect = false;
	
	public Coin() {
		coinCollectAnim = new GAnim(Constant.effectsTantra, 12);
		coinAnim = new GAnim(Constant.effectsTantra, 10);
	}
	
	@Override
	public int getHeight() {
		return coinAnim.getCurrentFrameHeight();
	}
	
	@Override
	public int getWidth() {
		
		return coinAnim.getCurrentFrameWidth();
	}
	
	@Override
	public void paint(Canvas canvas, int x, int y, Paint paint) {
		
		if (!coinCollect) {
			coinAnim.render(canvas, x, y, 0, true, paint);
		} else {
			if (!coinCollectAnim.isAnimationOver()) {
				coinCollectAnim.render(canvas, x, y, 0, false, paint);
			}
		}
	}
	
	@Override
	public void reset() {
		coinAnim.reset();
		coinCollectAnim.reset();
		coinCollect = false;
		setIsCollidable(true);
	}
	
	@Override
	public void update(AddedShape addedShape) {
		
		// update() only watches for the end of the collect animation; the coin never moves itself.
		if (coinCollectAnim.isAnimationOver()) {
			RunnerManager.getManager().removeAddedShape(addedShape);
		}
		
	}
	
	@Override
	public AddedShape checkCollision(int leftX, int topY, int width, int height, AddedShape addedShape) {
		// Tests against the hero's own collision box, not the rectangle passed in.
		if (Util.isRectCollision(addedShape.getX() + addedShape.getAdditionalX(),
				addedShape.getY() + addedShape.getAdditionalY(), getWidth(), getHeight(),
				KnightTestEngine.hero.getCollisionX(), KnightTestEngine.hero.getCollisionY(),
				KnightTestEngine.hero.getHeroWidth(), KnightTestEngine.hero.getHeroHeight()) == true) {
			// Coins cannot be collected while the hero is surfing
			if (Hero.getHeroState() != Constant.STATE_HERO_FIGHT) {
				
				coinCollect = true;
				
				return addedShape;
			}
		}
		return null;
	}
	
}
