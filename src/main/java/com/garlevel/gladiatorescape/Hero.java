/*
 * Runs the player character of a side-scrolling runner as a single shared object: a state machine
 * over Constant.STATE_HERO_* values held in the static heroState field. Touch input from
 * handlePointerPressed and handlePointerDragged changes state, update() advances motion and
 * collision each frame, and paint() draws the matching animation and on-screen buttons. Each state
 * reads one or more rectangles of its current sprite frame from heroTantra into shared int arrays.
 * setCollisonRectInformation then copies the frame box into collisionX/Y/Width/Height, which
 * BoxUtil and the camera read back through the getters. Call getHeroInstance, load() and init() in
 * that order before the first update(); landing needs a paint() between two updates to finish.
 */
package com.garlevel.gladiatorescape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.camera.CameraLockable;
import com.garlevel.gladiatorescape.helper.LineWalker;
import com.garlevel.gladiatorescape.helper.ProjectileMotion;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.util.BoxUtil;
import com.garlevel.util.Util;

/**
 * Implements CameraLockable so init() can lock Constant.camera onto this object, which then
 * follows the hero's position and collision size.
 */
public class Hero implements CameraLockable {

    /**
     * Jump frame index that other code can read. It is -1 whenever no jump frame is active, and
     * setHeroState resets it on entry to most states.
     */
    public static int currentJumpFrame = -1;

    public static AddedShape collidetOnTopRight;

    /**
     * When true during STATE_HERO_JUMP, the fixed frame HERO_JUMP_ON_TOP is drawn and used for
     * collision instead of the jump animations. paint() clears it right after drawing, so it lasts
     * for one painted frame unless something sets it again.
     */
    public static boolean onTop;

    /**
     * Set when BoxUtil reports a hit on the right or on top. It selects the platform-crash branch
     * of STATE_HERO_FALL_DOWN in both paint and update.
     */
    public static boolean heroCoolideToPlatform;

    /**
     * Read only in the fall-from-log game-over tests, together with CanJumpFrmLog and
     * logIsFallDown.
     */
    public static boolean movoingObjectFalDown;

    /**
     * True while a hero who hit a platform in the air is still dropping. During that drop, update
     * keeps applying updateHeroJump, and paint holds back the blood effect until a bottom
     * collision clears the flag.
     */
    public static boolean herofall;

    /**
     * Set after a fall from a log when RunnerManager.isOnRect reports true. From then on the hero
     * keeps sinking and heroFallDownAhead1 plays instead of the blood effect.
     */
    public static boolean fallOnrect;

    /**
     * A pending death request. update() turns it into STATE_HERO_FALL_DOWN only from running,
     * fighting, landing or sliding; in any other state it stays set until one of those states is
     * reached.
     */
    public static boolean heorLifeIsOver;

    /**
     * The state that was current before the last setHeroState call. It decides which landing and
     * fall frames are used after leaving a rope.
     */
    private static int heroPrevState = -1;

    /**
     * Set on every paint in STATE_HERO_JUMP_END and cleared when that state is left. heroJump()
     * also consumes it to apply the first jump step at once.
     */
    private static boolean heroCanJump;

    /**
     * Balance counter while riding a log, kept between MIN_FRAME_CYCLE and MAX_FRAME_CYCLE.
     * update() pushes it further from zero each tick and the buttons move it by bands of about 20.
     * Reaching either bound knocks the hero off. The sign chooses between the fall-ahead and
     * fall-behind animations.
     */
    private static int animIncrCounter;

    /**
     * Sum of game speed over the current slide, compared against slideTime to time the end pose
     * and the return to running.
     */
    private static int slideCounter;

    /**
     * Index 0..5 of the log animation in use, derived from animIncrCounter by getCurrentAnim.
     */
    private static int animationId;

    /**
     * Y limit for a fall: once the hero drops past it, the game ends. It is computed when
     * STATE_HERO_FALL_DOWN is entered.
     */
    private static int ColidY;

    private static boolean loadObj;

    /**
     * The state two calls back, shifted in by setHeroState.
     */
    private static int heroPrevBeforeState;

    private static int heroState;

    private static Hero heroInstance;

    /**
     * Hit-blink counter. While heroCollide is true the sprite is drawn only on even values, and
     * update() clears heroCollide when the count reaches 8. In STATE_HERO_IS_ON_LOG it is also
     * incremented on every update.
     */
    private static int heroCollideCounter;

    /**
     * Amount setLogAnimCounterBack subtracts when the counter is already in the last negative
     * band; init() restores it to 20.
     */
    private static int IncrementCounterBy = 20;

    /**
     * Pixel offset of the bouncing arrow drawn by paintKeys while on a log. It steps by 2 and
     * resets to 0 once it reaches 10.
     */
    private static int arrowMoveCounter;

    /**
     * animIncrCounter at or beyond +60 or -60 throws the hero off the log.
     */
    private static final int MAX_FRAME_CYCLE = 60;

    private static final int MIN_FRAME_CYCLE = -60;

    /**
     * isAnotherRopeHold marks that a second rope is within reach while holding one, which picks
     * the catch path over the somersault path. ropeIsCut marks that the held rope was cut and the
     * hero slides down it.
     */
    private static boolean isAnotherRopeHold, ropeIsCut;

    public static boolean isRopeIsCut() {
        return ropeIsCut;
    }

    /**
     * Turning the cut on starts rope drawing through holdRopeCut. It then reads rectangle 4 of
     * ropeCutAnim's current frame and places the rope segment relative to the hero. Turning it off
     * only clears the flag; holdRopeCut stays set until the hero lands.
     */
    public static void setRopeIsCut(boolean ropeIsCut) {
        Hero.ropeIsCut = ropeIsCut;
        if (ropeIsCut) {
            Hero.getHeroInstance().holdRopeCut = true;
            Hero.getHeroInstance().heroTantra.getCollisionRect(Hero.getHeroInstance().ropeCutAnim.getCurrentFrame(),
                    Hero.getHeroInstance().ropeCutHold, 4);
            // The rope top sits left of the hero by the engine's change-min-speed, and twice the
            // min speed above the hold point, so the cut piece appears to trail upward.
            getHeroInstance().ropeX = getHeroInstance().getHeroX() - KnightTestEngine.getChangeMinSpeed();
            getHeroInstance().ropeX1 = getHeroInstance().getHeroX() + getHeroInstance().ropeCutHold[0];
            getHeroInstance().ropeY1 = getHeroInstance().getHeroY() + getHeroInstance().ropeCutHold[1];
            getHeroInstance().ropeY = Hero.getHeroInstance().getHeroY() + Hero.getHeroInstance().ropeCutHold[1]
                    - (KnightTestEngine.getMinSpeed() << 1);

        }
    }

    public static void setAnimIncrCounter(int animIncrCounter) {
        Hero.animIncrCounter = animIncrCounter;
    }

    public static int getHeroPrevState() {
        return heroPrevState;
    }

    public static void setHeroPrevState(int heroPrevState) {
        Hero.heroPrevState = heroPrevState;
    }

    /**
     * Six log-riding run animations, one per animationId, all built from consecutive heroTantra
     * animation indices.
     */
    private GAnim runAnimOnLog0, runAnimOnLog1, runAnimOnLog2, runAnimOnLog3, runAnimOnLog4, runAnimOnLog5;

    private GAnim summerShotAnim, heroJumpToCatchRop, heroFallDownBehind, heroFallDownAhead, heroFallDownAhead1, ColideWithPlatformAnim, catchAnatherRop;

    private GAnim jumpUpAnim, jumpDownAnim, slideAnim, jumpUpDust, jumpDownDust, slideDustAnim, fight2, fight1;

    private GAnim axeEffcetAnim1, axeEffcetAnim2, fallDownBlodAnim, ropeHoldAnim, ropeCutAnim, runAnim1;

    /**
     * Source of every hero frame. getCollisionRect(frame, out, n) fills out with rectangle n of
     * that frame as x offset, y offset, width and height relative to the hero position, as the
     * callers use them.
     */
    public GTantra heroTantra;

    /**
     * Scratch object for isRopeCanHold; it is set to null only when that probe succeeds.
     */
    public AddedShape tempRopeObject;

    /**
     * Steps along a rope line so paint can tile the rope image; once isOver it draws nothing until
     * re-initialised.
     */
    private LineWalker lineCordinate;

    /**
     * Touch gesture bookkeeping: the start point and the latest drag delta.
     */
    private int draggedX, draggedY, lastX, lastY, diffX, diffY;

    /**
     * Frame index 0..5 within the current log animation, copied from it each paint and advanced by
     * setCurrentAnimFrame on a button press.
     */
    private int currentFrameDrawOnLog;

    public boolean isInAir, logIsFallDown, freeFall, herofalldownFromLog, heroCoolideWithmovingLog, CanJumpFrmLog;

    /**
     * Ground level for a fall from a log; starts at Constant.PLATFORM_POS.
     */
    public int currentPlatFormY;

    private int heroX, heroY;

    /**
     * heroJump, heorSlide and swordUse are set on a touch and cleared by paintKeys after it draws
     * the pressed overlay once. doenFrameDraw tells update that paint has drawn the landing frame.
     */
    private boolean heroJump, heroCollide, holdRopeCut, isGameOver, useGesture, doenFrameDraw, isOnHalf;

    /**
     * Apex Y and per-update vertical step for the current jump, both set by setUpdateSpeed.
     */
    private int heroMaxJumpHeight, heroJumpSpeed;

    /**
     * Absolute collision box of the current frame, refreshed by setCollisonRectInformation and
     * setCollisonDimentions.
     */
    private int collisionX, collisionY, collisionWidth, collisionHeight;

    /**
     * Rectangle 1 of the current frame. Its x offset and width set how far the hero moves sideways
     * when knocked off a log.
     */
    public int[] pathceCollision;

    /**
     * Rectangle 2 of the current fight frame, filled during STATE_HERO_FIGHT and kept static so it
     * can be read without the instance.
     */
    public static int[] batCollision = new int[4];

    private int[] ropeCutHold;

    /**
     * collsionRectToHoldRope usually holds rectangle 2 of a rope-hold frame, but isRopeCanHold
     * overwrites it with rectangle 3 of frame 59. collisionRectToCatchRope holds rectangle 3 and
     * collideRect holds rectangle 0.
     */
    public int[] collsionRectToHoldRope, collisionRectToCatchRope, collideRect;

    /**
     * currentCamX and fixCamX form a simulated camera used only by isRopeCanHold and are -1 when
     * idle. ropeX/ropeY and ropeX1/ropeY1 are the two ends of the cut rope piece.
     */
    private int currentCamX, fixCamX, ropeX, ropeY, ropeX1, ropeY1;

    private boolean canropeJJump, inRopeRect, isPigAhead, isCrowAhead;

    public ProjectileMotion motion;

    /**
     * Maps ropeHoldAnim's cycle number to the frame whose rectangle 2 is read. It has five
     * entries, so it is indexed only while that animation is not over.
     */
    private int[] ropeHoldFram = {61, 62, 63, 64, 65};

    /**
     * Direction of the arrow bounce in paintKeys: false while the offset grows, true while it
     * shrinks.
     */
    private boolean move_back;

    public boolean helpDraw1, helpDraw2, helpDraw3;

    /**
     * Set when the level-9 log help is shown; the next back or ahead press then recentres the
     * counter instead of moving it by a band.
     */
    private boolean displayhelp1, displayhelp2;

    private boolean swordUse, heorSlide;

    /**
     * Slide length in game-speed units. It is SLIDE_WAIT_TIME by default and LONG_SLIDE_WAIT_TIME
     * when an upper platform is close ahead; each jump or slide start resets it to the default.
     */
    public static int slideTime = Constant.SLIDE_WAIT_TIME;

    /**
     * Private so getHeroInstance is the only way to get a Hero. Only the reused arrays and helpers
     * are created here, so load() must still build the animations.
     */
    private Hero() {
        pathceCollision = new int[4];
        heroTantra = new GTantra();
        lineCordinate = new LineWalker();
        holdRopeCut = false;
        collsionRectToHoldRope = new int[4];
        collisionRectToCatchRope = new int[4];
        collideRect = new int[4];
        ropeCutHold = new int[4];
        currentPlatFormY = Constant.PLATFORM_POS;
        motion = new ProjectileMotion();
        canropeJJump = false;
        currentCamX = fixCamX = -1;
        move_back = false;
        isGameOver = false;
    }

    public boolean isGameOver() {
        return isGameOver;
    }

    public void setIsGameOver(boolean isGameOver) {
        this.isGameOver = isGameOver;
    }

    /**
     * Creates the hero on first call and returns that same object on every later call.
     */
    public static Hero getHeroInstance() {
        if (heroInstance == null) {
            heroInstance = new Hero();
        }
        return heroInstance;
    }

    /**
     * Builds every GAnim once, guarded by loadObj. Hero animations come from heroTantra by index
     * and effect animations from Constant.effectsTantra. init() sets loadObj back to false, so
     * calling load() after init() creates fresh animation objects.
     */
    public void load() {
        if (!loadObj) {

            runAnim1 = new GAnim(heroTantra, 0);
            ropeCutAnim = new GAnim(heroTantra, 15);

            runAnimOnLog0 = new GAnim(heroTantra, 4);
            runAnimOnLog1 = new GAnim(heroTantra, 5);
            runAnimOnLog2 = new GAnim(heroTantra, 6);
            runAnimOnLog3 = new GAnim(heroTantra, 7);
            runAnimOnLog4 = new GAnim(heroTantra, 8);
            runAnimOnLog5 = new GAnim(heroTantra, 9);

            ColideWithPlatformAnim = new GAnim(heroTantra, 26);
            heroFallDownAhead1 = new GAnim(heroTantra, 27);

            fallDownBlodAnim = new GAnim(Constant.effectsTantra, 7);
            fight1 = new GAnim(heroTantra, 16);
            fight2 = new GAnim(heroTantra, 17);

            jumpUpAnim = new GAnim(heroTantra, 2);
            heroFallDownBehind = new GAnim(heroTantra, 10);
            heroFallDownAhead = new GAnim(heroTantra, 11);
            summerShotAnim = new GAnim(heroTantra, 14);
            jumpDownAnim = new GAnim(heroTantra, 3);
            slideAnim = new GAnim(heroTantra, 1);

            heroJumpToCatchRop = new GAnim(heroTantra, 12);
            ropeHoldAnim = new GAnim(heroTantra, 13);
            catchAnatherRop = new GAnim(heroTantra, 19);

            // Only the hero animations are switched to FPS control; the dust and axe effect
            // animations created below keep their default.
            runAnim1.setControlFPS(true);
            ropeCutAnim.setControlFPS(true);

            runAnimOnLog0.setControlFPS(true);
            runAnimOnLog1.setControlFPS(true);
            runAnimOnLog2.setControlFPS(true);
            runAnimOnLog3.setControlFPS(true);
            runAnimOnLog4.setControlFPS(true);
            runAnimOnLog5.setControlFPS(true);

            ColideWithPlatformAnim.setControlFPS(true);
            heroFallDownAhead1.setControlFPS(true);
            fight1.setControlFPS(true);
            fight2.setControlFPS(true);

            jumpUpAnim.setControlFPS(true);
            heroFallDownBehind.setControlFPS(true);
            heroFallDownAhead.setControlFPS(true);
            summerShotAnim.setControlFPS(true);
            jumpDownAnim.setControlFPS(true);
            slideAnim.setControlFPS(true);

            heroJumpToCatchRop.setControlFPS(true);
            ropeHoldAnim.setControlFPS(true);
            catchAnatherRop.setControlFPS(true);
            slideDustAnim = new GAnim(Constant.effectsTantra, 4);
            jumpDownDust = new GAnim(Constant.effectsTantra, 5);
            jumpUpDust = new GAnim(Constant.effectsTantra, 6);
            axeEffcetAnim1 = new GAnim(Constant.effectsTantra, 0);
            axeEffcetAnim2 = new GAnim(Constant.effectsTantra, 1);

            loadObj = true;
        }
    }

