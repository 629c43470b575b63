/*
 * Drives a spider enemy that walks left 4 pixels per update, drops when it loses footing, and dies
 * when a moving log hits it or the hero slides into it or lands on it. Each update first decides
 * whether a fall begins, then moves a falling spider. Only while the spider walks does update test
 * logs and the hero and record the screen spot, _x and _y, used for the death animation. paint
 * picks between the walk animation, the death animation at that spot with an optional effect by
 * the hero, and the finished death animation at the pivot, shifted by the log's width when a log
 * is in play and the hero is not sliding. reset returns the spider to walking and collidable.
 */
package com.garlevel.gladiatorescape.customShapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.camera.CameraLockable;
import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.Hero;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gtantra.GAnim;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.runner.util.Util;
import com.garlevel.util.BoxUtil;

public class Spider extends CustomShape implements CameraLockable {


    /**
     * Indices 1, 3 and 0 of the shared scorpion_Spider set give walk, death and the effect drawn
     * by the hero.
     */
    private GAnim spiderwalkAnim=new GAnim(Constant.scorpion_Spider, 1);
    private GAnim spiderkillAnim=new GAnim(Constant.scorpion_Spider, 3);
    private GAnim effect=new GAnim(Constant.scorpion_Spider, 0);
    /**
     * Screen x and world y of the spider's last walking position.
     */
    private int _x,_y;
    
