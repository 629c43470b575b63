/*
 * Streams a side-scrolling level out of binary data and keeps the set of shapes that are live
 * around the camera. loadLevel or loadQuickPlayLevel reads the shape prototypes and the level
 * bytes, and primes a one-shape look-ahead. Each frame, update inserts shapes as the camera
 * reaches them, updates and collision-tests the live shapes, drops those that scroll off, and then
 * applies queued additions and removals. paint draws the live shapes, background first and then by
 * descending Y. Checkpoints save and restore the position in the level stream along with camera,
 * coin and hero state.
 */
package com.garlevel.runner;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.Hero;
import com.garlevel.gladiatorescape.KnightTestCanvas;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gladiatorescape.customShapes.Hammer;
import com.garlevel.gladiatorescape.customShapes.MovingLog;
import com.garlevel.gladiatorescape.customShapes.Pig;
import com.garlevel.gladiatorescape.customShapes.Rope;
import com.garlevel.gladiatorescape.customShapes.Scorpion;
import com.garlevel.gladiatorescape.customShapes.Spider;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.runner.customize.Customize;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.runner.model.EmptyCustom;
import com.garlevel.runner.model.ImageShape;
import com.garlevel.runner.model.Shape;
import com.garlevel.runner.model.ShapeGroup;
import com.garlevel.util.Resources;
import com.garlevel.util.Util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

public class RunnerManager {
	private static RunnerManager manager;
	/**
	 * Shape prototypes read from the level file header, in file order; findShape searches them by
	 * type id.
	 */
	private Vector shapeList  = new Vector();
	/**
	 * Shapes currently live. update, the collision queries and paint all walk this list.
	 */
	private Vector onScreenObjects = new Vector();
	/**
	 * Requests from addShapeDynamically and removeAddedShape wait here until
	 * checkRemovalNAddition. This keeps the live list unchanged while update loops over it by
	 * index.
	 */
	private Vector requestAddObject = new Vector();
	private Vector requestRemoveObject = new Vector();
	
	/**
	 * Shape count read from the first two bytes of the current level data. readShape stops once
	 * shapesConsumed reaches it.
	 */
	private int totalShapesAdded = 0;
	private int shapesConsumed = 0;
	private RunnerListener listener;
	/**
	 * Look-ahead of one: the shape already read from the stream but not yet inserted. It is null
	 * once the stream is exhausted.
	 */
	private AddedShape nextShape;
	/**
	 * Added to every shape's x in readShape, so each quick-play segment continues where the
	 * previous one ended; it is 0 in normal levels.
	 */
	private int quickPlayShiftX;

	private int currentCamX;
	private Vector sortedVector = new Vector();
	private static float portPercent;
	
	private Vector bgShapesVector = new Vector();
	
	/**
	 * In quick play, readShape skips any shape with this type id.
	 */
	private int endShapeId;
	private Vector quickPlayData = new Vector();
	private boolean isInQuickPlay = false;
	/**
	 * Set by readShape when a quick-play segment runs out; the next update call acts on it and
	 * clears it.
	 */
	private boolean startNewQuickPlaySession = false;
	/**
	 * Counts quick-play segments. Every fourth one is drawn from the higher level indexes.
	 */
	private static int quickplayLevelcounter;
	public static boolean isJointInfoPresent = false;
	/**
	 * When false, update neither inserts nor updates nor culls shapes; it only applies the queued
	 * additions and removals.
	 */
	public static boolean horizontalMovement =true;


	int OnscreenShapePos;
	/**
	 * Filled by checkPointReached and read by restoreCheckPointReached.
	 */
	RunnerCheckPoint checkPoint;
	/**
	 * Lazily creates the single instance on first call, and returns that same instance afterwards.
	 */
	public static RunnerManager getManager() {
		if(manager == null){
			manager = new RunnerManager();
		}
		return manager;
	}

	/**
	 * The shape joins onScreenObjects only at the next checkRemovalNAddition.
	 */
	public void addShapeDynamically(AddedShape addedShape){
		requestAddObject.addElement(addedShape);
	}
	
	/**
	 * The engine's moving-log flag is cleared at once, even though the removal itself is deferred
	 * to checkRemovalNAddition.
	 */
	public void removeAddedShape(AddedShape val) {
		if(val.getShape() instanceof MovingLog){
			KnightTestEngine.getInstance().MovinLogisEnter =false;
		}
		requestRemoveObject.addElement(val);
		
	}

	public void setListener(RunnerListener listener) {
		this.listener = listener;
	}
	
	public RunnerListener getListener() {
		return listener;
	}
	
	public int getCurrentCamX() {
		return currentCamX;
	}
	
	public Vector getOnScreenObjects() {
		return onScreenObjects;
	}
	
	public void checkPointReached() {
		// The snapshot holds the look-ahead shape, the live shapes as given to
		// insertOnScreenObjects, the camera position, collected coins, the hero platform Y and the
		// read counter.
		checkPoint = new RunnerCheckPoint();
		// Stores how many bytes of the level stream are still unread. Restore rewinds the stream
		// and skips to that point again.
		checkPoint.setCheckPointsBytes(levelData.available());
		checkPoint.setNextObject(nextShape);
		checkPoint.insertOnScreenObjects(onScreenObjects);
		checkPoint.setCamX(KnightTestEngine.coverCamX);
		checkPoint.setCamY(KnightTestEngine.coverCamY);
		checkPoint.setColleactedCoin(KnightTestEngine.collectedCoin);
		checkPoint.setHeroY(KnightTestEngine.hero.currentPlatFormY);
		checkPoint.setShaperemoved(shapesConsumed);
	}
	
