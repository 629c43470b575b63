package com.garlevel.runner;

import com.garlevel.runner.model.AddedShape;

import java.util.Vector;

/**
 * Holds state saved at a checkpoint: camera position, hero Y, hearts, coins and the stored
 * objects.
 */
public class RunnerCheckPoint {
	
	private int shaperemoved;
	private AddedShape nextObject;
	private Vector itemsStored = new Vector();
	private int checkPointsBytes;
	private int camX, camY;
	private int availableheart;
	private int colleactedCoin;
	public int getCheckPointsBytes() {
		return checkPointsBytes;
	}
	/**
	 * @return the camY
	 */
	public int getCamY() {
		return camY;
	}
	/**
	 * @param camY the camY to set
	 */
	public void setCamY(int camY) {
		this.camY = camY;
	}
	/**
	 * @param camX the camX to set
	 */
	public void setCamX(int camX) {
		this.camX = camX;
	}

	/**
	 * @return the camX
	 */
	public int getCamX() {
		return camX;
	}
	
	/**
	 * Appends without clearing, so calling it twice keeps both sets; the elements are shared
	 * references, not copies.
	 */
	public void insertOnScreenObjects(Vector objects){
		for(int i = 0; i < objects.size(); i++){
			itemsStored.addElement(objects.elementAt(i));
		}
	}

	public void setCheckPointsBytes(int checkPointsBytes) {
		this.checkPointsBytes = checkPointsBytes;
	}

	/**
	 * @return the itemsStored
	 */
	public Vector getItemsStored() {
		// Returns the live vector, so changes by the caller change this checkpoint.
		return itemsStored;
	}

	/**
	 * @param itemsStored the itemsStored to set
	 */
	public void setItemsStored(Vector itemsStored) {
		// Replaces the vector itself; later inserts go into the caller's vector.
		this.itemsStored = itemsStored;
	}

	/**
	 * @return the nextObject
	 */
	public AddedShape getNextObject() {
		return nextObject;
	}

	/**
	 * @param nextObject the nextObject to set
	 */
	public void setNextObject(AddedShape nextObject) {
		this.nextObject = nextObject;
	}

	/**
	 * @return the shaperemoved
	 */
	public int getShaperemoved() {
		return shaperemoved;
	}

	/**
	 * @param shaperemoved the shaperemoved to set
	 */
	public void setShaperemoved(int shaperemoved) {
		this.shaperemoved = shaperemoved;
	}
	public int getAvailableheart() {
		return availableheart;
	}
	public void setAvailableheart(int availableheart) {
		this.availableheart = availableheart;
	}
	public int getColleactedCoin() {
		return colleactedCoin;
	}
	public void setColleactedCoin(int colleactedCoin) {
		this.colleactedCoin = colleactedCoin;
	}
	private int HeroY;
	public int getHeroY() {
		return HeroY;
	}
	public void setHeroY(int heroY) {
		HeroY = heroY;
	}
}
