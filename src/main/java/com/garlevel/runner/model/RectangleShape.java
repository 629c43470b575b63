/*
 * A rectangle read as a 2-byte width and height after the base Shape data, drawn filled in red.
 * Its collision test ignores the rectangle passed in. It tests against the hero's box, built from
 * the hero position plus the pathceCollision offsets and size. The shape's box is shifted right by
 * the game speed and made four times as tall. Which hits count depends on the hero's state, a
 * bottom-contact check from BoxUtil and the Hero rope-cut flag, which a counted hit clears.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.Hero;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.util.Util;
import com.garlevel.util.BoxUtil;

import java.io.InputStream;

public class RectangleShape extends Shape {
    int width, height;
    /**
     * Set by the first rescale so a Shape shared by several AddedShapes is scaled only once.
     */
    protected boolean isRescaled = false;

    public void paint(Canvas g, int x, int y, Paint p) {
        p.setColor(Color.RED);
        GraphicsUtil.fillRect(x, y, width, height, g, p);
    }

    public void deserilize(InputStream stream) throws Exception {
        super.deserilize(stream);

        width = Util.read(stream, 2);
        height = Util.read(stream, 2);
    }

    public void setDiamentions(int width, int height) {
        this.width = width;
        this.height = height;

    }

    @Override
    public int getWidth() {

        return width;
    }

    @Override
    public int getHeight() {

        return height;
    }

    @Override
    public AddedShape checkCollision(int x, int y, int width, int height, AddedShape as) {
        // This branch handles every hero state except slide, fight, holding a rope and jumping to
        // one.
        if (Hero.getHeroState() != Constant.STATE_HERO_SLIDE && Hero.getHeroState() != Constant.STATE_HERO_FIGHT 
        		&& Hero.getHeroState() != Constant.STATE_HERO_HOLD_ROPE && Hero.getHeroState() != Constant.STATE_HERO_JUMP_TO_HOLD_ROP) {
            // The shape box starts gameSpeed to the right and has height << 2; for example, height
            // 10 gives 40.
            if (Util.isRectCollision(as.getX() + as.getAdditionalX()+KnightTestEngine.getGameSpeed(), as.getY() + as.getAdditionalY(),  
            		getWidth(), getHeight()<<2, 
                    KnightTestEngine.hero.getHeroX() + KnightTestEngine.hero.pathceCollision[0],
                    KnightTestEngine.hero.getHeroY() + KnightTestEngine.hero.pathceCollision[1],
                    KnightTestEngine.hero.pathceCollision[2],
                    KnightTestEngine.hero.pathceCollision[3])) {
            	// A hit counts only when BoxUtil reports no contact at the hero's bottom; the
            	// rope-cut flag is then cleared.
            	if(!BoxUtil.isCollisionAtBottom( Hero.getHeroInstance().getHeroX(), Hero.getHeroInstance().getHeroY(), Hero.getHeroInstance())) {
            		 Hero.setRopeIsCut(false);
                     return as;
            	}
            }
        } else {
            // The hero is sliding, fighting, holding a rope or jumping to one; a hit counts here
            // unless the state is falling, holding a rope or jumping to one.
            if (Util.isRectCollision(as.getX() + as.getAdditionalX()+KnightTestEngine.getGameSpeed(), as.getY() + as.getAdditionalY(), 
            		getWidth(), getHeight()<<2, KnightTestEngine.hero.getHeroX()+ KnightTestEngine.hero.pathceCollision[0],
                    KnightTestEngine.hero.getHeroY()+ KnightTestEngine.hero.pathceCollision[1],
                    KnightTestEngine.hero.pathceCollision[2], KnightTestEngine.hero.pathceCollision[3])
                    && Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN && Hero.getHeroState() != Constant.STATE_HERO_HOLD_ROPE && Hero.getHeroState() != Constant.STATE_HERO_JUMP_TO_HOLD_ROP) {
        	   Hero.setRopeIsCut(false);
        	   // The flag is already cleared, but a hit at the end of a jump with bottom contact
        	   // still returns null.
        	   if(Hero.getHeroState() == Constant.STATE_HERO_JUMP_END && BoxUtil.isCollisionAtBottom( Hero.getHeroInstance().getHeroX(), Hero.getHeroInstance().getHeroY(), Hero.getHeroInstance())) {
        		   return null;
        	   }
        	   return as;
            }
            // Reached in the rope states, or when the test above failed; a hit counts only if the
            // rope-cut flag is set and there is no bottom contact.
            if(Util.isRectCollision(as.getX() + as.getAdditionalX()+KnightTestEngine.getGameSpeed(), as.getY() + as.getAdditionalY(), 
            		getWidth(), getHeight()<<2, KnightTestEngine.hero.getHeroX()+ KnightTestEngine.hero.pathceCollision[0],
                    KnightTestEngine.hero.getHeroY()+ KnightTestEngine.hero.pathceCollision[1],
                    KnightTestEngine.hero.pathceCollision[2], KnightTestEngine.hero.pathceCollision[3])) {
            	if(Hero.isRopeIsCut()) {
            		if(!BoxUtil.isCollisionAtBottom( Hero.getHeroInstance().getHeroX(), Hero.getHeroInstance().getHeroY(), Hero.getHeroInstance())) {
            			Hero.setRopeIsCut(false);
            			 return as;
            		}
            	}
            }
        }
        return null;
    }

    /**
     * Later calls do nothing; the instance position is scaled separately in AddedShape.rescale.
     */
    public void rescale(float scale) {
        if (isRescaled) return;
        isRescaled = true;
        width = RunnerManager.getScaleValue(width, scale);
        height = RunnerManager.getScaleValue(height, scale);
    }


}
