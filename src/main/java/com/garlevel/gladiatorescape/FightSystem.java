/*
 * Runs one fight between the player's fighter and a list of villains. Key and touch input go
 * straight to the hero. update() advances every live fighter and removes fighters whose fall-down
 * and fall effect animations have both finished. paint() draws the villains, then the hero, then
 * the on-screen control buttons. heroAttacked() and villainAttacked() test an attack rectangle
 * against the other side's body rectangles and apply damage. Removing the last villain hands the
 * hero back to the engine through setHeroPos(), while a finished hero death costs one heart and
 * ends the game.
 */
package com.garlevel.gladiatorescape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;

import java.util.Vector;

public class FightSystem {

	public static final int INSERT_FROM_LEFT = 0;
	public static final int INSERT_FROM_RIGHT = INSERT_FROM_LEFT+1;
	
	GTantra heroTantra;
	
	Vector villains = new Vector();
	
	/**
	 * Shared by every villain this system creates; its frame 0 width also sets how far off-screen
	 * new villains start.
	 */
	GTantra villianTantra = Constant.enemyTantra;
	
	FighterHero hero;

	int screenWidth;
	
	public FightSystem(int width, int heroLife, int heroDamage) {
		// The fight hero draws with the engine hero's tantra, and starts with the life and damage
		// values given.
		hero = new FighterHero(KnightTestEngine.hero.heroTantra, width, this, heroLife, heroDamage);
		screenWidth = width;
	}
	
	public void keyPressed(int keyCode) {
		hero.keyPressed(keyCode);
	}
	
