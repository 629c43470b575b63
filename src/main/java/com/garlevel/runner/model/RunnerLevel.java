/*
 * A level as an ordered list of AddedShapes, read as a 2-byte count followed by that many
 * instances. It is drawn in list order, so later entries draw over earlier ones, with the shared
 * camera's vertical position taken off.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.runner.util.CustomSerilizable;
import com.garlevel.runner.util.Util;

import java.io.InputStream;
import java.util.Vector;

public class RunnerLevel implements CustomSerilizable {
    /**
     * Raw Vector; paint casts each element to AddedShape, so only AddedShapes may be added.
     */
    private Vector levelData = new Vector();

    public void paint(Canvas g, Paint p) {
        for (int i = 0; i < levelData.size(); i++) {

            ((AddedShape) levelData.elementAt(i)).paint(g, p , Constant.camera.getCamY());

        }
    }

    public void addAddedShape(AddedShape as) {

        levelData.addElement(as);

    }

    /**
     * @return the levelData
     */
    public Vector getLevelData() {
        return levelData;
    }

    @Override
    public void deserilize(InputStream stream) throws Exception {
        // A count of 0 adds nothing; loading appends, so a second call adds to the shapes already
        // present.
        int size = Util.read(stream, 2);

        for (int i = 0; i < size; i++) {
            AddedShape as = new AddedShape();
            as.deserilize(stream);

            levelData.addElement(as);
        }

    }
}