    /**
     * Releases only the heroTantra data; the GAnim fields and loadObj are left as they are.
     */
    public void unload() {
        heroTantra.unload();
    }

    /**
     * Resets the hero for a new round. It calls reset on the animations, so load() must have run
     * first or the null fields throw NullPointerException. It ends in STATE_HERO_RUNNING with the
     * collision box taken from runAnim1. Because setHeroState shifts history, heroPrevState ends
     * up as the last state of the previous round, not -1.
     */
    public void init() {
        heroJumpSpeed = 0;
        isOnHalf = false;
        heroCollideCounter = -1;
        tempRopeObject = null;
        currentCamX = -1;
        canropeJJump = false;
        fixCamX = -1;
        arrowMoveCounter = 0;
        heroCollide = false;
        herofall = false;
        swordUse = false;
        heorSlide = false;
        heroJump = false;
        holdRopeCut = false;
        collidetOnTopRight = null;
        doenFrameDraw = false;
        heroCoolideToPlatform = false;
        setInRopeRect(false);

        slideCounter = 0;
        fallOnrect = false;
        currentJumpFrame = -1;
        setHeroPrevState(-1);
        animationId = 0;
        ColidY = 0;
        heroCollideCounter = 0;
        IncrementCounterBy = 20;
        CanJumpFrmLog = false;
        setAnimIncrCounter(0);
        runAnimOnLog0.reset();
        runAnimOnLog1.reset();

        fight1.reset();
        fight2.reset();

        // The camera returns to the origin only when no checkpoint is active, so a restart from a
        // checkpoint keeps its camera position.
        if (KnightTestEngine.checkpointID == -1) {
            Constant.camera.setCamY(0);
            Constant.camera.camX = 0;
        }
        fallDownBlodAnim.reset();
        runAnimOnLog2.reset();
        runAnimOnLog3.reset();
        runAnimOnLog4.reset();
        runAnimOnLog5.reset();
        heroFallDownAhead.reset();
        heroFallDownAhead1.reset();
        ropeCutAnim.reset();
        ColideWithPlatformAnim.reset();
        heroCoolideWithmovingLog = false;
        Constant.camera.lockObject(this);
        heroCollide = false;
        onTop = false;
        movoingObjectFalDown = false;
        freeFall = false;
        setRopeIsCut(false);
        isAnotherRopeHold = false;
        inRopeRect = false;
        isPigAhead = false;
        isInAir = false;
        // Clearing loadObj here means the next load() call rebuilds all animations.
        loadObj = false;
        herofalldownFromLog = false;
        // The start position comes from constants; later code snaps heroY back to HERO_Y_POS
        // whenever a landing completes.
        heroX = Constant.HERO_X_POS;
        heroY = Constant.HERO_Y_POS;
        runAnim1.reset();
        slideTime = Constant.SLIDE_WAIT_TIME;
        jumpUpAnim.reset();
        summerShotAnim.reset();
        jumpDownAnim.reset();
        slideAnim.reset();
        heorLifeIsOver = false;
        currentFrameDrawOnLog = 0;
        heroJumpToCatchRop.reset();
        ropeHoldAnim.reset();
        catchAnatherRop.reset();
        axeEffcetAnim1.reset();
        axeEffcetAnim2.reset();
        setHeroState(Constant.STATE_HERO_RUNNIG);
        setCollisonRectInformation();
    }

    public boolean isInRopeRect() {
        return inRopeRect;
    }

    public void setInRopeRect(boolean inRopeRect) {
        this.inRopeRect = inRopeRect;
    }

    public static int getHeroState() {
        return heroState;
    }

    /**
     * Every call shifts history: the previous state moves to heroPrevBeforeState and the current
     * state to heroPrevState, even when the new state equals the old one. Entry side effects
     * follow, such as sounds, game speed, counters and ColidY. Callers that must not repeat those
     * effects check the state first, as update does for STATE_HERO_FALL_DOWN.
     */
    public static void setHeroState(int heroState) {
        heroPrevBeforeState = getHeroPrevState();
        setHeroPrevState(Hero.heroState);
        // Leaving the landing state cancels the pending jump boost that paint set while the
        // landing frame was shown.
        if (Hero.heroState == Constant.STATE_HERO_JUMP_END) {
            heroCanJump = false;
        }
        Hero.heroState = heroState;
        // The slide sound is skipped while the game is restarting, so restoring a slide state does
        // not replay it.
        if (heroState == Constant.STATE_HERO_SLIDE && KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_RESTART) {
            if (!SoundManager.getInstance().isSoundOff()) {
                SoundManager.getInstance().playSound(SoundManager.SOUND_SLIDE_HERO);
            }
        }
        if(Hero.heroState==Constant.STATE_HERO_FIGHT)
        {
            SoundManager.getInstance().playSound(SoundManager.SOUND_SLICE);

        }

        // Entering a fall stops the music, the pig and rolling-log loops, and plays the lose sound
        // if sound is on.
        if (Hero.heroState == Constant.STATE_HERO_FALL_DOWN) {
            if (!SoundManager.getInstance().isMusicOff()) {
                SoundManager.getInstance().stopSound(SoundManager.SOUND_BGMUSIC);
            }
            if (!SoundManager.getInstance().isSoundOff()) {
                SoundManager.getInstance().playSound(SoundManager.SOUND_GAME_LOSE);
            }
            if (SoundManager.getInstance().isPlaying(SoundManager.SOUND_PIG_ENTER)) {
                SoundManager.getInstance().stopSound(SoundManager.SOUND_PIG_ENTER);
            }
            if (SoundManager.getInstance().isPlaying(SoundManager.SOUND_ROLLING_LOG)) {
                SoundManager.getInstance().stopSound(SoundManager.SOUND_ROLLING_LOG);
            }
            KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
            // A fall starting above the screen bottom ends one hero height below the screen. A
            // fall starting lower ends half a screen below the hero. For example, with
            // SCREEN_HEIGHT 480 and HERO_HEIGHT 60: from Y 400 the limit is 540, and from Y 500 it
            // is 740.
            if ( getHeroInstance().getHeroY() < Constant.SCREEN_HEIGHT)
                ColidY = Constant.SCREEN_HEIGHT + Constant.HERO_HEIGHT;
            else
                ColidY = getHeroInstance().getHeroY() + (Constant.SCREEN_HEIGHT >> 1);


        }

        // Per-state entry actions run after the new state is stored; each case reads it back
        // through getHeroState.
        switch (getHeroState()) {

            case Constant.STATE_HERO_RUNNIG:
                slideCounter = 0;
                currentJumpFrame = -1;
                onTop = false;
                KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
                KnightTestEngine.hero.runAnim1.reset();
                break;
            case Constant.STATE_HERO_JUMP:
            case Constant.STATE_HERO_JUMP_TO_HOLD_ROP:
                currentJumpFrame = -1;
                KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
                slideCounter = 0;
                break;

            // If no rope is close to the fixed hero X when a rope is grabbed, any earlier claim
            // that a second rope is in reach is dropped.
            case Constant.STATE_HERO_HOLD_ROPE:
                if (!SoundManager.getInstance().isSoundOff()) {
                    SoundManager.getInstance().playSound(SoundManager.SOUND_ROPE_SWING);
                }
                currentJumpFrame = -1;
                if (!RunnerManager.getManager().isRopeShapeClosest(Constant.ROPE_ID, Constant.HERO_X_POS,
                        getHeroInstance().getHeroWidth())) {
                    isAnotherRopeHold = false;
                    KnightTestEngine.hero.setInRopeRect(false);
                }
                break;
            // Both fall states slow the game to CHANGE_MIN_GAME_SPEED, so the world keeps
            // scrolling slowly behind the falling hero.
            case Constant.STATE_HERO_FALL_DOWN:
            case Constant.STATE_HOLD_ROPE_CUT_DOWN:
                currentJumpFrame = -1;
                if (getHeroState() == Constant.STATE_HERO_FALL_DOWN) {
                    if ((Hero.getHeroPrevState() == Constant.STATE_HERO_JUMP && KnightTestEngine.hero.freeFall)
                            || (Hero.getHeroPrevState() == Constant.STATE_HERO_JUMP)
                            || (Hero.getHeroPrevState() == Constant.STATE_HERO_JUMP_TO_HOLD_ROP)) {
                    }
                }
                KnightTestEngine.setGameSpeed(Constant.CHANGE_MIN_GAME_SPEED);
                break;
            // Boarding a log always starts balanced: the blink counter and the log counter go to
            // zero and all log and fall animations rewind.
            case Constant.STATE_HERO_IS_ON_LOG:
                KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
                currentJumpFrame = -1;
                heroCollideCounter = 0;
                KnightTestEngine.hero.resetAnim();
                break;
            // Loads the landing frame's rectangle 1 at once, so the first update and paint in this
            // state already see the right box. Which landing frame is used depends on whether the
            // hero came off a rope.
            case Constant.STATE_HERO_JUMP_END:
                if (getHeroPrevState() == Constant.STATE_HERO_LEAVE_ROPE) {
                    getHeroInstance().heroTantra.getCollisionRect(Constant.HERO_JUMP_SET_DOWN_FRAME, getHeroInstance().pathceCollision, 1);
                } else
                    getHeroInstance().heroTantra.getCollisionRect(Constant.HERO_JUMP_SET_DOWN_FRAME1, getHeroInstance().pathceCollision, 1);
                currentJumpFrame = -1;
                break;
            default:
                break;
        }
    }

    /**
     * Returns the log balance to neutral and rewinds every log, fall, blood and axe animation, so
     * each log ride and each fall begins from frame zero.
     */
    private void resetAnim() {
        currentFrameDrawOnLog = 0;
        setAnimIncrCounter(0);
        animationId = 0;
        heroFallDownAhead.reset();
        heroFallDownBehind.reset();
        runAnimOnLog0.reset();
        runAnimOnLog1.reset();
        runAnimOnLog2.reset();
        runAnimOnLog3.reset();
        runAnimOnLog4.reset();
        runAnimOnLog5.reset();
        fallDownBlodAnim.reset();
        axeEffcetAnim2.reset();
        axeEffcetAnim1.reset();
        ColideWithPlatformAnim.reset();
        heroFallDownAhead1.reset();
    }

    /**
     * Draws one fixed frame, moved into screen space by subtracting both camera coordinates. While
     * the hit blink is active it draws only on even counter values, so the sprite flashes.
     */
    private void paintHeroFrame(Canvas canvas, int frameID, int x, int y, Paint paint) {
        if (isHeroCollide()) {
            if (heroCollideCounter % 2 == 0)
                heroTantra.DrawFrame(canvas, frameID, x - Constant.camera.getCamX(), y - Constant.camera.getCamY(), 0, paint);
        } else
            heroTantra.DrawFrame(canvas, frameID, x - Constant.camera.getCamX(), y - Constant.camera.getCamY(), 0, paint);

    }

    /**
     * Like paintHeroFrame, but for an animation. On the skipped blink frames it calls updateFrame
     * instead of render, so the animation keeps stepping while hidden.
     */
    private void paintHeroAnimation(Canvas canvas, GAnim anim, int x, int y, boolean flip, Paint paint) {
        if (isHeroCollide()) {
            if (heroCollideCounter % 2 == 0)
                anim.render(canvas, x - Constant.camera.getCamX(), y - Constant.camera.getCamY(), 0, flip, paint);
            else
                anim.updateFrame(flip);
        } else
            anim.render(canvas, x - Constant.camera.getCamX(), y - Constant.camera.getCamY(), 0, flip, paint);

    }

