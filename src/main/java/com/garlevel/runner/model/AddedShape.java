/*
 * An AddedShape places a Shape at a position in a level or group. It reads its position, a shape
 * reference, an id, a user string and optional joint data from a stream, and keeps the loaded
 * position so reset can restore it. Drawing and updating are passed on to its Shape. The drawn
 * position is x, y plus an offset set by an enclosing group, with the camera's vertical position
 * taken off y.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.util.CustomSerilizable;
import com.garlevel.runner.util.Util;

import java.io.InputStream;

public class AddedShape implements CustomSerilizable {

    /**
     * Current position; paint and the shapes' collision tests add the additional offset to it.
     */
    int x, y;

    /**
     * Position as loaded or as last rescaled; reset copies it back into x and y.
     */
    private int resetX, resetY;

    Shape shape;

    private String userData;

    private int id;

    /**
     * Offset added to x when drawing and testing collision; ShapeGroup.paint sets it to the
     * group's drawing position so members draw relative to the group.
     */
    private int additionalX;
    private int additionalY;

    ShapeGroup parent;

    private boolean collisionOccured = false;

    private boolean isVisible = true;
    
    /**
     * Read only when RunnerManager.isJointInfoPresent is set; otherwise it stays 0 and
     * isJointInfoThere stays false.
     */
    private int jointInfo;
    
    private boolean isJointInfoThere;

    public AddedShape() {
    }

    public void reset() {
        x = resetX;
        y = resetY;
    }

    /**
     * The copy holds the same Shape and parent objects as this instance, so a change made through
     * the Shape shows in every copy.
     */
    public AddedShape clone() {
        AddedShape as = new AddedShape();

        as.x = x;
        as.y = y;
        as.resetX = resetX;
        as.resetY = resetY;
        as.shape = shape;
        as.userData = userData;
        as.id = id;
        as.additionalX = additionalX;
        as.additionalY = additionalY;

        as.parent = parent;
        as.collisionOccured = collisionOccured;
        as.isVisible = isVisible;
        as.jointInfo = jointInfo;
        as.isJointInfoThere = isJointInfoThere;

        return as;
    }

    /**
     * @return the isVisible
     */
    public boolean isIsVisible() {
        return isVisible;
    }

    /**
     * @param isVisible
     *            the isVisible to set
     */
    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * @return the collisionOccured
     */
    public boolean isCollisionOccured() {
        return collisionOccured;
    }

    /**
     * @param collisionOccured
     *            the collisionOccured to set
     */
    public void setCollisionOccured(boolean collisionOccured) {
        this.collisionOccured = collisionOccured;
    }

    public void setParent(ShapeGroup parent) {
        this.parent = parent;
    }

    public ShapeGroup getParent() {
        return parent;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void paint(Canvas g, Paint p, int camY) {
        // Example: x 100, additionalX 10, y 50, additionalY 0 and camY 30 draw at (110, 20).
        shape.paintUi(g, x + additionalX, y + additionalY - camY, p);

    }

    public void setUserData(String userData) {
        this.userData = userData;

    }

    public String getUserData() {
        return userData;
    }

    public void setAdditionalX(int additionalX) {
        this.additionalX = additionalX;

    }

    public void setAdditionalY(int additionalY) {
        this.additionalY = additionalY;

    }

    /**
     * @return the shape
     */
    public Shape getShape() {
        return shape;
    }

    /**
     * @param shape
     *            the shape to set
     */
    public void setShape(Shape shape) {
        this.shape = shape;
    }

    /**
     * Reads, in order: signed 4-byte x, signed 4-byte y, 2-byte shape id, 2-byte instance id, a
     * string, then, when the manager flag is set, a 1-byte joint flag and a 2-byte joint value.
     * The fields carry no tags, so this order must match the data exactly.
     */
    public void deserilize(InputStream stream) throws Exception {
        // Position and reset position both take the loaded value, so reset returns the instance
        // here.
        resetX = x = Util.bytesToIntWithSign(stream, 4);

        resetY = y = Util.bytesToIntWithSign(stream, 4);

        int shapeId = Util.read(stream, 2);

        // The Shape is not read inline; it is looked up through the manager by its id.
        shape = RunnerManager.getManager().findShape(shapeId);

        id = Util.read(stream, 2);

        userData = Util.readString(stream);

        if (RunnerManager.isJointInfoPresent) {
			int jointFlag = Util.read(stream, 1);
			// Any flag value other than 1 counts as no joint.
			if (jointFlag == 1) {
				isJointInfoThere = true;
			} else {
				isJointInfoThere = false;
			}

			jointInfo = Util.read(stream, 2);
		}
    }

    public int getAdditionalX() {
        return additionalX;
    }

    public int getAdditionalY() {
        return additionalY;
    }

    public int getId() {
        return id;
    }

    /**
     * Does nothing when no Shape was found for this instance.
     */
    public void update() {
        if (getShape() != null) {
            getShape().update(this);
        }
    }

    /**
     * Scales the position, stores it as the new reset position, then rescales the Shape; the
     * RectangleShape and ShapeGroup versions ignore repeat calls, so a Shape reached from several
     * instances is scaled once.
     */
    public void rescale(float scale) {
        resetX = x = RunnerManager.getScaleValue(x, scale);
        resetY = y = RunnerManager.getScaleValue(y, scale);
        getShape().rescale(scale);
    }

	public int getJointInfo() {
		return jointInfo;
	}

	public boolean isJointInfoThere() {
		return isJointInfoThere;
	}

}