	public void pointerPress(int x, int y) {
		hero.pointerPress(x, y);
	}
	public void pointerRelease(int x, int y) {
		hero.pointerRelase(x, y);
	}
	public void pointerDragged(int x, int y) {
		hero.pointerDragged(x, y);
	}
	/**
	 * Called only after the hero's fall-down has finished playing; it loads the middle ad before
	 * switching the engine to the game over state.
	 */
	public void heroKilled(){
		
		KnightTestEngine.getInstance().loadMiddleAd();
		// 3: game over status
		KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_OVER);
		
		
	}
	
	/**
	 * Spawns a villain just outside the screen edge on the chosen side. For example, with
	 * screenWidth 480 and a frame 0 width of 60, x is -60 from the left or 540 from the right.
	 */
	public void insertVillian(int fromLeftOrRight, int villanDamage, int villanLife, int charactorType) {
		
		int x = 0;
		
		if(fromLeftOrRight == INSERT_FROM_LEFT) {
			x = - villianTantra.getFrameWidth(0);
		}
		else {
			x = screenWidth + villianTantra.getFrameWidth(0);
		}
		villains.addElement(new VillainCharactor(charactorType, villianTantra, screenWidth, x, this, villanDamage, villanLife));
	}
	
	/**
	 * Indexes the live list, so the indexes shift down whenever update() removes a dead villain.
	 */
	public int getVillanLife(int index) {
		return ((VillainCharactor)villains.elementAt(index)).villainLife;
	}
	
	public FighterHero getHero() {
		return hero;
	}
	
	public void update() {
		hero.update();
		
		
		// A killed hero stays on screen until both the directional fall animation and the shared
		// fall effect are over; only then are a heart and the game lost.
		if(hero.villanKill) {
			
			if(hero.direction == FighterCharactor.LEFT_DIRECTION) {
				if(hero.fallDownL.isAnimationOver() && hero.fallDownEffect.isAnimationOver()) {
					KnightTestEngine.totalheart--;
					 heroKilled();
				}
			}
			else if(hero.fallDownR.isAnimationOver() && hero.fallDownEffect.isAnimationOver()) {
				KnightTestEngine.totalheart--;
				 heroKilled();
			}
		}
		
		// Dead villains are not updated; they stay in the list only until their fall animations
		// end, and live ones get update().
		for(int i = 0 ; i < villains.size();i++) {
			if(((VillainCharactor)villains.elementAt(i)).villanKill ) {
				
				if(((VillainCharactor)villains.elementAt(i)).direction == FighterCharactor.LEFT_DIRECTION) {
					if( ((VillainCharactor)villains.elementAt(i)).fallDownL.isAnimationOver() && 
							( ((VillainCharactor)villains.elementAt(i)).fallDownEffect.isAnimationOver())) {
						villains.removeElementAt(i);
						// An empty list means the wave is cleared, so the hero is repositioned and
						// the engine flags are reset.
						if(villains.size() == 0){
							
							setHeroPos();
							
						}
					}
				}
				else if(((VillainCharactor)villains.elementAt(i)).fallDownR.isAnimationOver()  && 
							((VillainCharactor)villains.elementAt(i)).fallDownEffect.isAnimationOver()) {
					villains.removeElementAt(i);
					if(villains.size() == 0){
						
						setHeroPos();
						
					}
				}
				
				
				
				
			}
			else {
				((VillainCharactor)villains.elementAt(i)).update();	
			}
			
		}
		
		
	}
	
	public void paint(Canvas canvas, Paint paint) {
		for(int i = 0 ; i < villains.size();i++) {
			if((VillainCharactor)villains.elementAt(i) != null){
				((VillainCharactor)villains.elementAt(i)).paint(canvas, paint);
			}
		}
		
		// After game over, the hero is no longer drawn, but the villains and buttons still are.
		if(KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_OVER){
			hero.paint(canvas, paint);
		}
		GraphicsUtil.drawBitmap(canvas,  Constant.IMG_RIGHT.getImage(), Constant.JUMP_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);
		// Placed two button widths right of JUMP_IMG_X, on the same row as the right arrow and the
		// sword button.
		GraphicsUtil.drawBitmap(canvas,  Constant.IMG_LEFT.getImage(), Constant.JUMP_IMG_X + (Constant.IMG_LEFT.getWidth()<<1), Constant.SLIDE_SWORD_IMG_Y, 0);
		GraphicsUtil.drawBitmap(canvas,  Constant.IMG_SWORD.getImage(), Constant.SWORD_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);
		GraphicsUtil.drawBitmap(canvas,  Constant.IMG_JUMP.getImage(), Constant.JUMP_IMG_X, Constant.JUMP_IMG_Y, 0);
	}
	
	/**
	 * Faces the hero toward HERO_X_POS (direction 1 is RIGHT_DIRECTION, 0 left) and sets it
	 * running only when it is not already there. The hero's x is then copied back to the engine
	 * hero.
	 */
	private void setHeroPos() {
		if(hero.getX() != Constant.HERO_X_POS) {
			
			if(hero.getX() < Constant.HERO_X_POS) {
				
				
				hero.setDirection(FighterCharactor.RIGHT_DIRECTION);
				hero.setState(FighterHero.STATE_RUNNING);
				
				
			}
			else {
				
				hero.setDirection(FighterCharactor.LEFT_DIRECTION);
				hero.setState(FighterHero.STATE_RUNNING);
				
			}
			
			
		}
		else if(hero.getX() == Constant.HERO_X_POS){
			
			
				
				hero.setDirection(FighterCharactor.RIGHT_DIRECTION);		
				
			
		}
		
		
		// These engine flags are set only once the last villain has been removed, and the final
		// hero x is copied so the engine hero continues from where the fight left it.
		KnightTestEngine.getInstance().setEnemyKill(true);
		KnightTestEngine.setVillanCharacterEnter(false);
		KnightTestEngine.hero.setHeroX(hero.getX());
		
		KnightTestEngine.getInstance().setGoblineEnter(false);
	}
	
	/**
	 * Tests one hero attack rectangle against each villain's body. It marks a villain killed when
	 * attackOccured() reports the fatal hit.
	 */
	public void heroAttacked(int charactX, int charactY, int charactWidth,
				int charactHeight, int attackId, int hitDamage) {
		
		for(int i = 0; i < villains.size();i++) {
			VillainCharactor villan = (VillainCharactor)villains.elementAt(i);
			if(villan != null) {
				int[] r = villan.getCurrentBodyCollisionRect();
				if(isRectCollision(charactX, charactY, charactWidth, charactHeight, 
									r[0], r[1], r[2], r[3])) {
					
					villan.setAttackCooler(0);
					
					// The horizontal span is the overlap of the two rectangles. Vertically, colY2
					// is the higher top and colY1 is the lower bottom, and this box centres the
					// blood effect.
					int colX1 = Math.max(charactX, r[0]);
					int colX2 = Math.min(charactX + charactWidth,
							r[0] + r[2]);
					int colY1 = Math.max(charactY + charactHeight, r[1]
							+ r[3]);
					int colY2 = Math.min(charactY, r[1]);
					
					// This check must run before attackOccured(), which records attackId.
					// Afterwards the ids would match, and the hit effect would never show.
					if(villan.getLastAttackId() != attackId) {
						hero.successfullyHitted(colX1, colY2, colX2
								- colX1, colY1 - colY2);
					}
					// Each kill adds 200 to the score and switches the villain to STATE_KILL so
					// its fall-down plays.
					if(villan.attackOccured(hitDamage, attackId, villan.isLeftToHero())) {
						
						System.out.println(" ***********************  VILLAN KILL ********************* ");
						KnightTestEngine.score+=200;
						((VillainCharactor)villains.elementAt(i)).villanKill = true;
						((VillainCharactor)villains.elementAt(i)).setState(FighterCharactor.STATE_KILL);
					}
				}
			}
		}
	}

	/**
	 * The mirror of heroAttacked() for a single villain's attack on the hero, with the same id
	 * check before damage is applied.
	 */
	public void villainAttacked(int charactX, int charactY, int charactWidth,
			int charactHeight, int attackId, int hitDamage, VillainCharactor villan) {
		
		int[] r = hero.getCurrentBodyCollisionRect();
		
		if (isRectCollision(charactX, charactY, charactWidth, charactHeight,
				r[0], r[1], r[2], r[3])) {
			

			int colX1 = Math.max(charactX, r[0]);
			int colX2 = Math.min(charactX + charactWidth, r[0] + r[2]);
			int colY1 = Math.max(charactY + charactHeight, r[1] + r[3]);
			int colY2 = Math.min(charactY, r[1]);

			if (hero.getLastAttackId() != attackId) {
				villan.successfullyHitted(colX1, colY2, colX2 - colX1,
						colY1 - colY2);
			}
			
			// The push direction is the opposite of the one used when the hero strikes a villain.
			if(hero.attackOccured(hitDamage, attackId, !villan.isLeftToHero())) {
				hero.villanKill = true;
				hero.setState(FighterCharactor.STATE_KILL);
			}
		}
	}
	
	/**
	 * Touching edges count as a hit: a source spanning x 0..10 and a target starting at x 10
	 * collide. A zero width or height on either side never collides.
	 */
	public static boolean isRectCollision(int sourceX, int sourceY,
			int sourceWidth, int sourceHeight, int hitX, int hitY, int hitWidth,
			int hitHeight) {
		if (sourceWidth == 0 || sourceHeight == 0 || hitWidth == 0
				|| hitHeight == 0) {
			return false;
		}
		boolean ret = true;
		int minSourceX = sourceX;
		int maxSourceX = sourceX + sourceWidth;
		int minSourceY = sourceY;
		int maxSourceY = sourceY + sourceHeight;

		int minHitX = hitX;
		int maxHitX = hitX + hitWidth;
		int minHitY = hitY;
		int maxHitY = hitY + hitHeight;

		if (minSourceX > maxHitX || maxSourceX < minHitX
				|| minSourceY > maxHitY || maxSourceY < minHitY)
			ret = false;
		return ret;
	}
}
