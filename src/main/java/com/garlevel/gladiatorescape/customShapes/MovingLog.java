/*
 * Runs a rolling log that the hero can ride as a moving platform. Each frame, update refreshes the
 * log's three collision rectangles from the current animation frame. It then moves the log
 * relative to the camera and the hero, and handles the log dropping into a gap or stopping against
 * a static object. checkCollision uses those rectangles either to seat a jumping hero on the log
 * or to report a harmful hit, so it reads whatever the latest update stored. The flags isCollide,
 * fallDown and collidetoStaticObj are shared with the Hero and KnightTestEngine globals, and reset
 * clears them so the shape can be reused.
 */
package com.garlevel.gladiatorescape.customShapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.Hero;
import com.garlevel.gladiatorescape.KnightTestCanvas;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gtantra.GAnim;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.runner.util.Util;

public class MovingLog extends CustomShape {

	/**
	 * True while the hero is riding the log. It is set on landing in checkCollision and cleared in
	 * update as soon as the hero state is no longer on-log.
	 */
	private boolean isCollide = false;
	/**
	 * Set once the log overlaps the area reported by CollideToRect. From then on the log drops,
	 * and checkCollision ignores it.
	 */
	private boolean fallDown = false;
	/**
	 * Latched when the log hits a static object. It stops all horizontal movement and throws a
	 * riding hero off, and only reset clears it.
	 */
	private boolean collidetoStaticObj = false;

	/**
	 * Each rectangle holds x, y, width and height offsets, read through Math.abs. They are
	 * refilled every update so they follow the current animation frame.
	 */
	private int[] logCollision = new int[4];
	private int[] heroStandPos = new int[4];
	private int[] heroStandPosbig = new int[4];

	private int diff;
	private GAnim anim = new GAnim(Constant.effectsTantra, 9);

	@Override
	public void paint(Canvas canvas, int x, int y, Paint paint) {

		anim.render(canvas, x, y, 0, true, paint);

	}

	@Override
	public int getHeight() {
		return anim.getCurrentFrameHeight();

	}

	@Override
	public void update(AddedShape addedShape) {
		// Log ko platFormy bnane ka kaam hn yha

		if (Hero.getHeroState() == Constant.STATE_HERO_RUNNIG
				&& KnightTestEngine.logEnterHelp == false
				&& KnightTestCanvas.challangeMode == 0
				&& KnightTestEngine.getInstance().levelGenerator
						.getCurrentLevel() == 9
				&& addedShape.getX()
						- RunnerManager.getManager().getCurrentCamX() > getWidth() >> 2) {
			// Shows help screen 5 only on level 9 outside challenge mode, while the hero runs and
			// the log is more than a quarter of its width right of the camera. Setting
			// logEnterHelp keeps it from showing again.
			KnightTestEngine.logEnterHelp = true;
			KnightTestEngine.getInstance().HelpType = 5;
			KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_INGAME_HELP);

		}

		// A log touching the CollideToRect area starts falling, and the hero is told through
		// logIsFallDown. The fallDown check limits this to the first such frame.
		if (addedShape != null
				&& RunnerManager.getManager().CollideToRect(addedShape)
				&& !isFallDown()) {
			setFallDown(true);
			Hero.getHeroInstance().logIsFallDown = true;

		}
		if (!KnightTestEngine.getInstance().MovinLogisEnter) {
			KnightTestEngine.getInstance().MovinLogisEnter = true;
		}
		// Clears the riding flag once the hero leaves the on-log state, for example by jumping, so
		// the log returns to its free-rolling speeds below.
		if (Hero.getHeroState() != Constant.STATE_HERO_IS_ON_LOG) {
			isCollide = false;

		}

		// collision rects of the current frame: 1 = standing area, 2 = wider standing area, 0 = log body
		Constant.effectsTantra.getCollisionRect(anim.getCurrentFrame(),
				heroStandPos, 1);
		Constant.effectsTantra.getCollisionRect(anim.getCurrentFrame(),
				heroStandPosbig, 2);
		Constant.effectsTantra.getCollisionRect(anim.getCurrentFrame(),
				logCollision, 0);

