/*
 * Runs a ground enemy that walks left toward the hero each frame and can either be killed or fall
 * away. update moves it and kills it when the hero's attack rect overlaps during a fight, or when
 * the hero lands on it. It starts a fall when the pig touches the CollideToRect area or has no
 * ground underneath. After a kill, paint switches from the walk animation to a one-shot blood
 * effect drawn at the recorded position. Clearing collidable on death or fall keeps checkCollision
 * from reporting the pig as a hit.
 */
package com.garlevel.gladiatorescape.customShapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.camera.CameraLockable;
import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.Hero;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gtantra.GAnim;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.util.BoxUtil;
import com.garlevel.util.Resources;
import com.garlevel.util.Util;

public class Pig extends CustomShape implements CameraLockable {

	/**
	 * Walk animation whose frame size gives the pig's width and height, and so its collision box.
	 */
	private GAnim pigRunAnim;
	/**
	 * One-shot effect shown after death. paint stops drawing it once it is over, and update then
	 * removes the pig.
	 */
	private GAnim bloodAnim;

	/**
	 * Kill position. X is stored already camera-relative, while Y stays in world space and paint
	 * subtracts camY.
	 */
	private int animX;
	private int animY;

	private boolean pigAttacked = false;
	private boolean fallDown = false;

	public Pig() {
		pigRunAnim = new GAnim(Constant.scorpion_Spider,
				6);
		bloodAnim = new GAnim(Constant.effectsTantra,
				3);
		pigRunAnim.setControlFPS(true);
	}

	@Override
	public void paint(Canvas canvas, int x, int y, Paint paint) {
		// A live pig is drawn at the given position. A dead pig ignores x and y and draws the
		// blood effect at animX, animY without looping.
		if (!pigAttacked) {
			pigRunAnim.render(canvas, x, y, 0, true, paint);
		} else {
			if (pigAttacked) {
				if (!bloodAnim.isAnimationOver()) {
					bloodAnim.render(canvas, animX, animY - Constant.camera.getCamY(), 0,
							false, paint);
				}

			}

		}

	}

	@Override
	public int getHeight() {
		return pigRunAnim.getCurrentFrameHeight();
	}

