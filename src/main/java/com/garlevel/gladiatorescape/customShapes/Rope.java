/*
 * Models a rope hanging from a pivot that the hero can grab, with its phase kept in flags: free,
 * held, let go, or cut. checkCollision tests the hero's catch rectangle against the rope line; on
 * a hit it snaps the hero onto the rope and marks it held. update then scrolls the held rope. Once
 * the hero's state is no longer rope-hold, update switches the rope to let go and adds 20 to the
 * swing angle on each call until the shape is removed at 90 or more. paint rebuilds the free end
 * from the flags each frame, tiles the rope image from the pivot to that end, and leaves the span
 * in ropeheight for getHeight.
 */
package com.garlevel.gladiatorescape.customShapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.Hero;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gladiatorescape.helper.LineWalker;
import com.garlevel.gladiatorescape.helper.ProjectileMotion;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.runner.util.Util;

public class Rope extends CustomShape {

    private int x1;
    private int y1;
    /**
     * Walks the segment from the pivot to the free end; paint steps it by the rope image height so
     * the image is tiled along the rope.
     */
    private LineWalker lineCordinate = new LineWalker();
    /**
     * Swing angle in degrees passed to ProjectileMotion: 90 while hanging, restarted at 0 on
     * letting go and at 20 on cutting.
     */
    private int _ropeAngle = 90;
    private boolean isRopeHold = false;
    private boolean ropeLeave = false;
    private boolean ropeCut = false;
    /**
     * Lets setRopeCut apply the doubled radius and angle 20 only on the first cut after reset.
     */
    private boolean ropeCutSet = false;
    /**
     * Vertical span last computed by paint and returned by getHeight; reset seeds it with
     * Constant.RADIUS.
     */
    private int ropeheight;
    int _y2, _y1;
    int radius;

    @Override
    public void paint(Canvas canvas, int pivotX, int pivotY, Paint paint) {

        // While held, the end follows the hero's x plus its hold offset, but its height still
        // comes from the swing angle.
        if (isRopeHold == true && !isRopeCut()) {
            x1 = KnightTestEngine.hero.getHeroX() +  (KnightTestEngine.hero.collsionRectToHoldRope[0]);
            // Shifting right by 14 divides by 16384, so a sine value of 8192 puts the end half of
            // RADIUS below the pivot.
            y1 = ((Constant.RADIUS * ProjectileMotion.sin(Math.abs(_ropeAngle))) >> 14) + pivotY;

        } else if (isRopeHold == false && !isRopeLeave() && !isRopeCut()) {
            x1 = pivotX;
            y1 = ((Constant.RADIUS * ProjectileMotion.sin(Math.abs(_ropeAngle))) >> 14) + pivotY;
        } else if (isRopeLeave() == true && !isRopeCut()) {
            // Once let go, both coordinates follow the angle, so each rise of the angle in update
            // sweeps the end around the pivot.
            x1 = ((Constant.RADIUS * ProjectileMotion.cos(Math.abs(_ropeAngle))) >> 14) + pivotX;
            y1 = ((Constant.RADIUS * ProjectileMotion.sin(Math.abs(_ropeAngle))) >> 14) + pivotY;
        } else if (isRopeCut()) {
            // A cut rope sweeps the same way but uses the doubled radius set by setRopeCut.
            x1 = ((radius * ProjectileMotion.cos(Math.abs(_ropeAngle))) >> 14) + pivotX;
            y1 = ((radius * ProjectileMotion.sin(Math.abs(_ropeAngle))) >> 14) + pivotY;
        }

        ropeheight = y1 - pivotY;

        if (!isRopeCut()) {
            lineCordinate.init(pivotX, pivotY, x1, y1);
        } else {
            lineCordinate.init(pivotX, pivotY, x1, y1);
        }
        // Each pass draws one rope image 5 pixels up and left of the current point, then advances
        // by the image height until the walker reports it is over.
        while (lineCordinate.isOver() == false) {
            GraphicsUtil.drawBitmap(canvas, Constant.IMG_ROPE.getImage(), lineCordinate.getX() - 5, lineCordinate.getY() - 5, 0);
            lineCordinate.update(Constant.IMG_ROPE.getHeight());
        }

    }

    @Override
    public int getHeight() {
        return ropeheight;
    }

