/*
 * A composite shape holding a list of AddedShapes that are drawn, updated, collision-tested, reset
 * and rescaled together. When painted, it writes its own drawing position into each member's
 * offset and sets itself as parent, so members draw relative to the group and later collision
 * tests use that offset. Width and height are not read from the stream; calculateWidth and
 * calculateHeight derive them from the members.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.runner.util.Util;

import java.io.InputStream;
import java.util.Vector;

public class ShapeGroup extends Shape {

    /**
     * Member instances, positioned in the group's own coordinates.
     */
    private Vector shapeGroup = new Vector();

    int width, height;

    private boolean isRescaled = false;

    public void addShape(AddedShape as) {
        // A member whose Shape equals this group is not added.
        if (!equals(as.getShape())) {
            as.setParent(this);
            shapeGroup.addElement(as);
        }
    }

    /**
     * Members are cloned and added through addShape, so each copy's parent is the new group; the
     * copy starts with isRescaled false, and member copies keep sharing their Shapes.
     */
    public ShapeGroup clone() {
        ShapeGroup sg = new ShapeGroup();

        sg.setId(id);

        sg.width = width;
        sg.height = height;

        for (int i = 0; i < shapeGroup.size(); i++) {
            sg.addShape(((AddedShape) shapeGroup.elementAt(i)).clone());
        }

        return sg;

    }

    public void deserilize(InputStream stream) throws Exception {
        super.deserilize(stream);

        // Members read here get no parent until the group is painted.
        int numberOfShapes = Util.read(stream, 2);

        for (int i = 0; i < numberOfShapes; i++) {
            AddedShape sh = new AddedShape();

            sh.deserilize(stream);
            shapeGroup.addElement(sh);
        }

    }

    public void paint(Canvas g, int x, int y, Paint p) {
        if (shapeGroup.size() == 0) {
            return;
        }
        for (int i = 0; i < shapeGroup.size(); i++) {

            AddedShape as = (AddedShape) shapeGroup.elementAt(i);

            // Parent and offset are set again on every paint, so members hold the position where
            // the group was last drawn.
            as.setParent(this);

            as.setAdditionalX(x);
            as.setAdditionalY(y);

            // Members are drawn with camera 0, so only the group's x and y place them on screen.
            if (as.getShape().isIsVisible() && as.isIsVisible()) {
                as.paint(g, p, 0);
            }

        }

    }

    /**
     * Height is the lowest member bottom, y plus shape height, from the group's origin; for
     * example, members at y 0 with height 30 and y 20 with height 40 give 60. An empty group gets
     * 10, and the argument is not used.
     */
    public void calculateHeight(AddedShape as) {
        if (shapeGroup.size() == 0) {
            height = 10;
            return;
        }
        int h = Integer.MIN_VALUE;

        for (int i = 0; i < shapeGroup.size(); i++) {
            AddedShape shad = (AddedShape) shapeGroup.elementAt(i);
            if (h < shad.getY() + shad.getShape().getHeight()) {
                h = shad.getY() + shad.getShape().getHeight();
            }
        }
        height = h;

    }

    public void update(AddedShape as1) {
        for (int i = 0; i < shapeGroup.size(); i++) {
            AddedShape as = (AddedShape) shapeGroup.elementAt(i);
            if (as.getShape().isIsVisible() && as.isIsVisible()) {
                as.update();
            }
        }

    }

    /**
     * Width is the furthest member right edge, x plus shape width; an empty group gets 20.
     */
    public void calculateWidth(AddedShape as) {
        if (shapeGroup.size() == 0) {
            width = 20;
            return;
        }

        int w = Integer.MIN_VALUE;

        for (int i = 0; i < shapeGroup.size(); i++) {
            AddedShape shad = (AddedShape) shapeGroup.elementAt(i);
            if (w < shad.getX() + shad.getShape().getWidth()) {
                w = shad.getX() + shad.getShape().getWidth();
            }
        }

        width = w;

    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {

        return height;
    }

    /**
     * @return the shapeGroup
     */
    public Vector getShapeGroup() {
        return shapeGroup;
    }

    /**
     * Clears each member's collision flag, makes it visible and resets CustomShape members; member
     * positions are left unchanged.
     */
    public void reset(AddedShape as) {
        for (int i = 0; i < shapeGroup.size(); i++) {
            AddedShape as1 = (AddedShape) shapeGroup.elementAt(i);
            as1.setCollisionOccured(false);
            as1.setIsVisible(true);
            if (as1.getShape() instanceof CustomShape) {

                ((CustomShape) as1.getShape()).reset();
            }
        }
    }

    /**
     * Returns the first hit in list order, as reported by each member's own Shape, or null when no
     * member is hit.
     */
    @Override
    public AddedShape checkCollision(int x, int y, int w, int h, AddedShape as) {
        for (int i = 0; i < shapeGroup.size(); i++) {
            AddedShape shad = (AddedShape) shapeGroup.elementAt(i);
            as = shad.getShape().checkCollision(x, y, w, h, shad);

            if (as != null) {
                return as;
            }
        }

        return null;
    }

    /**
     * Runs once per group object, then rescales each member's position and Shape.
     */
    @Override
    public void rescale(float scale) {
        if (isRescaled) return;
        isRescaled = true;
        for (int i = 0; i < shapeGroup.size(); i++) {
            AddedShape shad = (AddedShape) shapeGroup.elementAt(i);
            shad.rescale(scale);
        }
    }
}