    /**
     * Draws the rope piece if one is attached, then the sprite for the current state, then any
     * help overlay, then the touch buttons. Several branches call render directly and subtract
     * only the camera Y, while the paintHero helpers subtract both camera axes and apply the
     * blink.
     */
    public void paint(Canvas canvas, Paint paint) {
        // During a fall the rope is redrawn as a short vertical piece above the hero, twice the
        // min speed long. In other states the walker keeps whatever segment was set last.
        if (holdRopeCut) {

            if (getHeroState() == Constant.STATE_HERO_FALL_DOWN) {
                lineCordinate.init(getHeroX() - KnightTestEngine.getChangeMinSpeed(),
                        getHeroY() - getHeroHeight() - (KnightTestEngine.getMinSpeed() << 1), getHeroX() - KnightTestEngine.getChangeMinSpeed(),
                        getHeroY() - getHeroHeight());
            }

            // The loop walks the segment to its end. After one pass the walker reports isOver, so
            // the same segment is not drawn again on later frames unless it is re-initialised.
            // Rope x is used without subtracting the camera X.
            while (!lineCordinate.isOver()) {
                GraphicsUtil.drawBitmap(canvas, Constant.IMG_ROPE.getImage(), lineCordinate.getX() - 5, lineCordinate.getY() - 5
                        - Constant.camera.getCamY(), 0);
                lineCordinate.update(Constant.IMG_ROPE.getHeight());
            }
        }

        switch (getHeroState()) {

            case Constant.STATE_HERO_RUNNIG:
                // While a restart is shown outside play, frame 6 is drawn without camera offset
                // and raised by HERO_Y_POS minus half the screen height. So a hero at HERO_Y_POS
                // appears at mid-screen height.
                if (KnightTestEngine.game_Restart && !KnightTestEngine.getInstance().game_restart_Inplay) {
                    heroTantra.DrawFrame(canvas, 6, getHeroX(),
                            getHeroY() - (Constant.HERO_Y_POS - (Constant.SCREEN_HEIGHT >> 1)), 0, paint);
                } else {
                    // While the goblin enters, the run animation is drawn without the hit blink
                    // and without the camera X shift.
                    if (KnightTestEngine.getInstance().isGoblineEnter())
                        runAnim1.render(canvas, getHeroX(), getHeroY() - Constant.camera.getCamY(), 0, true, paint);
                    else
                        paintHeroAnimation(canvas, runAnim1, getHeroX(), getHeroY(), true, paint);
                }

                break;
            case Constant.STATE_HERO_JUMP:
                // Rising uses jumpUpAnim, falling uses jumpDownAnim, and dust is drawn at ground
                // level during the rise unless the jump started from a log.
                if (onTop) {
                    paintHeroFrame(canvas, Constant.HERO_JUMP_ON_TOP, getHeroX(), getHeroY(), paint);
                    onTop = false;
                } else if (!isOnHalf()) {
                    if (!CanJumpFrmLog && !jumpUpDust.isAnimationOver())
                        paintHeroAnimation(canvas, jumpUpDust, getHeroX(), Constant.HERO_Y_POS, false, paint);
                    paintHeroAnimation(canvas, jumpUpAnim, getHeroX(), getHeroY(), false, paint);
                } else if (isOnHalf()) {
                    paintHeroAnimation(canvas, jumpDownAnim, getHeroX(), getHeroY(), false, paint);
                }
                break;
            case Constant.STATE_HERO_JUMP_TO_HOLD_ROP:
                if (onTop)
                    onTop = false;
                if (!CanJumpFrmLog && !jumpUpDust.isAnimationOver())
                    paintHeroAnimation(canvas, jumpUpDust, getHeroX(), Constant.HERO_Y_POS, false, paint);

                // Rectangle 3 is read from the frame about to be drawn, so the rope-catch box
                // matches what is on screen this frame.
                heroTantra.getCollisionRect(heroJumpToCatchRop.getCurrentFrame(), collisionRectToCatchRope, 3);
                paintHeroAnimation(canvas, heroJumpToCatchRop, getHeroX(), getHeroY(), false, paint);
                break;
            case Constant.STATE_HERO_JUMP_END:
                // Re-arms the jump boost every frame the landing pose is shown; setHeroState
                // clears it again when the landing ends.
                heroCanJump = true;
                if (getHeroPrevState() == Constant.STATE_HERO_LEAVE_ROPE) {
                    heroTantra.getCollisionRect(Constant.HERO_JUMP_SET_DOWN_FRAME, pathceCollision, 1);
                    // Signals update() that the landing frame has been drawn at least once, so it
                    // may switch back to running.
                    doenFrameDraw = true;
                    paintHeroAnimation(canvas, jumpDownDust, getCollisionX(), Constant.HERO_Y_POS, false, paint);
                    paintHeroFrame(canvas, Constant.HERO_JUMP_SET_DOWN_FRAME, getHeroX(), Constant.HERO_Y_POS, paint);
                } else {
                    heroTantra.getCollisionRect(Constant.HERO_JUMP_SET_DOWN_FRAME1, pathceCollision, 1);
                    doenFrameDraw = true;
                    paintHeroAnimation(canvas, jumpDownDust, getHeroX(), Constant.HERO_Y_POS, false, paint);
                    paintHeroFrame(canvas, Constant.HERO_JUMP_SET_DOWN_FRAME1, getHeroX(), Constant.HERO_Y_POS, paint);
                }
                break;

            case Constant.STATE_HERO_SLIDE:
                // In the last getMaxSpeed() units of the slide, the fixed end frame replaces the
                // slide animation; update uses the same test to pick the collision frame.
                if ((slideCounter) > (slideTime - KnightTestEngine.getMaxSpeed())) {
                    paintHeroFrame(canvas, Constant.HERO_SLIDE_END_FRAME, getHeroX(), getHeroY(), paint);
                } else {
                    paintHeroAnimation(canvas, slideAnim, getHeroX(), getHeroY(), false, paint);
                }
                if (slideAnim.isAnimationOver()) {
                    paintHeroAnimation(canvas, slideDustAnim, getHeroX(), getHeroY(), true, paint);
                }

                break;

            // A jump off a rope shows the catch animation when a second rope is in reach,
            // otherwise the somersault.
            case Constant.STATE_HERO_LEAVE_ROPE:
                if (!isAnotherRopeHold)
                    paintHeroAnimation(canvas, summerShotAnim, getHeroX(), getHeroY(), false, paint);
                else {
                    heroTantra.getCollisionRect(catchAnatherRop.getCurrentFrame(), collisionRectToCatchRope, 3);
                    paintHeroAnimation(canvas, catchAnatherRop, getHeroX(), getHeroY(), false, paint);
                }

                break;
            case Constant.STATE_HERO_HOLD_ROPE:
                if (isRopeIsCut()) {
                    paintHeroAnimation(canvas, ropeCutAnim, getHeroX(), getHeroY(), false, paint);
                    // The rope ends are recomputed from the current cut frame: the top stays
                    // beside the hero and the bottom follows the far corner of rectangle 4.
                    heroTantra.getCollisionRect(ropeCutAnim.getCurrentFrame(), ropeCutHold, 4);

                    ropeX = getHeroX() - KnightTestEngine.getChangeMinSpeed();
                    ropeX1 = getHeroX() + ropeCutHold[0] + ropeCutHold[2];
                    ropeY1 = getHeroY() + ropeCutHold[1] + ropeCutHold[3];
                    ropeY = getHeroY() + ropeCutHold[1] - (KnightTestEngine.getMinSpeed() << 1);

                    // The walker is re-initialised only during the first two cycles of
                    // ropeCutAnim. After that it stays finished and the rope piece is no longer
                    // drawn.
                    if (ropeCutAnim.getAnimationCurrentCycle() < 2) {
                        lineCordinate.init(ropeX, ropeY, ropeX1, ropeY1);
                    }

                    while (!lineCordinate.isOver()) {
                        GraphicsUtil.drawBitmap(canvas, Constant.IMG_ROPE.getImage(), lineCordinate.getX() - 5, lineCordinate.getY() - 5
                                - Constant.camera.getCamY(), 0);
                        lineCordinate.update(Constant.IMG_ROPE.getHeight());
                    }

                } else {
                    paintHeroAnimation(canvas, ropeHoldAnim, getHeroX(), getHeroY(), false, paint);
                    // In the level-4 tutorial of the normal mode, the rope-leave help is raised
                    // once, after the hold animation finishes. First the camera moves forward by
                    // one runner-speed step, and RunnerManager is updated with collideRect placed
                    // at the hero. ropeLeaveHelp keeps this from repeating.
                    if (ropeHoldAnim.isAnimationOver()) {
                        if (KnightTestEngine.ropeLeaveHelp == false) {
                            if (KnightTestCanvas.challangeMode == 0
                                    && KnightTestEngine.getInstance().levelGenerator.getCurrentLevel() == 4) {
                                KnightTestEngine.setCamX(KnightTestEngine.getActualCamX() + KnightTestEngine.getActualRunnerGameSpeed());
                                RunnerManager.getManager().update(KnightTestEngine.getCamX(), 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT,
                                        (getHeroX() + collideRect[0]), (getHeroY() + collideRect[1]), collideRect[2], collideRect[3]);
                                KnightTestEngine.ropeLeaveHelp = true;
                                KnightTestEngine.getInstance().HelpType = 6;
                                KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_INGAME_HELP);
                            }
                        }
                    }
                }
                break;

            // Fall drawing takes the first matching cause: no hearts left without a platform
            // crash, then a platform crash, then a fall from a log, then a moving-log hit.
            // Otherwise a fixed falling frame is drawn. The update branch with the same order
            // decides when the game ends.
            case Constant.STATE_HERO_FALL_DOWN:
                // The fall animation plays once and then the blood effect appears half the hero
                // width to the right. During the blood's first two cycles the fall frame is still
                // drawn underneath it.
                if ((KnightTestEngine.totalheart <= -1 && !heroCoolideToPlatform)) {
                    if (!heroFallDownAhead.isAnimationOver())
                        heroFallDownAhead.render(canvas, getHeroX(), getHeroY() - Constant.camera.getCamY(), 0, false, paint);

                    if (heroFallDownAhead.isAnimationOver()) {

                        if (!this.fallDownBlodAnim.isAnimationOver()) {
                            if (this.fallDownBlodAnim.getAnimationCurrentCycle() < 2)
                                heroFallDownAhead.render(canvas, getHeroX(), getHeroY() - Constant.camera.getCamY(), 0, false, paint);
                            this.fallDownBlodAnim.render(canvas, (getHeroX()) + (getWidth() >> 1), getHeroY() - Constant.camera.getCamY(), 0, false,
                                    paint);
                        }
                    }

                } else if (heroCoolideToPlatform) {

                    if (!ColideWithPlatformAnim.isAnimationOver())
                        ColideWithPlatformAnim.render(canvas, getHeroX(), getHeroY() - Constant.camera.getCamY(), 0, false, paint);

                    if (ColideWithPlatformAnim.isAnimationOver()) {

                        if (!this.fallDownBlodAnim.isAnimationOver()) {
                            if (this.fallDownBlodAnim.getAnimationCurrentCycle() < 2)
                                ColideWithPlatformAnim.render(canvas, getHeroX(), getHeroY() - Constant.camera.getCamY(), 0, false, paint);
                            // Blood is held back while herofall is set, so it appears only after
                            // the hero has hit the ground.
                            if (!herofall)
                                this.fallDownBlodAnim.render(canvas, (getHeroX()) + (getWidth() >> 1), getHeroY() - Constant.camera.getCamY(),
                                        0, false, paint);
                        }
                    }

                } else if (herofalldownFromLog) {

                    // A non-negative balance counter means the hero fell forward off the log, a
                    // negative one means backward, and each direction has its own animation.
                    if (animIncrCounter >= 0) {
                        if (!heroFallDownAhead.isAnimationOver())
                            heroFallDownAhead.render(canvas, getHeroX(), getHeroY() - Constant.camera.getCamY(), 0, false, paint);

                        if (heroFallDownAhead.isAnimationOver()) {

                            // When the hero came down onto a shape, only heroFallDownAhead1 plays
                            // and no blood is drawn.
                            if (fallOnrect) {
                                if (!heroFallDownAhead1.isAnimationOver())
                                    heroFallDownAhead1.render(canvas, getHeroX(), getHeroY() - Constant.camera.getCamY(), 0, false, paint);

                            } else {

                                if (!this.fallDownBlodAnim.isAnimationOver()) {
                                    if (this.fallDownBlodAnim.getAnimationCurrentCycle() < 2)
                                        heroFallDownAhead.render(canvas, getHeroX(), getHeroY() - Constant.camera.getCamY(), 0, false, paint);
                                    this.fallDownBlodAnim.render(canvas,
                                            (getHeroX()) + ((heroFallDownAhead.getCurrentFrameWidth()) >> 1), getHeroY() - Constant.camera.getCamY(),
                                            0, false, paint);
                                }
                            }
                        }
                    } else if (animIncrCounter < 0) {
                        if (!heroFallDownBehind.isAnimationOver())
                            heroFallDownBehind.render(canvas, getHeroX(), getHeroY() - Constant.camera.getCamY(), 0, false, paint);

                        if (heroFallDownBehind.isAnimationOver()) {

                            if (!this.fallDownBlodAnim.isAnimationOver()) {
                                if (this.fallDownBlodAnim.getAnimationCurrentCycle() < 2)
                                    heroFallDownBehind.render(canvas, getHeroX(), getHeroY() - Constant.camera.getCamY(), 0, false, paint);
                                this.fallDownBlodAnim.render(canvas, (getHeroX()), getHeroY() - Constant.camera.getCamY(), 0, false, paint);
                            }
                        }

                    }

                } else if (heroCoolideWithmovingLog) {
                    if (!heroFallDownAhead.isAnimationOver())
                        heroFallDownAhead.render(canvas, getHeroX(), getHeroY() - Constant.camera.getCamY(), 0, false, paint);

                    if (heroFallDownAhead.isAnimationOver()) {

                        if (!this.fallDownBlodAnim.isAnimationOver()) {
                            if (this.fallDownBlodAnim.getAnimationCurrentCycle() < 2)
                                heroFallDownAhead.render(canvas, getHeroX(), getHeroY() - Constant.camera.getCamY(), 0, false, paint);
                            this.fallDownBlodAnim.render(canvas, (getHeroX()) + ((heroFallDownAhead.getCurrentFrameWidth()) >> 1),
                                    getHeroY() - Constant.camera.getCamY(), 0, false, paint);
                        }
                    }

                } else {
                    // The fixed frame depends on whether the fall began from leaving a rope;
                    // update reads rectangle 1 of the same frame.
                    if (getHeroPrevState() == Constant.STATE_HERO_LEAVE_ROPE)
                        paintHeroFrame(canvas, Constant.HERO_FALL_DOWN_FROM_ROPE_FRAM, getHeroX(), getHeroY(), paint);
                    else
                        paintHeroFrame(canvas, Constant.HERO_FALL_DOWN_FRAM, getHeroX(), getHeroY(), paint);
                }
                break;

            case Constant.STATE_HERO_FIGHT:
                // The pig gets fight2 and its axe effect after the second cycle. Crows, bats and
                // every other case use fight1 with its effect after the first cycle.
                if (isIsPigAhead()) {
                    paintHeroAnimation(canvas, fight2, getHeroX(), getHeroY(), false, paint);
                    if (fight2.getAnimationCurrentCycle() > 1 && (!axeEffcetAnim2.isAnimationOver()))
                        paintHeroAnimation(canvas, axeEffcetAnim2, getHeroX(), getHeroY(), false, paint);

                } else if (isIsCrowAhead()) {
                    paintHeroAnimation(canvas, fight1, getHeroX(), getHeroY(), false, paint);
                    if (fight1.getAnimationCurrentCycle() > 0 && (!axeEffcetAnim1.isAnimationOver()))
                        paintHeroAnimation(canvas, axeEffcetAnim1, getHeroX(), getHeroY(), false, paint);

                } else {
                    paintHeroAnimation(canvas, fight1, getHeroX(), getHeroY(), false, paint);
                    if (fight1.getAnimationCurrentCycle() > 0 && (!axeEffcetAnim1.isAnimationOver()))
                        paintHeroAnimation(canvas, axeEffcetAnim1, getHeroX(), getHeroY(), false, paint);

                }

                break;

            case Constant.STATE_HERO_IS_ON_LOG:
                // While restarting in play or paused, a fixed frame per animationId is drawn
                // instead of an animation, with x pulled left by the x offset of rectangle 1 of
                // frame 1.
                if (KnightTestEngine.getInstance().game_restart_Inplay || KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_GAME_PAUSE) {
                    heroTantra.getCollisionRect(1, this.pathceCollision, 1);
                    switch (animationId) {
                        case 0:
                            paintHeroFrame(canvas, 19, getHeroX() - pathceCollision[0], getHeroY(), paint);
                            break;
                        case 1:
                            paintHeroFrame(canvas, 25, getHeroX() - pathceCollision[0], getHeroY(), paint);
                            break;
                        case 2:
                            paintHeroFrame(canvas, 31, getHeroX() - pathceCollision[0], getHeroY(), paint);
                            break;
                        case 3:
                            paintHeroFrame(canvas, 37, getHeroX() - pathceCollision[0], getHeroY(), paint);
                            break;
                        case 4:
                            paintHeroFrame(canvas, 43, getHeroX() - pathceCollision[0], getHeroY(), paint);
                            break;
                        case 5:
                            paintHeroFrame(canvas, 49, getHeroX() - pathceCollision[0], getHeroY(), paint);
                            break;
                        default:
                            paintHeroFrame(canvas, 1, getHeroX() - pathceCollision[0], getHeroY(), paint);
                            break;
                    }
                } else {
                    switch (animationId) {
                        case 0:
                            // The current cycle is saved before drawing, so setCurrentAnimFrame
                            // can continue from that frame when a press switches animations.
                            currentFrameDrawOnLog = this.runAnimOnLog0.getAnimationCurrentCycle();
                            paintHeroAnimation(canvas, runAnimOnLog0, getHeroX(), getHeroY(), true, paint);
                            break;
                        case 1:
                            currentFrameDrawOnLog = this.runAnimOnLog1.getAnimationCurrentCycle();
                            paintHeroAnimation(canvas, runAnimOnLog1, getHeroX(), getHeroY(), true, paint);
                            break;
                        case 2:
                            currentFrameDrawOnLog = this.runAnimOnLog2.getAnimationCurrentCycle();
                            paintHeroAnimation(canvas, runAnimOnLog2, getHeroX(), getHeroY(), true, paint);
                            break;
                        case 3:
                            currentFrameDrawOnLog = this.runAnimOnLog3.getAnimationCurrentCycle();
                            paintHeroAnimation(canvas, runAnimOnLog3, getHeroX(), getHeroY(), true, paint);
                            break;
                        case 4:
                            currentFrameDrawOnLog = this.runAnimOnLog4.getAnimationCurrentCycle();
                            paintHeroAnimation(canvas, runAnimOnLog4, getHeroX(), getHeroY(), true, paint);
                            break;
                        case 5:
                            currentFrameDrawOnLog = this.runAnimOnLog5.getAnimationCurrentCycle();
                            paintHeroAnimation(canvas, runAnimOnLog5, getHeroX(), getHeroY(), true, paint);
                            break;
                    }
                }
                break;

        }