    /**
     * spiderKill stops walking, and killbyHero is set only for a slide or jump kill, which enables
     * the effect.
     */
    private boolean spiderKill = false;
    private boolean killbyHero=false;
    /**
     * Shift for the finished death animation beside a log; starts at effects frame 38's width and
     * becomes the width of the log that hit the spider.
     */
    private int fallableShapeWidth=Constant.effectsTantra.getFrameWidth(38);
    private boolean fallDown=false;
    

    
    public void paint(Canvas canvas, int pivotX, int pivotY, Paint paint) {
        if(!spiderKill)
        {
            spiderwalkAnim.render(canvas, pivotX, pivotY, 0, true, paint);
        }else if(spiderKill && !spiderkillAnim.isAnimationOver())
        {
            // _y is a world y, so the camera y is subtracted to place the animation on screen.
            spiderkillAnim.render(canvas, _x, _y-Constant.camera.getCamY(), 0, false,paint);
            if(Hero.getHeroState() == Constant.STATE_HERO_SLIDE && killbyHero)
            {
                // The effect sits at the bottom-right corner of the hero's pathceCollision box
                // while the hero still slides.
                effect.render(canvas,(KnightTestEngine.hero.getHeroX()+KnightTestEngine.hero.pathceCollision[0]+
                        KnightTestEngine.hero.pathceCollision[2]),
                        (KnightTestEngine.hero.getHeroY()+KnightTestEngine.hero.pathceCollision[1]+
                                KnightTestEngine.hero.pathceCollision[3])-Constant.camera.getCamY(), 0, true,paint);
            }
        }else if(Hero.getHeroState() != Constant.STATE_HERO_SLIDE && KnightTestEngine.getInstance().MovinLogisEnter &&
                spiderkillAnim.isAnimationOver())
        {
            // When a log is in play and the hero is not sliding, the finished death animation is
            // drawn right of the pivot by the log's width.
            spiderkillAnim.render(canvas, (pivotX+fallableShapeWidth) , pivotY, 0, false,paint);
        }else if(Hero.getHeroState() == Constant.STATE_HERO_SLIDE && spiderkillAnim.isAnimationOver())
        {
            spiderkillAnim.render(canvas, pivotX , pivotY, 0, false,paint);
        }
    }

  
    public int getHeight() {
        return spiderwalkAnim.getCurrentFrameHeight();
    }

    
    public void update(AddedShape addedShape) {
        
        if(addedShape != null) {
           // Losing ground under the left edge of the walk frame, or a rect hit reported by the
           // manager, starts the fall once and turns collision off.
           if((!BoxUtil.isCollisionAtBottom(addedShape.getX()+spiderwalkAnim.getCurrentFrameMinimumX()-RunnerManager.getManager().getCurrentCamX(), addedShape.getY(), this)
                || RunnerManager.getManager().CollideToRect(addedShape) ) && !fallDown) {
            fallDown=true;
            setIsCollidable(false);
            }
        }
        
        if(fallDown)
        {
            // A falling spider moves right by 3 and down by the engine's minimum speed each
            // update.
            addedShape.setX(addedShape.getX()+3);
            addedShape.setY(addedShape.getY()+KnightTestEngine.getMinSpeed());
            // Removed past 1.5 screen heights below the camera top; with an 800 pixel screen, once
            // y minus camera y exceeds 1200.
            if(addedShape.getY()-Constant.camera.getCamY() > Constant.SCREEN_HEIGHT+(Constant.SCREEN_HEIGHT>>1))
                RunnerManager.getManager().removeAddedShape(addedShape);

            // Landing on something while falling counts as a kill.
            if(BoxUtil.isCollisionAtBottom(addedShape.getX()-RunnerManager.getManager().getCurrentCamX(), addedShape.getY()+ getHeight(), this))
            {
                setIsCollidable(false);
                spiderKill = true;
            }
        }
        
        if(!spiderKill && !fallDown)
        {
            addedShape.setX(addedShape.getX()-4);
            // Unlike Scorpion, the whole log scan is skipped unless the engine flags a moving log
            // as entered.
            if(KnightTestEngine.getInstance().MovinLogisEnter)
            for(int i=0; i<RunnerManager.getManager().getOnScreenObjects().size(); i++){
                if(((AddedShape) RunnerManager.getManager().getOnScreenObjects().elementAt(i)).getShape() instanceof MovingLog){
                    AddedShape _log = (AddedShape)RunnerManager.getManager().getOnScreenObjects().elementAt(i);
                        // The spider's box is the right half of its frame: with x 100, minimum x 0
                        // and width 30 it covers 115 to 130.
                        if(Util.isRectCollision(addedShape.getX()+spiderwalkAnim.getCurrentFrameMinimumX()+(getWidth()>>1), addedShape.getY()+spiderwalkAnim.getCurrentFrameMinimumY()+addedShape.getAdditionalY(),
                            getWidth()>>1, getHeight(), _log.getX() - RunnerManager.getManager().getCurrentCamX(), _log.getY(),
                            _log.getShape().getWidth(), _log.getShape().getHeight()))
                        {
                                setIsCollidable(false);
                                spiderKill = true;
                                fallableShapeWidth=_log.getShape().getWidth();

                        }
                }
            }
            
            // A slide kill needs no log in play and tests against the hero's full body box.
            if(!spiderKill && !KnightTestEngine.getInstance().MovinLogisEnter && Hero.getHeroState() == Constant.STATE_HERO_SLIDE &&
                    Util.isRectCollision(addedShape.getX()+spiderwalkAnim.getCurrentFrameMinimumX()+(getWidth() >> 1), addedShape.getY()+spiderwalkAnim.getCurrentFrameMinimumY()+addedShape.getAdditionalY(),
                            getWidth()>>1, getHeight(), KnightTestEngine.hero.getHeroX(), KnightTestEngine.hero.getCollisionY(),
                            KnightTestEngine.hero.getHeroWidth(), KnightTestEngine.hero.getHeroHeight()))
            {
               if(!SoundManager.getInstance().isSoundOff())
                   SoundManager.getInstance().playSound(SoundManager.SOUND_SPIDER_SCORPION_KILL);
               // Each hero kill plays the sound unless it is muted and adds 200 to the score.
               KnightTestEngine.score += 200;
                killbyHero=true;
                spiderKill = true;
            }else if(!spiderKill && (Hero.getHeroInstance().isOnHalf() && Hero.getHeroState() == Constant.STATE_HERO_JUMP ||
                    Hero.getHeroState() == Constant.STATE_HERO_JUMP_END) &&
                    Util.isRectCollision(addedShape.getX()+spiderwalkAnim.getCurrentFrameMinimumX()+(getWidth() >> 1), addedShape.getY()+spiderwalkAnim.getCurrentFrameMinimumY()+addedShape.getAdditionalY(),
                            getWidth()>>1, getHeight(), KnightTestEngine.hero.getHeroX()+KnightTestEngine.hero.pathceCollision[0], KnightTestEngine.hero.getHeroY()+KnightTestEngine.hero.pathceCollision[1],
                            KnightTestEngine.hero.pathceCollision[2], KnightTestEngine.hero.pathceCollision[3]))
            {
               if(!SoundManager.getInstance().isSoundOff())
                   SoundManager.getInstance().playSound(SoundManager.SOUND_SPIDER_SCORPION_KILL);
               KnightTestEngine.score += 200;
                killbyHero=true;
                spiderKill = true;
                    
            }
            
            // Updated only while walking, so the death animation plays where the spider stood when
            // it died.
            _x = addedShape.getX()-RunnerManager.getManager().getCurrentCamX();
            _y = addedShape.getY();
            
        }
    
    }

    
    public int getWidth() {
       return spiderwalkAnim.getCurrentFrameWidth();
    }

    
    public void reset() {

        killbyHero = false;
        spiderwalkAnim.reset();
        spiderKill = false;
        spiderkillAnim.reset();
        setIsCollidable(true);
        fallDown=false;
        
    }
    
    public int getAllignment() {
        return 0;
    }

    @Override
    public AddedShape checkCollision(int x, int y, int width, int height, AddedShape addedShape) {
       
        // Builds the box with its top at the shape's y minus its height and sizes it to the walk
        // frame; returns the shape when it overlaps the hero's pathceCollision box, otherwise
        // null.
        if(Util.isRectCollision(addedShape.getX()+addedShape.getAdditionalX(), addedShape.getY()-addedShape.getShape().getHeight(),
                getWidth(), getHeight(), KnightTestEngine.hero.getHeroX()+KnightTestEngine.hero.pathceCollision[0], KnightTestEngine.hero.getHeroY()+KnightTestEngine.hero.pathceCollision[1],
                KnightTestEngine.hero.pathceCollision[2], KnightTestEngine.hero.pathceCollision[3]))
        {
            return addedShape;
        }
        
        return null;
    }

    /**
     * The CameraLockable position is fixed at 0, 0.
     */
    @Override
    public int getX() {
        return 0;
    }

    @Override
    public int getY() {
        return 0;
    }

    @Override
    public int lockedObjectIsOf() {
        // Returns 5, which differs from the 6 that Scorpion returns.
        return 5;
    }

}
