/*
 * Base class for the hero and villain fighters. A state value (standing, running, hitting, jump
 * hit, kill) together with a direction picks one animation in getCurrentGAnim(). Painting, frame
 * widths and collision rectangles are all derived from that animation. Subclasses supply init(),
 * which must assign the animations, plus update() and gotAttacked(). Damage arrives through
 * attackOccured(), which ignores repeated attack ids, pushes the fighter back inside the screen
 * and then calls gotAttacked(). When facing left, frames are mirrored so they extend leftwards
 * from heroX.
 */
package com.garlevel.gladiatorescape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.Util;

import java.util.Random;

public abstract class FighterCharactor {

	/**
	 * Static, so every fighter shares the width of the most recently constructed one.
	 */
	public static int SCREEN_WIDTH;
	
	private static int ATTACK_PUSH_WIDTH;
	
	protected GAnim runLeft;
	protected GAnim runRight;
	protected GAnim standLeft;
	protected GAnim standRight;
	
	protected GAnim[] attackLeft;
	protected GAnim[] attackRight;
	
	protected int hittingAnimId;
	
	protected GAnim[] leftAttackEffect =new GAnim[2];
	protected GAnim[] rightAttackEffect =new GAnim[2];
	
	protected GAnim jumpAttackLeft;
	protected GAnim jumpAttackRight;
	
	protected GAnim rightAttack_Jump_Effect =new GAnim(Constant.effectsTantra,2);
	protected GAnim leftAttack_Jump_Effect =new GAnim(Constant.effectsTantra,15);

	public static final int STATE_STANDING = 0;
	public static final int STATE_RUNNING = STATE_STANDING + 1;
	public static final int STATE_HITTING = STATE_RUNNING + 1;
	public static final int STATE_JUMP_HIT = STATE_HITTING + 1;
	/**
	 * paint() and getCurrentGAnim() handle only these five states. Any other value draws nothing,
	 * and getCurrentGAnim() returns null for it.
	 */
	public static final int STATE_KILL = 7;

	protected static final int LEFT_DIRECTION = 0;
	protected static final int RIGHT_DIRECTION = LEFT_DIRECTION + 1;

	protected int heroX;
	protected int heroY;
public static	int healthBar=50;
public static	int healthBarHeight=5;
	protected static int GROUND_Y = 180;
	protected static int HERO_MOVEMENT_RANGE = 25;
	protected static int HERO_SPEED = 10;
	protected int direction = RIGHT_DIRECTION;
	
	protected int state = STATE_STANDING;
	
	protected int movedSoFar;
	
	protected int[] collisionRect = new int[4];
	
	/**
	 * Starting at -1 makes the first attack id received count as new, as long as that id is not
	 * -1.
	 */
	private int lastAttackId = -1;
	
	protected int charactorType;
	
	/**
	 * Set on whichever fighter has died, hero or villain; once set, its health bar is no longer
	 * drawn.
	 */
	public boolean villanKill = false;
	
	protected static final int TOTAL_ATTACK_TYPES = 2;
	
	int characterHealth;
	
	int characterCurrHealth;
	
	protected GAnim bloodLeft; 
	
	protected GAnim bloodRight;
	
	private GAnim bloodAnim;
	
	private boolean paintBlood;
	
	int bloodX;
	
	int bloodY;
	int cycle;
	
	protected GTantra tantra;
	
	protected GAnim fallDownL;
	
	protected GAnim fallDownR;

	protected GAnim fallDownEffect;
	protected int COMBO_ATTACK_RANGE;
	public FighterCharactor(GTantra tantra, int screenWidth) {
		this(tantra, screenWidth , 0, 0, 0);
	}