    @Override
    public void update(AddedShape shape) {

        // A held rope scrolls left at the engine's minimum speed. When the hero leaves the
        // rope-hold state, the rope is marked let go, its angle restarts at 0 and holding ends, so
        // this switch happens once.
        if (isRopeHold == true) {
            shape.setX((shape.getX() - KnightTestEngine.getMinSpeed()));
            if (Hero.getHeroState() != Constant.STATE_HERO_HOLD_ROPE && !isRopeLeave()) {
                setRopeLeave(true);
                _ropeAngle = 0;
                setIsRopeHold(false);
            }
        } else if ((isRopeLeave() || isRopeCut()) && !isRopeHold) {
            // From 0 the angle reaches 100 after five calls and the sixth removes the shape; after
            // a cut it starts at 20 and the fifth call removes it.
            if (_ropeAngle < 90) {
                _ropeAngle = _ropeAngle + 20;
            } else {
                RunnerManager.getManager().removeAddedShape(shape);

            }
        }
    }

    @Override
    public void reset() {
        setIsRopeHold(false);
        setRopeLeave(false);
        _ropeAngle = 90;
        ropeCutSet = false;
        setRopeCut(false);
        ropeheight=Constant.RADIUS;

    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public AddedShape checkCollision(int x, int y, int width, int height, AddedShape addedShape) {
        // Only a free rope refreshes its end here, in screen x (world x minus camera x); otherwise
        // the end left by paint is used.
        if (!isRopeHold && !isRopeLeave()) {
            x1 = addedShape.getX() - RunnerManager.getManager().getCurrentCamX();
            y1 = addedShape.getY() + ((Constant.RADIUS * ProjectileMotion.sin(Math.abs(_ropeAngle))) >> 14);
        }

        if(addedShape.getId()==19100 )
        {
           System.out.println(""); 
        }
        
        if (Util.lineToRectangle(addedShape.getX(), addedShape.getY(), x1, y1, KnightTestEngine.hero.getHeroX()
                + KnightTestEngine.hero.collisionRectToCatchRope[0],
                KnightTestEngine.hero.getHeroY() + KnightTestEngine.hero.collisionRectToCatchRope[1],
                KnightTestEngine.hero.collisionRectToCatchRope[2],
                KnightTestEngine.hero.collisionRectToCatchRope[3])) {

            if (!isRopeHold) {

                // A falling hero cannot grab, and ropCollideID stops the hero from grabbing again
                // the shape id it caught last.
                if (Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN && KnightTestEngine.getInstance().ropCollideID != addedShape.getId()) {
                    // y2 is the rope's lower end; the hero is placed below it by the height of
                    // hero frame 21 less one rope image height.
                    int y2=addedShape.getY() + (addedShape.getAdditionalY()) + ((Constant.RADIUS * ProjectileMotion.sin(Math.abs(_ropeAngle))) >> 14);
                    KnightTestEngine.hero.setHeroY(y2+Hero.getHeroInstance().heroTantra.getFrameHeight(21)-
                            Constant.IMG_ROPE.getHeight());
                    setIsRopeHold(true);
                    Hero.setHeroState(Constant.STATE_HERO_HOLD_ROPE);
                    KnightTestEngine.getInstance().ropCollideID = addedShape.getId();
                    // Zeroing the hero's catch rectangle changes the rectangle that every rope
                    // test reads from the hero.
                    KnightTestEngine.hero.collisionRectToCatchRope[0] = 0;
                    KnightTestEngine.hero.collisionRectToCatchRope[1] = 0;
                    KnightTestEngine.hero.collisionRectToCatchRope[2] = 0;
                    KnightTestEngine.hero.collisionRectToCatchRope[3] = 0;
                    return addedShape;
                }
            }
        }

        return null;
    }

    public boolean isIsRopeHold() {
        return isRopeHold;
    }

    public boolean isRopeLeave() {
        return ropeLeave;
    }

    public void setRopeLeave(boolean ropeLeave) {
        this.ropeLeave = ropeLeave;

    }

    public void setIsRopeHold(boolean isRopeHold) {
        this.isRopeHold = isRopeHold;
    }

    public boolean isRopeCut() {
        return ropeCut;
    }

    public void setRopeCut(boolean ropeCut) {
        this.ropeCut = ropeCut;

        // Only the first cut after reset doubles the radius and restarts the angle at 20; later
        // calls just store the flag.
        if (isRopeCut() == true && !ropeCutSet) {
            ropeCutSet = true;
            radius = 2 * Constant.RADIUS;
            _ropeAngle = 20;
        }
    }

}
