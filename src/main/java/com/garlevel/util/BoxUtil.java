/*
 * Collision probes for a CameraLockable object against the manager's on-screen shapes. Each public
 * isCollisionAt method walks getOnScreenObjects and returns on the first hit. A ShapeGroup has
 * each member tested with the group's Y and X as offsets; any other shape is tested alone with
 * zero offsets. The private check methods sample a few points of the object and test them with
 * Util.isInRect against the shape moved to screen X by subtracting the camera X. Right and top
 * hits store the outer shape in Hero.collidetOnTopRight. The bottom check reads that field while
 * the hero falls, so an earlier right or top hit changes later bottom results. Bottom hits for the
 * hero also write its platform Y into hero.currentPlatFormY and Constant.HERO_Y_POS.
 */
package com.garlevel.util;

import com.garlevel.camera.CameraLockable;
import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.Hero;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.ShapeGroup;

import java.util.Vector;

public class BoxUtil {
	/**
	 * Static scratch values rewritten on every bottom check, so concurrent checks would share
	 * them.
	 */
	static int objectWidth;
	private static int shapeheight;

	/**
	 * For a group, Hero.collidetOnTopRight receives the outer group shape, not the member that was
	 * hit.
	 */
	public static boolean isCollisionAtRight(int prevX, int prevY, CameraLockable obj) {
		for (int i = 0; i < RunnerManager.getManager()
				.getOnScreenObjects().size(); i++) {

			AddedShape collidableShape = (AddedShape) RunnerManager.getManager()
					.getOnScreenObjects().elementAt(i);
			if (collidableShape.getShape() instanceof ShapeGroup) {
				Vector members = ((ShapeGroup) collidableShape.getShape())
						.getShapeGroup();
				for (int i2 = 0; i2 < members.size(); i2++) {
					if (checkCollisionWithRight((AddedShape) members.elementAt(i2), collidableShape.getY(),
							collidableShape.getX(), prevX, prevY, obj)) {
						Hero.collidetOnTopRight = collidableShape;
						return true;
					}
				}
			} else {

				if (checkCollisionWithRight(collidableShape, 0,
						0, prevX, prevY, obj)) {
					Hero.collidetOnTopRight = collidableShape;
					return true;
				}
			}

		}

		return false;
	}