	public FighterCharactor(GTantra tantra, int screenWidth, int charactorType, int characterHealth, int damage) {
		this.charactorType = charactorType;
		SCREEN_WIDTH = screenWidth;
		this.characterCurrHealth = characterHealth;
		this.characterHealth = characterHealth;
		this.tantra = tantra;
		
		heroY = Constant.SCREEN_HEIGHT>>1;
		
		// init() runs inside this superclass constructor, before any subclass field initializers.
		// It must already have created jumpAttackLeft and jumpAttackRight, because the next line
		// reads them.
		init();
		
		// The distance a full jump attack can cover. For example, 6 frames at speed 10 plus a 50
		// pixel frame gives 110.
		COMBO_ATTACK_RANGE =  jumpAttackRight.getNumberOfFrames() * HERO_SPEED + tantra.getFrameWidth(jumpAttackLeft.getCurrentFrame());
		
		leftAttackEffect[0]=new GAnim(Constant.effectsTantra,13);
		leftAttackEffect[1]=new GAnim(Constant.effectsTantra,14);
		rightAttackEffect[0]=new GAnim(Constant.effectsTantra,0);
		rightAttackEffect[1]=new GAnim(Constant.effectsTantra,1);
	}

	/**
	 * Rescales the current static values by xScale, so every call scales them again.
	 */
	public static void Port() {
		HERO_SPEED = Util.getScaleValue(HERO_SPEED, Constant.xScale);
		HERO_MOVEMENT_RANGE = Util.getScaleValue(HERO_MOVEMENT_RANGE, Constant.xScale);
		
	}
	
	
	public boolean isHitting() {
		return state == STATE_HITTING || state == STATE_JUMP_HIT; 
	}
	
	public void setLastAttackId(int attackId) {
		lastAttackId = attackId ;
	}
	
	public int getLastAttackId() {
		return lastAttackId;
	}

	public abstract boolean gotAttacked(int attackPoints);

	public abstract void init();

	public abstract void update();

