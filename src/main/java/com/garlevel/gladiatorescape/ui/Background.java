/*
 * Builds and drives a single scrolling background layer, choosing its image from the static bgID
 * set through setBgID: zero selects BGIMAGE_A_2 and any other value selects BGIMAGE_B_2. For a
 * nonzero bgID, load must run before init so the B image exists. paint fills the screen white
 * before drawing each layer.
 */
package com.garlevel.gladiatorescape.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.ImageLoadInfo;

public class Background {
	
	/**
	 * init fills only index 0, so reset, paint and update all need init to have run first.
	 */
	public static final int TOTAL_LAYERS = 1;
	private static int bgID;
	
	
	BGLayer layers[] = new BGLayer[TOTAL_LAYERS];
	
	public Background() {
		
	}
	
	public static void setBgID(int bgID) {
		 Background.bgID = bgID;
	}
	
	public void init() {
		
		if(bgID == 0){
			layers[0] = new BGLayer(Constant.BGIMAGE_A_2.getImage(), 0, Constant.SKY_SPEED, 0);
		}else {
			layers[0] = new BGLayer(Constant.BGIMAGE_B_2.getImage(), 0, Constant.SKY_SPEED, 0);
		}
	}
	
	public void load(){
		if(bgID != 0){
			if(Constant.BGIMAGE_B_2 == null){
				Constant.BGIMAGE_B_2 = new ImageLoadInfo("bg_B_2.jpg", (byte) 3);
			}
			Constant.BGIMAGE_B_2.loadImage();
		}
	}
	
	public void reset() {
		for(int i = 0; i < layers.length; i++) {
			layers[i].reset();
		}
	}
	
	public void unloadImages(){
		
		// The bitmap is recycled before its holder is cleared, so the B image has to go through
		// load again before it is painted.
		if(!Constant.BGIMAGE_B_2.isNull()){
			Constant.BGIMAGE_B_2.getImage().recycle();
			Constant.BGIMAGE_B_2.clear();
		}		
	}
	
	public void unload(){
		if(bgID == 0){
				Constant.BGIMAGE_B_2.clear();
		}
	}
	
	public void paint(Canvas canvas, Paint paint) {
		
		paint.setColor(Color.WHITE);
		GraphicsUtil.fillRect(0, 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, canvas, paint);
		
		for(int i =0; i < layers.length; i++) {
			layers[i].paint(canvas, paint);
		}
	}
	
	public void update() {
		for(int i =0; i < layers.length; i++) {
			layers[i].update();
		}
	}
	
}