	public static boolean isCollisionAtTop(int prevX, int prevY, CameraLockable obj) {
		for (int i = 0; i < RunnerManager.getManager()
				.getOnScreenObjects().size(); i++) {

			AddedShape collidableShape = (AddedShape) RunnerManager.getManager()
					.getOnScreenObjects().elementAt(i);

			if (collidableShape.getShape() instanceof ShapeGroup) {
				Vector members = ((ShapeGroup) collidableShape.getShape())
						.getShapeGroup();
				for (int i2 = 0; i2 < members.size(); i2++) {
					if (checkCollisionWithTop((AddedShape) members.elementAt(i2), collidableShape.getY(),
							collidableShape.getX(), prevX, prevY, obj)) {
						Hero.collidetOnTopRight = collidableShape;
						return true;
					}
				}

			} else {

				if (checkCollisionWithTop(collidableShape, 0, 0, prevX, prevY,
						obj)) {
					Hero.collidetOnTopRight = collidableShape;
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * Unlike the right and top scans, this one never sets Hero.collidetOnTopRight. Its helper also
	 * takes the offsets last, Y before X.
	 */
	public static boolean isCollisionAtBottom(int prevX, int prevY, CameraLockable obj) {
		for (int i = 0; i < RunnerManager.getManager()
				.getOnScreenObjects().size(); i++) {

			AddedShape collidableShape = (AddedShape) RunnerManager.getManager()
					.getOnScreenObjects().elementAt(i);

			if (collidableShape.getShape() instanceof ShapeGroup) {
				Vector members = ((ShapeGroup) collidableShape.getShape())
						.getShapeGroup();
				for (int i2 = 0; i2 < members.size(); i2++) {
					if (checkCollisionWithBottom((AddedShape) members.elementAt(i2), prevX,
							prevY, obj,collidableShape.getY(),collidableShape.getX())) {
						return true;
					}
				}

			} else {
				if (checkCollisionWithBottom(collidableShape, prevX,
						prevY, obj,0,0)) {
					return true;
				}
			}
		}

		return false;

	}

	/**
	 * Probe X positions are a quarter, half, full and three quarters of objectWidth at height
	 * prevY. A width of 40 gives offsets 10, 20, 40 and 30; halved to 20 they become 5, 10, 20 and
	 * 15.
	 */
	private static boolean checkCollisionWithBottom(AddedShape collidableShape, int prevX, int prevY, CameraLockable obj,int additionalY,int additionalX) {

		// object types 5 and 6 only use half of their width
		if (obj.lockedObjectIsOf() == Constant.OBJECT_IS_OF_SCORPION
				|| obj.lockedObjectIsOf() == Constant.OBJECT_IS_OF_SPIDER) {
			objectWidth = obj.getWidth() >> 1;
		} else {
			objectWidth = obj.getWidth();
		}

		int hero_x = prevX + (objectWidth >> 2);
		int hero_x1 = prevX + (objectWidth >> 1);
		int hero_x4 = prevX + (objectWidth);
		int hero_x5 = prevX + (objectWidth >> 1) + (objectWidth >> 2);

		int shapeY = collidableShape.getY()+additionalY;
		int shapeX = collidableShape.getX()+additionalX;

		// shapes 69, 70 and 71 use their own height, all others two and a half times it
		if (collidableShape.getShape().getId()==Constant.STONE_PLATFORM_ID || collidableShape.getShape().getId()==Constant.WOODEN_PLATFORM_ID || collidableShape.getShape().getId()==Constant.MARBAL_PLATFORM_ID) {
			shapeheight=collidableShape.getShape().getHeight();
		}else {
			// A height of 20 becomes 40 + 10 = 50, deepening the probe zone below the shape's top.
			shapeheight=(collidableShape.getShape().getHeight()<<1)+(collidableShape.getShape().getHeight()>>1);
		}

		// A shape that fails isShapeFromBg is recorded in the engine's collidableShape and never
		// counts as ground.
		if (!(RunnerManager.getManager()
				.isShapeFromBg(collidableShape.getShape()))) {
			KnightTestEngine.getInstance().collidableShape = collidableShape;
			return false;
		}

		// While the hero falls, any shape whose Y is within twice HERO_POS of the last top or
		// right hit (its Y plus its additional Y) is ignored, so that hit cannot stop the fall.
		if (obj.lockedObjectIsOf() == Constant.OBJECT_IS_ON_HERO
				&& Hero.getHeroState() == Constant.STATE_HERO_FALL_DOWN) {
			if (Hero.collidetOnTopRight != null
					&& Hero.collidetOnTopRight.equals(collidableShape) && Math.abs(Hero.collidetOnTopRight.getY()+Hero.collidetOnTopRight.getAdditionalY() - shapeY) < (Constant.HERO_POS <<1)) {
				return false;
			} else {
				if (Hero.collidetOnTopRight != null && Math.abs(Hero.collidetOnTopRight.getY()+Hero.collidetOnTopRight.getAdditionalY() - shapeY) < (Constant.HERO_POS <<1)) { 
					return false;
				}
			}

		}

		if (com.garlevel.runner.util.Util
				.isInRect(shapeX - RunnerManager.getManager()
						.getCurrentCamX(), shapeY, collidableShape
						.getShape().getWidth(), shapeheight, hero_x, prevY)) {
			if (obj.lockedObjectIsOf() == Constant.OBJECT_IS_ON_HERO) {
				// The stored platform Y is the shape's top plus HERO_POS.
				KnightTestEngine.hero.currentPlatFormY = Constant.HERO_POS + shapeY; 
				Constant.HERO_Y_POS = Constant.HERO_POS +shapeY;
			}
			return true;
		} else if (com.garlevel.runner.util.Util
				.isInRect(shapeX - RunnerManager.getManager()
						.getCurrentCamX(), shapeY, collidableShape
						.getShape().getWidth(), shapeheight, hero_x1, prevY)) {
			if (obj.lockedObjectIsOf() == Constant.OBJECT_IS_ON_HERO) {
				KnightTestEngine.hero.currentPlatFormY = Constant.HERO_POS + shapeY;
				Constant.HERO_Y_POS =  Constant.HERO_POS + shapeY;
			}
			return true;
		} else if (com.garlevel.runner.util.Util
				.isInRect(shapeX - RunnerManager.getManager()
						.getCurrentCamX(), shapeY, collidableShape
						.getShape().getWidth(), shapeheight, hero_x4, prevY)) {
			// The right-edge probe counts for the hero only when it is not falling. If it is
			// falling, control passes to the three-quarter probe below.
			if (obj.lockedObjectIsOf() == Constant.OBJECT_IS_ON_HERO && Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {
				KnightTestEngine.hero.currentPlatFormY = Constant.HERO_POS + shapeY;
				Constant.HERO_Y_POS = Constant.HERO_POS +  shapeY;
				
				return true;
			} else if (obj.lockedObjectIsOf() != Constant.OBJECT_IS_ON_HERO) {
				return true;
			}
		}

		// This probe stands outside the chain above and is reached when the first three probes
		// miss or a falling hero's right-edge probe is skipped.
		if (com.garlevel.runner.util.Util
				.isInRect(shapeX - RunnerManager.getManager()
						.getCurrentCamX(), shapeY, collidableShape
						.getShape().getWidth(), shapeheight, hero_x5, prevY)) {
			if (obj.lockedObjectIsOf() == Constant.OBJECT_IS_ON_HERO) {
				KnightTestEngine.hero.currentPlatFormY =Constant.HERO_POS +  shapeY;
				Constant.HERO_Y_POS = Constant.HERO_POS +  shapeY;
			}
			return true;
		} else if (Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN
				&& obj.lockedObjectIsOf() == Constant.OBJECT_IS_ON_HERO
				&& !KnightTestEngine.hero.freeFall
				&& com.garlevel.runner.util.Util.isRectCollision(shapeX, shapeY,
						collidableShape.getShape().getWidth(), collidableShape
								.getShape().getHeight(), KnightTestEngine
								.hero.getHeroX()
								+ KnightTestEngine.hero.pathceCollision[0],
								KnightTestEngine.hero.getHeroY()
								+ KnightTestEngine.hero.pathceCollision[1],
						KnightTestEngine.hero.pathceCollision[2],
						KnightTestEngine.hero.pathceCollision[3])) {

			// Last resort for a hero that is neither falling nor in free fall. The hero's
			// rectangle (hero X and Y plus pathceCollision offsets, sized by its last two entries)
			// is tested against the shape's real height. isRectCollision shifts only the shape by
			// the camera X.
			KnightTestEngine.hero.currentPlatFormY = Constant.HERO_POS+shapeY;
			Constant.HERO_Y_POS = Constant.HERO_POS + shapeY;
			return true;
		}

		// Misses are recorded in the engine's collidableShape, so after a scan it holds the last
		// shape that missed.
		KnightTestEngine.getInstance().collidableShape = collidableShape;
		return false;
	}

	/**
	 * Probes at prevY use the shape's real height. The left edge counts when jumping and not on
	 * half, three quarters of the width counts unless sliding, and half the width always counts.
	 * The right edge, lowered by HERO_POS, counts only while running.
	 */
	private static boolean checkCollisionWithTop(AddedShape collidableShape,
			int additionalY,int additionalX, int prevX, int prevY, CameraLockable obj) {
		int shapeY = additionalY+collidableShape.getY();
		int shapeX = collidableShape.getX()+additionalX;

		int hero_x2 = prevX + (obj.getWidth() >> 1) + (obj.getWidth() >> 2);
		int hero_x3 = prevX + (obj.getWidth() >> 1);
		int hero_x4 = prevX + (obj.getWidth());

		if (!(RunnerManager.getManager()
				.isShapeFromBg(collidableShape.getShape()))) {
			return false;
		}

		if (com.garlevel.runner.util.Util
				.isInRect(shapeX - RunnerManager.getManager()
						.getCurrentCamX(), shapeY, collidableShape
						.getShape().getWidth(), collidableShape
						.getShape().getHeight(), prevX, prevY)
				&& (Hero.getHeroState() == Constant.STATE_HERO_JUMP && !Hero
						.getHeroInstance().isOnHalf())) {
			return true;
		} else if (com.garlevel.runner.util.Util
				.isInRect(shapeX - RunnerManager.getManager()
						.getCurrentCamX(), shapeY, collidableShape
						.getShape().getWidth(), collidableShape
						.getShape().getHeight(), hero_x2, prevY)
				&& (Hero.getHeroState() != Constant.STATE_HERO_SLIDE)) {
			return true;
		} else if (com.garlevel.runner.util.Util
				.isInRect(shapeX - RunnerManager.getManager()
						.getCurrentCamX(), shapeY, collidableShape
						.getShape().getWidth(), collidableShape
						.getShape().getHeight(), hero_x3, prevY)) {
			return true;
		} else if (com.garlevel.runner.util.Util
				.isInRect(shapeX - RunnerManager.getManager()
						.getCurrentCamX(), shapeY, collidableShape
						.getShape().getWidth(), collidableShape
						.getShape().getHeight(), hero_x4, prevY
						+ Constant.HERO_POS)
				&& (Hero.getHeroState() == Constant.STATE_HERO_RUNNIG)) {
			return true;
		}

		return false;

	}

	/**
	 * The first test swaps roles and asks whether the shape's top-left corner lies in a box from
	 * obj.getX() spanning the object's width, between heights hero_y1 and hero_y3. For a height of
	 * 80, hero_y2 is prevY + 60 and hero_y3 is prevY + 40.
	 */
	private static boolean checkCollisionWithRight(AddedShape collidableShape,
			int additionalY,int additionalX, int prevX, int prevY, CameraLockable obj) {

		int hero_x2 = prevX + (obj.getWidth() >> 1) + (obj.getWidth() >> 2);
		int hero_x3 = prevX + (obj.getWidth());
		int hero_y1 = prevY + Constant.HERO_POS;
		int hero_y2 = prevY + (obj.getHeight() >> 1) + (obj.getHeight() >> 2);
		int hero_y3 = prevY + (obj.getHeight() >> 1);

		int shapeY = additionalY + collidableShape.getY();
		int shapeX = collidableShape.getX()+additionalX - RunnerManager.getManager()
				.getCurrentCamX();

		if (!(RunnerManager.getManager()
				.isShapeFromBg(collidableShape.getShape()))) {
			return false;
		}

		if (com.garlevel.runner.util.Util.isInRect(obj.getX(), hero_y1, obj.getWidth(), (hero_y3-hero_y1), shapeX, shapeY)) {
			return true;

		} else if (com.garlevel.runner.util.Util.isInRect(shapeX, shapeY,
				collidableShape.getShape().getWidth(), collidableShape
						.getShape().getHeight(), hero_x2, hero_y2)
				&& (Hero.getHeroState() == Constant.STATE_HERO_RUNNIG)) {
			// The three-quarter-height probe counts only while running, and the HERO_POS-height
			// probe only when neither sliding nor in free fall.
			return true;
		} else if (com.garlevel.runner.util.Util.isInRect(shapeX, shapeY,
				collidableShape.getShape().getWidth(), collidableShape
						.getShape().getHeight(), hero_x2, hero_y1)
				&& (Hero.getHeroState() != Constant.STATE_HERO_SLIDE)
				&& !Hero.getHeroInstance().freeFall) {
			return true;
		} else if (com.garlevel.runner.util.Util.isInRect(shapeX, shapeY,
				collidableShape.getShape().getWidth(), collidableShape
						.getShape().getHeight(), hero_x2, hero_y3)) {
			return true;
		} else if (Hero.getHeroState() == Constant.STATE_HERO_JUMP
				&& RunnerManager.getManager().checkInArray(
						Constant.staticColldableObjToLog,
						collidableShape.getShape().getId())) {
			if (com.garlevel.runner.util.Util.isInRect(shapeX, shapeY,
					collidableShape.getShape().getWidth(), collidableShape
							.getShape().getHeight(), hero_x3, hero_y1)) {

				System.out.println("Right 1 allign" + collidableShape.getId());
				return true;
			}

			else if (com.garlevel.runner.util.Util.isInRect(shapeX, shapeY,
					collidableShape.getShape().getWidth(), collidableShape
							.getShape().getHeight(), hero_x3, hero_y3)) {

				System.out.println("Right 3 allign nm" + collidableShape.getId());
				return true;
			}
		}

		return false;

	}
}