	public void paint(Canvas g, Paint paint) {
		switch (state) {
		case STATE_STANDING:
			
			if(direction == LEFT_DIRECTION) {
				standLeft.renderWithoutTimer(g, heroX, heroY, 0, true, paint);
			}
			else {
				standRight.renderWithoutTimer(g, heroX, heroY, 0, true, paint);
			}
			break;
		case STATE_RUNNING:
			if(direction == LEFT_DIRECTION) {
				runLeft.renderWithoutTimer(g, heroX, heroY, 0, true, paint);
			}
			else {
				runRight.renderWithoutTimer(g, heroX, heroY, 0, true, paint);
			}
			break;
		case STATE_HITTING:
			
			if(direction == LEFT_DIRECTION) {
				attackLeft[hittingAnimId].renderWithoutTimer(g, heroX, heroY, 0, false, paint);
			}
			else {
				attackRight[hittingAnimId].renderWithoutTimer(g, heroX, heroY, 0, false, paint);
			}
			
			// Only the hero draws a slash effect. It appears once the attack animation's cycle
			// passes 1 for attack 0, or 2 for attack 1, and stops when the effect animation ends.
			if(this instanceof FighterHero) {
				final int hittingAnimId =this.hittingAnimId;
				if(hittingAnimId==0)
					cycle=1;
				else
					
			         cycle=2;
				
				if(direction == LEFT_DIRECTION) {
					
					if(!leftAttackEffect[hittingAnimId].isAnimationOver() && attackLeft[hittingAnimId].getAnimationCurrentCycle() >cycle) {
						leftAttackEffect[hittingAnimId].renderWithoutTimer(g, heroX, heroY,  0, false, paint);
						
					}
				}else
				if(!rightAttackEffect[hittingAnimId].isAnimationOver() && attackRight[hittingAnimId].getAnimationCurrentCycle()>cycle) {
					rightAttackEffect[hittingAnimId].renderWithoutTimer(g, heroX, heroY,  0, false, paint);
				}
				
			}
			
			break;
			
		case STATE_JUMP_HIT:
			if(direction == LEFT_DIRECTION) {
				jumpAttackLeft.renderWithoutTimer(g, heroX, heroY, 0, false, paint);
			}
			else {
				jumpAttackRight.renderWithoutTimer(g, heroX, heroY, 0, false, paint);
			}
			
			if(this instanceof FighterHero) {
				
				if(direction == LEFT_DIRECTION) {
					// The jump attack effect starts after cycle 3 of the jump animation.
					if(!leftAttack_Jump_Effect.isAnimationOver() && jumpAttackLeft.getAnimationCurrentCycle() >3) {
						leftAttack_Jump_Effect.render(g, heroX, heroY,  0, false, paint);
						
					}
				}else
				if(!rightAttack_Jump_Effect.isAnimationOver() && jumpAttackRight.getAnimationCurrentCycle() >3) {
					rightAttack_Jump_Effect.render(g, heroX, heroY,  0, false, paint);
					
				}
				
			}
			break;
			
		case STATE_KILL:
			if(direction == LEFT_DIRECTION) {
				if(!fallDownL.isAnimationOver()) {
					fallDownL.render(g, heroX, heroY,  0, false, paint);
				}
			}
			else if(!fallDownR.isAnimationOver()) {
				fallDownR.render(g, heroX, heroY,  0, false, paint);
			}
			
			// The fall effect plays after a fall-down animation ends, drawn half a frame width
			// right of heroX.
			if( (fallDownL.isAnimationOver() || fallDownR.isAnimationOver()) && !fallDownEffect.isAnimationOver()) {
				fallDownEffect.render(g, heroX + (getCurrentFrameWidth()>>1), heroY,  0, false, paint);
			}
			break;
		}
		
		if(paintBlood) {
			// 3: game over, 2: won
			if(KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_OVER && KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_WON ){
				bloodAnim.render(g, bloodX, bloodY, 0, false, paint);
			}
			if(bloodAnim.isAnimationOver()) {
				paintBlood = false;
			}
		}
		
		
		// A left-facing frame extends leftwards from heroX, so the bar starts one frame width left
		// of it.
		if(direction == LEFT_DIRECTION && !villanKill){
		healthbarX = getX() - getCurrentGAnim().getCurrentFrameWidth();}
		else
			healthbarX =getX();
		
		if(!villanKill){
			paint.setColor(0xFF995D2E);
			// The bar sits just above the top of the current frame: an outline 1 pixel outside it,
			// a dark background, then a green fill scaled by remaining health. For example, with a
			// width of 50, health 30 of 60 fills 25 pixels.
			GraphicsUtil.drawRect(healthbarX-1,getY()-Math.abs(getCurrentGAnim().getCurrentFrameMinimumY())-healthBarHeight-1,healthBar+1, healthBarHeight+1, g, paint);
			paint.setColor(0xFF5D3C20);
			GraphicsUtil.fillRect(healthbarX,getY()-Math.abs(getCurrentGAnim().getCurrentFrameMinimumY())-healthBarHeight,healthBar, healthBarHeight, g, paint);
			paint.setColor(0xFF00FF00);
		    GraphicsUtil.fillRect(healthbarX,getY()-Math.abs(getCurrentGAnim().getCurrentFrameMinimumY())-healthBarHeight,healthBar*characterCurrHealth/characterHealth, healthBarHeight, g, paint);
		  
		   
		    
		}
		   
		    
	
	}
	private int healthbarX;
	public void setState(int state) {
		this.state = state;
	}
	
	/**
	 * Returns the difference between the two fighters' right edges. A right-facing fighter's right
	 * edge is x plus its frame width; a left-facing fighter's is its x. For example, first facing
	 * right at 100 with width 40, and second facing left at 200, gives 140 - 200 = -60.
	 */
	public static int getDistance(FighterCharactor first, FighterCharactor second) {
		int x2 = second.getX();
		int x1 = first.getX();
		if(first.getDirection() == RIGHT_DIRECTION) {
			x1 = x1 + first.getCurrentFrameWidth();
		}
			
		if(second.getDirection() == RIGHT_DIRECTION) {
			x2 = x2 + second.getCurrentFrameWidth();
		}
		return x1 - x2;
			
	}

	public int getX() {
		return heroX;
	}

	public int getY() {
		return heroY;
	}


	public int getDirection() {
		return direction;
	}
	