		// While ridden, the log advances by exactly the game speed per frame and the hero's Y is
		// pinned to the log top, so the hero is carried along.
		if (isCollide && Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN
				&& !isCollidetoStaticObj()) {

			addedShape.setX(addedShape.getX() + KnightTestEngine.getGameSpeed());

			if (Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {
				KnightTestEngine.hero.setHeroY(addedShape.getY()
						+ Math.abs(logCollision[1]));
			}
		} else if (!isCollidetoStaticObj()) {

			// Free-rolling speed depends on the log's screen X. Between the hero and SCREEN_HEIGHT
			// minus twice its width, it adds a quarter of the minimum speed: game speed 8 and
			// minimum speed 8 give 8 + 2 = 10 per frame. Further right it moves at game speed.
			// Otherwise it moves at one and a half times game speed, 8 + 4 = 12.
			if (Constant.SCREEN_HEIGHT - (getWidth() << 1) > addedShape.getX()
					- RunnerManager.getManager().getCurrentCamX()
					&& addedShape.getX()
							- RunnerManager.getManager().getCurrentCamX() > KnightTestEngine.hero
						.getHeroX()
					&& Hero.getHeroState() != Constant.STATE_HERO_IS_ON_LOG
					&& Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {

				addedShape.setX(addedShape.getX()
						+ KnightTestEngine.getGameSpeed()
						+ (KnightTestEngine.getMinSpeed() >> 2));

			} else if ((addedShape.getX() - RunnerManager.getManager()
					.getCurrentCamX()) > (Constant.SCREEN_HEIGHT - (getWidth() << 1))
					&& Hero.getHeroState() != Constant.STATE_HERO_IS_ON_LOG
					&& Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {

				addedShape.setX(addedShape.getX()
						+ KnightTestEngine.getGameSpeed());

			} else if (KnightTestCanvas.challangeMode == 0
					&& KnightTestEngine.getInstance().levelGenerator
							.getCurrentLevel() + 1 == 2) {

				addedShape.setX(addedShape.getX() + KnightTestEngine.getGameSpeed() + (KnightTestEngine.getGameSpeed()>>1));
			}else {

				addedShape.setX(addedShape.getX() + KnightTestEngine.getGameSpeed() + (KnightTestEngine.getGameSpeed()>>1));
			}

		}

		// The rolling sound loops only while the log is intact, clear of static objects and the
		// game is playing. Falling, a static hit or game over stops it.
		if (!isFallDown()
				&& !RunnerManager.getManager().collideToStaticObject(addedShape)
				&& KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_OVER
				&& KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_INGAME_LOADING
				&& KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_RESTART) {
			if (!SoundManager.getInstance().isPlaying(SoundManager.SOUND_ROLLING_LOG)
					&& KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_GAME_PLAY
					&& Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_ROLLING_LOG, true);
			}
		} else if (isFallDown()
				|| RunnerManager.getManager().collideToStaticObject(addedShape)
				|| KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_GAME_OVER) {
			SoundManager.getInstance().stopSound(SoundManager.SOUND_ROLLING_LOG);
		}
		// Runs once per hit because the flag is latched. A hero riding the log is switched to the
		// fall-down state with the animation counter at -1, and can no longer jump off.
		if (!isFallDown() && !isCollidetoStaticObj()
				&& RunnerManager.getManager().collideToStaticObject(addedShape)) {

			setCollidetoStaticObj(true);

			if (Hero.getHeroState() == Constant.STATE_HERO_IS_ON_LOG
					|| Hero.getHeroState() == Constant.STATE_HERO_FALL_DOWN) {
				if (Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {
					Hero.setHeroState(Constant.STATE_HERO_FALL_DOWN);
					Hero.getHeroInstance().herofalldownFromLog = true;
					Hero.getHeroInstance().CanJumpFrmLog = false;
					Hero.setAnimIncrCounter(-1);
				} else {
					Hero.getHeroInstance().CanJumpFrmLog = false;
				}

			}

		}

		// A fallen log drifts 3 right and minSpeed down per frame. It is removed once it is more
		// than one and a half screen heights below the camera top, for example 1200 for a screen
		// height of 800.
		if ((isFallDown() && !isCollidetoStaticObj())) {
			addedShape.setX(addedShape.getX() + 3);
			addedShape.setY(addedShape.getY() + KnightTestEngine.getMinSpeed());

			if ((addedShape.getY() - Constant.camera.getCamY()) > (Constant.SCREEN_HEIGHT + (Constant.SCREEN_HEIGHT >> 1))) {
				Hero.movoingObjectFalDown = true;
				RunnerManager.getManager().removeAddedShape(addedShape);
			}

		}
		// Lets the hero jump off only while the log is intact and a static object or hole is near.
		if (!isCollidetoStaticObj()) {

			if ((KnightTestEngine.hero.CanJumpFrmLog == false && !isFallDown())
					&& (RunnerManager.getManager().isstaticObjNear(addedShape) || RunnerManager
							.getManager().isHoleNear(addedShape))) {
				KnightTestEngine.hero.CanJumpFrmLog = true;

			}
		}

	}

	@Override
	public int getWidth() {
		return anim.getCurrentFrameWidth();
	}

	@Override
	public void reset() {
		isCollide = false;
		setCollidetoStaticObj(false);
		fallDown = false;
		anim.reset();
		setIsCollidable(true);
	}

	/**
	 * Checks three cases in order. A free-falling jump or a normal jump onto the wider standing
	 * rect (index 2) seats the hero on the log and returns null, so landing never counts as a hit.
	 * Otherwise, an overlap with the standing rect (index 1) while the log is intact and not
	 * ridden is returned as a hit. The exceptions are a landing hero, and a fighting hero whose
	 * front half misses the log.
	 */
	@Override
	public AddedShape checkCollision(int heroX, int heroY, int heroWidth,
			int heroHeight, AddedShape addedShape) {

		// For a free-falling hero, the wider rect is grown by minSpeed on the left, right and
		// bottom. A fast fall that would step past it in one frame still lands.
		if (Hero.getHeroInstance().freeFall
				&& Util.isRectCollision(addedShape.getX()
						+ addedShape.getAdditionalX()
						+ Math.abs(heroStandPosbig[0])
						- KnightTestEngine.getMinSpeed(), addedShape.getY()
						+ addedShape.getAdditionalY()
						+ Math.abs(heroStandPosbig[1]), Math
						.abs(heroStandPosbig[2])
						+ (KnightTestEngine.getMinSpeed() << 1), Math
						.abs(heroStandPosbig[3])
						+ KnightTestEngine.getMinSpeed(),
						KnightTestEngine.hero.getHeroX()
								+ KnightTestEngine.hero.pathceCollision[0],
						KnightTestEngine.hero.getHeroY()
								+ KnightTestEngine.hero.pathceCollision[1],
						KnightTestEngine.hero.pathceCollision[2],
						KnightTestEngine.hero.pathceCollision[3])
				&& !isFallDown()
				&& Hero.getHeroState() == Constant.STATE_HERO_JUMP) {

			if (KnightTestEngine.hero.isOnHalf() && !isCollidetoStaticObj()) {

				// On first landing the log is shifted by minus diff, so its body's left edge lines
				// up with the hero's patch rect. For example, a log body at screen x 120 and a
				// hero patch at 100 give diff 20, and the log moves 20 left. Both branches amount
				// to subtracting diff.
				if (!isCollide) {
					// align the log with the hero when he first lands on it
					diff = (addedShape.getX() + addedShape.getAdditionalX())
							- RunnerManager.getManager().getCurrentCamX()
							+ Math.abs(logCollision[0])
							- (KnightTestEngine.hero.getHeroX() + KnightTestEngine.hero.pathceCollision[0]);

					if (diff < 0) {
						addedShape.setX(addedShape.getX() + Math.abs(diff));
					} else

					{
						addedShape.setX(addedShape.getX() - Math.abs(diff));

					}
				}

				// Landing slows the game to CHANGE_MIN_GAME_SPEED, places the hero on the log top
				// and switches the state to on-log. Only this free-fall branch also sets the
				// hero's platform Y.
				isCollide = true;
				Hero.getHeroInstance().currentPlatFormY = KnightTestEngine
						.getInstance().logPlatformY;
				KnightTestEngine.setGameSpeed(Constant.CHANGE_MIN_GAME_SPEED);

				KnightTestEngine.hero.setHeroY(addedShape.getY()
						+ Math.abs(logCollision[1]));

				Hero.setHeroState(Constant.STATE_HERO_IS_ON_LOG);
			}
			return null;
		}

		// Same landing as above, but with the exact wider rect, and currentPlatFormY is left
		// unchanged.
		if (!Hero.getHeroInstance().freeFall
				&& Util.isRectCollision(addedShape.getX()
						+ addedShape.getAdditionalX()
						+ Math.abs(heroStandPosbig[0]), addedShape.getY()
						+ addedShape.getAdditionalY()
						+ Math.abs(heroStandPosbig[1]), Math
						.abs(heroStandPosbig[2]), Math.abs(heroStandPosbig[3]),
						KnightTestEngine.hero.getHeroX()
								+ KnightTestEngine.hero.pathceCollision[0],
						KnightTestEngine.hero.getHeroY()
								+ KnightTestEngine.hero.pathceCollision[1],
						KnightTestEngine.hero.pathceCollision[2],
						KnightTestEngine.hero.pathceCollision[3])
				&& !isFallDown()
				&& Hero.getHeroState() == Constant.STATE_HERO_JUMP) {

			if (KnightTestEngine.hero.isOnHalf() && !isCollidetoStaticObj()) {

				if (!isCollide) {
					diff = (addedShape.getX() + addedShape.getAdditionalX())
							- RunnerManager.getManager().getCurrentCamX()
							+ Math.abs(logCollision[0])
							- (KnightTestEngine.hero.getHeroX() + KnightTestEngine.hero.pathceCollision[0]);

					if (diff < 0) {
						addedShape.setX(addedShape.getX() + Math.abs(diff));
					} else

					{
						addedShape.setX(addedShape.getX() - Math.abs(diff));

					}
				}

				isCollide = true;
				KnightTestEngine.setGameSpeed(Constant.CHANGE_MIN_GAME_SPEED);

				KnightTestEngine.hero.setHeroY(addedShape.getY()
						+ Math.abs(logCollision[1]));
				Hero.setHeroState(Constant.STATE_HERO_IS_ON_LOG);
			}

			return null;
		}

		if ((Util.isRectCollision(addedShape.getX()
				+ +addedShape.getAdditionalX() + Math.abs(heroStandPos[0]),
				addedShape.getY() + addedShape.getAdditionalY()
						+ Math.abs(heroStandPos[1]), Math
						.abs(heroStandPos[2]), Math.abs(heroStandPos[3]),
				heroX, heroY, heroWidth, heroHeight) || (Util.isRectCollision(
				addedShape.getX() + addedShape.getAdditionalX()
						+ Math.abs(heroStandPos[0]), addedShape.getY()
						+ addedShape.getAdditionalY()
						+ Math.abs(heroStandPos[1]), Math
						.abs(heroStandPos[2]), Math.abs(heroStandPos[3]),
				KnightTestEngine.hero.getHeroX()
						+ KnightTestEngine.hero.pathceCollision[0],
				KnightTestEngine.hero.getHeroY()
						+ KnightTestEngine.hero.pathceCollision[1],
				KnightTestEngine.hero.pathceCollision[2],
				KnightTestEngine.hero.pathceCollision[3])))
				&& !isFallDown() && !isCollide) {

			// A hero coming down from a jump, or ending one, is treated as landing rather than
			// hit.
			if (((Hero.getHeroInstance().isOnHalf()
					&& Hero.getHeroState() == Constant.STATE_HERO_JUMP) || Hero
					.getHeroState() == Constant.STATE_HERO_JUMP_END)
					&& Hero.getHeroState() != Constant.STATE_HERO_SLIDE
					&& !isFallDown()) {
				return null;
			}

			// A fighting hero is hit only if the front half of his patch rect overlaps. If it
			// doesn't, the method falls through to null.
			if (Hero.getHeroState() == Constant.STATE_HERO_FIGHT
					&& Util.isRectCollision(addedShape.getX()
							+ addedShape.getAdditionalX()
							+ Math.abs(heroStandPos[0]), addedShape.getY()
							+ addedShape.getAdditionalY()
							+ Math.abs(heroStandPos[1]), Math
							.abs(heroStandPos[2]), Math
							.abs(heroStandPos[3]), Hero.getHeroInstance()
							.getHeroX()
							+ Hero.getHeroInstance().pathceCollision[0],
							Hero.getHeroInstance().getHeroY()
									+ Hero.getHeroInstance().pathceCollision[1],
							(Hero.getHeroInstance().pathceCollision[2] >> 1),
							Hero.getHeroInstance().pathceCollision[3])) {

				return addedShape;
			}

			if (Hero.getHeroState() != Constant.STATE_HERO_FIGHT) {
				return addedShape;
			}
		}
		return null;
	}

	public boolean isFallDown() {
		return fallDown;
	}

	public void setFallDown(boolean fallDown) {
		this.fallDown = fallDown;
	}

	public boolean isCollidetoStaticObj() {
		return collidetoStaticObj;
	}

	public void setCollidetoStaticObj(boolean collidetoStaticObj) {
		this.collidetoStaticObj = collidetoStaticObj;
	}

}
