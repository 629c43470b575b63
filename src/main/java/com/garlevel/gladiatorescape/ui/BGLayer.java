/*
 * Scrolls one background bitmap sideways by drawing it at two x positions that leapfrog each
 * other, so the strip repeats without a gap. update moves both positions left by the same step
 * each frame, and paint draws them inside a band as tall as the image starting at y.
 */
package com.garlevel.gladiatorescape.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gtantra.GraphicsUtil;

public class BGLayer {
	
	private Bitmap img;
	private int imageID;
	/**
	 * x is the left edge of the first copy and lastX is the left edge of the second; lastX starts
	 * one image width to the right, so the two copies meet edge to edge.
	 */
	private int x, lastX = 0, y;
	private int relativeSpeed;
	
	private int clipX, clipY, clipWidth, clipHeight;
	private int tempY;
	
	public BGLayer(Bitmap img, int y, int speed, int id) {
		
		this.imageID = id;
		this.img = img;
		this.y = y;
		lastX = img.getWidth();
		relativeSpeed = speed;
	}
	
	public void reset() {
		x = 0;
		lastX = img.getWidth();
		y = 0;
	}
	
	public void paint(Canvas canvas, Paint paint) {		

		if(Constant.camera == null) {
			tempY = y;
		} else {
			tempY = y - Constant.camera.getbgCamY();
		}
		
		clipX = 0;
		clipY = y;
		clipWidth = Constant.SCREEN_WIDTH;
		clipHeight = img.getHeight();
		canvas.save();
		canvas.clipRect( clipX, clipY, Constant.SCREEN_WIDTH, clipY + clipHeight);
		
		GraphicsUtil.drawBitmap(canvas, img, x, y, 5);
		
		// second copy of the image fills the gap while scrolling
		if(x != 0) {
			GraphicsUtil.drawBitmap(canvas, img, lastX, y, 5);
		}		
		canvas.restore();
	}

	public void update() {
		// At the minimum game speed, a fixed sum of constants replaces the layer's own relative
		// speed.
		if(KnightTestEngine.getGameSpeed() == KnightTestEngine.getChangeMinSpeed()){
			x -= (KnightTestEngine.getGameSpeed() + Constant.HERO_POS + Constant.SKY_SPEED1);
			lastX -= (KnightTestEngine.getGameSpeed() + Constant.HERO_POS + Constant.SKY_SPEED1);
		} else {
			x -= (KnightTestEngine.getGameSpeed() + getRelativeSpeed());
			lastX -= (KnightTestEngine.getGameSpeed() + getRelativeSpeed());
		}

		// A copy that has scrolled fully off the left edge jumps to one screen width past the
		// other copy. For example, with width 800 and screen 480, when x reaches -800 and lastX is
		// 0, x becomes 480.
		if(x <= -img.getWidth()) {
			x = lastX + Constant.SCREEN_WIDTH;
		} 
		if(lastX <= -img.getWidth()) {
			lastX = x + Constant.SCREEN_WIDTH;
		}
	}
	

	public int getRelativeSpeed() {
		return relativeSpeed;
	}

	public void setRelativeSpeed(int relativeSpeed) {
		this.relativeSpeed = relativeSpeed;
	}
	
	public int getTempY() {
		return tempY;
	}
}