	@Override
	public void update(AddedShape addedShape) {
		if (!pigAttacked && !fallDown) {
			// Loops the entry sound only while the pig is alive and on the ground and the game is
			// playing.
			if (!SoundManager.getInstance().isPlaying(SoundManager.SOUND_PIG_ENTER)
					&& KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_GAME_PLAY
					&& KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_OVER
					&& KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_INGAME_LOADING
					&& KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_RESTART
					&& KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_PAUSE
					&& Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {
				SoundManager.getInstance().playSound(
						SoundManager.SOUND_PIG_ENTER, true);
			}
		}

		if (KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_GAME_OVER) {
			SoundManager.getInstance().stopSound(SoundManager.SOUND_PIG_ENTER);
		}

		// Walks left by the change-minimum speed each frame, or by one and a half times that with
		// the hres resource directory, so 6 becomes 6 + 3 = 9.
		if (!fallDown) {
			if (Util.equalsIgnoreCase("hres", Resources.getResDirectory() )) {
				addedShape.setX(addedShape.getX() - (KnightTestEngine.getChangeMinSpeed() + (KnightTestEngine.getChangeMinSpeed()>>1)));
			}else {
				addedShape.setX(addedShape.getX() - KnightTestEngine.getChangeMinSpeed());
			}
			// Fight kill: the hero's bat rect is widened by the distance between the hero's X and
			// collision X. Runner Util is named in full because com.garlevel.util.Util is the
			// imported one.
			if (!pigAttacked
					&& com.garlevel.runner.util.Util.isRectCollision(
							addedShape.getX()
									+ pigRunAnim.getCurrentFrameMinimumX(),
							addedShape.getY() + addedShape.getAdditionalY(),
							getWidth(), getHeight(),
							KnightTestEngine.hero.getHeroX() + Hero.batCollision[0],
							KnightTestEngine.hero.getHeroY() + Hero.batCollision[1],
							Hero.batCollision[2]   +  Math.abs(Hero.getHeroInstance().getHeroX() - Hero.getHeroInstance().getCollisionX()),
							Hero.batCollision[3])
							&& Hero.getHeroState() == Constant.STATE_HERO_FIGHT) {

	
				if (SoundManager.getInstance().isPlaying(
						SoundManager.SOUND_PIG_ENTER)) {
					SoundManager.getInstance().stopSound(
							SoundManager.SOUND_PIG_ENTER);
				}

				SoundManager.getInstance().playSound(
						SoundManager.SOUND_PIG_KILL);
				KnightTestEngine.score += 200;
				// Records where the blood effect appears, and turns off collision so
				// checkCollision stops treating the pig as a hazard.
				animX = addedShape.getX() - RunnerManager.getManager().getCurrentCamX();
				animY = addedShape.getY()
						+ pigRunAnim.getAnimationFrameY(pigRunAnim
								.getAnimationCurrentCycle())
						+ addedShape.getAdditionalY();
				setIsCollidable(false);
				pigAttacked = true;
			}

			// Overlap with the hero's body rect kills the pig only when the hero is coming down
			// from a jump or ending one. Other states are left to checkCollision.
			if (!pigAttacked
					&& com.garlevel.runner.util.Util.isRectCollision(
							addedShape.getX()
									+ pigRunAnim.getCurrentFrameMinimumX(),
							addedShape.getY() + addedShape.getAdditionalY(),
							getWidth(), getHeight(),
							KnightTestEngine.hero.getHeroX() + KnightTestEngine.hero.collideRect[0],
							KnightTestEngine.hero.getHeroY()
									+ KnightTestEngine.hero.collideRect[1],
							KnightTestEngine.hero.collideRect[2],
							KnightTestEngine.hero.collideRect[3])) {

				// the pig is killed when the hero lands on it or jumps into it
				if (((Hero.getHeroInstance().isOnHalf() && Hero
						.getHeroState() == Constant.STATE_HERO_JUMP) || Hero
						.getHeroState() == Constant.STATE_HERO_JUMP_END)) {
					if (SoundManager.getInstance().isPlaying(
							SoundManager.SOUND_PIG_ENTER)) {
						SoundManager.getInstance().stopSound(
								SoundManager.SOUND_PIG_ENTER);
					}

					SoundManager.getInstance().playSound(
							SoundManager.SOUND_PIG_KILL);
					KnightTestEngine.score += 200;

					animX = addedShape.getX() - RunnerManager.getManager().getCurrentCamX();
					animY = addedShape.getY()
							+ pigRunAnim.getAnimationFrameY(pigRunAnim
									.getAnimationCurrentCycle())
							+ addedShape.getAdditionalY();
					setIsCollidable(false);
					pigAttacked = true;
				}

			}
			// Removal waits until the blood animation finishes, then clears the hero's pig-ahead
			// flag.
			if (pigAttacked) {
				if (bloodAnim.isAnimationOver()) {
					RunnerManager.getManager().removeAddedShape(addedShape);
					if (KnightTestEngine.hero.isIsPigAhead()) {
						KnightTestEngine.hero.setIsPigAhead(false);
					}
				}

			}
		}
		if (addedShape != null) {
			// A pig touching the CollideToRect area, or with no ground under its feet, starts
			// falling once, losing its collision and its sound.
			if (RunnerManager.getManager().CollideToRect(addedShape)
					|| (!BoxUtil
							.isCollisionAtBottom(
									addedShape.getX()
											- RunnerManager.getManager()
													.getCurrentCamX(),
									addedShape.getY() + getHeight(), this))) {
				if (!fallDown) {
					fallDown = true;
					setIsCollidable(false);
					SoundManager.getInstance().stopSound(SoundManager.SOUND_PIG_ENTER);
				}
			}
		}
		// Falling moves the pig 3 right and minSpeed down per frame. Past one and a half screen
		// heights below the camera it is removed, while landing on ground switches it to the blood
		// state without adding score.
		if (fallDown) {
			addedShape.setX(addedShape.getX() + 3);
			addedShape.setY(addedShape.getY()
					+ KnightTestEngine.getMinSpeed());

			if ((addedShape.getY() - Constant.camera.getCamY()) > (Constant.SCREEN_HEIGHT + (Constant.SCREEN_HEIGHT >> 1))) {
				RunnerManager.getManager().removeAddedShape(addedShape);
			}

			if (BoxUtil.isCollisionAtBottom(addedShape.getX()
					- RunnerManager.getManager().getCurrentCamX(), addedShape
					.getY()
					+ getHeight(), this)) {

				animX = addedShape.getX() - RunnerManager.getManager().getCurrentCamX();
				animY = addedShape.getY() + pigRunAnim.getAnimationFrameY(pigRunAnim
						.getAnimationCurrentCycle()) + addedShape.getAdditionalY();
				setIsCollidable(false);
				pigAttacked = true;
			}

		}

	}

	@Override
	public int getWidth() {
		return pigRunAnim.getCurrentFrameWidth();
	}

	@Override
	public void reset() {
		pigRunAnim.reset();
		bloodAnim.reset();
		pigAttacked = false;
		fallDown = false;
		setIsCollidable(true);
	}

	@Override
	public AddedShape checkCollision(int heroX, int heroY, int heroWidth,
			int heroHeight, AddedShape addedShape) {
		// Hero Y is used as the bottom edge, so his box spans heroY minus his height up to heroY.
		// A jumping hero, or a dead or fallen pig, is never a hit.
		if (com.garlevel.runner.util.Util
				.isRectCollision(addedShape.getX()
						+ pigRunAnim.getCurrentFrameMinimumX(), addedShape
						.getY(), getWidth(), getHeight(),
						KnightTestEngine.hero.getHeroX(),
						(KnightTestEngine.hero.getHeroY() - KnightTestEngine.hero
								.getHeroHeight()),
						KnightTestEngine.hero.getHeroWidth(),
						KnightTestEngine.hero.getHeroHeight())
				&& Hero.getHeroState() != Constant.STATE_HERO_JUMP && isCollidable) {
			return addedShape;
		} else {
			return null;

		}
	}

	/**
	 * Fixed values for CameraLockable: alignment -1, position 0,0 and locked type 4.
	 */
	@Override
	public int getAllignment() {
		return -1;
	}

	@Override
	public int getX() {
		return 0;
	}

	@Override
	public int getY() {
		return 0;
	}

	@Override
	public int lockedObjectIsOf() {
		return 4;
	}

}
