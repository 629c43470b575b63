/*
 * Drives a scorpion enemy that walks left 2 pixels per update, falls when it loses ground, and
 * dies on hitting a moving log or when the hero slides into it or lands on it. update works in
 * order: it starts a fall, moves a falling shape, and then, only while the scorpion walks, checks
 * logs and the hero and records _x and _y for the death animation. paint draws the walk animation,
 * the death animation at that recorded spot with an optional effect by the hero, or the finished
 * death animation at the pivot. When a log is in play and the hero is not sliding, that last
 * drawing is shifted by the log's width. reset restores the walking, collidable state.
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

public class Scorpion extends CustomShape implements CameraLockable {


    /**
     * All three animations come from the scorpion_Spider set; indices 2, 4 and 0 select walk,
     * death and the effect drawn by the hero.
     */
    private GAnim scorpionwalkAnim=new GAnim(Constant.scorpion_Spider, 2);
    private GAnim scorpionkillAnim=new GAnim(Constant.scorpion_Spider, 4);
    private GAnim effect=new GAnim(Constant.scorpion_Spider, 0);
    /**
     * Screen x and world y of the last walking position, where the death animation plays.
     */
    private int _x,_y;
    /**
     * Shift for the finished death animation beside a log; starts at effects frame 38's width and
     * becomes the width of the log that killed the scorpion.
     */
    private int fallableShapeWidth=Constant.effectsTantra.getFrameWidth(38);
    
    
    
    /**
     * scorpionKill ends walking, killbyHero enables the effect after a slide or jump kill, and
     * fallDown makes update drop the shape.
     */
    private boolean scorpionKill = false;
    private boolean killbyHero=false;
    private boolean fallDown=false;

    
    public void paint(Canvas canvas, int pivotX, int pivotY, Paint paint) {
        if(!scorpionKill)
        {
            scorpionwalkAnim.render(canvas, pivotX, pivotY, 0, true, paint);
        }else if(scorpionKill && !scorpionkillAnim.isAnimationOver())
        {
            // _y is a world y, so the camera y is subtracted here; the pivot arrives already
            // placed.
            scorpionkillAnim.render(canvas, _x, _y-Constant.camera.getCamY(), 0, false,paint);
            if(Hero.getHeroState() == Constant.STATE_HERO_SLIDE && killbyHero)
            {
                // The effect is anchored at the bottom-right corner of the hero's pathceCollision
                // box.
                effect.render(canvas,(KnightTestEngine.hero.getHeroX()+KnightTestEngine.hero.pathceCollision[0]+
                        KnightTestEngine.hero.pathceCollision[2]),
                        (KnightTestEngine.hero.getHeroY()+KnightTestEngine.hero.pathceCollision[1]+
                                KnightTestEngine.hero.pathceCollision[3])-Constant.camera.getCamY(), 0, true,paint);
            }
        }else if(Hero.getHeroState() != Constant.STATE_HERO_SLIDE && KnightTestEngine.getInstance().MovinLogisEnter &&
                scorpionkillAnim.isAnimationOver())
        {
            // After the death animation ends beside a moving log, it is drawn shifted right by the
            // log width.
            scorpionkillAnim.render(canvas, (pivotX+fallableShapeWidth) , pivotY, 0, false,paint);
        }else if(Hero.getHeroState() == Constant.STATE_HERO_SLIDE && scorpionkillAnim.isAnimationOver()){
            scorpionkillAnim.render(canvas, pivotX , pivotY, 0, false,paint);
        }
    }

 
    public int getHeight() {
        return scorpionwalkAnim.getCurrentFrameHeight();
    }

    
    public void update(AddedShape addedShape) {
        
        if(addedShape != null)
        {
           // A fall starts when no ground is found under the left edge of the walk frame, or when
           // the manager reports a rect hit; fallDown keeps it from starting twice.
           if((!BoxUtil.isCollisionAtBottom(addedShape.getX()+scorpionwalkAnim.getCurrentFrameMinimumX()-RunnerManager.getManager().getCurrentCamX(), addedShape.getY(), this)
                || RunnerManager.getManager().CollideToRect(addedShape) ) && !fallDown) {
            fallDown=true;
            setIsCollidable(false);
            }
        }
        
        if(fallDown)
        {
            // A falling scorpion drifts right by 3 and down by the engine's minimum speed on each
            // update.
            addedShape.setX(addedShape.getX()+3);
            addedShape.setY(addedShape.getY()+KnightTestEngine.getMinSpeed());
            // Removed once it is more than 1.5 screen heights below the camera top; with a 480
            // pixel screen, that is when y minus camera y exceeds 720.
            if(addedShape.getY()-Constant.camera.getCamY() > Constant.SCREEN_HEIGHT+(Constant.SCREEN_HEIGHT>>1))
                RunnerManager.getManager().removeAddedShape(addedShape);

            // Touching something below its feet while falling ends the fall as a kill.
            if(BoxUtil.isCollisionAtBottom(addedShape.getX()-RunnerManager.getManager().getCurrentCamX(), addedShape.getY()+ getHeight(), this))
            {
                setIsCollidable(false);
                scorpionKill = true;
            }
        }
        
        if(!scorpionKill & !fallDown)
        {
            addedShape.setX(addedShape.getX()-2);

               // Every on-screen MovingLog is scanned, but a hit only counts while the engine
               // flags a log as entered; a hit kills the scorpion and stores that log's width.
               for(int i=0; i<RunnerManager.getManager().getOnScreenObjects().size(); i++){
                   if(((AddedShape) RunnerManager.getManager().getOnScreenObjects().elementAt(i)).getShape() instanceof MovingLog){
                       AddedShape _log = (AddedShape)RunnerManager.getManager().getOnScreenObjects().elementAt(i);
                       // The scorpion's box is the right half of its frame: with x 300, minimum x
                       // 2 and width 40 it spans 322 to 342.
                       if(KnightTestEngine.getInstance().MovinLogisEnter && Util.isRectCollision(addedShape.getX()+scorpionwalkAnim.getCurrentFrameMinimumX()+(getWidth()>>1), addedShape.getY()+scorpionwalkAnim.getCurrentFrameMinimumY()+addedShape.getAdditionalY(),
                               getWidth()>>1, getHeight(), _log.getX() - RunnerManager.getManager().getCurrentCamX(), _log.getY(),
                               _log.getShape().getWidth(), _log.getShape().getHeight()))
                       {
                           setIsCollidable(false);
                           scorpionKill = true;
                           fallableShapeWidth=_log.getShape().getWidth();
                       }
                   }
               }
            // A slide kill is tested only when no log is in play, and it tests against the hero's
            // full body box.
            if(!scorpionKill && !KnightTestEngine.getInstance().MovinLogisEnter &&
                    Hero.getHeroState() == Constant.STATE_HERO_SLIDE &&
                    Util.isRectCollision(addedShape.getX()+scorpionwalkAnim.getCurrentFrameMinimumX()+(getWidth() >> 1), addedShape.getY()+scorpionwalkAnim.getCurrentFrameMinimumY()+addedShape.getAdditionalY(),
                            getWidth()>>1, getHeight(), KnightTestEngine.hero.getHeroX(), KnightTestEngine.hero.getCollisionY(),
                            KnightTestEngine.hero.getHeroWidth(), KnightTestEngine.hero.getHeroHeight()))
            {
               if(!SoundManager.getInstance().isSoundOff())
                   SoundManager.getInstance().playSound(SoundManager.SOUND_SPIDER_SCORPION_KILL);
               // Each hero kill plays the sound unless it is muted and adds 200 to the score.
               KnightTestEngine.score += 200;
                killbyHero=true;
                scorpionKill = true;
            }else if(!scorpionKill && (Hero.getHeroInstance().isOnHalf() && Hero.getHeroState() == Constant.STATE_HERO_JUMP ||
                    Hero.getHeroState() == Constant.STATE_HERO_JUMP_END) &&
                    Util.isRectCollision(addedShape.getX()+scorpionwalkAnim.getCurrentFrameMinimumX()+(getWidth() >> 1), addedShape.getY()+scorpionwalkAnim.getCurrentFrameMinimumY()+addedShape.getAdditionalY(),
                            getWidth()>>1, getHeight(), KnightTestEngine.hero.getHeroX()+KnightTestEngine.hero.pathceCollision[0], KnightTestEngine.hero.getHeroY()+KnightTestEngine.hero.pathceCollision[1],
                            KnightTestEngine.hero.pathceCollision[2], KnightTestEngine.hero.pathceCollision[3]))

            {
               if(!SoundManager.getInstance().isSoundOff())
                   SoundManager.getInstance().playSound(SoundManager.SOUND_SPIDER_SCORPION_KILL);
               KnightTestEngine.score += 200;
                killbyHero=true;
                scorpionKill = true;
                    
            }
            
            // Recorded only while walking, so the death animation stays where the scorpion was
            // when it died.
            _x = addedShape.getX()-RunnerManager.getManager().getCurrentCamX();
            _y = addedShape.getY();
            
        }
    
    }

    
    public int getWidth() {
       return scorpionwalkAnim.getCurrentFrameWidth();
    }

    
    public void reset() {
        killbyHero = false;
        scorpionwalkAnim.reset();
        scorpionKill = false;
        scorpionkillAnim.reset();
        setIsCollidable(true);
        fallDown=false;
        
    }
    
    public int getAllignment() {
        return 0;
    }

    @Override
    public AddedShape checkCollision(int x, int y, int width, int height, AddedShape addedShape) {
       
        // Places the box with its top at the shape's y minus its height and sizes it to the walk
        // frame; returns the shape if it overlaps the hero's pathceCollision box, otherwise null.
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
    
    
    /**
     * Returns 6, which differs from the 5 that Spider returns.
     */
    public int lockedObjectIsOf() {
        return 6;
    }
}
