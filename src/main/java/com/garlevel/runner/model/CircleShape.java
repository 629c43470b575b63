/*
 * A circle read from a stream as a 2-byte radius after the base Shape data, drawn as a filled red
 * circle and tested for collision as a circle against a rectangle.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.runner.util.Util;

import java.io.InputStream;

public class CircleShape extends Shape {
    private int radius;


    public void deserilize(InputStream stream) throws Exception {

        super.deserilize(stream);
        radius = Util.read(stream, 2);

    }

    /**
     * x, y is the top-left of the bounding square, and the diameter is radius << 1; for example,
     * radius 15 gives 30.
     */
    public void paint(Canvas g, int x, int y, Paint p) {
        p.setColor(Color.RED);
        GraphicsUtil.fillArc(g, x, y, radius << 1, radius << 1, 0, 360, p);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public int getWidth() {

        return radius << 1;
    }

    @Override
    public int getHeight() {

        return radius << 1;
    }

    @Override
    public AddedShape checkCollision(int x, int y, int width, int height, AddedShape as) {
        // The centre is the instance position plus offset plus radius, which matches the top-left
        // drawing.
        if (Util.circleToRectangle(as.getX() + radius + as.getAdditionalX(), as.getY() + radius + as.getAdditionalY(), radius, x, y, width, height)) {

            return as;
        } else {
            return null;
        }

    }

}
