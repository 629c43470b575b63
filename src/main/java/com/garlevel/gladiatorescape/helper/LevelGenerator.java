/*
 * Holds the index of the current challenge level and whether level mode is on. nextLevel and
 * updateLevel both stop at ChallengesMenu.TOTAL_LEVELS - 1. updateLevel passes the next index to
 * the challenges menu without moving currentLevel.
 */
package com.garlevel.gladiatorescape.helper;

import com.garlevel.gladiatorescape.GladiatorEscapeMidlet;
import com.garlevel.gladiatorescape.KnightTestCanvas;
import com.garlevel.gladiatorescape.ui.ChallengesMenu;

public class LevelGenerator {

	private boolean inLevelMode = false;
	private boolean levelCompleted = false;
	private int currentLevel = 0;

	/**
	 * Only the mode flag is cleared; currentLevel keeps its value until setCurrentLevel is called.
	 */
	public void reset() {
		this.inLevelMode = false;
	}
	

	public void updateLevel() {
		// With TOTAL_LEVELS 10 and currentLevel 9, nothing is sent.
		if(currentLevel+1 < ChallengesMenu.TOTAL_LEVELS){
			KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).getChalengsMenu().updateChallange(currentLevel+1);
		}
	}
	
	public boolean isNextLevelThere(){
		return (currentLevel+1 < ChallengesMenu.TOTAL_LEVELS);
	}

	public void nextLevel() {
		if(currentLevel+1 < ChallengesMenu.TOTAL_LEVELS){
			currentLevel +=1;
		}
	}
	public boolean isInLevelMode() {
		return inLevelMode;
	}

	public void setInLevelMode(boolean inLevelMode) {
		this.inLevelMode = inLevelMode;
	}

	public void setLevelCompleted(boolean b) {
		levelCompleted = b;
	}

	public void setCurrentLevel(int i) {
		currentLevel = i;
	}
	public int getCurrentLevel(){
		return currentLevel;
	}
}
