/*
 * Builds shape objects from numeric codes and adjusts newly loaded shapes. getNewShapeObject maps
 * codes to the line, circle, image, rectangle and group types. It passes any other code to
 * getStaticCustomClassObject, which returns null for unknown codes. getDynamicCustomClassObject
 * separately maps the game's class ids from Constant to their shape types. newShapeLoaded hides
 * any shape whose id appears in Constant.PATCH_CUST_ID.
 */
package com.garlevel.runner.customize;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.customShapes.Axe;
import com.garlevel.gladiatorescape.customShapes.Bat;
import com.garlevel.gladiatorescape.customShapes.Coin;
import com.garlevel.gladiatorescape.customShapes.Crow;
import com.garlevel.gladiatorescape.customShapes.Fire;
import com.garlevel.gladiatorescape.customShapes.Hammer;
import com.garlevel.gladiatorescape.customShapes.IndicationClass;
import com.garlevel.gladiatorescape.customShapes.Log;
import com.garlevel.gladiatorescape.customShapes.Pig;
import com.garlevel.gladiatorescape.customShapes.Rope;
import com.garlevel.gladiatorescape.customShapes.Scorpion;
import com.garlevel.gladiatorescape.customShapes.Spider;
import com.garlevel.gladiatorescape.customShapes.StoneLog;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CircleShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.runner.model.ImageShape;
import com.garlevel.runner.model.LineShape;
import com.garlevel.runner.model.RectangleShape;
import com.garlevel.runner.model.Shape;
import com.garlevel.runner.model.ShapeGroup;

public class Customize {

	/**
	 * For a group, the inner shape of each member is checked and hidden, not the group itself;
	 * members are cast to AddedShape, so any other element type would throw.
	 */
	public static void newShapeLoaded(Shape shape) {
		if (shape instanceof ShapeGroup) {
			ShapeGroup shapes = (ShapeGroup) shape;
			for (int k = 0; k < shapes.getShapeGroup().size(); k++) {
				AddedShape addedShape = (AddedShape) shapes.getShapeGroup()
						.elementAt(k);
				for (int i = 0; i < Constant.PATCH_CUST_ID.length; i++) {
					if (addedShape.getShape().getId() == Constant.PATCH_CUST_ID[i]) {
						addedShape.getShape().setIsVisible(false);
					}
				}
			}
		} else {
			for (int i = 0; i < Constant.PATCH_CUST_ID.length; i++) {
				if (shape.getId() == Constant.PATCH_CUST_ID[i]) {
					shape.setIsVisible(false);
				}
			}
		}
	}

	/**
	 * Code 3 has no case here, so it goes to the static lookup like every other unlisted code, and
	 * callers must handle a null result.
	 */
	public static Shape getNewShapeObject(int classCode) {
		// class codes of the built-in shape types
		switch (classCode) {
		case 0:
			return new LineShape();
		case 1:
			return new CircleShape();
		case 2:
			return new ImageShape();
		case 5:
			return new RectangleShape();
		case 4:
			return new ShapeGroup();
		default:
			return getStaticCustomClassObject(classCode);
		}
	}

	
	/**
	 * Codes 32 through 36 each yield a new IndicationClass; every other code gives null.
	 */
	public static CustomShape getStaticCustomClassObject(int id) {
	
		// start indication ids
		if( id == 32 || id == 33 
				|| id == 34 || id == 35 || id == 36){
			
			return new IndicationClass();	
		}
		
		return null;
	}
	/**
	 * Each call returns a new instance; ids are tested in order, and an id matching none of the
	 * Constant values returns null.
	 */
	public static CustomShape getDynamicCustomClassObject(int id) {
		if (id == Constant.PIG_CLS_ID) {
			return new Pig();
		} else if (id == Constant.FIRE_CLS_ID) {
			return new Fire();
		} else if (id == Constant.AXE_CLS_ID) {
			return new Axe();
		} else if (id == Constant.COIN_CLS_ID) {
			return new Coin();
		} else if (id == Constant.HAMMER_LOG_CLS_ID) {
			return new Log();
		} else if (id == Constant.HAMMER_CLS_ID) {
			return new Hammer();
		} else if (id == Constant.ROPE_CLS_ID) {
			return new Rope();
		} else if (id == Constant.SPIDER_CLS_ID) {
			return new Spider();
		} else if (id == Constant.SCORPION_CLS_ID) {
			return new Scorpion();
		} else if (id == Constant.BAT_CLS_ID) {
			return new Bat();
		} else if (id == Constant.CROW_CLS_ID) {
			return new Crow();
		} else if (id == Constant.HAMMER_STONE_LOG_CLS_ID) {
			return new StoneLog();
		}
		
		else {
			return null;
		}
	}
}