	public void restoreCheckPointReached() {
		// move the level stream to where it was when the check point was stored
		levelData.reset();
		// Example: for a 1000-byte level saved with 400 bytes unread, available is 1000 after
		// reset, so 600 bytes are skipped.
		int skipBytes = levelData.available() - checkPoint.getCheckPointsBytes();
		levelData.skip(skipBytes);
		nextShape = checkPoint.getNextObject();
		onScreenObjects = checkPoint.getItemsStored();
		// Each restored shape is reset and custom shapes get their collision flag cleared, so they
		// can be hit again.
		for (int i = 0; i < onScreenObjects.size(); i++) {
			((AddedShape)onScreenObjects.elementAt(i)).reset();
			AddedShape addedShape = (AddedShape)onScreenObjects.elementAt(i);
			if(addedShape.getShape() instanceof CustomShape){
				((CustomShape)addedShape.getShape()).reset();
				addedShape.setCollisionOccured(false);
			}
			addedShape.reset();
			// A background image shape can seed the hero Y here, but the checkpoint's stored hero
			// Y below overwrites HERO_Y_POS afterwards.
			if((addedShape.getShape() instanceof ImageShape) && (KnightTestEngine.checkpointID != -1) && (isShapeFromBg(addedShape.getShape())) && (!KnightTestEngine.isHeroYSet)){
				Constant.HERO_Y_POS = addedShape.getY()+ Constant.HERO_POS;
				KnightTestEngine.hero.currentPlatFormY = addedShape.getY()+ Constant.HERO_POS;
				KnightTestEngine.isHeroYSet = true;
				KnightTestEngine.hero.setHeroY(Constant.HERO_Y_POS);
			}
		}
		nextShape.reset();
		// setCamX receives the stored camera X shifted left by 7 bits, that is times 128 (300
		// becomes 38400). The manager's own camera at the end keeps the unshifted value.
		KnightTestEngine.setCamX(checkPoint.getCamX() << 7);
		Constant.camera.setCamY(checkPoint.getCamY());
		KnightTestEngine.collectedCoin = checkPoint.getColleactedCoin();
		Constant.HERO_Y_POS = checkPoint.getHeroY();
		KnightTestEngine.hero.currentPlatFormY = checkPoint.getHeroY();
		KnightTestEngine.isHeroYSet = true;
		KnightTestEngine.hero.setHeroY(Constant.HERO_Y_POS);
		shapesConsumed = checkPoint.getShaperemoved();
		setCurrentCamX(checkPoint.getCamX());
	}
	
