/*
 * Drives the player fighter from touch input. pointerPress hit-tests screen boxes for the left,
 * right, sword and jump buttons and switches state. update then advances that state each frame: it
 * moves heroX, clamps it to the screen and reports sword rectangles to the FightSystem. init must
 * build the animations before any press or update, because both of those reset and read them.
 * Health and damage are also kept in this class's own fields, and gotAttacked lowers the local
 * health.
 */
package com.garlevel.gladiatorescape;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.util.Util;

public class FighterHero extends FighterCharactor {

	FightSystem system;
	
	private boolean ispointerPress = false;
	/**
	 * Static, so ids keep rising across every hero instance; the first id handed out is 0.
	 */
	private static int attackIdGenerator = 0;
	/**
	 * Id of the attack now playing, set when a sword or jump attack starts and sent with every hit
	 * report in update.
	 */
	private int currentHitId;
	
	private int heroHelth;
	private int heroDamage;
	
	public FighterHero(GTantra tantra, int screenWidth, FightSystem system, int heroHelth, int heroDamage) {
		super(tantra, screenWidth, 0, heroHelth, heroDamage);
		this.system = system;
		this.heroHelth = heroHelth;
		this.heroDamage = heroDamage; 
	}
	
	
	public int generateAttackId() {
		return attackIdGenerator ++;
	}
	
	public int getHeroHelth() {
		return heroHelth;
	}
	
	
	
	@Override
	public void init() {
		villanKill = false;
		fallDownR = new GAnim(tantra, 26);
		fallDownL = new GAnim(tantra, 28);
		fallDownEffect = new GAnim(Constant.effectsTantra, 7);
		attackRight = new GAnim[2];
		attackLeft = new GAnim[2];
		runRight = new GAnim(tantra, 0);
		runLeft = new GAnim(tantra, 20);
		attackRight[0] = new GAnim(tantra, 16);
		attackRight[1] = new GAnim(tantra, 17);
		attackLeft[0] = new GAnim(tantra, 21);
		attackLeft[1] = new GAnim(tantra, 22);
		standLeft = new GAnim(tantra, 25);
		standRight = new GAnim(tantra, 24);
		// Position returns to the fixed start each time init runs.
		heroX = Constant.HERO_X_POS;
		
		jumpAttackRight = new GAnim(tantra, 18);
		jumpAttackLeft = new GAnim(tantra, 23);
		bloodRight = new GAnim( Constant.effectsTantra , 3 );
		bloodLeft = new GAnim( Constant.effectsTantra , 8 );
	}

	public void keyPressed(int keyCode) {

	}