	/**
	 * Turning shifts heroX by the current frame width so the sprite keeps its screen position. For
	 * example, facing right at 100 with width 40, turning left sets heroX to 140.
	 */
	public void setDirection(int dir) {

		if (direction != dir) {
			if (dir == LEFT_DIRECTION) {
				heroX = heroX + getCurrentGAnim().getCurrentFrameWidth();
			} else {
				heroX = heroX - getCurrentGAnim().getCurrentFrameWidth();
			}
		}
		
		direction = dir;
	}

	public int getState() {
		return state;
	}
	
	/**
	 * Centres the blood on the hit box, picks the blood animation for this fighter's direction,
	 * and restarts it from the beginning.
	 */
	public void successfullyHitted(int hitX, int hitY, int hitWidth, int hitHeight) {
		// 10: blood sound
		SoundManager.getInstance().playSound(SoundManager.SOUND_ENEMY_FIGHT);
		bloodX = hitX + (hitWidth >> 1);
		bloodY = hitY + (hitHeight >> 1);
		
		paintBlood = true;
		if(getDirection() ==   LEFT_DIRECTION ) {
			bloodAnim = bloodLeft;
		}
		else {
			bloodAnim = bloodRight;
		}
		
		bloodAnim.reset();
	}
	
	/**
	 * A hit is applied once per attack id, so a swing that overlaps over several frames deals
	 * damage only once. A repeated id returns false with no push and no damage.
	 */
	public final boolean attackOccured(int attackPoints, int attackId, boolean toleft) {
		if(attackId != lastAttackId) {
			characterCurrHealth -= attackPoints;
			lastAttackId = attackId;
			// Each new hit pushes the fighter 10 pixels. The push is then clamped so the whole
			// frame stays on screen, whichever way it faces.
			ATTACK_PUSH_WIDTH = 10;
			if(toleft) {
				heroX = heroX - ATTACK_PUSH_WIDTH;
				// For example, facing left with width 40, heroX 45 becomes 35, which is below 40,
				// so it is clamped to 40.
				if((heroX < 0 && getDirection() == RIGHT_DIRECTION) || (heroX < getCurrentFrameWidth() && getDirection() == LEFT_DIRECTION)) {
					heroX = 0;
					if(getDirection() == LEFT_DIRECTION) {
						heroX = getCurrentFrameWidth();
					}
				}
			}
			else {
				heroX = heroX + ATTACK_PUSH_WIDTH;
				// For example, facing right with SCREEN_WIDTH 480 and width 40, heroX 435 becomes
				// 445, which is over 440, so it is clamped to 440.
				if((heroX > SCREEN_WIDTH && getDirection() == LEFT_DIRECTION) || (heroX > SCREEN_WIDTH - getCurrentFrameWidth() && getDirection() == RIGHT_DIRECTION)) {
					heroX = SCREEN_WIDTH;
					if(getDirection() == RIGHT_DIRECTION) {
						heroX = SCREEN_WIDTH - getCurrentFrameWidth();
					}
				}
			}
			
			return gotAttacked(attackPoints);
		}
		return false;
	}
	
	public static Random random = new Random();
	
	/**
	 * Returns a value from min up to but not including max; for example, min 2 and max 5 gives 2,
	 * 3 or 4. Equal bounds return 0, not min. The outer abs covers Math.abs(Integer.MIN_VALUE),
	 * which stays negative.
	 */
	public static int getRandomNumber(int min, int max) {
		if(max == min ) {
			return 0;
		}
		
		return min + Math.abs(Math.abs(random.nextInt()) % (max - min)); 
	}
	