	/**
	 * Shapes are drawn in the order built by getSortedObjects. Each is offset by minus the camera
	 * X so it lands in screen space, and it is drawn only when both the shape and its placement
	 * are visible.
	 */
	public void paint(Canvas canvas, Paint paint, int additionalY){
		getSortedObjects();
		int size = sortedVector.size();
		for (int i = 0; i < size; i++) {
			AddedShape addedShape = ((AddedShape)sortedVector.elementAt(i));
			addedShape.setAdditionalX(-(getManager().getCurrentCamX()) );
			addedShape.setAdditionalY(0);
			if (addedShape.getShape().isIsVisible() && addedShape.isIsVisible()) {
				addedShape.paint(canvas, paint, additionalY);
			}
		}
	}

	
	/**
	 * Compares placement ids, not shape type ids.
	 */
	public boolean isAddedShapePresent(int id){
		int size = onScreenObjects.size();
		for (int i = 0; i < size; i++) {
			if(((AddedShape)onScreenObjects.elementAt(i)).getId() == id ){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only answers for type ids 18, 17, 28, 4 and 36; any other id gives false. A non-background
	 * shape of that type must sit to the right of camPos in screen space. On the "lres" resource
	 * directory it must also be no further than min speed times 16; otherwise it must be before
	 * half the screen width (with an 800 px screen, between camPos and 400).
	 */
	public boolean isShapeOnScreen(int GroundShapeID,int camPos,int dist){
		
		int size = onScreenObjects.size();
		
		for (int i = 0; i < size; i++) {

			AddedShape addedShape = ((AddedShape)onScreenObjects.elementAt(i));
			if(!isShapeFromBg(addedShape.getShape()) && (GroundShapeID==18 || GroundShapeID==17 || GroundShapeID==28 || GroundShapeID==4 || GroundShapeID==36)){
			
					OnscreenShapePos = addedShape.getX() - getCurrentCamX();
				
					if(Util.equalsIgnoreCase("lres", Resources.getResDirectory())){
						
						if ((OnscreenShapePos > camPos && OnscreenShapePos <= KnightTestEngine.getMinSpeed() << 4)&& addedShape.getShape().getId() == GroundShapeID ) {
							
							return true;
						}
					}else{
					if ((OnscreenShapePos > camPos && OnscreenShapePos < (Constant.SCREEN_WIDTH >> 1))&& addedShape.getShape().getId() == GroundShapeID ) {
												return true;
					}
					}
					
					
					
			}
		}
		return false;
	}

	/**
	 * Candidates are shapes of type 4, hammers and ropes. The window runs from camPos up to half
	 * the screen width plus twice the hero height; with an 800 px screen and 60 px hero that limit
	 * is 520.
	 */
	public boolean isShapeOnScreenForTut(int GroundShapeID,
			int camPos, int dist) {

		int size = onScreenObjects.size();
		
		
		for (int i = 0; i < size; i++) {
			
			AddedShape addedShape = ((AddedShape) onScreenObjects.elementAt(i));
			if(!isShapeFromBg(addedShape.getShape())
					&& (addedShape.getShape().getId() == 4
							|| addedShape.getShape() instanceof Hammer || addedShape
							.getShape() instanceof Rope)) {
				
				OnscreenShapePos = addedShape.getX()
						- getCurrentCamX();
				if ((OnscreenShapePos > camPos && OnscreenShapePos < ((Constant.SCREEN_WIDTH >> 1) + (Constant.HERO_HEIGHT << 1)))
						&& addedShape.getShape().getId() == GroundShapeID) {
					
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Among pigs, crows and bats ahead of camPos on screen, finds the one with the smallest world
	 * x; the first one found wins ties. The result is true only if that creature's type matches
	 * GroundShapeID. With none present the found id stays -1.
	 */
	public boolean isCreatureClosetst(int GroundShapeID, int camPos, int dist) {

		int size = onScreenObjects.size();

		int orignal_id = -1;
		boolean closest = false;
		int closestX = Integer.MAX_VALUE;
		for (int i = 0; i < size; i++) {
			AddedShape addedShape = ((AddedShape) onScreenObjects.elementAt(i));
			if (!isShapeFromBg(addedShape.getShape())
					&& (addedShape.getShape().getId() == Constant.PIG_ID
							|| addedShape.getShape().getId() == Constant.CROW_ID || addedShape
							.getShape().getId() == Constant.BAT_ID)) {

				if (addedShape.getX() < closestX && (addedShape.getX() - getCurrentCamX()) > camPos) {
					closestX = addedShape.getX();
					orignal_id = addedShape.getShape().getId();
				}
			}
		}
		if (GroundShapeID == orignal_id)
			closest = true;
		return closest;
	}

	/**
	 * Same nearest-ahead search as isCreatureClosetst, over the types listed in
	 * CollidableElements.
	 */
	public boolean isShapeClosest(int GroundShapeID, int camPos, int dist) {

		int size = onScreenObjects.size();

		int ShapeID = -1;
		boolean closest = false;
		int closestX = Integer.MAX_VALUE;
		for (int i = 0; i < size; i++) {
			AddedShape addedShape = ((AddedShape) onScreenObjects.elementAt(i));
			if (!isShapeFromBg(addedShape.getShape()) && (checkInArray(Constant.CollidableElements,addedShape.getShape().getId()))) {
				if (addedShape.getX() < closestX && (addedShape.getX() - getCurrentCamX()) > camPos) {
					
					closestX = addedShape.getX();
					ShapeID = addedShape.getShape().getId();
				}
			}
		}
		if (GroundShapeID == ShapeID)
			closest = true;
		return closest;
	}

	/**
	 * The camera terms cancel, so the gap is hole x minus addedShape0 x; holes behind addedShape0
	 * give a negative gap and also pass. The hero must be above the hole's top in every branch.
	 */
	public boolean isHoleNear(AddedShape addedShape0) {
		for (int i = 0; i < onScreenObjects.size(); i++) {
			
			if (isHoleShape(((AddedShape) onScreenObjects.elementAt(i))
					.getShape())) {
				AddedShape addedShape = (AddedShape)onScreenObjects.elementAt(i);
				if(Hero.getHeroState() == Constant.STATE_HERO_IS_ON_LOG){
				
					// On a log in challenge mode 0, level 9, the limits are tighter: with hero
					// height 40 the gap may be at most 70 (1.75 heights) and HERO_Y_POS within 10
					// of the hole. Elsewhere the gap may reach 120 (3 heights) and the hero Y may
					// differ by up to 30.
					if(KnightTestCanvas.challangeMode == 0 && KnightTestEngine.getInstance().levelGenerator.getCurrentLevel()==9){
						if(addedShape.getX() - getCurrentCamX() - (addedShape0.getX() - getCurrentCamX())<= (Constant.HERO_HEIGHT<<1) - (Constant.HERO_HEIGHT>>2)){
							if(KnightTestEngine.hero.getCollisionY()  < addedShape.getY() &&  Math.abs(Constant.HERO_Y_POS  - addedShape.getY()) < (Constant.HERO_HEIGHT>>2 ))
							{
								return true;
							}
						}
					}else{
						
						if(addedShape.getX() - getCurrentCamX() - (addedShape0.getX() - getCurrentCamX())<= (Constant.HERO_HEIGHT<<1)+Constant.HERO_HEIGHT){
							if(KnightTestEngine.hero.getCollisionY() < addedShape.getY() &&  Math.abs(Hero.getHeroInstance().getHeroY() - addedShape.getY()) < (Constant.HERO_HEIGHT>>1 )+ (Constant.HERO_HEIGHT>>2) )
							{
								return true;
							}
						}
					}
				


				}
				else if( Hero.getHeroState() != Constant.STATE_HERO_IS_ON_LOG && addedShape0.getX() - RunnerManager.getManager().getCurrentCamX() > Constant.HERO_X_POS + Constant.HERO_HEIGHT && addedShape.getX() - getCurrentCamX() - (addedShape0.getX() - getCurrentCamX())<= Constant.HERO_HEIGHT<<1&& KnightTestEngine.hero.getCollisionY() <  addedShape.getY()){
				
					return true;
				}
				
			}

		}
		return false;

	}

	/**
	 * Only reports while the hero is on a log. A static object from staticColldableObjToLog counts
	 * when it is within 4 hero heights horizontally and less than one hero height vertically of
	 * addedShape0.
	 */
	public boolean isstaticObjNear(AddedShape addedShape0) {
		for (int i = 0; i < onScreenObjects.size(); i++) {
			
			if (checkInArray(Constant.staticColldableObjToLog,((AddedShape)onScreenObjects.elementAt(i)).getShape().getId())) {
				AddedShape addedShape = (AddedShape) onScreenObjects.elementAt(i);
				if (Hero.getHeroState() == Constant.STATE_HERO_IS_ON_LOG) {
					if ( Math.abs ( addedShape.getX() - getCurrentCamX() - (addedShape0.getX() - getCurrentCamX()) ) <= (Constant.HERO_HEIGHT << 2 ) && (  Math.abs(addedShape.getY() - addedShape0.getY())   )  < Constant.HERO_HEIGHT ) {
						return true;
					}
				}

			}

		}
		return false;

	}

	public boolean isOnRect() {

		for (int i = 0; i < onScreenObjects.size(); i++) {

			if (isHoleShape(((AddedShape) onScreenObjects.elementAt(i))
					.getShape())) {
				AddedShape shape = (AddedShape) onScreenObjects
						.elementAt(i);
				
				// The hole rectangle uses its stored x with no camera offset, and the hero's width
				// is cut by a quarter, so touching the hole edge does not count.
				if (com.garlevel.runner.util.Util.isRectCollision(shape.getX(), shape.getY(),
						shape.getShape().getWidth(),
						shape.getShape().getHeight(),
						KnightTestEngine.hero.getCollisionX(),
						KnightTestEngine.hero.getCollisionY(),
						KnightTestEngine.hero.getHeroWidth() - (KnightTestEngine.hero.getHeroWidth() >> 2),//reduce hero width for on collision gap
						KnightTestEngine.hero.getHeroHeight())) {
					
					return true;
				}

			}
		}

		return false;
	}

	public boolean collideToStaticObject(AddedShape addedShape0) {
		for (int i = 0; i < onScreenObjects.size(); i++) {
			if (checkInArray(Constant.staticColldableObjToLog,((AddedShape) onScreenObjects.elementAt(i)).getShape().getId())) {
				AddedShape addedShape = (AddedShape) onScreenObjects.elementAt(i);
				// The static object uses its stored x, while addedShape0's x has the current
				// camera subtracted; additionalY shifts the static object vertically.
				if (com.garlevel.runner.util.Util.isRectCollision(addedShape.getX(),
						addedShape.getY() + addedShape.getAdditionalY(),
						addedShape.getShape().getWidth(),
						addedShape.getShape().getHeight(),
						addedShape0.getX()
								- RunnerManager.getManager().getCurrentCamX(),
						addedShape0.getY(),
						addedShape0.getShape().getWidth(),
						addedShape0.getShape().getHeight())) {
					return true;
				}
			}
		}
		return false;
	
	}
	
	/**
	 * Overlapping a hole only returns true when addedShape0 is a moving log, pig, spider or
	 * scorpion; for any other type the scan just goes on.
	 */
	public boolean CollideToRect(AddedShape addedShape0) {

		for (int i = 0; i < onScreenObjects.size(); i++) {

			if (isHoleShape(((AddedShape) onScreenObjects.elementAt(i))
					.getShape())) {
				AddedShape shape = (AddedShape) onScreenObjects.elementAt(i);
				if (com.garlevel.runner.util.Util.isRectCollision(shape.getX(), shape.getY()
						+ shape.getAdditionalY(), shape.getShape().getWidth(),
						shape.getShape().getHeight(), addedShape0.getX()
								- RunnerManager.getManager().getCurrentCamX(),
						addedShape0.getY(), addedShape0.getShape().getWidth(),
						addedShape0.getShape().getHeight())) {

					if(addedShape0.getShape() instanceof MovingLog){
						
						return true;
					}
					if(addedShape0.getShape() instanceof Pig || addedShape0.getShape() instanceof Spider || (addedShape0.getShape() instanceof Scorpion )){
						return true;
					}

				}
			}
		}

		return false;

	}
	/**
	 * A rope qualifies when it is within PLATFORM_POS plus one hero height of the hero vertically,
	 * hangs above HERO_Y_POS by more than RADIUS, is right of the hero on screen, and is not the
	 * rope recorded in ropCollideID.
	 */
	public boolean isRopeShapeClosest(int GroundShapeID, int camPos, int dist) {

		int size = onScreenObjects.size();

		boolean right = false;
		for (int i = 0; i < size; i++) {
			AddedShape addedShape = ((AddedShape) onScreenObjects.elementAt(i));
			if (!isShapeFromBg(addedShape.getShape())
					&& addedShape.getShape() instanceof Rope ) {

				if (Hero.getHeroState() == Constant.STATE_HERO_HOLD_ROPE
						&& Hero.getHeroInstance().tempRopeObject != null
						&& Hero.getHeroInstance().tempRopeObject.getId() != addedShape
								.getId())
					System.out.println("");
				
				if ( Math.abs ( addedShape.getY() - KnightTestEngine.hero .getHeroY() ) <= (Constant.PLATFORM_POS)+(Constant.HERO_HEIGHT) && ( addedShape.getY() + Constant.RADIUS ) < (Constant.HERO_Y_POS)
						&& addedShape.getX() < (Integer.MAX_VALUE)
						&& ( addedShape .getX() + addedShape.getAdditionalX() ) > KnightTestEngine.hero.getHeroX()
						&&  addedShape .getId() != (KnightTestEngine.getInstance().ropCollideID)) {
					
					
					int ShapeID = addedShape.getShape().getId();
					
					// only the first matching rope is considered
					if (ShapeID == GroundShapeID)
						right = true;
					return right;
				}
			}
		}
		return false;

	}
	/**
	 * Linear scan; an empty array gives false.
	 */
	public boolean checkInArray(int array[],int checkValue )
	{
		for(int number: array)
		{
			if(number==checkValue)
				return true;
		}
		return false;
	}

	/**
	 * Returns -1 only when addedShape was taken out of onScreenObjects, so the caller's index must
	 * step back; otherwise it returns 1.
	 */
	private int checkCollision(AddedShape addedShape, int bgCamX, int screenW, int screenH, int additionalY, int hitX, int hitY, int hitW, int hitH){
			
			if(addedShape.getShape() instanceof ShapeGroup && isOutSideOfScreen(bgCamX, screenW, screenH, additionalY, addedShape)){
				for (int i = 0; i < onScreenObjects.size(); i++) {
					
					if(onScreenObjects.elementAt(i).equals(addedShape)){
				     onScreenObjects.removeElementAt(i);
					}
				}
				if(getListener() != null){
					getListener().shapeRemovedFromScreen(addedShape);
				}
				// Example: with 50 shapes in the level, levelOver fires once 49 have been read and
				// no live shapes remain.
				if(shapesConsumed >= totalShapesAdded-1 && onScreenObjects.size()==0){
					
					getListener().levelOver();
				}
				return -1;
				
				}
			
			// Children are tested with the group's position as their extra offset. A child that is
			// off screen returns 1 because it has a parent, so children are never culled one by
			// one.
			if(addedShape.getShape() instanceof ShapeGroup ){
				ShapeGroup shapeGroup = (ShapeGroup)addedShape.getShape();
				
				int size = shapeGroup.getShapeGroup().size();
				for (int i = 0; i < size; i++) {
					AddedShape addhShape = (AddedShape)shapeGroup.getShapeGroup().elementAt(i);
					if(addedShape.getShape() instanceof ShapeGroup){
						addhShape.setAdditionalX(addedShape.getX());
						addhShape.setAdditionalY(addedShape.getY());
					}
					if(checkCollision(addhShape, bgCamX, screenW, screenH, additionalY, hitX, hitY, hitW, hitH)<0){
						return -1;
					}
				}
			}else{
				if(isOutSideOfScreen(bgCamX, screenW, screenH, additionalY, addedShape)){
					
					if(addedShape.getParent() != null){
						return 1;
					}
					
					for (int i = 0; i < onScreenObjects.size(); i++) {
						if(onScreenObjects.elementAt(i).equals(addedShape)){
						onScreenObjects.removeElementAt(i);
						}
						
						
					}
						// Clearing the flag lets the shape raise a collision again if it is
						// inserted again later.
						addedShape.setCollisionOccured(false);
						if(addedShape.getShape() instanceof ShapeGroup){
							((ShapeGroup)addedShape.getShape()).reset(addedShape);
						}
						if(getListener() != null){
							getListener().shapeRemovedFromScreen(addedShape);
						}
						if(shapesConsumed >= totalShapesAdded-1 && onScreenObjects.size()==0){
							getListener().levelOver();
						}
						return -1;
						
				}else{
					// The shape decides which placement was hit. The collisionOccured flag makes
					// the listener fire only once per placement until that flag is cleared by
					// insertion, a checkpoint restore or removal.
					if(hitW>0 && hitH>0 && addedShape.getShape().isIsCollidable()){
						AddedShape collidedShape = addedShape.getShape().checkRelativeCollision(hitX, hitY, hitW, hitH, addedShape);
						if(collidedShape != null && !collidedShape.isCollisionOccured() && getListener() != null){
							collidedShape.setCollisionOccured(true);
							getListener().shapeCollisionOcurrent(collidedShape);
						}
					}
				}
			}
		
		return 1;
	}

	 


	public boolean isOutSideOfScreen(int bgCamX, int screenW, int screenH,
			int additionalY, AddedShape addedShape) {

		// A log that has not hit a static object leaves when its right edge passes the right
		// screen edge. After a hit it leaves once its left edge goes left of the camera. Both
		// cases stop the rolling sound.
		if (addedShape.getShape() instanceof MovingLog) {

			if (!((MovingLog) addedShape.getShape()).isCollidetoStaticObj()
					&& (addedShape.getX() + addedShape.getShape().getWidth() + (addedShape
							.getAdditionalX())) > bgCamX + Constant.SCREEN_WIDTH) {
				SoundManager.getInstance().stopSound(SoundManager.SOUND_ROLLING_LOG);
				return true;
			}else if (((MovingLog) addedShape.getShape()).isCollidetoStaticObj() && (addedShape.getX() - getCurrentCamX()) < 0){
				SoundManager.getInstance().stopSound(SoundManager.SOUND_ROLLING_LOG);
				return true;
			}

		}

		else if (addedShape.getShape() instanceof Rope) {
			// A rope that is released or was never held leaves once its right edge passes the
			// camera.
			if ((addedShape.getX() + addedShape.getShape().getWidth() + (addedShape.getAdditionalX())) < bgCamX
					&& (((Rope) addedShape.getShape()).isRopeLeave() || !((Rope) addedShape
							.getShape()).isIsRopeHold())) {
				return true;
			} else if ((addedShape.getX()
					+ (addedShape.getShape().getHeight() + (addedShape
							.getShape().getHeight() >> 1)) + addedShape
					.getAdditionalX()) < bgCamX) {
				if (Hero.getHeroState() == Constant.STATE_HERO_HOLD_ROPE
						&& !Hero.isRopeIsCut()) {
					Hero.setRopeIsCut(true);
					((Rope) addedShape.getShape()).setRopeCut(true);
					((Rope) addedShape.getShape()).setIsRopeHold(false);
					return false;
				} else {
					return true;
				}
			}

		}

		else if ((addedShape.getX() + addedShape.getShape().getWidth() + (addedShape
				.getAdditionalX())) < bgCamX) {
			return true;
		}

		return false;
	}

	/**
	 * Shapes are let in a quarter screen early: with camera 1000 and width 800, any shape with x
	 * up to 2000 enters.
	 */
	public boolean isShapeEnteredInScreen(int bgCamX, int screenW, int screenH, int additionalY, AddedShape addedShape) {
		return ((addedShape.getX()+addedShape.getAdditionalX()) <= bgCamX + screenW + (screenW>>2));
	}

	public void update(int bgCamX, int additionalY, int screenW, int screenH, int hitX, int hitY, int hitW, int hitH){
		// The camera is stored first because checkCollision and isOutSideOfScreen read it through
		// getCurrentCamX.
		this.currentCamX = bgCamX;
		// A new segment starts at the right edge of the last live shape, so onScreenObjects must
		// not be empty at this point.
		if(startNewQuickPlaySession){
			AddedShape lastShape = (AddedShape)onScreenObjects.elementAt(onScreenObjects.size()-1);
			startNewQuickPlaySession = false;
			startNewQuickPlaySession(lastShape.getX()+lastShape.getShape().getWidth());
		}
		oldX = currentCamX;
		if(horizontalMovement){
		// The look-ahead shape is inserted once it enters, and reading goes on as long as each
		// newly read shape has also entered. This way several closely spaced shapes can arrive in
		// one frame.
		if(nextShape != null && isShapeEnteredInScreen(bgCamX, screenW, screenH, additionalY, nextShape)){
			 insertObjectOnScreen(nextShape);
			 if(readShape() && isShapeEnteredInScreen(bgCamX, screenW, screenH, additionalY, nextShape)){
				do{
					insertObjectOnScreen(nextShape);
				}while(readShape() && isShapeEnteredInScreen(bgCamX, screenW, screenH, additionalY, nextShape));
			 } 
		}
		
		for (int i = 0; i < onScreenObjects.size(); i++) {
			AddedShape addedShape = ((AddedShape)onScreenObjects.elementAt(i));
			addedShape.update();
			// Offsets are cleared before the collision test so that group children receive fresh
			// parent offsets inside checkCollision.
			addedShape.setAdditionalX(0);
			addedShape.setAdditionalY(0);
			if(checkCollision(addedShape, bgCamX, screenW, screenH, additionalY, hitX, hitY, hitW, hitH)<0){
				i--;
			}

		   }
		}
			// Queued changes are applied only after the loops, so nothing is added or removed
			// while the list is being walked by index.
			checkRemovalNAddition();
	}

	/**
	 * Additions are applied before removals. Queued shapes that have a parent are hidden rather
	 * than removed, because they live inside their group, not in this list.
	 */
	public void checkRemovalNAddition() {
		while(requestAddObject.size() >0){
			AddedShape addedShape = (AddedShape)requestAddObject.elementAt(0);
			onScreenObjects.addElement(addedShape);
			requestAddObject.removeElementAt(0);
		}
			
		while(requestRemoveObject.size() >0){
			AddedShape addedShape = (AddedShape)requestRemoveObject.elementAt(0);
			if(addedShape.getParent() != null ){
				addedShape.setIsVisible(false);
			}else {
				onScreenObjects.removeElement(addedShape);
			}
			requestRemoveObject.removeElementAt(0);
		}
	}

	public void setCurrentCamX(int currentCamX) {
		this.currentCamX = currentCamX;
	}

	/**
	 * Runs only the culling and collision pass of update: no new shapes are inserted and no
	 * shape's update is called.
	 */
	public void checkAddionalCollision(int bgCamX, int additionalY, int screenW, int screenH, int hitX, int hitY, int hitW, int hitH){
		this.currentCamX = bgCamX;
		for (int i = 0; i < onScreenObjects.size(); i++) {
			AddedShape addedShape = ((AddedShape)onScreenObjects.elementAt(i));
			addedShape.setAdditionalX(0);
			addedShape.setAdditionalY(0);
			if(checkCollision(addedShape, bgCamX, screenW, screenH, additionalY, hitX, hitY, hitW, hitH)<0){
				i--;
		
			}
			
		}
		checkRemovalNAddition();	
	}



	/**
	 * The stream is read in order: a joint flag, a 2-byte class count, then for each class a
	 * 1-byte id and its serialized shape, a 2-byte level count, 4-byte lengths for all levels, and
	 * finally the level bodies back to back. level must be below the level count.
	 */
	public void loadLevel(int level, InputStream inputStream) throws Exception{
		
	
		
		startNewQuickPlaySession = false;
		isInQuickPlay = false;
		quickPlayShiftX = 0;
		shapeList.removeAllElements();
		onScreenObjects.removeAllElements();
		shapesConsumed = 0;
		totalShapesAdded =0;
		
		isJointInfoPresent = com.garlevel.runner.util.Util.readBool(inputStream);
		int customClassCount = com.garlevel.runner.util.Util.read(inputStream, 2);//shape count
		for (int i = 0; i < customClassCount; i++) {
			int clazzId = com.garlevel.runner.util.Util.read(inputStream, 1);
			// An unknown class id gets an EmptyCustom placeholder, so its record is still read by
			// deserilize.
			Shape shape = Customize.getNewShapeObject(clazzId);
			
			// for EmptyCustom
			if(shape == null){
				shape = new EmptyCustom();
			}
			if(shape instanceof ShapeGroup){
				System.out.println();
			}
			if(shape instanceof CustomShape){
				((CustomShape)shape).setClassId(clazzId);
				
			}
			shape.deserilize(inputStream);
			shapeList.addElement(shape);
		}
		int levelCount = com.garlevel.runner.util.Util.read(inputStream, 2);
		int levelsLength [] = new int[levelCount];

		for (int i = 0; i < levelsLength.length; i++) {
			levelsLength[i] = com.garlevel.runner.util.Util.read(inputStream, 4);
		}
		
		// Example: lengths [120, 300, 80] and level 2 skip 120 and 300 bytes, then read the next
		// 80.
		for (int i = 0; i < levelsLength.length; i++) {
			if(i == level){
				break;
			}
			inputStream.skip(levelsLength[i]);
		}
		
		byte[] targettedLevel = new byte[levelsLength[level]];
		new DataInputStream(inputStream).readFully(targettedLevel);
		levelData = new ByteArrayInputStream(targettedLevel);
		// readShape data for next use's...
		totalShapesAdded = com.garlevel.runner.util.Util.read(levelData, 2);
		// Primes nextShape so the first update has a shape to test for entry.
		readShape();
		
		inputStream.close();
	}
	
	/**
	 * Bytes of the level being played. readShape reads from it, and checkpoints record and restore
	 * its position.
	 */
	ByteArrayInputStream levelData;
	
	
	
/**
 * Reads the same header as loadLevel, but keeps every level body in quickPlayData and starts play
 * with level index 10.
 */
public void loadQuickPlayLevel(InputStream inputStream, int shapeEndId) throws Exception{
	
		startNewQuickPlaySession = false;
		isInQuickPlay = true;
		quickPlayShiftX = 0;
		endShapeId = shapeEndId;
		shapeList.removeAllElements();
		quickPlayData.removeAllElements();
		onScreenObjects.removeAllElements();
		shapesConsumed = 0;
		totalShapesAdded =0;
		
		isJointInfoPresent = com.garlevel.runner.util.Util.readBool(inputStream);
		
		int customClassCount = com.garlevel.runner.util.Util.read(inputStream, 2);//shape count
		KnightTestEngine.vilanPosition =0;
		for (int i = 0; i < customClassCount; i++) {
			int clazzId = com.garlevel.runner.util.Util.read(inputStream, 1);
			Shape shape = Customize.getNewShapeObject(clazzId);
			// For Empty class
			
			if(shape == null){
				shape = new EmptyCustom();
			}
			if(shape instanceof CustomShape){
				((CustomShape)shape).setClassId(clazzId);
			}
			shape.deserilize(inputStream);
			shapeList.addElement(shape);
		}
		
		
		int levelCount = com.garlevel.runner.util.Util.read(inputStream, 2);
		int levelsLength [] = new int[levelCount];

		for (int i = 0; i < levelsLength.length; i++) {
			levelsLength[i] = com.garlevel.runner.util.Util.read(inputStream, 4);
		}

		for (int i = 0; i < levelCount; i++) {
			byte[] targettedLevel = new byte[levelsLength[i]];
			new DataInputStream(inputStream).readFully(targettedLevel);
			quickPlayData.addElement(targettedLevel);
		}
				
		quickplayLevelcounter=0;
		playNextQuickPlaySession(10);
		inputStream.close();
	}
	

/**
 * Example: with the counter at 4 or 8 the index is drawn from 31 to the last level, otherwise from
 * 10 to 29. vilanPosition is index / 5 - 1, so index 17 gives 2 and index 33 gives 5.
 */
private void startNewQuickPlaySession(int fromX) {
	quickplayLevelcounter++;
	shapesConsumed = 0;
	this.quickPlayShiftX = fromX;
	
	if(quickplayLevelcounter%4==0)
	{
		int levelIndex=Util.getRandomNumber(31,quickPlayData.size()-1);
		KnightTestEngine.vilanPosition = levelIndex/5 -1;
		playNextQuickPlaySession(levelIndex);
	}
	else
	{
		int levelIndex=Util.getRandomNumber(10,29);
		KnightTestEngine.vilanPosition = levelIndex/5 -1;
		playNextQuickPlaySession(levelIndex);
	}
}

/**
 * Replaces the level stream with the chosen body, reads its 2-byte shape count and primes
 * nextShape. Any exception is printed and not rethrown.
 */
private void playNextQuickPlaySession(int index) {
	try {
		byte[] targettedLevel = (byte[])quickPlayData.elementAt(index);
		levelData = new ByteArrayInputStream(targettedLevel);
		totalShapesAdded = com.garlevel.runner.util.Util.read(levelData, 2);
		readShape();
		
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}
	
	/**
	 * Adds percent percent of the length and rounds up: 200 at 15 gives 230, and 10 at 2.5 gives
	 * 10.25, which becomes 11.
	 */
	public static int getScaleValue(float totalLength,float percent)
	{
		float scaleValue = totalLength + percent * totalLength / 100.0F;
		return (int)Math.ceil(scaleValue);
	}
	
	/**
	 * The group's own contents are rescaled as well as the placement.
	 */
	public void portAddedShape(float portRatio, AddedShape addedShape){
		addedShape.rescale(portRatio);
		if(addedShape.getShape() instanceof ShapeGroup){
			portShapeGroup(portRatio, (ShapeGroup)addedShape.getShape());
		}
	}
	
	public void portShapeGroup(float portRatio, ShapeGroup shapegroup){
		shapegroup.rescale(portRatio);
	}
	public static void setPortPercent(float per){
		portPercent = per;
	}
	
	public AddedShape getAddedShapeByID(int id) {
		for (int i = 0; i < onScreenObjects.size(); i++) {
		AddedShape specificObje = (AddedShape) onScreenObjects.elementAt(i);
		if (id == specificObje.getId()) {
		return specificObje;
		}
		}
		return null;
		}

	/**
	 * Each call consumes one shape: it deserializes it, computes group bounds, rescales it by
	 * portPercent, applies joint placement and the quick-play shift, and returns true. It returns
	 * false when the stream is exhausted or reading fails.
	 */
	public boolean readShape() {
		try {
			if(shapesConsumed < totalShapesAdded){
				shapesConsumed++;
				nextShape = new AddedShape();
				nextShape.deserilize(levelData);
				if(nextShape.getShape() instanceof ShapeGroup){
					((ShapeGroup)nextShape.getShape()).calculateHeight(nextShape);
					((ShapeGroup)nextShape.getShape()).calculateWidth(nextShape);
				}
				if(nextShape.getShape().getId()==17 || nextShape.getShape().getId()==7){
					System.out.println("::::");
				}
				portAddedShape(portPercent, nextShape);
				if(isJointInfoPresent)
				{
					nextShape.getJointInfo();
				if(nextShape.isJointInfoThere())
				{
				// A joint shape is butted against the live shape with the same placement id: one
				// at x 500, width 120, puts it at 620 before the quick-play shift.
				AddedShape ad = getAddedShapeByID( nextShape.getId() ) ;
				if( ad !=null)
				nextShape.setX( ad.getX() + ad.getShape().getWidth() );
				}
				}
				nextShape.setX(nextShape.getX() + quickPlayShiftX);
				
				// Added To handle the Hero Y Postion if Level start with Image Shape
				
				if((nextShape.getShape() instanceof ImageShape) && (KnightTestEngine.checkpointID == -1) && (isShapeFromBg(nextShape.getShape())) && (!KnightTestEngine.isHeroYSet)){
					Constant.HERO_Y_POS = nextShape.getY()+ Constant.HERO_POS;
					KnightTestEngine.hero.currentPlatFormY = nextShape.getY()+ Constant.HERO_POS;
					KnightTestEngine.isHeroYSet = true;
				}
				
				// logic for quickplay level skip
				
				if(isInQuickPlay){
					if(nextShape.getShape().getId() == endShapeId){
						// Skipping recurses, so it consumes the next shape too and returns that
						// read's result.
						return	readShape();
					}	}
				
				return true;
			}else{
				// Clearing the look-ahead stops update from inserting; in quick play the flag
				// makes update start the next segment.
				nextShape = null;
				if(isInQuickPlay){
					startNewQuickPlaySession = true;
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public Vector getShapeList() {
		return shapeList;
	}
	
	/**
	 * Linear search over the prototypes; returns null when no type id matches.
	 */
	public Shape findShape(int shapeId) {
		for (int i = 0; i < shapeList.size(); i++) {
			
			Shape other = (Shape) shapeList.elementAt(i);

			if (other.getId() == shapeId) {
				return other;

			}
		}
		return null;
	}
	
	int oldX = 0;
	/**
	 * Background shapes go first in the drawing order, except static collidables, which are sorted
	 * with the rest by descending Y so shapes with larger Y are drawn first.
	 */
	public void getSortedObjects() {
		sortedVector.removeAllElements();
		bgShapesVector.removeAllElements();
		int size = onScreenObjects.size();
		int dynamicInsertLoc;
		AddedShape addedShape;
		for (int i = 0; i < size ; i++) {
			addedShape = ((AddedShape)onScreenObjects.elementAt(i));
			if( isShapeFromBg(addedShape.getShape()) && !checkInArray(Constant.staticColldableObjToLog,addedShape.getShape().getId()) ){
					bgShapesVector.addElement(addedShape);
			}else{
				dynamicInsertLoc = findInsertLocation(addedShape.getY());
				sortedVector.insertElementAt(addedShape, dynamicInsertLoc);
			}
		}
		for (int i = 0; i < bgShapesVector.size(); i++) {
			// Inserting each at index 0 puts the background shapes ahead of everything else, in
			// reverse of their order in the live list.
			sortedVector.insertElementAt(bgShapesVector.elementAt(i),0);
		}
	}

	

	// binary search over sortedVector, which is kept in descending Y order
	private int findInsertLocation(int heroY) {
		// On an empty vector the loop is skipped and 0 is returned.
		int sizeOfVector = sortedVector.size();
		int start = 0;
		int end = sizeOfVector;
		int centerLoc = 0;
		
		while (start < end){
		    
		    centerLoc = (start + end)>> 1;
		    int elemY = ((AddedShape)sortedVector.elementAt(centerLoc)).getY();
		    
		    if( heroY == elemY ){
		    	return centerLoc;//Insert at between Two shapes
		    }
		    if( end - start > 1 ){
			    if( heroY < elemY )
			        start = centerLoc+1;
			    else
			        end = centerLoc;
		    }else {
		    	// Example: Ys [300, 200, 100] and new Y 150. The midpoint 200 is larger, so start
		    	// becomes 2; the last window holds 100, which is smaller, so 2 is returned, giving
		    	// [300, 200, 150, 100].
		    	if( ((AddedShape)sortedVector.elementAt(start)).getY() < heroY ){
		    		return start;
		    	}else{
		    		return end;
		    	}
		    }
		}
		return end;
	}
	
	
	
	/**
	 * Membership is by shape type id in BG_USED_SHAPES.
	 */
	public boolean isShapeFromBg(Shape shap){
		for (int i = 0; i < Constant.BG_USED_SHAPES.length; i++) {
			if(Constant.BG_USED_SHAPES[i] == shap.getId()){
				return true;
			}
		}
		return false;
	}
	/**
	 * Shapes whose type id is in PATCH_CUST_ID are the ones the hole tests treat as holes.
	 */
	public boolean isHoleShape(Shape shap){
		for (int i = 0; i < Constant.PATCH_CUST_ID.length; i++) {
			if(Constant.PATCH_CUST_ID[i] == shap.getId()){
				return true;
			}
		}
		return false;
	
	}

	public void insertObjectOnScreen(AddedShape addedShape) {
		// A group is cloned before it goes live, so each placement gets its own copy of the
		// group's state.
		if(addedShape.getShape() instanceof ShapeGroup){
			ShapeGroup group = (ShapeGroup)addedShape.getShape();
			addedShape.setShape(group.clone());
		}
		// In quick play, type 5 is never added to the live list and, further down, the listener is
		// not told about it either; Customize.newShapeLoaded is still called for it.
		if(isInQuickPlay) {
			if(addedShape.getShape().getId()!= 5)
				onScreenObjects.addElement(addedShape);
		}else{
			onScreenObjects.addElement(addedShape);
		}
		// Placeholders are swapped for the dynamic class registered for their class id, keeping
		// the id and collidable flag; if there is no such class the placeholder stays.
		if(addedShape.getShape() instanceof EmptyCustom){
			CustomShape shape = (CustomShape)addedShape.getShape();
			CustomShape dynamicShape = Customize.getDynamicCustomClassObject(shape.getClassId());
			
			if(dynamicShape != null){
				dynamicShape.setIsCollidable(addedShape.getShape().isIsCollidable());
				dynamicShape.setId(addedShape.getShape().getId());
				addedShape.setShape(dynamicShape);
			}
			
		}
			
		if(addedShape.getShape() instanceof ShapeGroup){
			
			ShapeGroup shapeGroup =  (ShapeGroup)addedShape.getShape();
			Vector others = shapeGroup.getShapeGroup();
			
			for (int i = 0; i < others.size(); i++) {
				AddedShape eachShape = (AddedShape)others.elementAt(i);
				if(eachShape.getShape() instanceof EmptyCustom){
					CustomShape shape = (CustomShape)eachShape.getShape();
					CustomShape dynamicShape = Customize.getDynamicCustomClassObject(shape.getClassId());
					
					if(dynamicShape != null){
						dynamicShape.setId(eachShape.getShape().getId());
						dynamicShape.setIsCollidable(eachShape.getShape().isIsCollidable());
						eachShape.setShape(dynamicShape);
					}
				}
				
			}
			// Bounds are recomputed after the swap, because replaced children may differ in size.
			shapeGroup.calculateHeight(addedShape);
			shapeGroup.calculateWidth(addedShape);
			((ShapeGroup)addedShape.getShape()).reset(addedShape);
		}else{
			if(addedShape.getShape() instanceof CustomShape)
			((CustomShape)addedShape.getShape()).reset();
		}
		addedShape.setCollisionOccured(false);
		if(getListener() != null){
			if(isInQuickPlay && addedShape.getShape().getId() == 5){
				return;
			}
			getListener().shapeEnteredInScreen(addedShape);
		}
		
		Customize.newShapeLoaded(addedShape.getShape());
	}
	
	
	}
