/*
 * Draws a swinging axe hazard hung by a rope from its shape's anchor point. update() holds the axe
 * at angle 0 until the anchor has a smaller y than the hero and is less than half a screen right
 * of the camera. Then it starts the drop and plays a sound, and each frame it places the axe on a
 * circle of radius Radius at the angle for the current animation cycle and resets the rope walker
 * from anchor to axe. paint() draws the rope and axe and refreshes the frame collision rectangle,
 * and the shape removes itself once the animation ends.
 */
package com.garlevel.gladiatorescape.customShapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gladiatorescape.helper.LineWalker;
import com.garlevel.gladiatorescape.helper.ProjectileMotion;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.util.Util;

public class Axe extends CustomShape {
	
	/**
	 * Static, so all axes share one radius; the constructor and reset() both restore it from
	 * Constant.AXE_RADIUS.
	 */
	private static int Radius = 145;
	
	int x1;
	int y1;
	
	private int ctr = 0;
	
	GAnim axeAnim;
	/**
	 * Angles in degrees, indexed by animation cycle, so the swing animation can use at most seven
	 * cycles.
	 */
	private int angle[] = { 0, 15, 41, 66, 90, 114, 139 };
	
	/**
	 * Filled by getCollisionRect on every painted frame; getHeight() uses its fourth entry.
	 */
	private int frameCollision[];
	
	private boolean isAxeDrop;
	
	private boolean isplaying;
	private LineWalker lineCordinate;
	
	public Axe() {
		frameCollision = new int[4];
		isAxeDrop = false;
		isplaying = false;
		lineCordinate = new LineWalker();
		Radius = Constant.AXE_RADIUS;
		axeAnim = new GAnim(Constant.axeTantra, 0);
		axeAnim.setControlFPS(true);
	}
	
	@Override
	public int getHeight() {
		return y1 + frameCollision[3];
	}
	
	private int getMinX() {
		
		int cminX = axeAnim.getCurrentFrameMinimumX();
		cminX = cminX + x1;
		return cminX;
	}
	
	private int getMinY() {
		
		int cminY = axeAnim.getCurrentFrameMinimumY();
		cminY = cminY + y1;
		return cminY;
	}
	
	@Override
	public int getWidth() {
		
		return axeAnim.getCurrentFrameWidth();
	}
	
	@Override
	public void paint(Canvas canvas, int x, int nGroundY, Paint paint) {
		
		// Counts paints so the hurdle alert below is drawn only on even counts, making it blink.
		ctr++;
		
		if (!axeAnim.isAnimationOver() && isAxeDrop) {
			
			// Draw the rope from the anchor point to the axe
			while (!lineCordinate.isOver()) {
				GraphicsUtil.drawBitmap(canvas, Constant.IMG_ROPE.getImage(), lineCordinate.getX() - 5,
						lineCordinate.getY() - 5 - Constant.camera.getCamY(), 0);
				lineCordinate.update(Constant.IMG_ROPE.getHeight());
			}
			
			axeAnim.render(canvas, x1, y1 - Constant.camera.getCamY(), 0, false, paint);
			
			Constant.axeTantra.getCollisionRect(axeAnim.getCurrentFrame(), frameCollision, 0);
			
		}
		
		// The alert shows while the hero's x is more than MAX_HEIGHT left of the axe's x.
		if (KnightTestEngine.hero.getHeroX() < x - Constant.MAX_HEIGHT) {
			if (ctr % 2 == 0) {
				
				GraphicsUtil.drawBitmap(canvas, Constant.IMG_HURDLE_ALERT.getImage(), x - Constant.MAX_HEIGHT, nGroundY
						+ Constant.MAX_HEIGHT, 0);
				
			}
		}
		
	}
	
	@Override
	public void reset() {
		setIsCollidable(true);
		axeAnim.reset();
		isAxeDrop = false;
		Radius = Constant.AXE_RADIUS;
		
	}
	
	@Override
	public void update(AddedShape addedShape) {
		if (!isAxeDrop) {
			
			if (addedShape.getY() < KnightTestEngine.hero.getHeroY()
					&& addedShape.getX() - RunnerManager.getManager().getCurrentCamX() < (Constant.SCREEN_WIDTH >> 1)) {
				isAxeDrop = true;
				
				SoundManager.getInstance().playSound(SoundManager.SOUND_SLICE);
			}
		}
		
		if(axeAnim.isAnimationOver()){
			RunnerManager.getManager().removeAddedShape(addedShape);
		}
		
		if (isAxeDrop && !axeAnim.isAnimationOver()) {
			
			if (!axeAnim.isAnimationOver()) {
				// The right shift by 14 undoes a fixed-point scale of 16384 on the cos and sin
				// values; if cos gives 16384, x1 is the anchor's screen x plus Radius.
				this.x1 = (addedShape.getX() - RunnerManager.getManager().getCurrentCamX() + ((Radius * ProjectileMotion.cos(angle[axeAnim
						.getAnimationCurrentCycle()])) >> 14));
				this.y1 = (addedShape.getY() + ((Radius * ProjectileMotion.sin(angle[axeAnim.getAnimationCurrentCycle()])) >> 14));
			}
			lineCordinate.init(addedShape.getX() - RunnerManager.getManager().getCurrentCamX(), addedShape.getY(), x1,
					y1);
		} else {
			
			// Before the drop, the axe rests at angle 0 from the anchor.
			this.x1 = (addedShape.getX() - RunnerManager.getManager().getCurrentCamX() + ((Radius * ProjectileMotion.cos(0)) >> 14));
			this.y1 = (addedShape.getY() + ((Radius * ProjectileMotion.sin(0)) >> 14));
			
		}
		
	}
	
	@Override
	public AddedShape checkCollision(int leftX, int topY, int width, int height, AddedShape addedShape) {
		// Either the axe frame box or the rope segment from anchor to axe touching the rectangle
		// counts, but only while the anchor has a smaller y than the hero.
		if (Util.isRectCollision(getMinX(), getMinY(), axeAnim.getCurrentFrameWidth(),
				axeAnim.getCurrentFrameHeight(), leftX, topY, width, height) == true||com.garlevel.runner.util.Util.lineToRectangle(addedShape.getX(), addedShape.getY(), x1, y1, leftX, topY, width, height)) {
			
			if (addedShape.getY() < KnightTestEngine.hero.getHeroY()) {
				
				return addedShape;
			}
			
		}
		return null;
	}
	
}
