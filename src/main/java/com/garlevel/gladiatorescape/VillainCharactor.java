/*
 * Drives an enemy fighter one frame at a time through a small command machine. Each update() adds
 * one to a cooldown counter and, during a hit, reports the sword rectangle to the FightSystem.
 * When idle it picks one of four actions: walk toward the hero, jump attack, retreat, or a ground
 * attack in one of two variants. The chosen command then moves heroX by HERO_SPEED per frame until
 * a distance, a screen edge or the end of an animation sets it back to DO_NOTHING. init() must run
 * before update(), since it builds the animations and sets ATTACK_DISTANCE, and gotAttacked()
 * tracks the damage taken in villainLife.
 */
package com.garlevel.gladiatorescape;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class VillainCharactor extends FighterCharactor {
	
	/**
	 * Command codes kept in command and switched on in update(); GO_LEFT_TO_HERO and
	 * GO_RIGHT_TO_HERO share one branch that walks toward the hero whichever value is set.
	 */
	private static final int GO_LEFT_TO_HERO = 0;
	
	private static final int GO_RIGHT_TO_HERO = 1;
	
	private static final int DO_NOTHING = 2;
	
	private static final int ESCAPE_TO_LEFT = 4;
	private static final int ESCAPE_TO_RIGHT = 5;
	
	private static final int JUMP_ATTACK = 6;
	
	
	/**
	 * Counts update() calls since the last finished attack or walk; a new ground attack needs it
	 * above DELAY_IN_ATTACK, so at least six updates pass after a reset to 0.
	 */
	private long attackCooler;
	/**
	 * Sent with every frame's sword report, so all reports from one swing carry the same id.
	 */
	private int currentAttackId;
	/**
	 * Static, so every villain draws ids from one shared counter.
	 */
	private static int attackIdGenerator;
	private static final int DELAY_IN_ATTACK = 5;
	
	public static final int JUMP_HIT_PERCENTAGE = 3;
	/**
	 * Upper bound passed to getRandomNumber; a random escape starts only when the draw equals 1.
	 */
	public static final int RANDOM_ESCAPE_PERCENTAGE = 20;
	public static final int MAINTAIN_ATTACK_DISTANCE_PERCENTAGE = 8;
	
	
	private int command = DO_NOTHING;
	/**
	 * Static, so each new villain's constructor overwrites these limits for every instance.
	 */
	private static int ESCAPE_DISTANCE_MIN;
	private static int ESCAPE_DISTANCE_MAX;
	private int escapeDistance;
	
	/**
	 * Static and set by each init() from the first left attack frame's width; it is both the
	 * ground attack reach and the distance at which walking stops.
	 */
	private static int ATTACK_DISTANCE;
	
	FightSystem system;
	int villainDamage;
	int villainLife;
	
	public VillainCharactor(int charactorType, GTantra tantra, int screenWidth, int heroX, FightSystem system,int villainDamage ,int villainLife) {
		super(tantra, screenWidth, charactorType, villainLife, villainDamage);
		this.heroX = heroX;
		this.system = system;
		// A negative starting x, left of the screen, makes the villain face right; any other x
		// makes it face left.
		if (heroX< 0) {
			direction = RIGHT_DIRECTION;
		} else {
			direction = LEFT_DIRECTION;
		}
		this.villanKill=false;
	
		this.villainDamage = villainDamage;
		this.villainLife = villainLife;
		// Both limits scale with screenWidth. For example, 320 gives a minimum of 20 and a maximum of
		// 80.
		ESCAPE_DISTANCE_MIN = (screenWidth >> 4);
		ESCAPE_DISTANCE_MAX = (screenWidth >> 2);
	}
	
	public int generateAttackId() {
		// Returns the current value, then increments it, so the first id is 0.
		return attackIdGenerator++;
	}
	
	public void setAttackCooler(long attackCoolers) {
		this.attackCooler = attackCoolers;
	}
	
	@Override
	public void init() {
		this.villanKill = false;
		attackRight = new GAnim[2];
		attackLeft = new GAnim[2];
		fallDownEffect = new GAnim(Constant.effectsTantra, 7);
		// charactorType 0 selects one set of tantra frame indices; any other value selects the
		// second set.
		if (charactorType == 0) {
			runRight = new GAnim(tantra, 0);
			fallDownR = new GAnim(tantra, 25);
			fallDownL = new GAnim(tantra, 27);
			runLeft = new GAnim(tantra, 10);
			attackRight[0] = new GAnim(tantra, 2);
			attackRight[1] = new GAnim(tantra, 3);
			attackLeft[0] = new GAnim(tantra, 12);
			attackLeft[1] = new GAnim(tantra, 13);
			standLeft = new GAnim(tantra, 22);
			standRight = new GAnim(tantra, 20);
			jumpAttackRight = new GAnim(tantra, 4);
			jumpAttackLeft = new GAnim(tantra, 14);
		} else {
			runRight = new GAnim(tantra, 5);
			fallDownR = new GAnim(tantra, 24);
			fallDownL = new GAnim(tantra, 26);
			runLeft = new GAnim(tantra, 15);
			attackRight[0] = new GAnim(tantra, 7);
			attackRight[1] = new GAnim(tantra, 8);
			attackLeft[0] = new GAnim(tantra, 17);
			attackLeft[1] = new GAnim(tantra, 18);
			standLeft = new GAnim(tantra, 23);
			standRight = new GAnim(tantra, 21);
			jumpAttackRight = new GAnim(tantra, 9);
			jumpAttackLeft = new GAnim(tantra, 19);
		}
		
		ATTACK_DISTANCE = attackLeft[0].getCurrentFrameWidth();
		
		bloodRight = new GAnim(Constant.effectsTantra, 3);
		bloodLeft = new GAnim(Constant.effectsTantra, 8);
	}
	
	public void setCommand(int com) {
		command = com;
		// Only DO_NOTHING forces a state change; for other commands the caller sets the state.
		if (com == DO_NOTHING) {
			setState(STATE_STANDING);
		}
	}
	
	/**
	 * Method makes character go left or right to the hero, or starts a jump
	 * attack when facing the hero within jump range.
	 * 
	 * @return the chosen command, or -1 when no movement is needed
	 */
	private int getLeftOrRightMoveCommand() {
		int command = -1;

		// True when the villain already faces the hero: it is left of the hero facing right, or
		// right of the hero facing left.
		if (isLeftToHero() && direction == RIGHT_DIRECTION || !isLeftToHero() && direction == LEFT_DIRECTION) {
			// Jump range is the band from COMBO_ATTACK_RANGE to that value plus ATTACK_DISTANCE;
			// with 40 and 30, any distance from 40 to 70 jumps.
			if (this.getDistanceFromHero() >= COMBO_ATTACK_RANGE
					&& this.getDistanceFromHero() <= COMBO_ATTACK_RANGE + ATTACK_DISTANCE) {
				if (isLeftToHero()) {
					setDirection(RIGHT_DIRECTION);
				} else {
					setDirection(LEFT_DIRECTION);
				}
				jumpAttackLeft.reset();
				jumpAttackRight.reset();
				currentAttackId = generateAttackId();
				setState(STATE_JUMP_HIT);
				command = JUMP_ATTACK;
				// setCommand keeps STATE_JUMP_HIT because only DO_NOTHING changes the state.
				setCommand(command);
				return command;
			}
		}

		// Beyond attack reach the villain walks toward the hero; within reach -1 tells update() to
		// attack or retreat instead.
		if (this.getDistanceFromHero() >= ATTACK_DISTANCE) {
			if (isLeftToHero()) {
				command = GO_LEFT_TO_HERO;
			} else {
				command = GO_RIGHT_TO_HERO;
			}
		}
		return command;
	}
	
	@Override
	public void update() {
		
		attackCooler++;
		
		// Activating the attack bounding rectangle
		if (isHitting()&& getCurrentGAnim().getAnimationCurrentCycle() != 0) {
			
			collisionRect = getCurrentSwordCollsionRect();
			system.villainAttacked(collisionRect[0], collisionRect[1], collisionRect[2], collisionRect[3], currentAttackId, villainDamage,this);
		}
		
		// Idle choices go in priority order: walk or jump first, then a random escape, then a
		// ground attack once the cooldown has passed.
		if (command == DO_NOTHING && !isHitting()) {
			
			// We got a new command so checking what to do and then update or set accordingly
			int moveCommand = getLeftOrRightMoveCommand();
			if (moveCommand != -1) {
				movedSoFar = 0;
				setCommand(moveCommand);
			} else if (getRandomNumber(0, RANDOM_ESCAPE_PERCENTAGE) == 1) {
				
				escapeDistance = getRandomNumber(ESCAPE_DISTANCE_MIN, ESCAPE_DISTANCE_MAX);
				performEscape();
			} else if (attackCooler > DELAY_IN_ATTACK) {
				int randomNumber = getRandomNumber(0, MAINTAIN_ATTACK_DISTANCE_PERCENTAGE);
				int distanceFromHero = this.getDistanceFromHero();
				// A spacing retreat backs off by the missing distance; with ATTACK_DISTANCE 30 and
				// HERO_SPEED 4, a distance of 20 is below 25, so escapeDistance becomes 10.
				if (randomNumber == 1 && distanceFromHero < ATTACK_DISTANCE - HERO_SPEED - 1) {
					escapeDistance = ATTACK_DISTANCE - distanceFromHero;
					
					performEscape();
					
				} else {
					if (isLeftToHero()) {
						setDirection(RIGHT_DIRECTION);
						
					} else {
						setDirection(LEFT_DIRECTION);
						
					}
					
					// Index into the two-entry attack arrays; both sides are reset so whichever is
					// drawn starts from its first frame.
					hittingAnimId = getRandomNumber(0, 2);
					
					attackRight[hittingAnimId].reset();
					attackLeft[hittingAnimId].reset();
					currentAttackId = generateAttackId();
					setState(STATE_HITTING);
					
				}
			}
		} else if (getState() == STATE_HITTING && getCurrentGAnim().isAnimationOver()) {
			setCommand(DO_NOTHING);
			
			attackCooler = 0;
		}else if (getState() == STATE_KILL) {
			movedSoFar = 0;
			return;
		}
		
		switch (command) {
		
		case GO_LEFT_TO_HERO:
		case GO_RIGHT_TO_HERO:
			
			// Walking keeps the cooldown at zero, so the attack delay counts from arrival.
			attackCooler = 0;
			// Measured before this frame's step, so the reach check below uses the distance before
			// moving.
			int distanceFromHero = this.getDistanceFromHero();
			
			// Performing the action
			if (isLeftToHero()) {
				setDirection(RIGHT_DIRECTION);
				
				heroX += HERO_SPEED;
				// At the right edge the position is clamped, the walk stops, and the return skips
				// the rest of the frame.
				if (heroX + getCurrentGAnim().getCurrentFrameWidth() > SCREEN_WIDTH) {
					heroX = SCREEN_WIDTH - getCurrentGAnim().getCurrentFrameWidth();
					movedSoFar = 0;
					setCommand(DO_NOTHING);
					setState(STATE_STANDING);
					return;
				}
				
			} else {
				
				setDirection(LEFT_DIRECTION);
				
				heroX -= HERO_SPEED;
				if (heroX - getCurrentGAnim().getCurrentFrameWidth() < 0) {
					heroX = getCurrentGAnim().getCurrentFrameWidth();
					movedSoFar = 0;
					setCommand(DO_NOTHING);
					setState(STATE_STANDING);
					return;
				}
			}
			
			movedSoFar += HERO_SPEED;
			
			// Checking and command completion
			if (movedSoFar >= HERO_MOVEMENT_RANGE) {
				movedSoFar = 0;
				
				int moveCommand = getLeftOrRightMoveCommand();
				
				if (moveCommand != -1) {
					setCommand(moveCommand);
				} else {
					setCommand(DO_NOTHING);
					setState(STATE_STANDING);
				}
			} else {
				setState(STATE_RUNNING);
			}
			
			// Reaching attack reach overrides whatever command was set above and leaves the
			// villain standing.
			if (distanceFromHero <= ATTACK_DISTANCE) {
				movedSoFar = 0;
				setCommand(DO_NOTHING);
				setState(STATE_STANDING);
			}
			break;
		
		case ESCAPE_TO_LEFT:
			setDirection(LEFT_DIRECTION);
			
			heroX -= HERO_SPEED;
			movedSoFar += HERO_SPEED;
			// The escape stops once movedSoFar passes escapeDistance; with speed 4 and distance 10
			// that happens on the third step (12 > 10).
			if (escapeDistance < movedSoFar) {
				setCommand(DO_NOTHING);
			}
			break;
		case ESCAPE_TO_RIGHT:
			
			setDirection(RIGHT_DIRECTION);
			
			heroX += HERO_SPEED;
			movedSoFar += HERO_SPEED;
			if (escapeDistance < movedSoFar) {
				setCommand(DO_NOTHING);
			}
			break;
		// The jump keeps moving and clamping at screen edges until the animation for the facing
		// side is over.
		case JUMP_ATTACK:
			boolean animationOver = false;
			// move horizontally
			
			if (direction == LEFT_DIRECTION) {
				animationOver = jumpAttackLeft.isAnimationOver();
				heroX -= HERO_SPEED;
				if (heroX - getCurrentGAnim().getCurrentFrameWidth() < 0) {
					
					heroX = getCurrentGAnim().getCurrentFrameWidth();
				}
			} else {
				animationOver = jumpAttackRight.isAnimationOver();
				heroX += HERO_SPEED;
				
				if (heroX + getCurrentGAnim().getCurrentFrameWidth() > SCREEN_WIDTH) {
					heroX = SCREEN_WIDTH - getCurrentGAnim().getCurrentFrameWidth();
					
				}
				
			}
			
			movedSoFar += HERO_SPEED;
			
			if (animationOver) {
				movedSoFar = 0;
				setState(STATE_STANDING);
				setCommand(DO_NOTHING);
			}
			
			break;
		
		default:
			movedSoFar = 0;
			break;
		}
		
	}
	
	/**
	 * Escapes away from the hero if there is room, else toward it: left of the hero it goes left
	 * unless it would pass x 0; right of the hero it goes right unless it would pass SCREEN_WIDTH.
	 */
	private void performEscape() {
		if (isLeftToHero()) {
			
			if (heroX - escapeDistance > 0) {
				setCommand(ESCAPE_TO_LEFT);
			} else {
				setCommand(ESCAPE_TO_RIGHT);
			}
		} else {
			
			if (heroX + getCurrentFrameWidth() + escapeDistance > SCREEN_WIDTH) {
				setCommand(ESCAPE_TO_LEFT);
			} else {
				setCommand(ESCAPE_TO_RIGHT);
			}
		}
		movedSoFar = 0;
		setState(STATE_RUNNING);
	}
	
	public boolean isLeftToHero() {
		// A negative signed distance from getDistance means this villain lies left of the hero.
		return (getDistance(this, system.getHero()) < 0);
	}
	
	public int getDistanceFromHero() {
		return Math.abs(getDistance(this, system.getHero()));
	}
	
	@Override
	public boolean gotAttacked(int villainDamage) {
		// -1 kills at once and sets life to -1; any other value is subtracted, and life at or
		// below 0 means killed, so 10 life taking 10 damage returns true.
		if(villainDamage==-1){
			villainLife=-1;
			return true;
		}
		boolean villianKill = true;
		villainLife -= villainDamage;
		if(villainLife > 0){
			villianKill = false;
		}
		return villianKill;
	}
	
}
