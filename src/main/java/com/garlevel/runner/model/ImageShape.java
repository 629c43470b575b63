/*
 * An image shape whose bitmap is fetched from Resources by its userData key. It draws the bitmap,
 * or the word "Image" in red when none was found, and its size comes from the bitmap, falling back
 * to 20 by 20. For shapes with id 5 or 62, collision is tested against the hero's box. For any
 * other shape it is tested against the given rectangle, with or without the camera depending on
 * KnightTestEngine.levelEndEnter.
 */
package com.garlevel.runner.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.util.Util;
import com.garlevel.util.Resources;

import java.io.InputStream;

public class ImageShape extends Shape {
    private Bitmap image;

    public void paint(Canvas g, int x, int y, Paint p) {
        if (image == null) {
            p.setColor(Color.RED);
            g.drawText("Image", x, y, p);
        } else {
            GraphicsUtil.drawBitmap(g, image, x , y, 0);
        }
    }

    public void deserilize(InputStream stream) throws Exception {
        super.deserilize(stream);

        // The lookup comes after the base Shape data is read; a key with no image leaves image
        // null, and paint and size fall back.
        image = Resources.getInstance().getImageFromKey(userData) ;

    }

    /**
     * @param image the image to set
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * @return the image
     */
    public Bitmap getImage() {
        return image;
    }

    @Override
    public int getWidth() {
        if (image == null) {
            return 20;
        } else {
            return image.getWidth();
        }
    }

    @Override
    public int getHeight() {
        if (image == null) {
            return 20;
        } else {
            return image.getHeight();
        }
    }

    @Override
    public AddedShape checkCollision(int x, int y, int width, int height, AddedShape as) {
        // When the level end is entered but not completed, a shape with id 6 whose x minus the
        // camera x is at or left of the hero x sets lsk and rsk to empty strings. This side effect
        // does not decide the return value.
        if (KnightTestEngine.levelEndEnter && as.getShape().getId() == 6 && !KnightTestEngine.levelCompleted
                && (as.getX() - RunnerManager.getManager().getCurrentCamX()) <= KnightTestEngine.hero.getHeroX()) {
        	KnightTestEngine.getInstance().lsk = "";
        	KnightTestEngine.getInstance().rsk = "";
        }
        if (as.getShape().getId() == 5) {
            // The hero box's top is heroY minus heroHeight, so heroY is its bottom edge; for
            // example, heroY 200 and height 60 give a box from 140 to 200. The x, y, width and
            // height arguments are not used in this branch.
            if (Util.isRectCollision(as.getX() + as.getAdditionalX(), as.getY() + as.getAdditionalY(), getWidth(), getHeight(), KnightTestEngine.hero.getHeroX(),
                    KnightTestEngine.hero.getHeroY() - KnightTestEngine.hero.getHeroHeight(), KnightTestEngine.hero.getHeroWidth(), KnightTestEngine.hero.getHeroHeight())) {
                return as;
            } else {
                return null;
            }
        }
        else if (as.getShape().getId() == 62) {
            if (Util.isRectCollision(as.getX() + as.getAdditionalX(), as.getY() + as.getAdditionalY(), getWidth(), getHeight(), KnightTestEngine.hero
                    .getHeroX(), KnightTestEngine.hero.getHeroY() - KnightTestEngine.hero.getHeroHeight(), KnightTestEngine.hero.getHeroWidth(), 
                    KnightTestEngine.hero.getHeroHeight())) {
                return as;
            } else {
                return null;
            }
        }
        else if (KnightTestEngine.levelEndEnter) {
            if (Util.isRectCollisionWithoutCamera(as.getX() + as.getAdditionalX(), as.getY() + as.getAdditionalY(), getWidth(), getHeight(), x, y, width,
                    height)) {
                return as;
            } else {
                return null;
            }
        } else if (Util.isRectCollision(as.getX() + as.getAdditionalX(), as.getY() + as.getAdditionalY(), getWidth(), getHeight(), x, y, width, height)) {
            return as;
        } else {
            return null;
        }

    }


}