	public void pointerPress(int x, int y) {
		// Presses are ignored while isHitting() reports an attack, so a press cannot cut a swing
		// or jump short.
		if (!isHitting()) {
			// Left box: twice the left image's width and height, starting half a width left of the
			// button and half the right image's height above it.
			if (Util.isInRect(Constant.JUMP_IMG_X -( Constant.IMG_LEFT.getWidth()>>1),
					Constant.SLIDE_SWORD_IMG_Y -(Constant.IMG_RIGHT.getHeight()>>1), Constant.IMG_LEFT
							.getWidth() <<1    , Constant.IMG_LEFT.getHeight() <<1, x, y)) {
				// left
				
				if (getDirection() == LEFT_DIRECTION) {
					// Only a press while already facing left steps the hero and starts running;
					// the first press just turns.
					heroX -= HERO_SPEED;
					movedSoFar = 0;
					setState(STATE_RUNNING);
				}
				setDirection(LEFT_DIRECTION);
				ispointerPress = true;
			} else if (Util.isInRect( Constant.JUMP_IMG_X + (Constant.IMG_LEFT.getWidth()<<1)- (Constant.IMG_RIGHT.getWidth()>>1), 
			Constant.SLIDE_SWORD_IMG_Y - (Constant.IMG_RIGHT.getHeight()>>1), Constant.IMG_LEFT.getWidth() <<1, 
					Constant.IMG_LEFT.getHeight()<<1, x, y)) {
				// right
				
				if (getDirection() == RIGHT_DIRECTION) {
					heroX += HERO_SPEED;
					movedSoFar = 0;
					setState(STATE_RUNNING);
				}
				setDirection(RIGHT_DIRECTION);
				ispointerPress = true;
			}
			else if (Util.isInRect(Constant.SWORD_IMG_X - (Constant.IMG_SWORD.getWidth()>>1),Constant.SLIDE_SWORD_IMG_Y
					- (Constant.IMG_SWORD.getHeight()>>1), Constant.IMG_SWORD.getWidth() << 1, (Constant.IMG_SWORD.
					getHeight() << 1) - (Constant.IMG_SWORD.getHeight() >> 2), x, y)) {
				// sword attack
				
				hittingAnimId = getRandomNumber(0, 2);
				// hittingAnimId comes from getRandomNumber(0, 2) and indexes the two-entry attack
				// arrays; both facings and their effects are reset so whichever is drawn starts
				// from its first frame.
				attackRight[hittingAnimId].reset();
				attackLeft[hittingAnimId].reset();
				leftAttackEffect[ hittingAnimId ].reset();
				rightAttackEffect[ hittingAnimId ].reset();
				setState(STATE_HITTING);
				// Each swing takes a fresh id, so every report from one swing shares it.
				currentHitId = generateAttackId();
				
			} else if (Util.isInRect(0, Constant.JUMP_IMG_Y
					- (Constant.IMG_JUMP.getHeight()>>1), Constant.IMG_LEFT
					.getWidth()  <<1, Constant.IMG_LEFT.getHeight()  <<1, x, y)) {
				// jump

				setState(STATE_JUMP_HIT);
				// Both facings are reset, and movedSoFar restarts because update moves the hero
				// through the jump.
				jumpAttackLeft.reset();
				jumpAttackRight.reset();
				leftAttack_Jump_Effect.reset();
				rightAttack_Jump_Effect.reset();
				
				movedSoFar = 0;

				currentHitId = generateAttackId();
			}
		}
	}

	public void pointerRelase(int x, int y) {
		// Only a release inside the left or right box stops running; a release elsewhere leaves
		// ispointerPress set, so the hero keeps running until a screen edge stops him.
		if (!isHitting()) {

			if (Util.isInRect(Constant.JUMP_IMG_X
					-( Constant.IMG_LEFT.getWidth()>>1), Constant.SLIDE_SWORD_IMG_Y -(Constant.IMG_RIGHT.getHeight()>>1),
					Constant.IMG_LEFT.getWidth()<<1, Constant.IMG_LEFT.getHeight()<<1 , x, y)) {
				// left
			
				ispointerPress = false;
				movedSoFar = 0;
				setState(STATE_STANDING);

			}
			else if (Util.isInRect(Constant.JUMP_IMG_X + (Constant.IMG_LEFT.getWidth()<<1)
					- (Constant.IMG_RIGHT.getWidth()>>1), Constant.SLIDE_SWORD_IMG_Y 
					-(Constant.IMG_RIGHT.getHeight()>>1), Constant.IMG_LEFT.getWidth() << 1, 
					Constant.IMG_LEFT.getHeight() <<1, x, y)) {
				// right
				ispointerPress = false;
				movedSoFar = 0;
				setState(STATE_STANDING);
			}
		}
	}

	public void pointerDragged(int x, int y) {

	}