        // Help is drawn on top of the hero. Buttons are drawn in every in-game status except won,
        // paused and restarting.
        if (KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_INGAME_HELP)

            KnightTestEngine.getInstance().drawHelp(canvas, KnightTestEngine.getInstance().HelpType, Constant.IMG_SWORD.getImage(), paint);

        if (KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_WON
                && KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_PAUSE
                && KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_RESTART) {
            paintKeys(canvas, paint);
        }
    }

    /**
     * Draws the touch buttons and their pressed overlays. On a log, the sword slot shows IMG_LEFT,
     * which a press there turns into setLogAnimCounterAhead. The slide slot shows IMG_RIGHT, which
     * a press there turns into setLogAnimCounterBack. Each pressed overlay flag is cleared after
     * one draw.
     */
    public void paintKeys(Canvas canvas, Paint paint) {
        if (getHeroState() == Constant.STATE_HERO_IS_ON_LOG) {
            // The warning arrow appears only in the outer bands, 41..60 on one side and -41..-60
            // on the other, next to the hero.
            if (animIncrCounter >= 41 && animIncrCounter <= MAX_FRAME_CYCLE) { // for right bottom key and arrow.
                int x = Constant.HERO_X_POS + getCollisionWidth() + (getCollisionWidth() >> 1);

                // Trace from 0: the offset goes 2, 4, 6, 8, 10; at 10 it flips direction, resets
                // and steps to 2. The return branch then brings it to 0 and flips back.
                if (arrowMoveCounter <= 10 && move_back == false) {
                    if (arrowMoveCounter >= 10) {
                        move_back = true;
                        arrowMoveCounter = 0;
                    }
                    arrowMoveCounter += 2;
                } else if (arrowMoveCounter >= (0) && move_back == true) {
                    if (arrowMoveCounter <= 0) {
                        arrowMoveCounter = 0;
                        move_back = false;
                    } else
                        arrowMoveCounter -= 2;
                }
                x += arrowMoveCounter;
                GraphicsUtil.drawBitmap(canvas, Constant.IMG_RIGHT_INDICATOR.getImage(), x, getHeroY() - Constant.HERO_HEIGHT
                        + (Constant.ARROW_Y_POS) - Constant.camera.getCamY(), 0);

                // On level 9 of the normal mode, the first visit to each outer band raises log
                // help type 2 once per side, latched by logHelpDisplay1 and logHelpDisplay2.
                if (!KnightTestEngine.logHelpDisplay1 && KnightTestCanvas.challangeMode == 0
                        && KnightTestEngine.getInstance().levelGenerator.getCurrentLevel() == 9) {
                    displayhelp1 = true;
                    KnightTestEngine.logHelpDisplay1 = true;
                    KnightTestEngine.getInstance().HelpType = 2;
                    KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_INGAME_HELP);
                }

            } else if (animIncrCounter <= -41 && animIncrCounter >= MIN_FRAME_CYCLE) { // for left bottom key and arrow.
                // The left arrow follows the same bounce, except that at 10 it resets to 0 without
                // the extra step.
                int x = Constant.HERO_X_POS - getCollisionWidth();
                if (arrowMoveCounter <= 10 && move_back == false) {
                    if (arrowMoveCounter >= 10) {
                        arrowMoveCounter = 0;
                        move_back = true;
                    } else
                        arrowMoveCounter += 2;
                } else if (arrowMoveCounter >= 0 && move_back == true) {
                    if (arrowMoveCounter <= 0) {
                        arrowMoveCounter = 0;
                        move_back = false;
                    } else
                        arrowMoveCounter -= 2;

                }
                x += arrowMoveCounter;
                if (KnightTestEngine.logHelpDisplay2 && KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_INGAME_HELP)
                    heroCollideCounter++;
                if (!KnightTestEngine.logHelpDisplay2 && KnightTestCanvas.challangeMode == 0
                        && KnightTestEngine.getInstance().levelGenerator.getCurrentLevel() == 9) {
                    displayhelp2 = true;
                    KnightTestEngine.logHelpDisplay2 = true;
                    KnightTestEngine.getInstance().HelpType = 2;
                    KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_INGAME_HELP);
                }
                GraphicsUtil.drawBitmap(canvas, Constant.IMG_LEFT_INDICATOR.getImage(), x, getHeroY() - Constant.HERO_HEIGHT
                        + (Constant.ARROW_Y_POS) - Constant.camera.getCamY(), 0);

            }

            // The IMG_LEFT button is highlighted during level-9 help type 2 once the second log
            // hint has been shown, guiding the press that moves the counter ahead.
            GraphicsUtil.drawBitmap(canvas, Constant.IMG_LEFT.getImage(), Constant.SWORD_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);
            if (KnightTestEngine.isLogHelpDisplay2() && KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_INGAME_HELP
                    && KnightTestEngine.getInstance().HelpType == 2)
                GraphicsUtil.drawBitmap(canvas, Constant.IMG_BUTTON_PRESS.getImage(), Constant.SWORD_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);
            if (swordUse) {
                GraphicsUtil.drawBitmap(canvas, Constant.IMG_BUTTON_PRESS.getImage(), Constant.SWORD_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);
                swordUse = false;
            }
            GraphicsUtil.drawBitmap(canvas, Constant.IMG_RIGHT.getImage(), Constant.JUMP_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);
            if (heorSlide) {
                GraphicsUtil.drawBitmap(canvas, Constant.IMG_BUTTON_PRESS.getImage(), Constant.JUMP_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);
                heorSlide = false;
            }
            // The IMG_RIGHT button is highlighted during help type 2 while only the first log hint
            // has been shown.
            if (KnightTestEngine.isLogHelpDisplay1() && !KnightTestEngine.isLogHelpDisplay2()
                    && KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_INGAME_HELP
                    && KnightTestEngine.getInstance().HelpType == 2)
                GraphicsUtil.drawBitmap(canvas, Constant.IMG_BUTTON_PRESS.getImage(), Constant.JUMP_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);


        } else {
            // Off a log, the sword and slide buttons are drawn only while KnightTestCanvas allows
            // them, and each is highlighted for its own help type.
            if (KnightTestCanvas.swordCanPress) {
                GraphicsUtil.drawBitmap(canvas, Constant.IMG_SWORD.getImage(), Constant.SWORD_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);
                if (KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_INGAME_HELP
                        && KnightTestEngine.getInstance().HelpType == 4)
                    GraphicsUtil.drawBitmap(canvas, Constant.IMG_BUTTON_PRESS.getImage(), Constant.SWORD_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);

                if (swordUse) {
                    GraphicsUtil.drawBitmap(canvas, Constant.IMG_BUTTON_PRESS.getImage(), Constant.SWORD_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);
                    swordUse = false;
                }
            }
            if (KnightTestCanvas.slideCanPress) {
                GraphicsUtil.drawBitmap(canvas, Constant.IMG_SLIDE.getImage(), Constant.JUMP_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);
                if (heorSlide) {
                    GraphicsUtil.drawBitmap(canvas, Constant.IMG_BUTTON_PRESS.getImage(), Constant.JUMP_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);
                    heorSlide = false;
                }
                if (KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_INGAME_HELP
                        && KnightTestEngine.getInstance().HelpType == 1)
                    GraphicsUtil.drawBitmap(canvas, Constant.IMG_BUTTON_PRESS.getImage(), Constant.JUMP_IMG_X, Constant.SLIDE_SWORD_IMG_Y, 0);

            }

        }
        // The jump button is drawn off a log when jumpCanPress is set. On a log it appears only
        // once CanJumpFrmLog allows jumping off.
        if (heroState != Constant.STATE_HERO_IS_ON_LOG) {
            if (KnightTestCanvas.jumpCanPress) {
                GraphicsUtil.drawBitmap(canvas, Constant.IMG_JUMP.getImage(), Constant.JUMP_IMG_X, Constant.JUMP_IMG_Y, 0);
                if (heroJump) {
                    GraphicsUtil.drawBitmap(canvas, Constant.IMG_BUTTON_PRESS.getImage(), Constant.JUMP_IMG_X, Constant.JUMP_IMG_Y, 0);
                    heroJump = false;
                }
                if (KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_INGAME_HELP
                        && (KnightTestEngine.getInstance().HelpType == 0
                        || KnightTestEngine.getInstance().HelpType == 3 || KnightTestEngine.getInstance().HelpType == 6))
                    GraphicsUtil.drawBitmap(canvas, Constant.IMG_BUTTON_PRESS.getImage(), Constant.JUMP_IMG_X, Constant.JUMP_IMG_Y, 0);

            }

        } else {
            if (CanJumpFrmLog) {
                // The first time jumping off a log becomes possible in level 9 of the normal mode,
                // help type 7 is raised once.
                if (KnightTestEngine.jumpFormLogHelp == false) {
                    if (KnightTestCanvas.challangeMode == 0
                            && KnightTestEngine.getInstance().levelGenerator.getCurrentLevel() == 9) {
                        KnightTestEngine.jumpFormLogHelp = true;
                        KnightTestEngine.getInstance().HelpType = 7;
                        KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_INGAME_HELP);
                    }
                }
                GraphicsUtil.drawBitmap(canvas, Constant.IMG_JUMP.getImage(), Constant.JUMP_IMG_X, Constant.JUMP_IMG_Y, 0);
                if (heroJump) {
                    GraphicsUtil.drawBitmap(canvas, Constant.IMG_BUTTON_PRESS.getImage(), Constant.JUMP_IMG_X, Constant.JUMP_IMG_Y, 0);
                    heroJump = false;
                }
            }

        }
    }

    /**
     * Runs one frame of hero logic in a fixed order: slide-time check, pending death, platform
     * hits, creature scan, camera, blink timer, the per-state step, rope reach, and finally the
     * collision box refresh.
     */
    public void update() {
        // While a slide counter is running and the slide time is still the default, the slide is
        // lengthened if an upper platform appears. A match must start within three quarters of the
        // screen width from the camera and lie within 1.5 hero heights vertically. For example, on
        // an 800-pixel-wide screen the platform must start within 600 pixels.
        if (slideTime == Constant.SLIDE_WAIT_TIME) {
            if (KnightTestEngine.slideCtr > 0) {
                int len = RunnerManager.getManager().getOnScreenObjects().size();
                for (int i = 0; i < len; i++) {
                    AddedShape obj = (AddedShape) RunnerManager.getManager().getOnScreenObjects().elementAt(i);
                    if (obj.getShape().getId() == Constant.OBJECT_ID_UPPER_PLATFORM
                            && (obj.getX() - RunnerManager.getManager().getCurrentCamX()) <= ((Constant.SCREEN_WIDTH >> 1)
                            + (Constant.SCREEN_WIDTH >> 2))
                            && (Math.abs(obj.getY() - getHeroY()) < Constant.HERO_HEIGHT + (Constant.HERO_HEIGHT >> 1))) {

                        slideTime = Constant.LONG_SLIDE_WAIT_TIME;
                        break;
                    }
                }

            }
        }
        // A pending death is applied only from ground states, so the hero never switches to
        // falling mid-jump or on a rope.
        if (heorLifeIsOver) {
            if (getHeroState() == Constant.STATE_HERO_RUNNIG || getHeroState() == Constant.STATE_HERO_FIGHT
                    || getHeroState() == Constant.STATE_HERO_JUMP_END || getHeroState() == Constant.STATE_HERO_SLIDE) {
                setHeroState(Constant.STATE_HERO_FALL_DOWN);
                heorLifeIsOver = false;
            }
        }

        // Platform hits are ignored when the game is over, while fighting and while already
        // falling. A right hit in a ground state crashes in place. In any other state the hero is
        // also given a downward jump motion from the current Y and marked herofall.
        if (KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_OVER && getHeroState() != Constant.STATE_HERO_FIGHT
                && getHeroState() != Constant.STATE_HERO_FALL_DOWN) {
            if(BoxUtil.isCollisionAtRight(getCollisionX(), getCollisionY(), this)) {

                if (getHeroState() != Constant.STATE_HERO_RUNNIG && getHeroState() != Constant.STATE_HERO_SLIDE
                        && getHeroState() != Constant.STATE_HERO_JUMP_END) {
                    setUpdateSpeed(Constant.HERO_JUMP_SPEED, Constant.HERO_HEIGHT);
                    setIsOnHalf(true);
                    herofall = true;
                }
                setHeroState(Constant.STATE_HERO_FALL_DOWN);
                heroCoolideToPlatform = true;
            }


        }

        if (KnightTestEngine.getInstance().getInGameStatus() != Constant.STATE_GAME_OVER && getHeroState() != Constant.STATE_HERO_FIGHT
                && getHeroState() != Constant.STATE_HERO_FALL_DOWN) {


            // The top check is skipped during freeFall, so dropping off an edge after a fight is
            // not treated as hitting a platform.
            if (!freeFall  && BoxUtil.isCollisionAtTop(getCollisionX(), getCollisionY(), this)) {
                if (getHeroState() != Constant.STATE_HERO_RUNNIG && getHeroState() != Constant.STATE_HERO_SLIDE
                        && getHeroState() != Constant.STATE_HERO_JUMP_END) {
                    setUpdateSpeed(Constant.HERO_JUMP_SPEED, Constant.HERO_HEIGHT);
                    setIsOnHalf(true);
                    herofall = true;
                }
                setHeroState(Constant.STATE_HERO_FALL_DOWN);
                heroCoolideToPlatform = true;
            }

        }
        // The creature flags are frozen during a fight, so the fight animation and its collision
        // rectangles do not switch mid-swing.
        if (getHeroState() != Constant.STATE_HERO_FIGHT) {

            if (RunnerManager.getManager().isCreatureClosetst(Constant.PIG_ID, getHeroX(), getHeroWidth())) {
                setIsPigAhead(true);
            } else
                setIsPigAhead(false);

            // A bat counts as a crow only when no pig is ahead, so the pig animation takes
            // priority.
            if ((RunnerManager.getManager().isCreatureClosetst(Constant.CROW_ID, getHeroX(), getHeroWidth())
                    || (RunnerManager.getManager().isShapeClosest(Constant.BAT_ID, getHeroX(), getHeroWidth()) && !isPigAhead))) {
                setIsCrowAhead(true);
            } else
                setIsCrowAhead(false);
        }

        // The camera stops following once the hero falls, which lets the hero drop off screen and
        // reach the ColidY end test.
        if (getHeroState() != Constant.STATE_HERO_FALL_DOWN) {
            Constant.camera.update(0);
        }

        // The blink lasts 8 updates after setHeroCollide(true) resets the counter.
        if (isHeroCollide()) {
            if (++heroCollideCounter >= 8) {
                heroCollideCounter = 0;
                setHeroCollide(false);
            }
        }

        switch (getHeroState()) {

            case Constant.STATE_HERO_RUNNIG:
                // Running reads rectangle 0 and rectangle 1 from whichever run frame is current.
                heroTantra.getCollisionRect(runAnim1.getCurrentFrame(), collideRect, 0);
                heroTantra.getCollisionRect(runAnim1.getCurrentFrame(), pathceCollision, 1);
                break;

            case Constant.STATE_HERO_JUMP:
                updateHeroJump();
                // A freeFall jump (set when a fight ends with no ground below) only waits for
                // ground under jumpDownAnim's frame. It breaks out early, skipping the frame
                // refresh below.
                if (freeFall) {
                    heroTantra.getCollisionRect(jumpDownAnim.getCurrentFrame(), pathceCollision, 1);
                    if (BoxUtil.isCollisionAtBottom(getHeroX(), getHeroY(), Hero.this)) {
                        isOnHalf = false;
                        KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
                        isInAir = false;
                        freeFall = false;
                        setHeroY(Constant.HERO_Y_POS);
                        setHeroState(Constant.STATE_HERO_JUMP_END);
                    }
                    break;

                } else {
                    // An ordinary jump can land only on its falling half. Landing snaps Y to
                    // HERO_Y_POS, rewinds both jump animations and enters the landing state.
                    if (isOnHalf()) {
                        if (BoxUtil.isCollisionAtBottom(getHeroX(), getHeroY(), Hero.this)) {
                            isOnHalf = false;
                            if (CanJumpFrmLog)

                                CanJumpFrmLog = false;
                            KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
                            isInAir = false;
                            freeFall = false;
                            setHeroY(Constant.HERO_Y_POS);
                            jumpUpAnim.reset();
                            jumpDownAnim.reset();
                            setHeroState(Constant.STATE_HERO_JUMP_END);

                        }

                    }
                }

                // The rectangles follow the frame paint will draw. In the falling half they come
                // from jumpDownAnim while currentJumpFrame still reports jumpUpAnim's frame.
                if (onTop) {
                    heroTantra.getCollisionRect(Constant.HERO_JUMP_ON_TOP, collideRect, 0);
                    heroTantra.getCollisionRect(Constant.HERO_JUMP_ON_TOP, pathceCollision, 1);

                } else if (isOnHalf()) {
                    currentJumpFrame = jumpUpAnim.getCurrentFrame();
                    heroTantra.getCollisionRect(jumpDownAnim.getCurrentFrame(), collideRect, 0);
                    heroTantra.getCollisionRect(jumpDownAnim.getCurrentFrame(), pathceCollision, 1);

                } else if (!isOnHalf()) {
                    currentJumpFrame = jumpUpAnim.getCurrentFrame();
                    heroTantra.getCollisionRect(jumpUpAnim.getCurrentFrame(), collideRect, 0);
                    heroTantra.getCollisionRect(jumpUpAnim.getCurrentFrame(), pathceCollision, 1);
                }

                break;
            case Constant.STATE_HERO_JUMP_TO_HOLD_ROP:
                updateHeroJump();
                currentJumpFrame = heroJumpToCatchRop.getCurrentFrame();
                heroTantra.getCollisionRect(heroJumpToCatchRop.getCurrentFrame(), pathceCollision, 1);
                heroTantra.getCollisionRect(heroJumpToCatchRop.getCurrentFrame(), collideRect, 0);
                // Rectangle 3 of the current frame is the box later tested against the rope. If
                // the hero comes down to the ground first, the attempt ends as a normal landing.
                heroTantra.getCollisionRect(heroJumpToCatchRop.getCurrentFrame(), collisionRectToCatchRope, 3);
                if (isOnHalf()) {
                    if (BoxUtil.isCollisionAtBottom(getHeroX(), getHeroY(), Hero.this)) {
                        isOnHalf = false;
                        if (CanJumpFrmLog)

                            CanJumpFrmLog = false;
                        setInRopeRect(false);
                        isInAir = false;
                        heroJumpToCatchRop.reset();
                        setHeroY(Constant.HERO_Y_POS);
                        setHeroState(Constant.STATE_HERO_JUMP_END);
                    }
                }

                break;
            case Constant.STATE_HERO_JUMP_END:
                currentJumpFrame = Constant.HERO_JUMP_SET_DOWN_FRAME;
                if (getHeroPrevState() == Constant.STATE_HERO_LEAVE_ROPE) {
                    heroTantra.getCollisionRect(Constant.HERO_JUMP_SET_DOWN_FRAME, collideRect, 0);
                    heroTantra.getCollisionRect(Constant.HERO_JUMP_SET_DOWN_FRAME, pathceCollision, 1);
                } else {
                    heroTantra.getCollisionRect(Constant.HERO_JUMP_SET_DOWN_FRAME1, collideRect, 0);
                    heroTantra.getCollisionRect(Constant.HERO_JUMP_SET_DOWN_FRAME1, pathceCollision, 1);
                }
                // Landing completes only after paint has drawn the landing frame. Then the landing
                // sound plays and the hero returns to running at ground level.
                if (doenFrameDraw) {
                    if (!SoundManager.getInstance().isSoundOff()) {
                        SoundManager.getInstance().playSound(SoundManager.SOUND_HERO_JUMP_END);
                    }
                    doenFrameDraw = false;
                    jumpDownDust.reset();
                    currentJumpFrame = -1;
                    setHeroY(Constant.HERO_Y_POS);
                    setHeroState(Constant.STATE_HERO_RUNNIG);

                }
                break;
            case Constant.STATE_HERO_SLIDE:
                // slideCounter grows by the game speed every update. Example: with slideTime 100,
                // getMaxSpeed() 10 and speed 10, the counter passes 90 at 100 and switches to the
                // end frame, and passes 100 at 110 and ends the slide.
                if ((slideCounter += KnightTestEngine.getGameSpeed()) > (slideTime - KnightTestEngine.getMaxSpeed())) {
                    heroTantra.getCollisionRect(Constant.HERO_SLIDE_END_FRAME, pathceCollision, 1);
                    heroTantra.getCollisionRect(Constant.HERO_SLIDE_END_FRAME, collideRect, 0);
                } else {
                    heroTantra.getCollisionRect(slideAnim.getCurrentFrame(), pathceCollision, 1);
                    heroTantra.getCollisionRect(slideAnim.getCurrentFrame(), collideRect, 0);
                }
                // Ending the slide restores the default slide time and speed and snaps the hero
                // back to ground level.
                if (slideCounter > slideTime) {
                    slideTime = Constant.SLIDE_WAIT_TIME;
                    slideDustAnim.reset();
                    slideAnim.reset();
                    KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
                    setHeroY(Constant.HERO_Y_POS);
                    setHeroState(Constant.STATE_HERO_RUNNIG);
                }
                break;
            // Both rope-leave paths move by updateHeroJump and land through the same bottom test.
            // The somersault path moves the test point by the frame's minimum x offset, because
            // that frame does not start at the hero x.
            case Constant.STATE_HERO_LEAVE_ROPE:
                updateHeroJump();
                if (isAnotherRopeHold) {

                    heroTantra.getCollisionRect(catchAnatherRop.getCurrentFrame(), collideRect, 0);
                    heroTantra.getCollisionRect(catchAnatherRop.getCurrentFrame(), collisionRectToCatchRope, 3);
                    heroTantra.getCollisionRect(catchAnatherRop.getCurrentFrame(), pathceCollision, 1);

                    if (BoxUtil.isCollisionAtBottom(getHeroX(), getHeroY(), Hero.this)) {
                        isOnHalf = false;
                        Constant.camera.camX = 0;
                        KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
                        setHeroY(Constant.HERO_Y_POS);
                        setInRopeRect(false);
                        isInAir = false;
                        isAnotherRopeHold = false;
                        setHeroState(Constant.STATE_HERO_JUMP_END);
                    }
                } else {

                    if (!isAnotherRopeHold) {
                        heroTantra.getCollisionRect(summerShotAnim.getCurrentFrame(), collideRect, 0);
                        heroTantra.getCollisionRect(summerShotAnim.getCurrentFrame(), pathceCollision, 1);
                        if (BoxUtil.isCollisionAtBottom(getHeroX() + summerShotAnim.getCurrentFrameMinimumX(), getHeroY(), Hero.this)) {
                            Constant.camera.camX = 0;
                            KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
                            setHeroY(Constant.HERO_Y_POS);
                            setInRopeRect(false);
                            isInAir = false;
                            isAnotherRopeHold = false;
                            setHeroState(Constant.STATE_HERO_JUMP_END);
                        }
                    }

                }

                break;

            case Constant.STATE_HERO_HOLD_ROPE:

                if (isRopeIsCut()) {
                    heroTantra.getCollisionRect(ropeCutAnim.getCurrentFrame(), pathceCollision, 1);
                    heroTantra.getCollisionRect(ropeCutAnim.getCurrentFrame(), collideRect, 0);
                    // With the rope cut, the hero drops getMaxSpeed() pixels each update until
                    // ground is found. Then rope drawing stops and the cut flag clears.
                    setHeroY(getHeroY() + KnightTestEngine.getMaxSpeed());
                    if (BoxUtil.isCollisionAtBottom(getHeroX(), getHeroY(), Hero.this)) {
                        Constant.camera.camX = 0;
                        holdRopeCut = false;
                        KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
                        setHeroY(Constant.HERO_Y_POS);
                        setInRopeRect(false);
                        setRopeIsCut(false);
                        isInAir = false;
                        setHeroState(Constant.STATE_HERO_JUMP_END);
                    }

                } else {

                    if (CanJumpFrmLog)

                        CanJumpFrmLog = false;

                    // While hanging, a second rope near the fixed hero X is noted, which later
                    // turns the jump into a catch.
                    if (RunnerManager.getManager().isRopeShapeClosest(Constant.ROPE_ID, Constant.HERO_X_POS, getHeroWidth())
                            && !isAnotherRopeHold) {
                        isAnotherRopeHold = true;
                        setInRopeRect(true);
                    }
                    heroTantra.getCollisionRect(ropeHoldAnim.getCurrentFrame(), collideRect, 0);
                    // The hold-rope rectangle is read only while ropeHoldAnim is running, because
                    // its cycle number indexes the five-entry ropeHoldFram table.
                    if (!ropeHoldAnim.isAnimationOver())
                        heroTantra.getCollisionRect(ropeHoldFram[ropeHoldAnim.getAnimationCurrentCycle()], collsionRectToHoldRope, 2);
                    heroTantra.getCollisionRect(ropeHoldAnim.getCurrentFrame(), pathceCollision, 1);

                }

                break;
            case Constant.STATE_HERO_FALL_DOWN:

                // Each cause of a fall ends the game in its own way. Every ending sets isGameOver,
                // calls loadMiddleAd and then moves the engine to STATE_GAME_OVER.
                if ((KnightTestEngine.totalheart <= -1 && !heroCoolideToPlatform)) {
                    if (heroFallDownAhead.isAnimationOver() && fallDownBlodAnim.isAnimationOver()) {
                        isGameOver = true;
                        KnightTestEngine.getInstance().loadMiddleAd();
                        KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_OVER);
                    }

                } else if (heroCoolideToPlatform) {
                    // Without herofall, the crash ends the game once the crash and blood
                    // animations finish. With herofall, the hero keeps dropping until ground snaps
                    // it to currentPlatFormY, or until it falls past ColidY.
                    if (!herofall) {

                        if (ColideWithPlatformAnim.isAnimationOver() && fallDownBlodAnim.isAnimationOver()) {
                            isGameOver = true;
                            KnightTestEngine.getInstance().loadMiddleAd();
                            KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_OVER);
                        }
                    } else {
                        updateHeroJump();
                        if (BoxUtil.isCollisionAtBottom(getHeroX(), getHeroY(), Hero.this)) {
                            setHeroY(currentPlatFormY);
                            herofall = false;
                            isInAir = false;
                        }
                        if ((getHeroY() - Constant.HERO_HEIGHT) > (ColidY)) {
                            isGameOver = true;
                            KnightTestEngine.getInstance().loadMiddleAd();
                            herofall = false;
                            KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_OVER);
                        }
                    }

                } else if (herofalldownFromLog) {
                    // Once the forward fall animation has finished and no blood is playing, the
                    // collision box is taken from frame 58 and RunnerManager is asked whether the
                    // hero lies on a shape. Only a forward fall is checked.
                    if (!fallDownBlodAnim.isAnimRendering() && animIncrCounter >= 0 && heroFallDownAhead.isAnimationOver() && !fallOnrect) {
                        setCollisonDimentions(58);
                        if (RunnerManager.getManager().isOnRect())
                            fallOnrect = true;
                    }
                    // A hero lying on a shape sinks by the min speed each update. The game ends
                    // only when heroFallDownAhead1 has finished, both log flags are set, and the
                    // hero is a full hero height below the screen.
                    if (fallOnrect) {
                        setHeroY((getHeroY() + KnightTestEngine.getMinSpeed()));

                        if (heroFallDownAhead1.isAnimationOver() && CanJumpFrmLog && movoingObjectFalDown) {
                            if ((getHeroY() - Constant.HERO_HEIGHT) > Constant.SCREEN_HEIGHT) {
                                isGameOver = true;
                                KnightTestEngine.getInstance().loadMiddleAd();
                                herofalldownFromLog = false;
                                KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_OVER);
                            }
                        }
                    } else {
                        // Above the platform, the hero drops by the min speed and drifts sideways.
                        // A positive counter drifts forward by half the min speed; any other value
                        // drifts backward by MIN_GAME_SPEED shifted right 9 bits.
                        if (getHeroY() < currentPlatFormY) {
                            setHeroY((getHeroY() + KnightTestEngine.getMinSpeed()));
                            if (animIncrCounter > 0)
                                setHeroX((getHeroX() + (KnightTestEngine.getMinSpeed() >> 1)));
                            else
                                setHeroX((getHeroX() - (Constant.MIN_GAME_SPEED >> 9)));

                        } else {

                            // Taken together, the four branches end the game in every case except
                            // one. That case is CanJumpFrmLog and logIsFallDown both true with
                            // movoingObjectFalDown false, where the hero stays down.
                            if (fallDownBlodAnim.isAnimationOver()
                                    && ((heroFallDownAhead.isAnimationOver() && animIncrCounter > 0) || (heroFallDownBehind.isAnimationOver() && animIncrCounter < 0))) {

                                if (CanJumpFrmLog == false) {
                                    isGameOver = true;
                                    KnightTestEngine.getInstance().loadMiddleAd();
                                    herofalldownFromLog = false;
                                    KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_OVER);
                                } else if (CanJumpFrmLog == true && movoingObjectFalDown == true) {
                                    isGameOver = true;
                                    KnightTestEngine.getInstance().loadMiddleAd();
                                    herofalldownFromLog = false;
                                    KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_OVER);

                                } else if (CanJumpFrmLog == true && logIsFallDown == false) {
                                    isGameOver = true;
                                    KnightTestEngine.getInstance().loadMiddleAd();
                                    herofalldownFromLog = false;
                                    KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_OVER);
                                } else if (CanJumpFrmLog == true && logIsFallDown == true && movoingObjectFalDown == true) {
                                    isGameOver = true;
                                    KnightTestEngine.getInstance().loadMiddleAd();
                                    herofalldownFromLog = false;
                                    KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_OVER);
                                }
                            }

                        }
                    }

                } else if (heroCoolideWithmovingLog) {
                    if (fallDownBlodAnim.isAnimationOver() && heroFallDownAhead.isAnimationOver()) {
                        isGameOver = true;
                        KnightTestEngine.getInstance().loadMiddleAd();
                        holdRopeCut = false;
                        KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_OVER);
                    }

                } else {

                    // The plain fall reads rectangle 1 from the same fixed frame paint draws and
                    // sinks by the min speed until it passes ColidY by two hero heights. Example:
                    // with ColidY 540 and HERO_HEIGHT 60, the game ends once heroY exceeds 660.
                    if (getHeroPrevState() == Constant.STATE_HERO_LEAVE_ROPE) {
                        heroTantra.getCollisionRect(Constant.HERO_FALL_DOWN_FROM_ROPE_FRAM, pathceCollision, 1);
                    } else
                        heroTantra.getCollisionRect(Constant.HERO_FALL_DOWN_FRAM, pathceCollision, 1);

                    setHeroY(getHeroY() + KnightTestEngine.getMinSpeed());
                    if ((getHeroY() - (Constant.HERO_HEIGHT << 1)) > (ColidY)) {
                        isGameOver = true;
                        KnightTestEngine.getInstance().loadMiddleAd();
                        holdRopeCut = false;
                        KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_OVER);
                    }

                }

                break;
            case Constant.STATE_HERO_FIGHT:
                // With no ground under the hero, the fight is abandoned for a descending freeFall
                // jump and the game slows to CHANGE_MIN_GAME_SPEED. The fight rectangles below are
                // still read once this update.
                if (!BoxUtil.isCollisionAtBottom(KnightTestEngine.hero.getHeroX(), KnightTestEngine.hero.getHeroY(), KnightTestEngine.hero)) {
                    KnightTestCanvas.isGameComplete = false;
                    freeFall = true;
                    KnightTestEngine.hero.isInAir = true;
                    setUpdateSpeed(Constant.HERO_JUMP_SPEED, Constant.HERO_HEIGHT);
                    setIsOnHalf(true);
                    setHeroState(Constant.STATE_HERO_JUMP);
                    KnightTestEngine.setGameSpeed(Constant.CHANGE_MIN_GAME_SPEED);
                }

                if (isPigAhead) {
                    heroTantra.getCollisionRect(fight2.getCurrentFrame(), collideRect, 0);
                    heroTantra.getCollisionRect(fight2.getCurrentFrame(), pathceCollision, 1);
                    // batCollision gets rectangle 2 of the fight frame, and the fight returns to
                    // running when its animation ends.
                    heroTantra.getCollisionRect(fight2.getCurrentFrame(), batCollision, 2);

                    if (fight2.isAnimationOver()) {
                        KnightTestCanvas.isGameComplete = false;
                        fight2.reset();
                        axeEffcetAnim1.reset();
                        axeEffcetAnim2.reset();
                        setHeroState(Constant.STATE_HERO_RUNNIG);
                    }

                } else if (!isPigAhead) {
                    heroTantra.getCollisionRect(fight1.getCurrentFrame(), collideRect, 0);
                    heroTantra.getCollisionRect(fight1.getCurrentFrame(), pathceCollision, 1);
                    heroTantra.getCollisionRect(fight1.getCurrentFrame(), batCollision, 2);

                    if (fight1.isAnimationOver()) {
                        KnightTestCanvas.isGameComplete = false;
                        fight1.reset();
                        axeEffcetAnim1.reset();
                        axeEffcetAnim2.reset();
                        axeEffcetAnim1.reset();
                        setHeroState(Constant.STATE_HERO_RUNNIG);
                    }
                }

                break;

            case Constant.STATE_HERO_IS_ON_LOG:
                heroCollideCounter++;
                // The counter drifts away from zero: +2 per update on the positive side, and -2 on
                // the negative side until -41, then -1. From 0 it reaches 60 in 30 updates; from
                // -1 it reaches -41 in 20 updates and -60 in 19 more.
                if (animIncrCounter < MAX_FRAME_CYCLE && animIncrCounter >= 0) {
                    if (animIncrCounter >= 61 && animIncrCounter <= MAX_FRAME_CYCLE)
                        setAnimIncrCounter(animIncrCounter + 1);
                    else
                        setAnimIncrCounter(animIncrCounter + 2);
                } else if (animIncrCounter > -MAX_FRAME_CYCLE && animIncrCounter < 0) {
                    if (animIncrCounter <= -41 && animIncrCounter >= -MAX_FRAME_CYCLE)
                        setAnimIncrCounter(animIncrCounter - 1);
                    else
                        setAnimIncrCounter(animIncrCounter - 2);
                }

                // At either bound the hero is knocked off. A forward fall moves x ahead by the
                // rectangle 1 offset plus width, a backward fall moves it back by the offset, and
                // the fall state is entered only once.
                if (animIncrCounter >= MAX_FRAME_CYCLE || animIncrCounter <= MIN_FRAME_CYCLE) {

                    herofalldownFromLog = true;
                    if (animIncrCounter > 0)
                        setHeroX((getHeroX() + Math.abs(pathceCollision[0]) + pathceCollision[2]));
                    else
                        setHeroX((getHeroX() - Math.abs(pathceCollision[0])));

                    if (getHeroState() != Constant.STATE_HERO_FALL_DOWN) {
                        setHeroState(Constant.STATE_HERO_FALL_DOWN);
                    }
                }
                // Refreshes animationId from the new counter so paint uses the matching log
                // animation on the next frame.
                getCurrentAnim();
                break;
        }



        // Rope reach is measured at the fixed hero X every update. When no rope is close, any
        // second-rope claim is dropped too.
        if (RunnerManager.getManager().isRopeShapeClosest(Constant.ROPE_ID, Constant.HERO_X_POS, getHeroWidth()))
            setInRopeRect(true);
        else {
            isAnotherRopeHold = false;
            setInRopeRect(false);
        }



        // Refreshing the box last makes BoxUtil and the camera see the frame chosen by this
        // update.
        setCollisonRectInformation();
    }

    /**
     * Checks the touch against three button areas in order: slide, then jump, then sword. A touch
     * outside all three starts a swipe gesture. Each pressed flag is set before the state checks,
     * so the button highlights even when the action is refused.
     */
    public void handlePointerPressed(int x, int y) {
        // The jump area's height is the vertical distance from the jump button to the slide/sword
        // row, since the half-height terms cancel.
        int swordDiff = Constant.SLIDE_SWORD_IMG_Y - (Constant.IMG_JUMP.getHeight() >> 1)
                - (Constant.JUMP_IMG_Y - (Constant.IMG_JUMP.getHeight() >> 1));
         int slideY = Constant.SLIDE_SWORD_IMG_Y - (Constant.IMG_JUMP.getHeight() >> 1);
        int slideW = Constant.IMG_SLIDE.getWidth() << 1;
        int rectW = slideW + (Constant.IMG_SLIDE.getWidth() >> 1);
        int rectH = (Constant.IMG_JUMP.getHeight() << 1);
        // The slide area runs from the left edge, twice the jump image high, and must also lie in
        // the left half of the screen.
        if (Util.isInRect(0, slideY, rectW, rectH, x, y) && x < (Constant.SCREEN_WIDTH >> 1)) {
            heorSlide = true;
            if (getHeroState() != Constant.STATE_HERO_IS_ON_LOG) {
                // && binds tighter than ||, so the end-of-slide timing applies only to SLIDE.
                // Running or landing may always slide, and a slide may restart once at most
                // getMaxSpeed() units remain. Example: slideTime 100, counter 92, max speed 10
                // gives 8, which allows it.
                if ((getHeroState() == Constant.STATE_HERO_RUNNIG) || getHeroState() == Constant.STATE_HERO_JUMP_END || (heroState == Constant.STATE_HERO_SLIDE)
                        && (slideTime - slideCounter) <= KnightTestEngine.getMaxSpeed()) {
                    if (KnightTestCanvas.slideCanPress)
                        setSlide();
                }
            } else if (getHeroState() == Constant.STATE_HERO_IS_ON_LOG)
                setLogAnimCounterBack();
        } else {
            int jumpY = Constant.JUMP_IMG_Y - (Constant.IMG_JUMP.getHeight() >> 1);
            int jumpW = Constant.IMG_LEFT.getWidth() << 1;
            rectW = jumpW + (Constant.IMG_SLIDE.getWidth() >> 1);
            rectH = (swordDiff);
            if (Util.isInRect(0, jumpY, rectW, rectH, x, y) && KnightTestCanvas.jumpCanPress) {
                heroJump = true;
                // Jumping while hanging leaves the rope. In the level-4 tutorial this is refused
                // until the rope-leave help has been shown.
                if (getHeroState() == Constant.STATE_HERO_HOLD_ROPE) {

                    if (KnightTestCanvas.challangeMode == 0 && KnightTestEngine.getInstance().levelGenerator.getCurrentLevel() == 4
                            && KnightTestEngine.ropeLeaveHelp == false)
                        return;
                    KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
                    handleRopeJump();
                } else if (getHeroState() == Constant.STATE_HERO_IS_ON_LOG
                        && CanJumpFrmLog || (getHeroState() == Constant.STATE_HERO_RUNNIG) || getHeroState() == Constant.STATE_HERO_JUMP_END || (heroState == Constant.STATE_HERO_SLIDE)) {
                    // The jump is allowed from a log only when CanJumpFrmLog is set, and always
                    // from running, landing or sliding.
                    if (getHeroState() == Constant.STATE_HERO_IS_ON_LOG)
                        heroCollideCounter = 0;
                    // Tutorial guards hold the jump back while a rope or the moving log is on
                    // screen and its help has not yet appeared.
                    if (KnightTestCanvas.challangeMode == 0 && KnightTestEngine.getInstance().levelGenerator.getCurrentLevel() == 4
                            && KnightTestEngine.ropeHoldHelpDisplay == false && RunnerManager.getManager().isShapeOnScreenForTut(Constant.ROPE_ID, getHeroX(), getHeroWidth()))
                        return;
                    if (KnightTestCanvas.challangeMode == 0 && KnightTestEngine.getInstance().levelGenerator.getCurrentLevel() == 9 && KnightTestEngine.logEnterHelp == false && KnightTestEngine.getInstance().MovinLogisEnter)
                        return;

                    heroJump();

                }
            } else if ((Util.isInRect(Constant.SWORD_IMG_X - Constant.IMG_SWORD.getWidth(), Constant.SLIDE_SWORD_IMG_Y
                    - (Constant.IMG_SWORD.getHeight() >> 1), (Constant.IMG_SWORD.getWidth() << 1) + (Constant.IMG_SLIDE.getWidth() >> 1),
                    (Constant.IMG_SWORD.getHeight() << 1) - (Constant.IMG_SWORD.getHeight() >> 2), x, y))) {
                swordUse = true;
                if (getHeroState() != Constant.STATE_HERO_IS_ON_LOG) {
                    // The sword starts a fight only from running and only when swordCanPress
                    // allows it; on a log the same area moves the balance counter ahead.
                    if (getHeroState() == Constant.STATE_HERO_RUNNIG && KnightTestCanvas.swordCanPress) {
                        setHeroState(Constant.STATE_HERO_FIGHT);
                    }
                } else if (getHeroState() == Constant.STATE_HERO_IS_ON_LOG) {
                    setLogAnimCounterAhead();
                }
            } else {
                // Remembers the start point; the drag handler measures a swipe against it and
                // clears useGesture once a swipe is recognised.
                this.lastX = x;
                this.lastY = y;
                diffX = 0;
                diffY = 0;
                draggedX = 0;
                draggedY = 0;
                useGesture = true;
            }
        }
    }

    /**
     * Turns one drag into at most one action, because every recognised swipe clears useGesture.
     * The swipe paths check only the hero state, not jumpCanPress, slideCanPress or the tutorial
     * guards used by the buttons.
     */
    public void handlePointerDragged(int x, int y) {

        int swordDiff = Constant.SLIDE_SWORD_IMG_Y - (Constant.IMG_JUMP.getHeight() >> 1)
                - (Constant.JUMP_IMG_Y - (Constant.IMG_JUMP.getHeight() >> 1));
        draggedX = x;
        draggedY = y;
        // Deltas are start minus current, so diffY > 0 means the finger moved up and diffX < 0
        // means it moved right.
        diffX = lastX - draggedX;
        diffY = lastY - draggedY;
        if (useGesture) {

            int slideY = Constant.SLIDE_SWORD_IMG_Y - (Constant.IMG_JUMP.getHeight() >> 1);
            int slideW = Constant.IMG_SLIDE.getWidth() << 1;
            int rectW = slideW + (Constant.IMG_SLIDE.getWidth() >> 1);
            int rectH = (Constant.IMG_JUMP.getHeight() << 1);

            // A drag that reaches any button area cancels the gesture, so sliding a finger onto a
            // button never also triggers a swipe.
            if (Util.isInRect(0, slideY, rectW, rectH, x, y)
                    || Util.isInRect(0, Constant.JUMP_IMG_Y - (Constant.IMG_JUMP.getHeight() >> 1),
                            (Constant.IMG_LEFT.getWidth() << 1) + (Constant.IMG_SLIDE.getWidth() >> 1), (swordDiff), x, y)
                    || Util.isInRect(Constant.SWORD_IMG_X - Constant.IMG_SWORD.getWidth(), Constant.SLIDE_SWORD_IMG_Y
                            - (Constant.IMG_SWORD.getHeight() >> 1), (Constant.IMG_SWORD.getWidth() << 1)
                            + (Constant.IMG_SLIDE.getWidth() >> 1), (Constant.IMG_SWORD.getHeight() << 1)
                            - (Constant.IMG_SWORD.getHeight() >> 2), x, y)) {
                useGesture = false;
                lastX = 0;
                lastY = 0;
            } else if (diffY > 0 && Math.abs(diffY) >= Constant.GESTURE_DISTANCE) {
                // An upward swipe of at least GESTURE_DISTANCE acts like the jump button: it
                // leaves a rope or starts a jump from the same states.
                if (getHeroState() == Constant.STATE_HERO_HOLD_ROPE) {
                    KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
                    handleRopeJump();
                } else if (getHeroState() == Constant.STATE_HERO_IS_ON_LOG
                        && CanJumpFrmLog || (getHeroState() == Constant.STATE_HERO_RUNNIG) || getHeroState() == Constant.STATE_HERO_JUMP_END || (heroState == Constant.STATE_HERO_SLIDE)) {
                    if (getHeroState() == Constant.STATE_HERO_IS_ON_LOG)
                        heroCollideCounter = 0;
                    heroJump();
                }
                useGesture = false;
                lastX = 0;
                lastY = 0;
            } else if (diffY < 0 && Math.abs(diffY) >= Constant.GESTURE_DISTANCE || diffX < 0 && Math.abs(diffX) >= Constant.GESTURE_DISTANCE) {
                // A downward or rightward swipe slides under the same timing rule as the slide
                // button, or on a log moves the counter back.
                if (getHeroState() != Constant.STATE_HERO_IS_ON_LOG) {
                    if ((getHeroState() == Constant.STATE_HERO_RUNNIG) || getHeroState() == Constant.STATE_HERO_JUMP_END || (heroState == Constant.STATE_HERO_SLIDE)
                            && (slideTime - slideCounter) <= KnightTestEngine.getMaxSpeed()) {
                        setSlide();
                    }
                } else if (getHeroState() == Constant.STATE_HERO_IS_ON_LOG)
                    setLogAnimCounterBack();
                useGesture = false;
                lastX = 0;
                lastY = 0;
            }
        }

    }

    public int getHeroX() {
        return heroX;
    }

    public void setHeroX(int heroX) {
        this.heroX = heroX;
    }

    public int getHeroY() {
        return heroY;
    }

    public void setHeroY(int heroY) {
        this.heroY = heroY;
    }

    /**
     * Width and height come from the collision box of the current frame, not from a fixed sprite
     * size, so they change with the state.
     */
    public int getHeroWidth() {
        return collisionWidth;
    }

    public int getCollisionWidth() {
        return collisionWidth;
    }

    public void setCollisionWidth(int w) {
        collisionWidth = w;
    }

    public int getCollisionHeight() {
        return collisionHeight;
    }

    public int getCollisionX() {
        return collisionX;
    }

    public int getCollisionY() {
        return collisionY;
    }

    public int getHeroHeight() {
        return collisionHeight;
    }

    /**
     * Sets the box from the animation's current frame: size from the frame, position from the hero
     * plus the frame's minimum x and y.
     */
    private void setCollisonDimentions(GAnim anim) {
        setCollisionWidth(anim.getCurrentFrameWidth());
        collisionHeight = anim.getCurrentFrameHeight();
        collisionX = getHeroX() + anim.getCurrentFrameMinimumX();
        collisionY = getHeroY() + anim.getCurrentFrameMinimumY();
    }

    /**
     * Same as the animation form, but for an explicit heroTantra frame index.
     */
    private void setCollisonDimentions(int frame) {
        setCollisionWidth(heroTantra.getFrameWidth(frame));
        collisionHeight = heroTantra.getFrameHeight(frame);
        collisionX = getHeroX() + heroTantra.getFrameMinimumX(frame);
        collisionY = getHeroY() + heroTantra.getFrameMinimumY(frame);
    }

    /**
     * States without a case, including STATE_HERO_IS_ON_LOG, leave the box unchanged from its last
     * setting. A fight always takes the box from fight1, even while fight2 is shown.
     */
    private void setCollisonRectInformation() {
        switch (heroState) {
            case Constant.STATE_HERO_RUNNIG:
                setCollisonDimentions(runAnim1);
                break;

            case Constant.STATE_HERO_JUMP:
                if (onTop) {
                    setCollisonDimentions(Constant.HERO_JUMP_ON_TOP);
                } else {
                    if (!isOnHalf()) {
                        setCollisonDimentions(jumpUpAnim);
                    } else if (isOnHalf()) {
                        setCollisonDimentions(jumpDownAnim);
                    }
                }
                break;
            case Constant.STATE_HERO_JUMP_TO_HOLD_ROP:
                setCollisonDimentions(heroJumpToCatchRop);
                break;

            case Constant.STATE_HERO_JUMP_END:
                if (getHeroPrevState() == Constant.STATE_HERO_LEAVE_ROPE) {
                    setCollisonDimentions(Constant.HERO_JUMP_SET_DOWN_FRAME);
                } else
                    setCollisonDimentions(Constant.HERO_JUMP_SET_DOWN_FRAME1);
                break;

            case Constant.STATE_HERO_SLIDE:
                // The slide box follows slideAnim's current frame even during the end pose, where
                // update reads rectangles from HERO_SLIDE_END_FRAME instead.
                setCollisonDimentions(slideAnim.getCurrentFrame());
                break;

            case Constant.STATE_HERO_LEAVE_ROPE:

                if (isAnotherRopeHold)
                    setCollisonDimentions(catchAnatherRop);
                else
                    setCollisonDimentions(summerShotAnim);
                break;

            case Constant.STATE_HERO_HOLD_ROPE:

                if (isRopeIsCut())
                    setCollisonDimentions(ropeCutAnim);
                else
                    setCollisonDimentions(ropeHoldAnim);
                break;
            case Constant.STATE_HERO_FALL_DOWN:
                if (getHeroPrevState() == Constant.STATE_HERO_LEAVE_ROPE)
                    setCollisonDimentions(Constant.HERO_FALL_DOWN_FROM_ROPE_FRAM);
                else
                    setCollisonDimentions(Constant.HERO_FALL_DOWN_FRAM);
                break;

            case Constant.STATE_HERO_FIGHT:
                setCollisonDimentions(fight1);
                break;

        }
    }

    /**
     * Moves the balance counter up one band of about 20. The mapping is 0..20 to 21, 21..40 to 41
     * and 41..60 to 61; -20..0 goes to 0, -40..-21 to -1 and -60..-41 to -21. A press at 45 gives
     * 61, which the next update treats as a forward fall.
     */
    private void setLogAnimCounterAhead() {
        if (getHeroState() == Constant.STATE_HERO_IS_ON_LOG) {
            if (animIncrCounter >= MIN_FRAME_CYCLE) {
                // On level 9, a pending second log hint makes the first press recentre the counter
                // to 0. Until that hint has appeared, presses return early and leave the animation
                // untouched.
                if (KnightTestCanvas.challangeMode == 0 && KnightTestEngine.getInstance().levelGenerator.getCurrentLevel() == 9
                        && displayhelp2) {
                    displayhelp2 = false;
                    setAnimIncrCounter(0);
                } else {
                    if (KnightTestCanvas.challangeMode == 0 && KnightTestEngine.getInstance().levelGenerator.getCurrentLevel() == 9
                            && KnightTestEngine.logHelpDisplay2 == false)
                        return;

                    if (animIncrCounter >= 0 && animIncrCounter <= 20)
                        setAnimIncrCounter(animIncrCounter = 21);
                    else if (animIncrCounter >= 21 && animIncrCounter <= 40)
                        setAnimIncrCounter(animIncrCounter = 41);
                    else if (animIncrCounter >= 41 && animIncrCounter <= MAX_FRAME_CYCLE)
                        setAnimIncrCounter(animIncrCounter = 61);
                    else if (animIncrCounter >= -20 && animIncrCounter <= 0)
                        setAnimIncrCounter(animIncrCounter = 0);
                    else if (animIncrCounter <= -21 && animIncrCounter >= -40)
                        setAnimIncrCounter(animIncrCounter = -1);
                    else if (animIncrCounter <= -41 && animIncrCounter >= -MAX_FRAME_CYCLE)
                        setAnimIncrCounter(animIncrCounter = -21);

                }
            }
            if (helpDraw1)
                helpDraw1 = false;

            // After the counter changes, the animation is chosen again and its frame advanced, so
            // the switch continues the stride instead of restarting it.
            getCurrentAnim();
            setCurrentAnimFrame();
        }

    }

    /**
     * Moves the counter down one band. The mapping is 0..20 to -1, 21..40 to 0 and 41..60 to 21;
     * -20..0 goes to -21 and -40..-21 to -41. The last band subtracts IncrementCounterBy, so -45
     * becomes -65, past the lower bound, and the next update throws the hero backward. A counter
     * already below -60 is left unchanged.
     */
    private void setLogAnimCounterBack() {
        if (getHeroState() == Constant.STATE_HERO_IS_ON_LOG) {
            if (animIncrCounter >= MIN_FRAME_CYCLE) {
                if (KnightTestCanvas.challangeMode == 0 && KnightTestEngine.getInstance().levelGenerator.getCurrentLevel() == 9
                        && displayhelp1) {
                    displayhelp1 = false;
                    setAnimIncrCounter(-1);
                } else {
                    if (KnightTestCanvas.challangeMode == 0 && KnightTestEngine.getInstance().levelGenerator.getCurrentLevel() == 9
                            && KnightTestEngine.logHelpDisplay1 == false && KnightTestEngine.logHelpDisplay2 == false)
                        return;

                    // On level 9, presses are refused until at least one log hint has appeared,
                    // and a pending first hint makes the press set -1 instead of moving a band.
                    if (animIncrCounter >= 0 && animIncrCounter <= 20)
                        setAnimIncrCounter(animIncrCounter = -1);
                    else if (animIncrCounter >= 21 && animIncrCounter <= 40)
                        setAnimIncrCounter(animIncrCounter = 0);
                    else if (animIncrCounter >= 41 && animIncrCounter <= MAX_FRAME_CYCLE)
                        setAnimIncrCounter(animIncrCounter = 21);
                    else if (animIncrCounter >= -20 && animIncrCounter <= 0)
                        setAnimIncrCounter(animIncrCounter = -21);
                    else if (animIncrCounter <= -21 && animIncrCounter >= -40)
                        setAnimIncrCounter(animIncrCounter = -41);
                    else if (animIncrCounter <= -41 && animIncrCounter >= -MAX_FRAME_CYCLE)
                        setAnimIncrCounter(animIncrCounter -= IncrementCounterBy);

                }
            }
            if (helpDraw1)
                helpDraw1 = false;

            getCurrentAnim();
            setCurrentAnimFrame();
        }

    }

    /**
     * Starts a slide at maximum game speed with a fresh counter and rewound animation, choosing
     * the long slide time when an upper platform is close ahead.
     */
    private void setSlide() {
        slideTime = Constant.SLIDE_WAIT_TIME;
        int lenOfList = RunnerManager.getManager().getOnScreenObjects().size();
        // only the first shape with id 43 on screen decides the slide time
        for (int i = 0; i < lenOfList; i++) {
            AddedShape obj = (AddedShape) RunnerManager.getManager().getOnScreenObjects().elementAt(i);
            if (obj.getShape().getId() == Constant.OBJECT_ID_UPPER_PLATFORM) {
                if (obj.getX() - RunnerManager.getManager().getCurrentCamX() <= ((Constant.SCREEN_WIDTH >> 1) + (Constant.SCREEN_WIDTH >> 2))
                        && (Math.abs(obj.getY() - getHeroY()) < Constant.HERO_HEIGHT + (Constant.HERO_HEIGHT >> 1))) {

                    slideTime = Constant.LONG_SLIDE_WAIT_TIME;
                }
                break;
            }

        }
        if (helpDraw2)
            helpDraw2 = false;
        // The counter restarts even when a slide is already running, so a re-slide near the end
        // gives a full new slide.
        slideCounter = 0;
        slideAnim.reset();
        KnightTestEngine.setGameSpeed(Constant.MAX_GAME_SPEED);
        setHeroState(Constant.STATE_HERO_SLIDE);

    }

    /**
     * Starts a jump. If the hero is within rope reach and the trajectory probe finds a rope, it
     * becomes a rope-catching jump; otherwise it is a plain jump. Both use HERO_JUMP_SPEED up to
     * HERO_HEIGHT above the current Y.
     */
    private void heroJump() {
        setIsOnHalf(false);
        slideTime = Constant.SLIDE_WAIT_TIME;
        // Same upper-platform scan as setSlide: only the first matching shape on screen decides
        // the slide time.
        int lenOfList = RunnerManager.getManager().getOnScreenObjects().size();
        for (int i = 0; i < lenOfList; i++) {
            AddedShape obj = (AddedShape) RunnerManager.getManager().getOnScreenObjects().elementAt(i);
            if (obj.getShape().getId() == Constant.OBJECT_ID_UPPER_PLATFORM) {
                if (obj.getX() - RunnerManager.getManager().getCurrentCamX() <= ((Constant.SCREEN_WIDTH >> 1) + (Constant.SCREEN_WIDTH >> 2))
                        && (Math.abs(obj.getY() - getHeroY()) < Constant.HERO_HEIGHT + (Constant.HERO_HEIGHT >> 1))) {

                    slideTime = Constant.LONG_SLIDE_WAIT_TIME;
                }
                break;
            }

        }
        jumpUpDust.reset();
        jumpDownDust.reset();
        ropeHoldAnim.reset();
        jumpDownAnim.reset();
        jumpUpAnim.reset();
        heroJumpToCatchRop.reset();

        if (helpDraw1)
            helpDraw1 = false;
        // The costly trajectory probe runs only when a rope is already within reach, because &&
        // stops at the first false operand.
        if (isInRopeRect() && isRopeCanHold()) {
            if (helpDraw1)
                helpDraw1 = false;
            heroTantra.getCollisionRect(ropeHoldAnim.getCurrentFrame(), collsionRectToHoldRope, 2);
            setUpdateSpeed(Constant.HERO_JUMP_SPEED, Constant.HERO_HEIGHT);
            // When the landing pose was just shown, one jump step and one animation frame are
            // applied at once, so the take-off shows up on the very next frame.
            if (heroCanJump) {
                heroCanJump = false;
                updateHeroJump();
                ropeHoldAnim.updateFrame(true);
            }
            setHeroState(Constant.STATE_HERO_JUMP_TO_HOLD_ROP);
        } else {
            if (helpDraw1)
                helpDraw1 = false;
            setUpdateSpeed(Constant.HERO_JUMP_SPEED, Constant.HERO_HEIGHT);
            // heroState is still the old state here, so a jump started during landing always gets
            // the immediate first step.
            if ((heroState == Constant.STATE_HERO_JUMP_END) || heroCanJump) {
                heroCanJump = false;
                updateHeroJump();
                jumpUpAnim.updateFrame(true);
            }
            setHeroState(Constant.STATE_HERO_JUMP);
        }
        isInAir = true;
    }

    /**
     * Leaves a rope. If another rope is close to the hero's current x, the hero jumps to catch it
     * with the hold-rope speed up to HERO_HEIGHT. Otherwise the hero somersaults with the leave
     * speed up to HERO_HEIGHT_S. The flag is only ever set true here, never cleared.
     */
    private void handleRopeJump() {

        slideTime = Constant.SLIDE_WAIT_TIME;
        int lenOfList = RunnerManager.getManager().getOnScreenObjects().size();
        for (int i = 0; i < lenOfList; i++) {
            AddedShape obj = (AddedShape) RunnerManager.getManager().getOnScreenObjects().elementAt(i);
            if (obj.getShape().getId() == Constant.OBJECT_ID_UPPER_PLATFORM) {
                if (obj.getX() - RunnerManager.getManager().getCurrentCamX() <= ((Constant.SCREEN_WIDTH >> 1) + (Constant.SCREEN_WIDTH >> 2))
                        && (Math.abs(obj.getY() - getHeroY()) < Constant.HERO_HEIGHT + (Constant.HERO_HEIGHT >> 1))) {

                    slideTime = Constant.LONG_SLIDE_WAIT_TIME;
                }
                break;
            }

        }
        if (RunnerManager.getManager().isRopeShapeClosest(Constant.ROPE_ID, getHeroX(), getHeroWidth()))
            isAnotherRopeHold = true;
        ropeHoldAnim.reset();
        summerShotAnim.reset();
        catchAnatherRop.reset();
        if (helpDraw1)
            helpDraw1 = false;
        if (isAnotherRopeHold == false) {
            KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
            setUpdateSpeed(Constant.HERO_JUMP_SPEED_TO_LEAVE_ROPE, Constant.HERO_HEIGHT_S);
        } else {
            heroTantra.getCollisionRect(ropeHoldAnim.getCurrentFrame(), collsionRectToHoldRope, 2);
            KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
            setUpdateSpeed(Constant.HERO_JUMP_SPEED_TO_HOLD_ROPE, Constant.HERO_HEIGHT);
        }
        // isInAir is set after the state change, marking the hero airborne for the whole
        // rope-leave arc.
        setHeroState(Constant.STATE_HERO_LEAVE_ROPE);
        isInAir = true;

    }

    @Override
    public int getX() {
        return getHeroX();
    }

    @Override
    public int getY() {
        return getHeroY();
    }

    public boolean isHeroCollide() {
        return heroCollide;
    }

    /**
     * Starting the blink resets the counter to 0, so the first blink frame is drawn.
     */
    public void setHeroCollide(boolean heroCollide) {
        this.heroCollide = heroCollide;
        if (this.heroCollide)
            heroCollideCounter = 0;
    }

    @Override
    public int getWidth() {
        return getHeroWidth();
    }

    @Override
    public int getHeight() {
        return getHeroHeight();
    }

    @Override
    public int getAllignment() {
        return 0;
    }

    @Override
    public int lockedObjectIsOf() {
        return 0;
    }

    /**
     * Maps the balance counter to an animation: 0..20 gives 0, 21..40 gives 1, 41..60 gives 2,
     * -20..-1 gives 3, -40..-21 gives 4 and -60..-41 gives 5. Values beyond ±60 keep the previous
     * id. The return value is always 0.
     */
    private int getCurrentAnim() {

        if (animIncrCounter >= 0 && animIncrCounter <= 20) {
            animationId = 0;
        } else if (animIncrCounter >= 21 && animIncrCounter <= 40) {
            animationId = 1;
        } else if (animIncrCounter >= 41 && animIncrCounter <= MAX_FRAME_CYCLE) {
            animationId = 2;
        } else if (animIncrCounter >= -20 && animIncrCounter < 0) {
            animationId = 3;
        } else if (animIncrCounter <= -21 && animIncrCounter >= -40) {
            animationId = 4;
        } else if (animIncrCounter <= -41 && animIncrCounter >= -MAX_FRAME_CYCLE) {
            animationId = 5;
        }

        return 0;
    }

    /**
     * Advances the saved log frame by one and wraps 5 back to 0, then makes it current in the
     * animation chosen by animationId.
     */
    private void setCurrentAnimFrame() {
        if (currentFrameDrawOnLog == 5) {

            currentFrameDrawOnLog = 0;
        } else
            currentFrameDrawOnLog = currentFrameDrawOnLog + 1;
        switch (animationId) {
            case 0:
                runAnimOnLog0.setCurrentFrame(currentFrameDrawOnLog);
                break;
            case 1:
                runAnimOnLog1.setCurrentFrame(currentFrameDrawOnLog);
                break;
            case 2:
                runAnimOnLog2.setCurrentFrame(currentFrameDrawOnLog);
                break;
            case 3:
                runAnimOnLog3.setCurrentFrame(currentFrameDrawOnLog);
                break;
            case 4:
                runAnimOnLog4.setCurrentFrame(currentFrameDrawOnLog);
                break;
            case 5:
                runAnimOnLog5.setCurrentFrame(currentFrameDrawOnLog);
                break;
        }

    }

    public boolean isIsPigAhead() {
        return isPigAhead;
    }

    public void setIsPigAhead(boolean isPigAhead) {
        this.isPigAhead = isPigAhead;
    }

    public boolean isIsCrowAhead() {
        return isCrowAhead;
    }

    public void setIsCrowAhead(boolean isCrowAhead) {
        this.isCrowAhead = isCrowAhead;
    }

    /**
     * Tests whether the segment from (x1, y1) to (x2, y2) touches the rectangle at (rx, ry) of
     * size rw by rh. When both ends lie beyond the same edge, it returns false before any corner
     * test. The comparisons are strict, so an end lying exactly on an edge goes on to the corner
     * test.
     */
    private static boolean lineToRectangle(int x1, int y1, int x2, int y2, int rx, int ry, int rw, int rh) {

        int rectRight = (rx + rw);
        int rectBottom = (ry + rh);

        if ((x1 > rectRight) && (x2 > rectRight))
            return false;
        if ((x1 < rx) && (x2 < rx))
            return false;
        if ((y1 > rectBottom) && (y2 > rectBottom))
            return false;
        if ((y1 < ry) && (y2 < ry))
            return false;

        int Fx, Fx2, Fx3, Fx4;

        Fx = com.garlevel.runner.util.Util.getFx(x1, y1, x2, y2, rx, ry);
        Fx2 = com.garlevel.runner.util.Util.getFx(x1, y1, x2, y2, rectRight, ry);
        Fx3 = com.garlevel.runner.util.Util.getFx(x1, y1, x2, y2, rx, rectBottom);
        Fx4 = com.garlevel.runner.util.Util.getFx(x1, y1, x2, y2, rectRight, rectBottom);

        // the line crosses the rectangle when its corners are not all strictly on one side
        return (Fx >= 0 || Fx2 >= 0 || Fx3 >= 0 || Fx4 >= 0) && (Fx <= 0 || Fx2 <= 0 || Fx3 <= 0 || Fx4 <= 0);

    }

    /**
     * Probes whether a jump from here would reach a rope. For each on-screen object, whatever its
     * shape id, it replays a projectile arc from the hero position and advances a simulated camera
     * by the game speed at each step. It stops at the first object whose vertical rope line
     * crosses the widened hold box before the arc falls below ground level.
     */
    private boolean isRopeCanHold() {
        // Both copies start at the live camera X; fixCamX lets each new object restart the
        // simulation from the same camera.
        currentCamX = fixCamX = RunnerManager.getManager().getCurrentCamX();
        // Rectangle 3 of frame 59 becomes the hold box for the whole probe, replacing whatever
        // collsionRectToHoldRope held before.
        heroTantra.getCollisionRect(59, collsionRectToHoldRope, 3);
        int size = RunnerManager.getManager().getOnScreenObjects().size();
        for (int i = 0; i < size; i++) {
            tempRopeObject = (AddedShape) RunnerManager.getManager().getOnScreenObjects().elementAt(i);

            // The arc is rebuilt for every object and rises to one and one eighth of HERO_HEIGHT
            // at a 90 degree launch.
            motion.initFromHeight(getHeroX(), getHeroY(), (Constant.HERO_HEIGHT + (Constant.HERO_HEIGHT >> 3)), 90);

            int ropeY = (tempRopeObject.getY() + ((Constant.RADIUS * ProjectileMotion.sin(Math.abs(90))) >> 14));

            motion.setUpdateSpeed(Constant.HERO_JUMP_SPEED_TOHOLD_ROPE_FOR_PROJCT);
            do {
                // The box is widened by half: it starts half a width left of the frame offset and
                // spans 1.5 widths. A 40-pixel-wide rectangle starts 20 pixels further left and is
                // 60 pixels wide. The rope's x is shifted by the simulated camera, so the rope
                // moves toward the hero as the arc advances.
                if (lineToRectangle((tempRopeObject.getX() - currentCamX), tempRopeObject.getY(), (tempRopeObject.getX() - currentCamX), ropeY,
                        (motion.getX() + collsionRectToHoldRope[0] - (collsionRectToHoldRope[2] >> 1)), (motion.getY() + collsionRectToHoldRope[1]),
                        (collsionRectToHoldRope[2] + (collsionRectToHoldRope[2] >> 1)), collsionRectToHoldRope[3])) {
                    canropeJJump = true;
                    break;
                }

                currentCamX += KnightTestEngine.getGameSpeed();
                motion.update();
            } while ( motion.getY() <= Constant.HERO_Y_POS);

            if (canropeJJump)
                break;
            else
                currentCamX = fixCamX;
        }
        // On success the scratch state is reset before returning true. On failure tempRopeObject
        // keeps the last object tested and currentCamX keeps fixCamX.
        if (canropeJJump == true) {

            tempRopeObject = null;
            currentCamX = -1;
            canropeJJump = false;
            return true;
        }
        return false;
    }

    public void setIsOnHalf(boolean isOnHalf) {
        this.isOnHalf = isOnHalf;
    }

    public boolean isOnHalf() {
        return isOnHalf;
    }

    /**
     * Sets the jump apex height units above the current Y and the pixel step per update. Starting
     * at 400 with height 120 and speed 20, the apex is 280.
     */
    public void setUpdateSpeed(int lastYSpeed, int height) {
        heroMaxJumpHeight = (getHeroY()) - height;
        heroJumpSpeed = lastYSpeed;
    }

    private int getUPdateSpeed() {
        return heroJumpSpeed;
    }

    /**
     * Moves at a constant step, with no gravity. On the rising half it climbs while the next Y
     * stays below the apex, and flips isOnHalf on the step that would reach or pass it. Then it
     * descends by the same step each update. With the numbers above, Y goes 380, 360, 340, 320,
     * 300, then turns and falls 20 per update.
     */
    public void updateHeroJump() {
        if (isOnHalf)
            setHeroY((getHeroY() + getUPdateSpeed()));
        else {
            if ((getHeroY() - getUPdateSpeed()) > heroMaxJumpHeight)
                setHeroY((getHeroY() - getUPdateSpeed()));
            else
                isOnHalf = true;

        }
    }

    /**
     * Point-in-rectangle test with inclusive edges. The rectangle at 0,0 of size 10 by 10 contains
     * both 0,0 and 10,10.
     */
    public static boolean isInRect(int x, int y, int w, int h, int pX, int pY) {
        if (((pX >= x && pX <= (x + w))) && (pY >= y && pY <= y + h))
            return true;
        else
            return false;
    }
}
