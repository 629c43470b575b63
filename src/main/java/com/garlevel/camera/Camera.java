/*
 * Moves the camera toward a target derived from the locked object, but only when that object is
 * the hero. Each update steps camX and camY toward the target by a fixed speed and clamps them so
 * they never overshoot. Horizontal following stops once the level is completed. lockObject must be
 * set before update.
 */
package com.garlevel.camera;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.util.Util;

public class Camera {
	

	public static int BGCAMERA_SPEED_Y = 3;
	public static int CAMERA_SPEED_Y = 20;
	/**
	 * Shifting right by 7 divides the minimum game speed by 128.
	 */
	private static  int CAMERA_SPEED_X = Constant.MIN_GAME_SPEED>>7;
	public int camX =  0;
	private int camY = 0;
	public int bgCamY = 0;
	public int platFormcamY = 0;
	
	public CameraLockable lockObject;
	
	public void lockObject(CameraLockable lockObject){
		this.lockObject = lockObject;
	}

	public int getCamX() {
		return camX;
	}

	public int getCamY() {
		return camY;
	}
	public int getbgCamY() {
		return bgCamY;
	}
	
	public static void portCameraSpeed(){
		// Rescales from the current values, so calling it more than once compounds the scaling.
		CAMERA_SPEED_Y = Util.getScaleValue(CAMERA_SPEED_Y, Constant.runnerYScale);
		CAMERA_SPEED_X = Util.getScaleValue(CAMERA_SPEED_X, Constant.xScale);
		
	}

	public void update(int deltaTime) {
		
			int x = 0;
			int y = 0;
			
				// only lock type 0 makes the camera follow the locked object
				if(lockObject.lockedObjectIsOf() == Constant.OBJECT_IS_ON_HERO){
					x = lockObject.getX() - Constant.HERO_X_POS;
					y = lockObject.getY() - (Constant.SCREEN_HEIGHT >> 1); 
				}
			
			
			// With any other lock type x and y stay 0 and this block is skipped, so the camera
			// does not move.
			if(lockObject.lockedObjectIsOf() == Constant.OBJECT_IS_ON_HERO ){
				if(!KnightTestEngine.levelCompleted){
					
					// Step and clamp: with camX 0, target 50 and speed 20, successive updates give
					// 20, 40, then 60 clamped to 50.
					if(camX < x){
						camX = camX + CAMERA_SPEED_X;
						if(camX > x){
							camX = x;	
						}
					}
					
					if(camX > x){
						camX = camX - CAMERA_SPEED_X;
						if(camX < x){
							camX = x;	
						}
					}
					
				}
				
				if(camY < y){
					setCamY(camY + CAMERA_SPEED_Y);
					if(camY >= y){
						setCamY(y);
					}
				}
				if(camY > y){
					setCamY(camY - CAMERA_SPEED_Y);
					if(camY <= y){
						setCamY(y);
					}
				}
			
			}
			
		
			
	
	}
	public void setCamY(int camY) {
		this.camY = camY;
	}
	
	public void setCamX(int camX) {
		this.camX = camX;
	}
	

}