	@Override
	public void update() {
		// While hitting with a non-zero animation cycle, the sword rectangle is reported on every
		// frame, all under the same currentHitId.
		if( isHitting() && getCurrentGAnim().getAnimationCurrentCycle()!= 0 ){
			collisionRect = getCurrentSwordCollsionRect();
			system.heroAttacked(collisionRect[0], collisionRect[1], collisionRect[2], collisionRect[3], currentHitId, getHeroDamage());
		}

		switch (state) { 
		case STATE_STANDING:
			
			break;
		case STATE_RUNNING:// run

			// Running moves the hero only while a direction button is held.
			if (ispointerPress) {
				if (direction == LEFT_DIRECTION) {
					heroX -= HERO_SPEED;

					// Keeps heroX at least one frame width from 0. With width 40, heroX 45 and a
					// speed of 8, heroX becomes 37; 37 - 40 < 0, so heroX snaps to 40 and the hero
					// stands.
					if (heroX - getCurrentGAnim().getCurrentFrameWidth() < 0) {
						ispointerPress = false;
						heroX = getCurrentGAnim().getCurrentFrameWidth();
						movedSoFar = 0;
						setState(STATE_STANDING);
						break;
					}

				} else {
					heroX += HERO_SPEED;

					// Mirror of the left clamp. heroX may reach at most SCREEN_WIDTH minus the
					// frame width, and hitting that limit also ends the run.
					if (heroX + getCurrentGAnim().getCurrentFrameWidth() > SCREEN_WIDTH) {
						
						ispointerPress = false;
						heroX = SCREEN_WIDTH
								- getCurrentGAnim().getCurrentFrameWidth();
						movedSoFar = 0;
						setState(STATE_STANDING);
						break;
					}

				}
				// Skipped on frames that hit an edge, because the break leaves the switch first.
				movedSoFar += HERO_SPEED;
			} 
			break;
		case STATE_HITTING:// normal attack

			boolean isAnimOver = false;
			
			// The end check uses the attack animation for the current facing and the hittingAnimId
			// chosen at press time.
			if (direction == LEFT_DIRECTION) {
				isAnimOver = attackLeft[hittingAnimId].isAnimationOver();
				
			} else {
				isAnimOver = attackRight[hittingAnimId].isAnimationOver();
			}
			
			if(isAnimOver){
				setState(STATE_STANDING);
			}
			break;

		case STATE_JUMP_HIT:// jump
		{
			boolean isAnimOver1 = false;
			// The jump keeps drifting in the facing direction. Edges clamp heroX but, unlike
			// running, do not end the state.
			if( direction == LEFT_DIRECTION ){
				isAnimOver1 = jumpAttackLeft.isAnimationOver();
				 heroX -= HERO_SPEED;
	
	                if( heroX - getCurrentGAnim().getCurrentFrameWidth() < 0 ){
	
	                    heroX = getCurrentGAnim().getCurrentFrameWidth();
	
	                }
	            }else {
	            	isAnimOver1 = jumpAttackRight.isAnimationOver();
	                heroX += HERO_SPEED;
	
	                if( heroX + getCurrentGAnim().getCurrentFrameWidth() > SCREEN_WIDTH ){
	
	                    heroX = SCREEN_WIDTH - getCurrentGAnim().getCurrentFrameWidth();
	                }
	            }
			
			movedSoFar += HERO_SPEED;
			
			if (isAnimOver1) {
				movedSoFar = 0;
				setState(STATE_STANDING);
				break;
			}
			break;
		}
		}
	}
	
	@Override
	public boolean gotAttacked(int heroDamage) {
		// Health is not floored, so it can go negative. The result is true once it is zero or
		// below; for example, 10 health hit for 15 leaves -5 and returns true.
		setHeroHelth( getHeroHelth() - heroDamage );
		
		if( getHeroHelth() <= 0 ){
			return true;
		}
		
		return false;
	}
	
	public int getHeroX() {
		return heroX;
	}

	public void setHeroHelth(int heroHelth) {
		this.heroHelth = heroHelth;
	}

	public int getHeroDamage() {
		return heroDamage;
	}

	public void setHeroDamage(int heroDamage) {
		this.heroDamage = heroDamage;
	}
}