	/**
	 * Reads collision layer 0 of the current frame, mirrors it for left-facing frames and offsets
	 * it by the fighter's position. The returned array is this fighter's single collisionRect,
	 * which the next call of either rectangle method overwrites. On any exception it prints the
	 * class, animation and frame, then returns null.
	 */
	public int[] getCurrentBodyCollisionRect() {
		try {
			if(state == FighterCharactor.STATE_HITTING) {
				tantra.getCollisionRect(getCurrentGAnim().getCurrentFrame(), collisionRect, 0);

			}
			else if(state == FighterCharactor.STATE_JUMP_HIT) {
				tantra.getCollisionRect(getCurrentGAnim().getCurrentFrame(), collisionRect, 0);
			}
			else {
				tantra.getCollisionRect(getCurrentGAnim().getCurrentFrame(), collisionRect, 0);
			}

			if (direction == LEFT_DIRECTION) {
				collisionRect[0] = -collisionRect[0] - collisionRect[2];
			}
			
			collisionRect[0] += getX();
			collisionRect[1] += getY();

		} catch (Exception e) {
			System.out.println("class name: " + getClass().getName());
			System.out.println("anim Id: " + getCurrentGAnim().getAnimId());
			System.out.println("frame: " + getCurrentGAnim().getCurrentFrame());
			return null;
		}
		return collisionRect;
	}
	
	/**
	 * Reads collision layer 2 into the same shared array; it returns null unless the fighter is in
	 * an attack state.
	 */
	public int[] getCurrentSwordCollsionRect() {
		if (state == STATE_HITTING) {
			tantra.getCollisionRect(getCurrentGAnim().getCurrentFrame(), collisionRect, 2);

		} else if (state == STATE_JUMP_HIT) {
			tantra.getCollisionRect(getCurrentGAnim().getCurrentFrame(), collisionRect, 2);
		} else {
			return null;
		}

		if (direction == LEFT_DIRECTION) {
			collisionRect[0] = -collisionRect[0] - collisionRect[2];
		}
		collisionRect[0] += getX();
		
		if(state == STATE_JUMP_HIT){
			int frameBottomY = (getCurrentGAnim().getCurrentFrameMinimumY() + getCurrentGAnim().getCurrentFrameHeight());
			// During a jump hit, the rectangle is moved down by the frame's bottom edge plus one
			// and a half times its own height. For example, a frame with minimum y -80 and height
			// 80 has its bottom at 0, and a rectangle height of 20 adds 30.
			collisionRect[1] += getY() + frameBottomY + collisionRect[3]+(collisionRect[3]>>1);
			
		}else{
			collisionRect[1] += getY();
		}
		
		
		
		return collisionRect;
	}

	public int getCurrentFrameWidth() {
		return getCurrentGAnim().getCurrentFrameWidth();
	}
	
	public int getCurrentFrameHeight() {
			return getCurrentGAnim().getCurrentFrameHeight();
		}
	
	/**
	 * Every frame width, collision rectangle and health bar position in this class comes from the
	 * animation returned here, so the result depends on both state and direction.
	 */
	public GAnim getCurrentGAnim() {
		switch (state) {
		case FighterCharactor.STATE_STANDING:
			if (direction == LEFT_DIRECTION) {
				return standLeft;
			} else {
				return standRight;
			}
		case FighterCharactor.STATE_RUNNING:
			if (direction == LEFT_DIRECTION) {
				return runLeft;
			} else {
				return runRight;
			}
		case FighterCharactor.STATE_HITTING:
			if (direction == LEFT_DIRECTION) {
				
				return attackLeft[hittingAnimId];
			} else {
				return attackRight[hittingAnimId];
			}
		case FighterCharactor.STATE_JUMP_HIT:
			if (direction == LEFT_DIRECTION) {
				return jumpAttackLeft;
			} else {
				return jumpAttackRight;
			}
			case FighterCharactor.STATE_KILL: {
				if(direction == LEFT_DIRECTION) {
					return fallDownL;
				}
				else {
					return fallDownR;
				}
			}
		}

		return null;
	}
	
	/**
	 * All four edges are inclusive: a point at exactly recX + recWidth is inside.
	 */
	public static boolean isInRect(int recX, int recY, int recWidth, int recHeight, int ptrX, int ptrY) {
		return (ptrX >= recX && ptrX <= (recX + recWidth))  && (ptrY >= recY && ptrY <= (recY + recHeight));	
	}
}
