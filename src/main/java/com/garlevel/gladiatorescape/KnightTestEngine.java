/*
 * Runs one play session of the runner game. It loads assets and the level one step per frame, then
 * on each frame advances the camera, hero, fight and obstacles, paints the world with its
 * overlays, and routes touches to the hero, the fight or the current popup. A single instance,
 * reached through getInstance, is registered as the runner manager's listener. The collision,
 * enter-screen and leave-screen callbacks arrive here and set flags that update and paint read on
 * later frames. Most state sits in static fields shared with the canvas and hero classes, and
 * inGameStatus picks which branch of update, paint and the input handlers runs. Camera position
 * and game speed are fixed-point values with seven fractional bits.
 */
package com.garlevel.gladiatorescape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.garlevel.adssdk.Analytics;
import com.garlevel.camera.Camera;
import com.garlevel.gladiatorescape.adapter.GameEventListener;
import com.garlevel.gladiatorescape.customShapes.Axe;
import com.garlevel.gladiatorescape.customShapes.Bat;
import com.garlevel.gladiatorescape.customShapes.Coin;
import com.garlevel.gladiatorescape.customShapes.CoinMagnet;
import com.garlevel.gladiatorescape.customShapes.Crow;
import com.garlevel.gladiatorescape.customShapes.Fire;
import com.garlevel.gladiatorescape.customShapes.Hammer;
import com.garlevel.gladiatorescape.customShapes.MovingLog;
import com.garlevel.gladiatorescape.customShapes.Pig;
import com.garlevel.gladiatorescape.customShapes.Rope;
import com.garlevel.gladiatorescape.customShapes.Scorpion;
import com.garlevel.gladiatorescape.customShapes.Spider;
import com.garlevel.gladiatorescape.customShapes.StoneLog;
import com.garlevel.gladiatorescape.helper.LevelGenerator;
import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gladiatorescape.ui.Background;
import com.garlevel.gladiatorescape.ui.ChallengesMenu;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.CornersPNGBox;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.miniframework.controls.ToggleIconControl;
import com.garlevel.runner.RunnerListener;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.ImageShape;
import com.garlevel.runner.model.RectangleShape;
import com.garlevel.runner.model.ShapeGroup;
import com.garlevel.util.BoxUtil;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GlobalStorage;
import com.garlevel.util.LineCoordinets;
import com.garlevel.util.Resources;
import com.garlevel.util.Util;

import java.io.ByteArrayInputStream;
import java.util.Vector;

public class KnightTestEngine implements RunnerListener, GameEventListener {
	
	/**
	 * Stays false until the first frame in which the runner world is updated during play. It gates
	 * painting the hero in the overlay pass and handling soft keys and hero taps, so input is
	 * ignored until the world has been laid out once.
	 */
	private static boolean levelPaintCalled;
	/**
	 * Points of the current run; each coin adds 100. The reset steps clear it only when
	 * checkpointID is -1, so a checkpoint restart keeps the points earned before the checkpoint.
	 */
	public static int score;
	/**
	 * Runner camera X and camera Y saved when a new checkpoint is first touched. They are cleared
	 * together with the score on a fresh start.
	 */
	public static int coverCamX;
	public static int coverCamY;
	/**
	 * Id of the last checkpoint shape the hero touched, or -1 for none. It survives reloads, so it
	 * decides whether hearts and score are reset and whether initWithoutloading asks the runner to
	 * restore the checkpoint state.
	 */
	public static int checkpointID = -1;
	public static boolean levelCompleted;
	/**
	 * Set when the hero takes a hit high (upper) or low (below). While one is set, paint plays the
	 * blood animation at the hero's head or feet corner, and it clears the flag when the animation
	 * ends.
	 */
	private boolean colideToUppperObject = false;
	private boolean colideTobelowObject = false;
	private GAnim bloodAnim;
	private int tempChallangeMode = -1;

	public static Vector rmsVector;
	RmsDataStore rmsObj;
	int currentLevel;
	/**
	 * Per-battle tables indexed by vilanPosition: villain life, villain damage, hero life, hero
	 * damage, villain type, entry side and the number of villains in that battle. Some tables hold
	 * ten entries and others twelve, so the index used must fit the shortest table it reads.
	 */
	private int[] enemyLife = { 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000 };
	private int[] enemyDamage = { 50, 80, 80, 100, 100, 120, 150, 200, 200, 200 };
	private int[] heroLife = { 1000, 1200, 1200, 1500, 1500, 2000, 2000, 2500, 3000, 3500 };
	private int[] heroDamage = { 100, 100, 100, 150, 150, 150, 150, 200, 250, 250 };
	private int[] villanType = { 1, 0, 1, 1, 1, 0, 0, 0, 0, 1, 1, 1 };
	private int[] entryDirection = { 1, 1, 0, 1, 0, 1, 0, 1, 1, 1, 0, 1 };
	private int[] totalVillans = { 1, 2, 2, 3, 3, 4, 4, 4, 5, 6 };

	int enemyType;
	int damage;
	int vilanLife;
	int direction;
	int downPadding;
	/**
	 * Y of the marker shape that spawned the latest moving log, or -1 before any log has been
	 * spawned.
	 */
	public int logPlatformY = -1;
	/**
	 * Effects frame for each heart count, indexed by totalheart: three hearts draw frame 51, two
	 * draw 52, one draws 53 and none draw 50.
	 */
	private int[] totalheartArry = { 50, 53, 52, 51 };
	public static int totalCollectedCoin;
	
	private boolean collideToRect = false;
	private static boolean collideWithHole;
	/**
	 * Last rectangle shape the hero ran into; checkCollisonWithHole tests the hero's box against
	 * it.
	 */
	private AddedShape holeShape;
	private int movingLogY = 0;
	/**
	 * True while a picked-up coin magnet is active; counterForMagnate counts its frames and update
	 * turns it off after KnightTestCanvas.magnateTime frames.
	 */
	private static boolean isGetMagnate;
	public static AddedShape collidableShape;
	FightSystem fight = null;
	private boolean goblineEnter = false;

	private boolean enemyKill = false;
	private boolean getCheckPoint = false;
	/**
	 * Filled width of the loading bar in pixels, computed from whichever step counter is driving
	 * the load.
	 */
	private int loadingComplete = 0;

	public boolean ropehelp;
	/**
	 * Set by a checkpoint restart or a pause-menu resume and cleared when the ready animation
	 * ends. While set, update skips normal play and paint shows the ready animation instead of the
	 * play overlays.
	 */
	public static boolean game_Restart;
	/**
	 * Set by the last asset step. After that, loads skip loadMainGameResources and run only the
	 * init steps.
	 */
	private static boolean imagesLoaded;
	private static boolean bgloaded;
	private static int counterForMagnate;
	public static boolean ropeLeaveHelp;
	public static boolean logEnterHelp;
	private static boolean villanCharacterEnter;
	private static int villan;
	public static int collectedCoin;
	AddedShape levelEndShape;
	public LevelGenerator levelGenerator = new LevelGenerator();
	private boolean dynmicMovingLog = false;
	private static int counterForAlertmsg;
	private boolean isAnimOver = false;
	private boolean isAllCoinColect = false;
	public boolean MovinLogisEnter = false;

	/**
	 * Collect animation played at the spot where the magnet was picked up; setIsGetMagnate(true)
	 * rewinds it.
	 */
	private GAnim magnateCollectAnim = new GAnim(Constant.effectsTantra, 11);
	/**
	 * Counts entries into the play state. While it is 0, init leaves the loading bar value to
	 * loadMainGameResources.
	 */
	private static int loadingFirstTime;

	/**
	 * Battle index into the per-battle tables. It is computed from the level number when the level
	 * loads and read when a battle starts.
	 */
	public static int vilanPosition;
	/**
	 * Moves the floating CheckPoint label: shapeCollisionOcurrent places it at the checkpoint's
	 * screen position, update moves it each frame, and paint hides it once it passes its final Y.
	 */
	private LineCoordinets coOrdinate = new LineCoordinets();
	private GAnim readyAnim;// go go go animation instance
	/**
	 * Hearts left: 3 on a fresh start and one less for each hit. A value of -1 means the last
	 * heart is gone.
	 */
	public static int totalheart = 3;
	/**
	 * Number of upper platforms that came on screen while the hero was not sliding, minus those
	 * that have left. shapeEnteredInScreen raises it and shapeRemovedFromScreen lowers it.
	 */
	public static int slideCtr;
	public static int lifeCounter;

	
	/**
	 * Screen position where the magnet was collected, used as the origin of its collect animation.
	 */
	int magnateX, magnetY;

	public boolean game_restart_Inplay = false;

	/**
	 * Id of the last rope shape the hero touched, or -1 after a reset.
	 */
	public int ropCollideID;

	public boolean jumpFromStaticObject = false;

	public boolean slideUnderHammer = false;

	private boolean isWonSoundPlayed = false;
	private static int currentPlafromPos = -1;

	private static KnightTestEngine engine;
	public static Hero hero = Hero.getHeroInstance();
	/**
	 * Step counters for the per-frame loaders. inGameCounter selects the next asset batch in
	 * loadMainGameResources and initCounter selects the next reset step in init; both also feed
	 * the loading bar.
	 */
	private static int inGameCounter = 0;
	private static int initCounter = 0;
	/**
	 * Camera X in fixed point with seven fractional bits. getCamX returns whole pixels and
	 * getActualCamX returns the raw value.
	 */
	private static int camX;

	public static boolean levelFailed;
	/**
	 * Set when the finish shape comes on screen. From then on, update runs the hero off the right
	 * edge instead of running normal play.
	 */
	public static boolean levelEndEnter;
	public static int distanceCover;
	private Container inGameMenuContainer;

	Container levelFailContainer, quickplayLostContainer;
	public Container ScoreContainer;

	private static boolean isFire = false;

	public static boolean isHeroYSet = false;
	/**
	 * Current Constant.STATE_* value of the session; -1 before the first load and after
	 * unloadMainGameResources.
	 */
	private static int inGameStatus = -1;
	/**
	 * Camera advance per frame, in the same seven-bit fixed point as camX.
	 */
	private static int gameSpeed = Constant.MIN_GAME_SPEED;

	/**
	 * Labels of the right and left soft keys. A right label of Pause makes paintSoftKey draw the
	 * pause button and makes its screen area open the pause menu.
	 */
	public String rsk, lsk;
	/**
	 * Tutorial hint flags. Each is set when its hint is triggered and cleared by init step 0, so a
	 * hint shows at most once per level load.
	 */
	public static boolean logHelpDisplay1 = false;
	public static boolean logHelpDisplay2 = false;
	public static boolean jumpHelpDisplay = false;
	public static boolean slideHelpDisplay = false;
	public static boolean swordHelpDisplay = false;
	public static boolean ropeHoldHelpDisplay = false;
	public static boolean jumpFormLogHelp = false;

	/**
	 * Hint that drawHelp draws while in the help state; update sets it to 0 for jump, 1 for slide,
	 * 3 for rope and 4 for sword.
	 */
	public int HelpType = -1;
	/**
	 * Current heights in pixels of the top and bottom black bars drawn during a fight.
	 */
	private static int upY = 0;
	private static int downY = 0;
	/**
	 * True while a restart rebuilds the level, so paint hides the world until initWithoutloading
	 * has finished.
	 */
	public static boolean loadingCompleteOnGameOver;

	/**
	 * Creates the shared camera, stores the whole-pixel game speed as the starting raw camX, and
	 * registers this object for runner callbacks. The font and middle text arguments are not
	 * stored.
	 */
	private KnightTestEngine(GFont font, String leftText, String rightText, String middleText) {
		rsk = rightText;
		lsk = leftText;

		Constant.camera = new Camera();
		setCamX(getGameSpeed());

		RunnerManager.getManager().setListener(this);

	}

	/**
	 * Private, so getInstance is the only way to obtain the engine. It records itself as the
	 * singleton before getInstance returns.
	 */
	private KnightTestEngine() {
		this(Constant.SMALLFONT, null, null, null);
		engine = this;
	}

	public static int getActualCamX() {
		return camX;
	}

	/**
	 * Drops the seven fractional bits, so a raw camera value of 25600 gives 200 pixels.
	 */
	public static int getCamX() {
		return camX >> 7;
	}

	public static void setCamX(int camX) {
		KnightTestEngine.camX = camX;
	}

	public static boolean isVillanCharacterEnter() {
		return villanCharacterEnter;
	}

	public static void setVillanCharacterEnter(boolean villanCharacterEnter) {
		KnightTestEngine.villanCharacterEnter = villanCharacterEnter;
	}

	public static boolean isLogHelpDisplay1() {
		return logHelpDisplay1;
	}

	public static boolean isLogHelpDisplay2() {
		return logHelpDisplay2;
	}

	public static boolean isIsFire() {
		return isFire;
	}

	/**
	 * Ends a session: it clears the fight, the restart flag, the checkpoint and the status, and
	 * releases no images. It also advances inGameCounter, the step index that
	 * loadMainGameResources switches on.
	 */
	public void unloadMainGameResources() {
		loadingCompleteOnGameOver = false;

		game_Restart = false;
		setVillanCharacterEnter(false);
		setGoblineEnter(false);
		fight = null;
		inGameStatus = -1;
		checkpointID = -1;
		getCheckPoint = false;
		inGameCounter++;
	}

	/**
	 * Loads one batch of assets per call, so the loading screen can repaint between batches.
	 * update calls it once per frame until step 10 sets imagesLoaded. After each batch it updates
	 * the bar and runs one init step, so when both counters start at zero they move together and
	 * init's last step runs in the same frame as the last asset batch.
	 */
	private void loadMainGameResources() {

		switch (inGameCounter) {
		case 0: {
			tempChallangeMode = -1;
			bgloaded = false;
			loadingFirstTime = 0;
			checkpointID = -1;
			levelFailed = false;

			// Quick play always uses background 1, so the background is set up here at once. Level
			// mode picks its background later, in init step 9.
			if (levelGenerator.isInLevelMode() == false) {
				bgloaded = true;
				Background.setBgID(1);

				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).bgGround.init();
			}
			Constant.IMG_WOOD_LOG.loadImage();
			Constant.IMG_PIKEWOOD.loadImage();
			Constant.IMG_ROPE.loadImage();
			Constant.IMG_PATH0.loadImage();
			Constant.IMG_PATH_A.loadImage();
			Constant.IMG_PATH_B.loadImage();
			Constant.IMG_H3.loadImage();
			Constant.IMG_H5.loadImage();
			Constant.IMG_PATH_01.loadImage();
			Constant.IMG_PATH_A1.loadImage();
			Constant.IMG_PATH_B1.loadImage();
			Constant.IMG_LAND_01.loadImage();
			Constant.IMG_LAND_A1.loadImage();
			Constant.IMG_LAND_B1.loadImage();
			Constant.IMG_LAND_02.loadImage();
			Constant.IMG_LAND_B2.loadImage();
			Constant.IMG_LAND_A2.loadImage();
			Constant.IMG_GRANITE_LOG.loadImage();
			Constant.IMG_SUPPORT.loadImage();
			Constant.IMG_H6.loadImage();
			Constant.IMG_H7.loadImage();
			Constant.IMG_CHECKPOINT.loadImage();
			Constant.IMG_FINISH.loadImage();
			Constant.IMG_MAGANATE.loadImage();

			inGameCounter++;
		}
			break;

		case 1: {
			Constant.IMG_LEFT_TOP_CORNER.loadImage();
			Constant.IMG_LEFT_CORNER.loadImage();
			Constant.IMG_TOP_CORNER.loadImage();
			Constant.IMG_BASE_CORNER.loadImage();
			Constant.IMG_BUTTON_PRESS.loadImage();
			Constant.IMG_JUMP.loadImage();

			inGameCounter++;
		}
			break;
		case 2: {
			Constant.IMG_RIGHT_INDICATOR.loadImage();
			Constant.IMG_LEFT_INDICATOR.loadImage();
			// Sprite data is read from the asset file and handed to the hero's sprite object.
			hero.heroTantra.Load(GTantra.getFileByteData("/run.GT", GladiatorEscapeMidlet.getInstance()), true);

			inGameCounter++;
		}
			break;
		case 3: {
			Constant.effectsTantra.Load(GTantra.getFileByteData("/effects.GT", GladiatorEscapeMidlet.getInstance()), true);

			inGameCounter++;
		}
			break;
		case 4: {
			Constant.scorpion_Spider.Load(GTantra.getFileByteData("/spider_scorpion.GT", GladiatorEscapeMidlet.getInstance()), true);

			inGameCounter++;
		}
			break;

		case 5: {
			hero.load();
			Constant.IMG_BUTTON1.loadImage();
			Constant.IMG_BUTTON1_SELECT.loadImage();
			// The win-screen font is created here in step 5 because the popups built in step 7 put
			// it into a font resource slot.
			Constant.GAME_WIN_NO_FONT = new GFont(0, "ARIAL_0.TTF", GameActivity.getInstance());
			Constant.GAME_WIN_NO_FONT.setPalFont(new GFont(0, "ARIAL_0.TTF", GameActivity.getInstance()));

			inGameCounter++;
		}
			break;

		case 6: {
			Constant.IMG_SLIDE.loadImage();
			Constant.IMG_LEFT.loadImage();
			Constant.IMG_RIGHT.loadImage();
			Constant.IMG_HURDLE_ALERT.loadImage();
			Constant.IMG_LEFT.loadImage();
			Constant.IMG_SWORD.loadImage();
			Constant.IMG_SAVE_HEART_STAR.loadImage();
			Constant.IMG_LOSS_HEART_STAR.loadImage();
			inGameCounter++;
		}
			break;

		case 7: {
			Constant.IMG_NEXT_ICON.loadImage();
			Constant.IMG_MOVE_LOG_ALERT.loadImage();
			Constant.IMG_STONE_LOG.loadImage();
			Constant.IMG_BOX2.loadImage();
			Constant.IMG_BOX2_SELECT.loadImage();
			// These three popups use GAME_WIN_NO_FONT from step 5, so they must be built after it.
			// Each one clears the resource slots when done, so the next can reuse the same slot
			// numbers.
			loadQuickPlayOverContainer();
			loadGameOverContainer();
			loadGameWonContainer();
			Constant.IMG_INGAME_POPUP_BG.loadImage();
			inGameCounter++;
		}
			break;
		case 8: {
			loadInGameMenuContainer();
			Constant.axeTantra.Load(GTantra.getFileByteData("/axe.GT", GladiatorEscapeMidlet.getInstance()), true);

			inGameCounter++;
		}
			break;

		case 9: {
			Constant.enemyTantra.Load(GTantra.getFileByteData("/gladiator.GT", GladiatorEscapeMidlet.getInstance()), true);

			inGameCounter++;
		}
			break;

		case 10: {
			Constant.goTantra.Load(GTantra.getFileByteData("/go.GT", GladiatorEscapeMidlet.getInstance()), true);
			Constant.indicatorTantra.Load(GTantra.getFileByteData("/Arrow.GT", GladiatorEscapeMidlet.getInstance()), true);

			// The ready animation object is created only after its sprite data is loaded. Setting
			// imagesLoaded stops update from calling this method again.
			readyAnim = new GAnim(Constant.goTantra, 0);
			inGameCounter = 0;
			imagesLoaded = true;

		}
			break;

		default:
			break;

		}
		// The bar width grows with the step just finished. With a 200-pixel bar, inGameCounter 5
		// gives 5 * 200 / 10 = 100 pixels. Step 10 resets the counter to 0, so on that frame this
		// gives 0.
		loadingComplete = inGameCounter * KnightTestCanvas.lodingBarWidth / 10;

		// Runs one init step per asset step, so resetting and loading share the same frames.
		init();
	}

	/**
	 * Does in one call what init spreads over its eleven steps, and update calls it every frame
	 * while in the restart state. Unlike init step 9, it calls restoreCheckPointReached and
	 * checkPointReached when a checkpoint is held, so the run resumes there. On a restart it sets
	 * initCounter to 11, which lets update switch to play after this single call.
	 */
	public void initWithoutloading() {
		
		setVillanCharacterEnter(false);
		setGoblineEnter(false);
		fight = null;
		slideCtr = 0;
		colideTobelowObject = false;
		game_restart_Inplay = false;
		isAllCoinColect = false;

		isWonSoundPlayed = false;
		CoinMagnet.reset();
		levelPaintCalled = false;
		collideToRect = false;

		setIsGetMagnate(false);

		collideWithHole = false;
		levelEndEnter = false;
		enemyKill = false;

		villan = 0;
		setVillanCharacterEnter(false);
		setGoblineEnter(false);
		counterForMagnate = 0;
		fight = null;
		counterForAlertmsg = 0;
		setDynmicMovingLog(false);
		getCheckPoint = false;
		MovinLogisEnter = false;
		isHeroYSet = false;
		setCamX(0);
		levelCompleted = false;
		initCounter++;
		setGameSpeed(Constant.MIN_GAME_SPEED);

		isFire = false;

		ropCollideID = -1;

		initCounter++;
		// Hearts, score and the saved camera values are reset only on a fresh start; with a
		// checkpoint held, they carry over into the resumed run.
		if (checkpointID == -1) {
			totalheart = 3;

		}
		distanceCover = 0;

		collectedCoin = 0;
		if (checkpointID == -1) {
			score = 0;
			coverCamX = 0;
			coverCamY = 0;

		}

		if (game_Restart) {
			loadingCompleteOnGameOver = true;
		}

		try {
			if (levelGenerator.isInLevelMode() == false) {

				// Quick play loads from the same level data file through loadQuickPlayLevel, with
				// a fixed second argument of 6.
				RunnerManager.getManager().loadQuickPlayLevel(new ByteArrayInputStream(GTantra.getFileByteData("/moc.rd", GladiatorEscapeMidlet.getInstance())), 6);
			} else {

				if (KnightTestCanvas.challangeMode == 0) {
					RunnerManager.getManager().loadLevel(levelGenerator.getCurrentLevel(), new ByteArrayInputStream(GTantra.getFileByteData("/moc.rd", GladiatorEscapeMidlet.getInstance())));
					// The runner first restores its saved checkpoint state and then marks the
					// checkpoint as reached again, so a later loss can come back to the same
					// point.
					if (checkpointID != -1) {
						RunnerManager.getManager().restoreCheckPointReached();
						RunnerManager.getManager().checkPointReached();

					}
					// Gives the battle index from the level number. Level 4 gives (5 / 5) - 1 = 0
					// and level 9 gives (10 / 5) - 1 = 1, while levels 0 to 3 give -1.
					vilanPosition = ((levelGenerator.getCurrentLevel() + 1) / 5) - 1;

				} else {
					// Challenge levels are loaded at the level number plus Constant.EASY_LEVEL,
					// after the regular levels.
					RunnerManager.getManager().loadLevel(levelGenerator.getCurrentLevel() + Constant.EASY_LEVEL, new ByteArrayInputStream(GTantra.getFileByteData("/moc.rd", GladiatorEscapeMidlet.getInstance())));
					if (checkpointID != -1) {
						RunnerManager.getManager().restoreCheckPointReached();
						RunnerManager.getManager().checkPointReached();

					}
					// Challenge levels use 31 in the battle formula. Level 0 gives (31 / 5) - 1 =
					// 5 and level 4 gives (35 / 5) - 1 = 6.
					vilanPosition = ((levelGenerator.getCurrentLevel() + 31) / 5) - 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (levelGenerator.isInLevelMode()) {

			// Regular levels below 10 use background 0; later regular levels and any challenge
			// level use background 1.
			if (KnightTestCanvas.challangeMode == 0) {

				if (levelGenerator.getCurrentLevel() < 10) {

					Background.setBgID(0);
				} else {
					Background.setBgID(1);
				}
			} else {
				Background.setBgID(1);

			}
		}

		hero.init();

		bloodAnim = new GAnim(Constant.effectsTantra, 3);

		// On a fresh start, one runner update places the shapes around the hero before the first
		// frame is drawn; with a checkpoint, the restored state is left as it is.
		if (checkpointID == -1) {
			RunnerManager.getManager().update((getCamX()), 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, hero.getHeroX() + hero.collideRect[0], hero.getHeroY() + hero.collideRect[1], hero.collideRect[2], hero.collideRect[3]);
		}
		
		// If the app was sent to the background, the restart ends in the pause menu instead of
		// setting the counter that lets update start play.
		if(KnightTestCanvas.hideNotifyCalled)
		{
			setInGameStatus(Constant.STATE_GAME_PAUSE);
		}else
		{
			if (game_Restart) {
				initCounter = 11;
				
			}
		}	
	}

	/**
	 * Resets the session one step per call so that the work is spread over frames. update calls it
	 * every frame in the loading state once images are loaded. Steps 0 and 1 clear the per-run
	 * flags, 5 resets the speed, 7 and 8 reset hearts and score unless a checkpoint is held, 9
	 * loads the level and background, and 10 resets the hero and switches to play.
	 */
	public void init() {
		switch (initCounter) {
		case 0: {
			colideToUppperObject = false;
			setVillanCharacterEnter(false);
			setGoblineEnter(false);
			fight = null;
			colideTobelowObject = false;
			game_restart_Inplay = false;
			slideCtr = 0;
			isAllCoinColect = false;

			isWonSoundPlayed = false;
			logHelpDisplay1 = false;
			jumpFormLogHelp = false;
			ropeLeaveHelp = false;
			logHelpDisplay2 = false;
			jumpHelpDisplay = false;
			slideHelpDisplay = false;
			swordHelpDisplay = false;
			ropeHoldHelpDisplay = false;
			// In regular levels the buttons unlock with the tutorial. Level 0 allows none, level 1
			// only jump, level 2 jump and slide, and from level 3 all three. update unlocks a
			// button early when its hint appears.
			if(KnightTestCanvas.challangeMode==0){
				if (levelGenerator.getCurrentLevel() == 0) {
					KnightTestCanvas.jumpCanPress = false;
				} else {
					KnightTestCanvas.jumpCanPress = true;
				}

				if (levelGenerator.getCurrentLevel() <= 1) {
					KnightTestCanvas.slideCanPress = false;
				} else {
					KnightTestCanvas.slideCanPress = true;
				}

				if (levelGenerator.getCurrentLevel() <= 2) {
					KnightTestCanvas.swordCanPress = false;
				} else {
					KnightTestCanvas.swordCanPress = true;
				}
				
			}

			logEnterHelp = false;
			CoinMagnet.reset();
			levelPaintCalled = false;
			collideToRect = false;

			setIsGetMagnate(false);

			collideWithHole = false;
			levelEndEnter = false;
			enemyKill = false;

			villan = 0;

			initCounter++;
		}
			break;
		case 1: {
			setVillanCharacterEnter(false);
			setGoblineEnter(false);
			counterForMagnate = 0;
			fight = null;
			counterForAlertmsg = 0;
			setDynmicMovingLog(false);
			getCheckPoint = false;
			MovinLogisEnter = false;
			isHeroYSet = false;
			setCamX(0);
			levelCompleted = false;

			initCounter++;
		}
			break;
		case 2: {

			initCounter++;
		}
			break;

		case 3: {

			initCounter++;
		}
			break;
		case 4: {

			initCounter++;
		}
			break;
		case 5: {
			setGameSpeed(Constant.MIN_GAME_SPEED);

			isFire = false;

			ropCollideID = -1;

			initCounter++;
		}
			break;
		case 6: {

			initCounter++;
		}
			break;
		case 7: {
			if (checkpointID == -1) {
				totalheart = 3;

			}
			distanceCover = 0;

			collectedCoin = 0;

			initCounter++;
		}
			break;

		case 8: {
			if (checkpointID == -1) {
				score = 0;
				coverCamX = 0;
				coverCamY = 0;

			}

			if (game_Restart) {
				loadingCompleteOnGameOver = true;
			}
			initCounter++;
		}
			break;

		case 9: {
			try {
				if (levelGenerator.isInLevelMode() == false) {

					RunnerManager.getManager().loadQuickPlayLevel(new ByteArrayInputStream(GTantra.getFileByteData("/moc.rd", GladiatorEscapeMidlet.getInstance())), 6);
				} else {

					if (KnightTestCanvas.challangeMode == 0) {

						RunnerManager.getManager().loadLevel(levelGenerator.getCurrentLevel(), new ByteArrayInputStream(GTantra.getFileByteData("/moc.rd", GladiatorEscapeMidlet.getInstance())));
						vilanPosition = ((levelGenerator.getCurrentLevel() + 1) / 5) - 1;

					} else {
						RunnerManager.getManager().loadLevel(levelGenerator.getCurrentLevel() + Constant.EASY_LEVEL, new ByteArrayInputStream(GTantra.getFileByteData("/moc.rd", GladiatorEscapeMidlet.getInstance())));
						vilanPosition = ((levelGenerator.getCurrentLevel() + 31) / 5) - 1;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (levelGenerator.isInLevelMode() == true) {
				
				bgloaded = false;
				// Uses background 0 unless in challenge mode 1 or on regular level 10 or higher.
				// Regular level 3 gives 0, regular level 12 gives 1, and any challenge level gives
				// 1.
				if (KnightTestCanvas.challangeMode != 1 && (KnightTestCanvas.challangeMode != 0 || levelGenerator.getCurrentLevel() < 10)) {

					Background.setBgID(0);
				} else {
					Background.setBgID(1);
				}
				if (!bgloaded) {
					bgloaded = true;
				}
				// The background is re-initialised on every load so it matches the id chosen
				// above.
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).bgGround.init();
			} else {
				bgloaded = false;
				Background.setBgID(1);
				if (!bgloaded) {
					bgloaded = true;
				}

				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).bgGround.init();
			}
			initCounter++;
		}
			break;
		case 10: {
			// Clears the hero's game-over flag, which the win path sets, before the hero is reset
			// for the new run.
			Hero.getHeroInstance().setIsGameOver(false);
			
			hero.init();

			bloodAnim = new GAnim(Constant.effectsTantra, 3);

			if (checkpointID == -1) {
				RunnerManager.getManager().update((getCamX()), 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, hero.getHeroX() + hero.collideRect[0], hero.getHeroY() + hero.collideRect[1], hero.collideRect[2], hero.collideRect[3]);
			}
			
			// A hide event during loading ends the load in the pause menu instead of in play.
			if(KnightTestCanvas.hideNotifyCalled)
			{
				setInGameStatus(Constant.STATE_GAME_PAUSE);
				break;
			}
			
			// A normal load ends here: initCounter goes back to 0 for the next load, and play
			// begins.
			if (getInGameStatus() == Constant.STATE_INGAME_LOADING && !game_Restart) {
				initCounter = 0;
				setInGameStatus(Constant.STATE_GAME_PLAY);
				break;
			}
			// During a restart, the counter moves past 10 instead of back to 0; the restart branch
			// in update checks for 11 or more.
			if (game_Restart) {
				initCounter++;
			}
		}
			break;

		default:
			break;
		}
		// After the first play has started, init drives the bar; on the first load,
		// loadMainGameResources sets it.
		if (loadingFirstTime != 0) {
			loadingComplete = initCounter * KnightTestCanvas.lodingBarWidth / 10;
		}
	}

	/**
	 * Lazily creates the single engine on the first call; later calls return the same object.
	 */
	public static KnightTestEngine getInstance() {
		if (engine == null)
			engine = new KnightTestEngine();
		return engine;
	}

	public int getInGameStatus() {
		return inGameStatus;
	}

	/**
	 * Switches the session state and does the entry work for the new state: the ad banner, sounds,
	 * soft keys and the popup contents. The new value is stored only near the end, so inside the
	 * body getInGameStatus still returns the old state. The game-over branch may instead recurse
	 * into the restart state and return early.
	 */
	public void setInGameStatus(int inGameStatus) {
		loadingComplete = 0;
		// With low-resolution assets, the small font's space width is set to 3 on every state
		// change.
		if (Util.equalsIgnoreCase("lres", Resources.getResDirectory())) {
			Constant.SMALLFONT.setSpaceCharactorWidth(3);
		}
		// the banner is shown only over the won, fail and pause popups
		if (inGameStatus == Constant.STATE_GAME_OVER || inGameStatus == Constant.STATE_GAME_WON || inGameStatus == Constant.STATE_GAME_PAUSE) {

			GameActivity.getInstance().setAdMobLeftTop();
			GameActivity.enableAdvertise();
		} else {

			GameActivity.disableAdvertise();
		}
		// Entering play marks score popup control 8 as not animating in level mode, counts the
		// entry in loadingFirstTime, and starts the looping background music if music is on and it
		// is not already playing.
		if (inGameStatus == Constant.STATE_GAME_PLAY) {
			if (levelGenerator.isInLevelMode()) {
				((MyCustomControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 8)).setAssignAnim(false);
			}
			loadingFirstTime++;

			rsk = "Pause";

			if (!SoundManager.getInstance().isMusicOff()) {
				if (!SoundManager.getInstance().isPlaying(SoundManager.SOUND_BGMUSIC))
					SoundManager.getInstance().playSound(SoundManager.SOUND_BGMUSIC, true);
			}
		}
		
		// The loading state blanks both soft keys and stops the music;
		// setInGameStatus(STATE_GAME_PLAY) starts it again.
		if (inGameStatus == Constant.STATE_INGAME_LOADING) {
			lsk = "";
			rsk = "";
			if (!SoundManager.getInstance().isMusicOff()) {

				SoundManager.getInstance().stopSound(SoundManager.SOUND_BGMUSIC);
			}
		} else if (inGameStatus == Constant.STATE_GAME_OVER) {

			// Losing at a checkpoint costs one more heart. With totalheart 0 it becomes -1 and the
			// checkpoint is dropped, so the player gets the fail popup without the continue
			// button.
			if (checkpointID != -1 && levelGenerator.isInLevelMode()) {
				totalheart--;
				if (totalheart <= -1) {
					checkpointID = -1;
				}
			}
			// hearts left and a checkpoint reached: restart from the checkpoint
			if ((totalheart > -1) && (checkpointID != -1) && levelGenerator.isInLevelMode()) {
				lsk = "";
				rsk = "";

				if (!SoundManager.getInstance().isMusicOff()) {
					SoundManager.getInstance().stopSound(SoundManager.SOUND_BGMUSIC);
				}
				// game_Restart keeps the world hidden and gameplay paused until the ready
				// animation has played after the reload.
				game_Restart = true;
				setInGameStatus(Constant.STATE_GAME_RESTART);
				return;
			}

			lsk = "";
			rsk = "";
			if (getCheckPoint) {
				getCheckPoint = false;
			}
			// Analytics numbers levels from 1 in regular mode and from 31 in challenge mode.
			if(KnightTestCanvas.challangeMode==0){
				Analytics.lost(levelGenerator.getCurrentLevel()+1);
			}else if(KnightTestCanvas.challangeMode ==1){
				Analytics.lost(levelGenerator.getCurrentLevel()+31);
			}
			game_Restart = false;
			if (levelGenerator.isInLevelMode()) {
				com.garlevel.miniframework.Util.reallignContainer((ScrollableContainer) levelFailContainer);
				ImageControl img = (ImageControl) com.garlevel.miniframework.Util.findControl(levelFailContainer, 12);
				// Control 11 is the continue-from-checkpoint button. It is enabled, shown and
				// preselected only while a checkpoint is still held.
				if (checkpointID != -1) {
				
					img = ( ImageControl) com.garlevel.miniframework.Util.findControl(levelFailContainer, 11);
					img.setSelectable(true);
					img.setClickable(true);
					img.setVisible(true);
					((Container) com.garlevel.miniframework.Util.findControl(levelFailContainer, 3)).selectChild(1, false);
				} else {
					img = (ImageControl) com.garlevel.miniframework.Util.findControl(levelFailContainer, 11);
					img.setSelectable(false);
					img.setClickable(false);
					img.setVisible(false);
				}

			} else {
				// Quick play keeps only a best score, which is saved to storage before the popup
				// shows it beside this run's score and coins.
				if (KnightTestCanvas.quickPlayHighScore < score) {
					KnightTestCanvas.quickPlayHighScore = score;
				}
				GladiatorEscapeMidlet.getInstance().saveRMS();
				
				com.garlevel.miniframework.Util.reallignContainer((ScrollableContainer) quickplayLostContainer);
				TextControl score = (TextControl) com.garlevel.miniframework.Util.findControl(quickplayLostContainer, 6);
				score.setText("" + KnightTestEngine.score);
				score.setPallate(2);
				score.setUseFontHeight(false);
				
				TextControl collectedCoin = (TextControl) com.garlevel.miniframework.Util.findControl(quickplayLostContainer, 11);
				
				collectedCoin.setText("  " + KnightTestEngine.collectedCoin + " ");
				collectedCoin.setUseFontHeight(false);
				
				TextControl highScoreTxtControl  = (TextControl) com.garlevel.miniframework.Util.findControl(quickplayLostContainer, 16);
				highScoreTxtControl.setText("  " + KnightTestCanvas.quickPlayHighScore);
				((Container) com.garlevel.miniframework.Util.findControl(quickplayLostContainer, 20)).selectChild(1, false);
				highScoreTxtControl.setUseFontHeight(false);

				com.garlevel.miniframework.Util.reallignContainer((ScrollableContainer) quickplayLostContainer);

			}
			// Losing also drops the game speed to the slower constant.
			levelFailed = true;

			setGameSpeed(Constant.CHANGE_MIN_GAME_SPEED);
		} else if (inGameStatus == Constant.STATE_GAME_WON) {

			// Shows the reward and navigation controls of the score popup; the texts are filled in
			// below.
			if (ScoreContainer != null) {
				if(KnightTestCanvas.challangeMode==0){
					Analytics.won(levelGenerator.getCurrentLevel()+1);
				}else if(KnightTestCanvas.challangeMode ==1){
					Analytics.won(levelGenerator.getCurrentLevel()+31);
				}
				TextControl plus100 = (TextControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 10);
				plus100.setVisible(true);

				TextControl plus = (TextControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 11);
				plus.setVisible(true);

				ImageControl img = (ImageControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 30);
				img.setSelectable(true);
				img.setVisible(true);

				img = (ImageControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 31);
				img.setVisible(true);

				plus100 = (TextControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 15);
				plus100.setVisible(true);

				plus100 = (TextControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 16);
				plus100.setVisible(true);

				CustomControl shopicon = (CustomControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 12);
				shopicon.setVisible(true);

			}

			lsk = "";
			rsk = "";

			// A won level no longer has a checkpoint. saveLevelInRms reads the current level
			// number, so it runs before updateLevel.
			checkpointID = -1;
			saveLevelInRms();
			if(levelGenerator.isInLevelMode()&&levelGenerator.isNextLevelThere()){
				levelGenerator.updateLevel();
			}

			TextControl score = (TextControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 6);
			score.setText("" + KnightTestEngine.score);
			score.setPallate(2);
			score.setUseFontHeight(false);
			TextControl levelName = (TextControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 2);

			levelName.setText("Level " + (levelGenerator.getCurrentLevel() + 1) + " Finished");
			levelName.setUseFontHeight(false);
			TextControl collectedCoin = (TextControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 11);
			
			collectedCoin.setText(" " + KnightTestEngine.collectedCoin);
			collectedCoin.setUseFontHeight(false);

			com.garlevel.miniframework.Util.reallignContainer((ScrollableContainer) ScoreContainer);
			
			if (ScoreContainer != null) {
				com.garlevel.miniframework.Util.reallignContainer((ScrollableContainer) ScoreContainer);
			}

			ImageControl img;
			// With a next level, the next button is preselected. At the last regular level,
			// buttons 30 and 31 are both shown. At the last challenge level, button 31 gets the
			// replay icon and button 30 is hidden.
			if (levelGenerator.isInLevelMode() && levelGenerator.isNextLevelThere()) {

				((Container) (com.garlevel.miniframework.Util.findControl(ScoreContainer, 20))).selectChild(2, false);

				img = (ImageControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 30);
				img.setVisible(true);
			} else if(KnightTestCanvas.challangeMode==0){
				img = (ImageControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 31);
				img.setVisible(true);
				img = (ImageControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 30);
				img.setVisible(true);
			} else{
				img = (ImageControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 31);
				img.setIcon(Constant.IMG_REPLAY_ICON.getImage());
				
				img = (ImageControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 30);
				img.setVisible(false);

			}
			img = (ImageControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 29);
			img.setIcon(Constant.IMG_HOME_ICON.getImage());
			((Container) com.garlevel.miniframework.Util.findControl(ScoreContainer, 20)).selectChild(2, false);

		} else if (inGameStatus == Constant.STATE_GAME_PAUSE) {
			// Pausing first silences the pig and rolling-log sounds. It then sets the toggles to
			// match the sound settings (9 for sound, 8 for music, selected meaning off) before
			// stopping all sound and the music.
			if (SoundManager.getInstance().isPlaying(SoundManager.SOUND_PIG_ENTER)) {
				SoundManager.getInstance().stopSound(SoundManager.SOUND_PIG_ENTER);
			}
			if (SoundManager.getInstance().isPlaying(SoundManager.SOUND_ROLLING_LOG)) {
				SoundManager.getInstance().stopSound(SoundManager.SOUND_ROLLING_LOG);
			}

			if (!SoundManager.getInstance().isSoundOff()) {
				ToggleIconControl toggle = (ToggleIconControl) com.garlevel.miniframework.Util.findControl(inGameMenuContainer, 9);
				toggle.setToggleSelected(false);
			} else {

				ToggleIconControl toggle = (ToggleIconControl) com.garlevel.miniframework.Util.findControl(inGameMenuContainer, 9);
				toggle.setToggleSelected(true);

			}

			if (!SoundManager.getInstance().isMusicOff()) {
				ToggleIconControl toggle = (ToggleIconControl) com.garlevel.miniframework.Util.findControl(inGameMenuContainer, 8);
				toggle.setToggleSelected(false);
			} else {

				ToggleIconControl toggle = (ToggleIconControl) com.garlevel.miniframework.Util.findControl(inGameMenuContainer, 8);
				toggle.setToggleSelected(true);

			}

			com.garlevel.miniframework.Util.reallignContainer((ScrollableContainer) inGameMenuContainer);
			if (!SoundManager.getInstance().isSoundOff()) {

				SoundManager.getInstance().stopSound();

			}

			if (!SoundManager.getInstance().isMusicOff()) {

				SoundManager.getInstance().stopSound(SoundManager.SOUND_BGMUSIC);
			}

		}

		KnightTestEngine.inGameStatus = inGameStatus;

		// The help state stops the sound and blanks the right soft key. isAnimOver makes the left
		// soft key stop going home.
		if (inGameStatus == Constant.STATE_INGAME_HELP) {
			SoundManager.getInstance().stopSound();
			rsk = "";
			isAnimOver = true;
		}

	}

	/**
	 * Builds the pause menu. Resource slots 4 to 14 hold the scaled images the layout refers to by
	 * index, and the layout, designed for 640 by 360, is fitted to the screen. Its resource slots
	 * are cleared in the event handler rather than after loading.
	 */
	private void loadInGameMenuContainer() {
		
		ResourceManager.getInstance().setFontResource(0, Constant.SMALLFONT);

		ResourceManager.getInstance().setImageResource(4,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("button.png", Resources.getInstance().getResizePercentY()));

		ResourceManager.getInstance().setImageResource(5,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("button_p.png", Resources.getInstance().getResizePercentY()));	
		
		ResourceManager.getInstance().setImageResource(6, KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("button_small.png", Resources.getInstance().getResizePercentY()));	
		ResourceManager.getInstance().setImageResource(7, KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("button_small_p.png", Resources.getInstance().getResizePercentY()));	
		ResourceManager.getInstance().setImageResource(8, KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_home.png", Resources.getInstance().getResizePercentY()));
		
		ResourceManager.getInstance().setImageResource(9, KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_replay.png", Resources.getInstance().getResizePercentY()));
		
		ResourceManager.getInstance().setImageResource(10,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_music.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(11,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_music_off.png", Resources.getInstance().getResizePercentY()));
		
		ResourceManager.getInstance().setImageResource(12,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_sound.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(13,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_sound_off.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(14,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("popupbox.png", Resources.getInstance().getResizePercentY()));
		
		try {

			inGameMenuContainer = com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData("/ingameMenu.menuex", GladiatorEscapeMidlet.getInstance()), 640, 360, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, true);

			inGameMenuContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {

					// Event id 0 is a button press, told apart by source id. Id 2 comes from a
					// toggle: source 9 toggles sound and any other source toggles music.
					if (event.getEventId() == 0) {

						// resume
						if (event.getSource().getId() == 2) {

							// Resume does not go straight back into play. Setting both restart
							// flags makes paint show the world and hero behind the ready
							// animation, and update clears them when the animation ends.
							KnightTestCanvas.hideNotifyCalled = false;

							KnightTestEngine.getInstance().rsk = "Pause";
							game_restart_Inplay = true;
							game_Restart = true;
							readyAnim.reset();

							KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_PLAY);
						}

						// restart
						if (event.getSource().getId() == 10) {
							// Restart drops the checkpoint, so init resets hearts and score for a
							// fresh run.
							checkpointID = -1;
							KnightTestEngine.getInstance().rsk = "Pause";

							KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_INGAME_LOADING);
						}
						// home
						if (event.getSource().getId() == 7) {
							
							KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).setGameState(Constant.STATE_MENU_LOADING);
						}
						// Any button press clears the hidden-app flag, so a later showNotify no
						// longer finds it set.
						KnightTestCanvas.hideNotifyCalled = false;
					} else if (event.getEventId() == 2) {
						if (event.getSource().getId() == 9) {
							SoundManager.getInstance().soundSwitchToggle();
						} else {
							SoundManager.getInstance().bgSoundSwitchToggle();
						}

					}

					ResourceManager.getInstance().clear();

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the level-complete popup. Slots 0 to 8 hold the scaled images, a corner box built
	 * from the edge images fills box slot 0, and the layout is designed for 360 by 640. Resources
	 * are cleared afterwards so the next popup can reuse the same slot numbers.
	 */
	private void loadGameWonContainer() {
		ResourceManager.getInstance().setFontResource(0, Constant.SMALLFONT);	
		ResourceManager.getInstance().setFontResource(1, Constant.GAME_WIN_NO_FONT);	

		ResourceManager.getInstance().setImageResource(0,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("button_small.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(1,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("button_small_p.png", Resources.getInstance().getResizePercentY()));
		
		ResourceManager.getInstance().setImageResource(2,KnightTestCanvas.getInstance( GladiatorEscapeMidlet.getInstance()).loadImage("left.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(3,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("middle.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(4,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("top.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(5,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("top_left.png", Resources.getInstance().getResizePercentY()));
		
		ResourceManager.getInstance().setImageResource(6, KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_home.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(7, KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_replay.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(8, KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_next.png", Resources.getInstance().getResizePercentY()));
		
		CornersPNGBox box = new CornersPNGBox(ResourceManager.getInstance().getImageResource(5), ResourceManager.getInstance().getImageResource(
				4), ResourceManager.getInstance().getImageResource(2), 0, ResourceManager.getInstance().getImageResource(3));

		ResourceManager.getInstance().setPNGBoxResource(0, box);
		
		try {

			ScoreContainer = com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData("/levelCompleteMenu.menuex", GladiatorEscapeMidlet.getInstance()), 360, 640, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, true);

			ScoreContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {

					if (event.getEventId() == 0) {

						// Source 29 goes home, 30 reloads through the loading state and 31 moves
						// to the next level; each one clears isGameComplete.
						if (event.getSource().getId() == 29) {
							KnightTestCanvas.isGameComplete = false;
							KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).setGameState(Constant.STATE_MENU_LOADING);
						}
						if (event.getSource().getId() == 30) {
							KnightTestCanvas.isGameComplete = false;
							setInGameStatus(Constant.STATE_INGAME_LOADING);
						}
						if (event.getSource().getId() == 31) {

							if (levelGenerator.isNextLevelThere()) {

								levelGenerator.setCurrentLevel(levelGenerator.getCurrentLevel()+1);
								// Rating turns on once the next level, counted from 1, reaches 6,
								// and the flag is written to storage.
								if((levelGenerator.getCurrentLevel()+1>=6)&&KnightTestCanvas.rateActivated == false ){
									KnightTestCanvas.rateActivated=true;	
									GlobalStorage.getInstance().addValue("rateactivated", KnightTestCanvas.rateActivated);
								}
								// the rate dialog is offered on every other finished level
								if(!KnightTestCanvas.rateNever && KnightTestCanvas.rateActivated && (KnightTestCanvas.rateCounter == 0|| KnightTestCanvas.rateCounter == 2
											|| KnightTestCanvas.rateCounter == 4|| KnightTestCanvas.rateCounter == 6|| KnightTestCanvas.rateCounter == 8)){
									
									// The dialog is built and shown on the UI thread through the
									// activity handler. This path does not start loading, so the
									// popup stays up while the dialog shows.
									GameActivity.handler.post(new Runnable() {
										
										@Override
										public void run() {
											
											KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).onCreateDialog(0).show();
										}
									});
									
									// The counter advances on each next press while rating is
									// active. With counter 0 the dialog shows, with 1 the level
									// loads directly, and with 2 the dialog shows again, up to 8.
									KnightTestCanvas.rateCounter++;
									GlobalStorage.getInstance().addValue("counter", KnightTestCanvas.rateCounter);																									
								}
								else{
									if(KnightTestCanvas.rateActivated && !KnightTestCanvas.rateNever){
										KnightTestCanvas.rateCounter++;
										GlobalStorage.getInstance().addValue("counter", KnightTestCanvas.rateCounter);		
									}
									setInGameStatus(Constant.STATE_INGAME_LOADING);
								}
								KnightTestCanvas.isGameComplete = false;
								
							} else {
									
								// After the last regular level the game switches to challenge mode
								// at its first level and reloads the challenge screen. After the
								// last challenge level it simply reloads.
								if(KnightTestCanvas.challangeMode==0){
									KnightTestEngine.getInstance().levelGenerator.setInLevelMode(true);
									KnightTestEngine.getInstance().levelGenerator.setCurrentLevel(0);
									KnightTestCanvas.challangeMode=1;
									ChallengesMenu.TOTAL_LEVELS = 20;
									// the unlock count must follow the mode, or hard levels unlock nothing
									KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).getChalengsMenu().loadchallagesScreen();
								}									

								setInGameStatus(Constant.STATE_INGAME_LOADING);
								KnightTestCanvas.isGameComplete = false;
							} 

						}
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		ResourceManager.getInstance().clear();
	}

	/**
	 * Builds the quick-play loss popup from slots 0 to 7 and a corner box, designed for 360 by
	 * 640. Source 29 goes home and source 30 reloads the run.
	 */
	private void loadQuickPlayOverContainer() {
		ResourceManager.getInstance().setFontResource(0, Constant.SMALLFONT);
		ResourceManager.getInstance().setFontResource(1, Constant.GAME_WIN_NO_FONT);	

		ResourceManager.getInstance().setImageResource(0,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("button_small.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(1,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("button_small_p.png", Resources.getInstance().getResizePercentY()));
		
		ResourceManager.getInstance().setImageResource(2,KnightTestCanvas.getInstance( GladiatorEscapeMidlet.getInstance()).loadImage("left.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(3,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("middle.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(4,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("top.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(5,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("top_left.png", Resources.getInstance().getResizePercentY()));
		
		ResourceManager.getInstance().setImageResource(6, KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_home.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(7, KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_replay.png", Resources.getInstance().getResizePercentY()));

		CornersPNGBox box = new CornersPNGBox(ResourceManager.getInstance().getImageResource(5), ResourceManager.getInstance().getImageResource(
				4), ResourceManager.getInstance().getImageResource(2), 0, ResourceManager.getInstance().getImageResource(3));

		ResourceManager.getInstance().setPNGBoxResource(0, box);
		
		try {

			quickplayLostContainer = com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData("/quickPlayLost.menuex", GladiatorEscapeMidlet.getInstance()), 360, 640, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, true);

			quickplayLostContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {

					if (event.getEventId() == 0) {

						if (event.getSource().getId() == 29) {
							KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).setGameState(Constant.STATE_MENU_LOADING);
						}
						if (event.getSource().getId() == 30) {
							setInGameStatus(Constant.STATE_INGAME_LOADING);

						}
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		ResourceManager.getInstance().clear();
	}

	/**
	 * Builds the level-fail popup, designed for 640 by 360. Its slots are 0 to 5 and 9 to 11, and
	 * its corner box uses slots 3, 2, 0 and 1.
	 */
	private void loadGameOverContainer() {

		ResourceManager.getInstance().setFontResource(0, Constant.SMALLFONT);

		ResourceManager.getInstance().setImageResource(0,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("left.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(1,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("middle.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(2,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("top.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(3,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("top_left.png", Resources.getInstance().getResizePercentY()));

		ResourceManager.getInstance().setImageResource(4,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("button_small.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(5,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("button_small_p.png", Resources.getInstance().getResizePercentY()));
		
		ResourceManager.getInstance().setImageResource(9,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_replay.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(10,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_checkponit.png", Resources.getInstance().getResizePercentY()));
		ResourceManager.getInstance().setImageResource(11,KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).loadImage("i_home.png", Resources.getInstance().getResizePercentY()));
		
		CornersPNGBox box = new CornersPNGBox(ResourceManager.getInstance().getImageResource(3), ResourceManager.getInstance().getImageResource(
				2), ResourceManager.getInstance().getImageResource(0), 0, ResourceManager.getInstance().getImageResource(1));

		ResourceManager.getInstance().setPNGBoxResource(0, box);

		try {

			levelFailContainer = com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData("/levelFail.menuex", GladiatorEscapeMidlet.getInstance()), 640, 360, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, true);

			levelFailContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {

					if (event.getEventId() == 0) {

						if (event.getSource().getId() == 12) {

							KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).setGameState(Constant.STATE_MENU_LOADING);
						}
						// continue from the checkpoint
						if (event.getSource().getId() == 11) {

							// checkpointID stays set, so the reload keeps the hearts, score and
							// saved camera values.
							setInGameStatus(Constant.STATE_INGAME_LOADING);
						}
						// restart the level
						if (event.getSource().getId() == 10) {
							if(KnightTestCanvas.challangeMode==0){
								Analytics.retry(levelGenerator.getCurrentLevel()+1);
							}else if(KnightTestCanvas.challangeMode==1){
								Analytics.retry(levelGenerator.getCurrentLevel()+31);
							}
							// Retry drops the checkpoint, so the level restarts from its beginning
							// with full hearts.
							checkpointID = -1;
							
							setInGameStatus(Constant.STATE_INGAME_LOADING);

						}
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		ResourceManager.getInstance().clear();
	}

	public static int getGameSpeed() {
		// Whole-pixel speed: the raw value shifted right by 7, so 1280 gives 10.
		return gameSpeed >> 7;
	}

	public static void setGameSpeed(int gameSpeed) {
		KnightTestEngine.gameSpeed = gameSpeed;
	}

	public static int getActualRunnerGameSpeed() {
		return gameSpeed;
	}

	/**
	 * Called by the runner for each shape the hero's box touches. It first handles shapes with
	 * their own effect (checkpoint, finish, holes, moving logs, coins, pigs and the magnet).
	 * Unless the hero is already in a hit or falling, it then applies at most one hit from the
	 * first matching hazard in the else-if chain. Finally it turns a heart count of -1 into a fall
	 * or an ended life.
	 */
	@Override
	public void shapeCollisionOcurrent(AddedShape addedShape) {

		// checkpoint
		if (addedShape.getShape().getId() == Constant.CHECKPOINT_ID) {

			// Touching the same checkpoint on later frames only refreshes the label. The sound,
			// the saved camera values and the runner checkpoint happen once per checkpoint.
			if (addedShape.getId() != checkpointID) {

				if (!(SoundManager.getInstance().isSoundOff())) {
					SoundManager.getInstance().playSound(SoundManager.SOUND_CHECKPOINT_GET);

				}
				coverCamX = RunnerManager.getManager().getCurrentCamX();
				coverCamY = Constant.camera.getCamY();

				RunnerManager.getManager().checkPointReached();

			}

			getCheckPoint = true;
			checkpointID = addedShape.getId();
			// The label starts at the checkpoint's screen position: world position minus the
			// camera.
			coOrdinate.setiCurrentPixelX(addedShape.getX() - RunnerManager.getManager().getCurrentCamX());
			coOrdinate.setiCurrentPixelY(addedShape.getY() - Constant.camera.getCamY());
			coOrdinate.setLineParameters(addedShape.getX() - RunnerManager.getManager().getCurrentCamX(), addedShape.getY() - Constant.camera.getCamY(), 10, 0);
		}

		// level end
		if (addedShape.getShape().getId() == Constant.LEVEL_END_ID) {

			lsk = "";
			rsk = "";

		}

		if (addedShape.getShape() instanceof RectangleShape) {

			// A hole triggers only while the rope is intact, the hero is not already falling from
			// a log and is not already falling.
			if (!Hero.isRopeIsCut() && !hero.herofalldownFromLog && Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {
				
				if (Hero.getHeroState() == Constant.STATE_HERO_LEAVE_ROPE) {
					hero.setHeroY(hero.getHeroY());
				}
				// collideToRect stops world scrolling in update and pushes the hero forward by
				// HERO_POS each frame.
				collideToRect = true;
				holeShape = addedShape;
				Log.v("Fall ", "collideToRect");
				Hero.setHeroState(Constant.STATE_HERO_FALL_DOWN);
			}

		} else if (addedShape.getShape() instanceof MovingLog && Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {
		
			// A moving log snaps the hero to its current platform Y and knocks it into the fall
			// state.
			hero.heroCoolideWithmovingLog = true;
			hero.setHeroY(hero.currentPlatFormY);
			Log.v("Fall ", "MovingLog");
			Hero.setHeroState(Constant.STATE_HERO_FALL_DOWN);

		} else if (addedShape.getShape() instanceof Coin) {

			collectedCoin++;
			score = score + 100;
			SoundManager.getInstance().playSound(SoundManager.SOUND_COIN_COLLECTTION);

		} else if (addedShape.getShape() instanceof Pig) {

			// A pig always shows the low blood effect; when it was flagged as ahead and the hero
			// is not fighting, that flag is cleared.
			colideTobelowObject = true;
			if (hero.isIsPigAhead() == true && Hero.getHeroState() != Constant.STATE_HERO_FIGHT) {
				hero.setIsPigAhead(false);

			}

		} else if (addedShape.getShape() instanceof ImageShape) {

			// coin magnet pickup
			if (!isIsGetMagnate() && (addedShape.getShape().getId()) == Constant.MAGNET_ID) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_MAGNET_COLLECTTION);
				// Removing the shape prevents repeat pickups. The position is kept in screen
				// coordinates for the collect animation.
				RunnerManager.getManager().removeAddedShape(addedShape);
				setIsGetMagnate(true);

				magnateX = addedShape.getX() - RunnerManager.getManager().getCurrentCamX();
				magnetY = addedShape.getY() - Constant.camera.getCamY();
			}

		}

		// hero.isHeroCollide works as a hit guard: the first hazard sets it, and no further heart
		// is lost while it stays set. Spiders and scorpions hurt only a running hero. Fire hurts
		// only while the rope is intact and plays no sound.
		if (!hero.isHeroCollide() && Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {

			if (addedShape.getShape() instanceof Axe) {
				
				colideToUppperObject = true;
				totalheart--;
				hero.setHeroCollide(true);
				SoundManager.getInstance().playSound(SoundManager.SOUND_COLLIDE_OBJECTS);

			} else if (Hero.getHeroState() == Constant.STATE_HERO_RUNNIG && (addedShape.getShape() instanceof Spider || addedShape.getShape() instanceof Scorpion) ) {

				totalheart--;
				hero.setHeroCollide(true);
				SoundManager.getInstance().playSound(SoundManager.SOUND_COLLIDE_OBJECTS);

			}

			else if (addedShape.getShape() instanceof Hammer) {
				colideToUppperObject = true;
				totalheart--;
				hero.setHeroCollide(true);
				SoundManager.getInstance().playSound(SoundManager.SOUND_COLLIDE_OBJECTS);
			} else if (addedShape.getShape() instanceof Fire && !Hero.isRopeIsCut()) {

				hero.setHeroCollide(true);
				totalheart--;

			} else if (addedShape.getShape() instanceof com.garlevel.gladiatorescape.customShapes.Log) {
				colideToUppperObject = true;
				totalheart--;
				hero.setHeroCollide(true);
				SoundManager.getInstance().playSound(SoundManager.SOUND_COLLIDE_OBJECTS);
			} else if (addedShape.getShape() instanceof StoneLog) {
				colideToUppperObject = true;
				totalheart--;
				hero.setHeroCollide(true);
				SoundManager.getInstance().playSound(SoundManager.SOUND_COLLIDE_OBJECTS);

			} else if (addedShape.getShape() instanceof Crow) {
				colideToUppperObject = true;
				totalheart--;
				hero.setHeroCollide(true);
				SoundManager.getInstance().playSound(SoundManager.SOUND_COLLIDE_OBJECTS);

			} else  if (addedShape.getShape() instanceof Rope) {
				// A rope costs nothing; its id is recorded for the hero's rope handling.
				ropCollideID = addedShape.getId();

			}

			else if (addedShape.getShape() instanceof Pig) {
				// A pig both shows the low blood effect above and costs a heart here.
				colideTobelowObject = true;
				hero.setHeroCollide(true);
				SoundManager.getInstance().playSound(SoundManager.SOUND_COLLIDE_OBJECTS);
				totalheart--;

			}

			else if (addedShape.getShape() instanceof Bat) {
				colideToUppperObject = true;
				hero.setHeroCollide(true);
				totalheart--;
				SoundManager.getInstance().playSound(SoundManager.SOUND_COLLIDE_OBJECTS);
			}

			else if (addedShape.getShape() instanceof ImageShape) {
				// Image shapes 3, 4, 38 and 44 hurt from below unless the hero holds a rope or is
				// jumping to one.
				if (addedShape.getShape().getId() == 3 && Hero.getHeroState() != Constant.STATE_HERO_HOLD_ROPE && Hero.getHeroState() != Constant.STATE_HERO_JUMP_TO_HOLD_ROP) {
					colideTobelowObject = true;
					totalheart--;
					hero.setHeroCollide(true);
					SoundManager.getInstance().playSound(SoundManager.SOUND_COLLIDE_OBJECTS);

				} else if (addedShape.getShape().getId() == 4 && Hero.getHeroState() != Constant.STATE_HERO_HOLD_ROPE && Hero.getHeroState() != Constant.STATE_HERO_JUMP_TO_HOLD_ROP) {
					colideTobelowObject = true;
					totalheart--;
					hero.setHeroCollide(true);
					SoundManager.getInstance().playSound(SoundManager.SOUND_COLLIDE_OBJECTS);

				} else if (addedShape.getShape().getId() == 38 && Hero.getHeroState() != Constant.STATE_HERO_HOLD_ROPE && Hero.getHeroState() != Constant.STATE_HERO_JUMP_TO_HOLD_ROP) {
					colideTobelowObject = true;
					totalheart--;
					hero.setHeroCollide(true);
					SoundManager.getInstance().playSound(SoundManager.SOUND_COLLIDE_OBJECTS);

				} else if (addedShape.getShape().getId() == 44 && Hero.getHeroState() != Constant.STATE_HERO_HOLD_ROPE && Hero.getHeroState() != Constant.STATE_HERO_JUMP_TO_HOLD_ROP) {
					colideTobelowObject = true;
					totalheart--;
					hero.setHeroCollide(true);
					SoundManager.getInstance().playSound(SoundManager.SOUND_COLLIDE_OBJECTS);

				}
			}
		}

		// For example, with totalheart 0 a crow hit makes it -1. If the hero is jumping or leaving
		// a rope, the life ends without a fall; otherwise the hero falls.
		if (totalheart <= -1 && Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {
			
			// a flying enemy hit in mid-air ends the life without the fall
			if((addedShape.getShape() instanceof Crow  || addedShape.getShape() instanceof Bat) && (Hero.getHeroState()==Constant.STATE_HERO_JUMP ||Hero.getHeroState()==Constant.STATE_HERO_LEAVE_ROPE  )){
				
				Hero.heorLifeIsOver = true;
			}else{
				Log.v("Fall ", "Crow");
				Hero.setHeroState(Constant.STATE_HERO_FALL_DOWN);
			}
		
		}

	}

	/**
	 * Runner callback for a shape scrolling off screen. It removes one-shot shapes, keeps slideCtr
	 * in step with shapeEnteredInScreen, spawns the moving log and stops the pig sound.
	 */
	@Override
	public void shapeRemovedFromScreen(AddedShape addedShape) {

		if (addedShape.getShape().getId() == Constant.CHECKPOINT_ID) {

			RunnerManager.getManager().removeAddedShape(addedShape);
		}

		if (addedShape.getShape().getId() == Constant.OBJECT_ID_UPPER_PLATFORM) {

			slideCtr--;

			// When the last counted upper platform leaves and the hero is not sliding, the slide
			// timer goes back to its wait value. For example, two platforms give slideCtr 2; the
			// first leaving gives 1 and the second gives 0, which resets the timer.
			if (Hero.getHeroState() != Constant.STATE_HERO_SLIDE && slideCtr < 1) {

				Hero.slideTime = Constant.SLIDE_WAIT_TIME;
			}
		}

		// spawn the moving log once its marker leaves the screen
		if (addedShape.getShape().getId() == Constant.DYNAMIC_MOVING_LOG_ID) {

			// The spawned log starts at the camera's left edge, MOVING_LOG_POS above the marker.
			// It gets shape id -3 after being added, and its motion is reset.
			AddedShape shape = new AddedShape();
			shape.setShape(new MovingLog());
			logPlatformY = addedShape.getY();
			shape.setX(RunnerManager.getManager().getCurrentCamX());
			shape.setY(addedShape.getY() - Constant.MOVING_LOG_POS);
			RunnerManager.getManager().addShapeDynamically(shape);
			shape.getShape().setId(-3);
			((MovingLog) shape.getShape()).reset();

		}

		if (addedShape.getShape() instanceof Pig) {

			if (SoundManager.getInstance().isPlaying(SoundManager.SOUND_PIG_ENTER)) {
				SoundManager.getInstance().stopSound(SoundManager.SOUND_PIG_ENTER);
			}
			if (hero.isIsPigAhead() == true) {
				hero.setIsPigAhead(false);
			}

		}

		if (addedShape.getShape() instanceof Rope) {

			RunnerManager.getManager().removeAddedShape(addedShape);

		}

		if (addedShape.getShape() instanceof MovingLog) {
			
			// Clears the flag that stops the moving-log alert and allows the log-enter hint.
			KnightTestEngine.getInstance().MovinLogisEnter  = false;
		}

	}

	/**
	 * Runner callback for a shape coming on screen. It sets the flags that update acts on in later
	 * frames.
	 */
	@Override
	public void shapeEnteredInScreen(AddedShape addedShape) {

		// battle start
		if (addedShape.getShape().getId() == Constant.GOBLINE_ID) {

			// A battle starts with the hero's life and damage for this vilanPosition. update
			// inserts the first villain once the hero is running.
			fight = new FightSystem(Constant.SCREEN_WIDTH, heroLife[vilanPosition], heroDamage[vilanPosition]);
			setGoblineEnter(true);
		}

		if (addedShape.getShape().getId() == Constant.DYNAMIC_MOVING_LOG_ID) {

			// counterForAlertmsg restarts at 0 so the blinking alert starts visible. movingLogY is
			// the world Y where the alert is drawn.
			counterForAlertmsg = 0;

			setDynmicMovingLog(true);

			movingLogY = addedShape.getY();

		}

		// Upper platforms are counted only while the hero is not sliding; the leave callback
		// decrements the count.
		if (addedShape.getShape().getId() == Constant.OBJECT_ID_UPPER_PLATFORM && Hero.getHeroState() != Constant.STATE_HERO_SLIDE) {

			slideCtr++;

		}

		if (addedShape.getShape().getId() == Constant.LEVEL_END_ID) {

			// From here, update runs the hero to the finish; the shape is kept to measure how
			// close the finish is.
			levelEndEnter = true;
			levelEndShape = addedShape; 
			KnightTestCanvas.isGameComplete = true;

		}

		if (addedShape.getShape() instanceof Hammer) {
			
			int addX = (addedShape.getX() + addedShape.getAdditionalX());
			int currentCamX = RunnerManager.getManager().getCurrentCamX();
			int heroX = hero.getHeroX() + hero.getHeroWidth();

		}

	}

	@Override
	public void listenMenu(int selectedMenuIndex) {

	}

	/**
	 * Index 0 is the left soft key and 1 the right. Either way, the game speed goes back to the
	 * minimum afterwards.
	 */
	@Override
	public void listenSoftKeys(int selectedMenuIndex) {
		if (selectedMenuIndex == 0) {

			if (!isAnimOver) {
				// The left key goes home only when its label is home and no hint has been shown.
				if (Util.equalsIgnoreCase(lsk, "home")) {
					KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).setGameState(Constant.STATE_MENU_LOADING);

				}
			}

		} else if (selectedMenuIndex == 1) {

			if (Util.equalsIgnoreCase(rsk, "retry")) {
				setInGameStatus(Constant.STATE_INGAME_LOADING);
			}

			if (Util.equalsIgnoreCase(rsk, "Pause")) {
				rsk = "";
				lsk = "";
				// An ad is requested before the pause menu opens.
				getInstance().loadMiddleAd();
				setInGameStatus(Constant.STATE_GAME_PAUSE);
			}

		}

		setGameSpeed(Constant.MIN_GAME_SPEED);

	}

	protected void keyPressed(int key, int keyCode) {

	}

	/**
	 * Draws in layers: first the runner world and hero, then the play overlays (magnet, hero,
	 * status bar, checkpoint label, moving-log alert, fight bars, pause button and fight), then
	 * the part for the current state. The world is not drawn while loading or while a restart
	 * rebuilds the level.
	 */
	protected void paint(Canvas c, Paint pnt) {

		if (getInGameStatus() != Constant.STATE_INGAME_LOADING && !loadingCompleteOnGameOver) {
			// During a restart, before the ready animation, the world is drawn at a fixed camera Y
			// centred on the hero row, with the hero on top.
			if (game_Restart && !game_restart_Inplay) {

				RunnerManager.getManager().paint(c, pnt, Constant.HERO_Y_POS - (Constant.SCREEN_HEIGHT >> 1));

				hero.paint(c, pnt);

			} else {
				// During a fight the camera Y is fixed in the same way, so the arena does not move
				// vertically.
				if (isVillanCharacterEnter() == true) {

					RunnerManager.getManager().paint(c, pnt, Constant.HERO_Y_POS - (Constant.SCREEN_HEIGHT >> 1));
				} else {

					RunnerManager.getManager().paint(c, pnt, Constant.camera.getCamY());
				}

				// On a pause-menu resume the hero is drawn here, because the overlay pass below is
				// skipped while game_Restart is set.
				if (game_restart_Inplay) {

					hero.paint(c, pnt);

				}

			}
		}

		if (getInGameStatus() != Constant.STATE_INGAME_LOADING && getInGameStatus() != Constant.STATE_GAME_RESTART && !game_Restart) {
			// paint magnate

			if (isIsGetMagnate() || isAllCoinColect) {

				// The collect animation plays only while the magnet is active, but flying coins
				// are still drawn while isAllCoinColect waits for the last ones.
				if (isIsGetMagnate()) {

					if (!magnateCollectAnim.isAnimationOver())
						magnateCollectAnim.render(c, magnateX, magnetY, 0, false, pnt);
				}

				CoinMagnet.paintAll(c, pnt);

			}

			// The hero is drawn here in normal play. During a fight, fight.paint draws the
			// characters instead.
			if (levelPaintCalled && !isVillanCharacterEnter() && getInGameStatus() != Constant.STATE_GAME_OVER && getInGameStatus() != Constant.STATE_INGAME_LOADING && getInGameStatus() != Constant.STATE_GAME_RESTART) {

				hero.paint(c, pnt);
			}

			{
				// paint status bar

				if (inGameStatus != -1 && getInGameStatus() != Constant.STATE_INGAME_LOADING && getInGameStatus() != Constant.STATE_GAME_RESTART) {
					if (inGameStatus != Constant.STATE_GAME_OVER && inGameStatus != Constant.STATE_GAME_WON) {

						paintStatusBar(c, pnt);

					}
				}
				if (getCheckPoint) {
					Constant.SMALLFONT.setColor(0);
					Constant.SMALLFONT.drawString(c, "CheckPoint", coOrdinate.getiCurrentPixelX(), coOrdinate.getiCurrentPixelY(), 0, pnt);
					// The label rises each frame in update and is hidden once it is above its
					// final Y.
					if (coOrdinate.getiCurrentPixelY() < coOrdinate.getiFinalY()) {
						getCheckPoint = false;
					}
				}

				if (isDynmicMovingLog()) {

					// blinking alert for the incoming moving log
					if ((counterForAlertmsg % 2) == 0) {

						// The alert sits at a quarter of the hero's X position, at the log's
						// height on screen.
						GraphicsUtil.drawBitmap(c, Constant.IMG_MOVE_LOG_ALERT.getImage(), (Constant.HERO_X_POS >> 2) + 1, (movingLogY - Constant.camera.getCamY()), 0);
					}

				}

				// The fight bars show from the moment the battle shape arrives until the fight
				// ends; while the goblin flag alone is set, game over removes them.
				if ((getInGameStatus() != Constant.STATE_GAME_OVER && isGoblineEnter()) || isVillanCharacterEnter()) {
					paintSlideVideo(c, pnt);

				}

				paintSoftKey(c, pnt);

				if (isVillanCharacterEnter()) {
					fight.paint(c, pnt);
				}

			}

		}

		switch (inGameStatus) {
		case Constant.STATE_GAME_WON: {
			if (isVillanCharacterEnter()) {
				fight.paint(c, pnt);
			}

			pnt.setColor(0);
			pnt.setAlpha(255);
			// A dimmed full-screen layer is drawn under each popup, and alpha is restored
			// afterwards.
			GraphicsUtil.fillRectWithAlpha(0, 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, c, pnt, 100);
			pnt.setAlpha(255);
			ScoreContainer.paintUI(c, pnt);

		}

			break;
		case Constant.STATE_GAME_OVER: {
			if (isVillanCharacterEnter()) {
				fight.paint(c, pnt);
			}
			if (levelGenerator.isInLevelMode()) {

				// In level mode, the fail popup is not drawn while a checkpoint restart is
				// pending.
				if (!game_Restart) {
					pnt.setColor(0);
					pnt.setAlpha(255);
					GraphicsUtil.fillRectWithAlpha(0, 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, c, pnt, 100);
					pnt.setAlpha(255);
					levelFailContainer.paintUI(c, pnt);
				}

			} else {
				pnt.setColor(0);
				pnt.setAlpha(255);
				GraphicsUtil.fillRectWithAlpha(0, 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, c, pnt, 100);
				pnt.setAlpha(255);
				quickplayLostContainer.paintUI(c, pnt);
			}

		}

			break;
		case Constant.STATE_GAME_PAUSE: {

			pnt.setColor(-1426063360);
			GraphicsUtil.fillRect(0, 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, c, pnt);
			inGameMenuContainer.paintUI(c, pnt);

		}

			break;

		case Constant.STATE_INGAME_LOADING: {
			if (levelGenerator.isInLevelMode()) {
				// The loading bar is centred on screen. Level mode passes the level number and
				// quick play passes -1.
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).paintingLoadingBarScreen(c, KnightTestCanvas.lodingBarWidth, KnightTestCanvas.lodingBarWidth + 5, KnightTestCanvas.loadingBarHeight,
						(Constant.SCREEN_WIDTH >> 1) - (KnightTestCanvas.lodingBarWidth >> 1) - (KnightTestCanvas.loadingBarHeight >> 1), Constant.SCREEN_HEIGHT - (Constant.SCREEN_HEIGHT >> 1) - (KnightTestCanvas.loadingBarHeight >> 1), loadingComplete,
						levelGenerator.getCurrentLevel(), pnt);
			} else {
				KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).paintingLoadingBarScreen(c, KnightTestCanvas.lodingBarWidth, KnightTestCanvas.lodingBarWidth + 5, KnightTestCanvas.loadingBarHeight,
						(Constant.SCREEN_WIDTH >> 1) - (KnightTestCanvas.lodingBarWidth >> 1) - (KnightTestCanvas.loadingBarHeight >> 1), Constant.SCREEN_HEIGHT - (Constant.SCREEN_HEIGHT >> 1) - (KnightTestCanvas.loadingBarHeight >> 1), loadingComplete,
						-1, pnt);
			}
		}

			break;

		case Constant.STATE_GAME_PLAY: {
			if (!game_Restart) {
				// Blood from a low hit plays at the hero's lower front corner and from a high hit
				// at the upper front corner. Each flag clears when its animation finishes, and the
				// low hit wins if both are set.
				if ((colideTobelowObject)) {
					bloodAnim.render(c, hero.getHeroX() + hero.collideRect[0] + Math.abs(hero.collideRect[2]), hero.getHeroY() - Constant.camera.getCamY() + hero.collideRect[1] + Math.abs(hero.collideRect[3]), 0, false, pnt);
					if (bloodAnim.isAnimationOver()) {
						bloodAnim.reset();
						colideTobelowObject = false;
					}
				} else if ((colideToUppperObject)) {
					bloodAnim.render(c, hero.getHeroX() + hero.collideRect[0] + Math.abs(hero.collideRect[2]), hero.getHeroY() - Constant.camera.getCamY() + hero.collideRect[1], 0, false, pnt);
					if (bloodAnim.isAnimationOver()) {
						bloodAnim.reset();
						colideToUppperObject = false;
					}
				}
			} else {
				// The ready animation plays in the screen centre while axes keep swinging; update
				// ends the restart when the animation is over.
				readyAnim.renderGOGG(c, Constant.SCREEN_WIDTH >> 1, Constant.SCREEN_HEIGHT >> 1, 0, false, pnt);

				int onScreenCount = RunnerManager.getManager().getOnScreenObjects().size();
				for (int i = 0; i < onScreenCount; i++) {

					AddedShape addedShape = (AddedShape) RunnerManager.getManager().getOnScreenObjects().elementAt(i);

					if ((addedShape.getShape() instanceof Axe)) {
						((Axe) addedShape.getShape()).update(addedShape);
					}
				}
			}
		}
			break;
		}

	}

	/**
	 * Draws the pause button only while the right label is Pause, in the top-right corner, with
	 * the icon centred in the button. An 80-pixel button and a 40-pixel icon give an offset of (80
	 * - 40) / 2 = 20.
	 */
	public void paintSoftKey(Canvas c, Paint pnt) {
		Constant.SMALLFONT.setColor(0);
		if (rsk != null && Util.equalsIgnoreCase(rsk, "Pause")) {
			GraphicsUtil.drawBitmap(c, Constant.IMG_SMALL_BUTTON.getImage(), Constant.SCREEN_WIDTH - Constant.IMG_SMALL_BUTTON.getWidth(), 1, 0);
			GraphicsUtil.drawBitmap(c, Constant.IMAGE_PAUSE_BUTTON.getImage(), Constant.SCREEN_WIDTH - Constant.IMG_SMALL_BUTTON.getWidth() + ((Constant.IMG_SMALL_BUTTON.getWidth() - Constant.IMAGE_PAUSE_BUTTON.getWidth()) >> 1),
					((Constant.IMG_SMALL_BUTTON.getHeight() - Constant.IMAGE_PAUSE_BUTTON.getHeight()) >> 1) + 1, 0);

		}
	}

	/**
	 * Draws the hint bubble for helpType 0 to 7: a rounded box as wide as the text plus the icon.
	 * The box sits beside the jump button on the left, or beside the sword button on the right,
	 * where it grows leftward. Setting hero.helpDraw1, 2 or 3 tells handlePointerPressed which
	 * button area may dismiss the hint.
	 */
	public void drawHelp(Canvas c, int helpType, Bitmap imgHelp, Paint paint) {
		switch (helpType) {
		case 0:
			hero.helpDraw1 = true;
			int buttonSlideX = Constant.JUMP_IMG_X + imgHelp.getWidth();
			int buttonSlideY = Constant.JUMP_IMG_Y;
			int w = Constant.SMALLFONT.getStringWidth("Tap here to jump.") + imgHelp.getWidth();
			int h = imgHelp.getHeight();

			paint.setColor(0xffe3b800);
			GraphicsUtil.fillRoundRect(buttonSlideX - imgHelp.getWidth(), buttonSlideY, w, h, Constant.HERO_POS << 2, Constant.HERO_POS << 2, c, paint);
			Constant.SMALLFONT.drawString(c, "Tap here to jump.", buttonSlideX, buttonSlideY + ((imgHelp.getHeight() - Constant.SMALLFONT.getFontHeight()) >> 1), 0, paint);
			break;

		case 1:
			hero.helpDraw2 = true;
			buttonSlideX = Constant.JUMP_IMG_X + imgHelp.getWidth();
			buttonSlideY = Constant.SLIDE_SWORD_IMG_Y;
			w = Constant.SMALLFONT.getStringWidth("Tap here to Slide.") + imgHelp.getWidth();
			h = imgHelp.getHeight();

			paint.setColor(0xffe3b800);
			GraphicsUtil.fillRoundRect(buttonSlideX - imgHelp.getWidth(), buttonSlideY, w, h, Constant.HERO_POS << 2, Constant.HERO_POS << 2, c, paint);
			Constant.SMALLFONT.drawString(c, "Tap here to Slide.", buttonSlideX, buttonSlideY + ((imgHelp.getHeight() - Constant.SMALLFONT.getFontHeight()) >> 1), 0, paint);
			break;
		case 2:

			hero.helpDraw1 = true;

			// The balance hint shows beside the left button for the first log step, and beside the
			// right button once the second log step is flagged.
			if (isLogHelpDisplay1() && isLogHelpDisplay2() == false) {

				buttonSlideX = Constant.JUMP_IMG_X + imgHelp.getWidth();
				buttonSlideY = Constant.SLIDE_SWORD_IMG_Y;
				w = Constant.SMALLFONT.getStringWidth("Tap to balance.") + imgHelp.getWidth();
				h = imgHelp.getHeight();
				paint.setColor(0xffe3b800);
				GraphicsUtil.fillRoundRect(buttonSlideX - imgHelp.getWidth(), buttonSlideY, w, h, Constant.HERO_POS << 2, Constant.HERO_POS << 2, c, paint);
				Constant.SMALLFONT.drawString(c, "Tap to balance.", buttonSlideX, buttonSlideY + ((h - Constant.SMALLFONT.getFontHeight()) >> 1), 0, paint);
			} else if (isLogHelpDisplay2()) {

				buttonSlideX = Constant.SWORD_IMG_X + imgHelp.getWidth();
				buttonSlideY = Constant.SLIDE_SWORD_IMG_Y;
				w = Constant.SMALLFONT.getStringWidth("Tap to balance.") + imgHelp.getWidth();
				h = imgHelp.getHeight();
				paint.setColor(0xffe3b800);
				GraphicsUtil.fillRoundRect(buttonSlideX - w, buttonSlideY, w, h, Constant.HERO_POS << 2, Constant.HERO_POS << 2, c, paint);
				Constant.SMALLFONT.drawString(c, "Tap to balance.", buttonSlideX - w, buttonSlideY + ((h - Constant.SMALLFONT.getFontHeight()) >> 1), 0, paint);
			}

			break;

		case 3:
			hero.helpDraw1 = true;
			buttonSlideX = Constant.JUMP_IMG_X + imgHelp.getWidth();
			buttonSlideY = Constant.JUMP_IMG_Y;
			w = Constant.SMALLFONT.getStringWidth("Tap here to hold the rope.") + imgHelp.getWidth();
			h = imgHelp.getHeight();
			paint.setColor(0xffe3b800);
			GraphicsUtil.fillRoundRect(buttonSlideX - imgHelp.getWidth(), buttonSlideY, w, h, Constant.HERO_POS << 2, Constant.HERO_POS << 2, c, paint);
			Constant.SMALLFONT.drawString(c, "Tap here to hold the rope.", buttonSlideX, buttonSlideY + ((imgHelp.getHeight() - Constant.SMALLFONT.getFontHeight()) >> 1), 0, paint);
			break;

		case 4:
			hero.helpDraw3 = true;
			buttonSlideX = Constant.SWORD_IMG_X + imgHelp.getWidth();
			buttonSlideY = Constant.SLIDE_SWORD_IMG_Y;
			w = Constant.SMALLFONT.getStringWidth("Tap here to use Sword.") + imgHelp.getWidth();
			h = imgHelp.getHeight();
			paint.setColor(0xffe3b800);
			GraphicsUtil.fillRoundRect(buttonSlideX - w, buttonSlideY, w, h, Constant.HERO_POS << 2, Constant.HERO_POS << 2, c, paint);
			Constant.SMALLFONT.drawString(c, "Tap here to use Sword.", buttonSlideX - w, buttonSlideY + ((h - Constant.SMALLFONT.getFontHeight()) >> 1), 0, paint);
			break;

		case 5:
			hero.helpDraw1 = true;
			buttonSlideX = Constant.JUMP_IMG_X + imgHelp.getWidth();
			buttonSlideY = Constant.JUMP_IMG_Y;
			w = Constant.SMALLFONT.getStringWidth("Tap here to jump on log.") + imgHelp.getWidth();
			h = imgHelp.getHeight();

			paint.setColor(0xffe3b800);
			GraphicsUtil.fillRoundRect(buttonSlideX - imgHelp.getWidth(), buttonSlideY, w, h, Constant.HERO_POS << 2, Constant.HERO_POS << 2, c, paint);
			Constant.SMALLFONT.drawString(c, "Tap here to jump on log.", buttonSlideX, buttonSlideY + ((imgHelp.getHeight() - Constant.SMALLFONT.getFontHeight()) >> 1), 0, paint);

			break;
			
		case 6:
			hero.helpDraw1 = true;
			buttonSlideX = Constant.JUMP_IMG_X + imgHelp.getWidth();
			buttonSlideY = Constant.JUMP_IMG_Y;
			w = Constant.SMALLFONT.getStringWidth("Tap here to release the rope.") + imgHelp.getWidth();
			h = imgHelp.getHeight();

			paint.setColor(0xffe3b800);
			GraphicsUtil.fillRoundRect(buttonSlideX - imgHelp.getWidth(), buttonSlideY, w, h, Constant.HERO_POS << 2, Constant.HERO_POS << 2, c, paint);
			Constant.SMALLFONT.drawString(c, "Tap here to release the rope.", buttonSlideX, buttonSlideY + ((imgHelp.getHeight() - Constant.SMALLFONT.getFontHeight()) >> 1), 0, paint);

			break;
		case 7:
			hero.helpDraw1 = true;
			 buttonSlideX = Constant.JUMP_IMG_X + imgHelp.getWidth();
			 buttonSlideY = Constant.JUMP_IMG_Y;
			 w = Constant.SMALLFONT.getStringWidth("Tap here to jump from log.") + imgHelp.getWidth();
			 h = imgHelp.getHeight();

			paint.setColor(0xffe3b800);
			GraphicsUtil.fillRoundRect(buttonSlideX - imgHelp.getWidth(), buttonSlideY, w, h, Constant.HERO_POS << 2, Constant.HERO_POS << 2, c, paint);
			Constant.SMALLFONT.drawString(c, "Tap here to jump from log.", buttonSlideX, buttonSlideY + ((imgHelp.getHeight() - Constant.SMALLFONT.getFontHeight()) >> 1), 0, paint);
			break;

		default:
			break;
		}

	}

	/**
	 * Panels use effects frame 54. Outside fights the hearts panel is at x 0, the score panel is
	 * one panel width plus HUD_GAP to the right, and the magnet icon is two panels and two gaps
	 * along.
	 */
	private void paintStatusBar(Canvas c, Paint pnt) {
		if (!isVillanCharacterEnter()) {
			Constant.effectsTantra.DrawFrame(c, 54, 0, 1, 0, pnt);
			// Clamping keeps the heart index in range. Both -1 and the game-over state draw
			// totalheartArry[0], the same frame as zero hearts.
			if (totalheart <= -1) {
				totalheart = -1;
			}
			if (getInGameStatus() == Constant.STATE_GAME_OVER)
				Constant.effectsTantra.DrawFrame(c, totalheartArry[0], 0, 1, 0, pnt);
			else {
				if (totalheart <= -1) {
					Constant.effectsTantra.DrawFrame(c, totalheartArry[0], 0, 1, 0, pnt);

				} else {
					Constant.effectsTantra.DrawFrame(c, totalheartArry[totalheart], 0, 1, 0, pnt);
				}
			}

		}

		if (isIsGetMagnate()) {

			// the magnet icon blinks when its time is nearly over
			if (counterForMagnate > (KnightTestCanvas.magnateTime - getChangeMinSpeed())) {

				// For example, with magnateTime 300 and getChangeMinSpeed 10, the icon shows only
				// on even counts from 291 onward.
				if ((counterForMagnate % 2) == 0) {

					Constant.effectsTantra.DrawFrame(c, 55, (Constant.effectsTantra.getFrameWidth(54) << 1) + (Constant.HUD_GAP << 1), 1, 0, pnt);
				}
			} else {
				Constant.effectsTantra.DrawFrame(c, 55, (Constant.effectsTantra.getFrameWidth(54) << 1) + (Constant.HUD_GAP << 1), 1, 0, pnt);

			}
		}

		Constant.effectsTantra.DrawFrame(c, 54, Constant.effectsTantra.getFrameWidth(54) + Constant.HUD_GAP, 1, 0, pnt);

		Constant.SMALLFONT.setColor(1);
		// The score text is centred in its panel: x is the panel's left edge plus half of the
		// panel width minus the text width.
		Constant.SMALLFONT.drawString(c, "" + score, (Constant.effectsTantra.getFrameWidth(54) + Constant.HUD_GAP) + ((Constant.effectsTantra.getFrameWidth(54) - Constant.SMALLFONT.getStringWidth("" + score)) >> 1),
				(Constant.effectsTantra.getFrameHeight(54) - Constant.SMALLFONT.getStringHeight("" + score)) >> 1, 0, pnt);

	}

	public static boolean isIsGetMagnate() {
		return isGetMagnate;
	}

	/**
	 * Picking up a magnet also restarts its collect animation on the singleton, creating the
	 * engine if needed.
	 */
	public static void setIsGetMagnate(boolean isGetMagnate) {

		KnightTestEngine.isGetMagnate = isGetMagnate;
		if (isGetMagnate) {
			KnightTestEngine.getInstance().magnateCollectAnim.reset();

		}

	}

	/**
	 * Drags go to the popup of the current state. During play they go to the fight, or to the hero
	 * when no fight, finish, fall or cut rope blocks control. Drags inside a soft key area are
	 * dropped so they do not move the hero.
	 */
	public void pointerDragged(int x, int y) {

		if (getInGameStatus() == Constant.STATE_GAME_WON) {
			ScoreContainer.pointerDragged(x, y);
		} else if (getInGameStatus() == Constant.STATE_GAME_OVER) {

			if (levelGenerator.isInLevelMode()) {
				levelFailContainer.pointerDragged(x, y);
			} else {
				quickplayLostContainer.pointerDragged(x, y);
			}

		} else if (getInGameStatus() == Constant.STATE_GAME_PAUSE) {

			inGameMenuContainer.pointerDragged(x, y);

		} else {
			if (!levelEndEnter && !enemyKill && isVillanCharacterEnter() == true) {

				fight.pointerDragged(x, y);

			} else if (getInGameStatus() == Constant.STATE_GAME_PLAY) {
				if (levelPaintCalled) {
					if (lsk != null) {
						if (Util.isInRect((Constant.LSK_X), Constant.SCREEN_HEIGHT - Constant.SMALLFONT.getFontHeight(), Constant.SMALLFONT.getStringWidth(lsk) + (Constant.LSK_X), (Constant.SMALLFONT.getFontHeight()) << 1, x, y)) {

							return;
						}
					}

					if (rsk != null && Util.isInRect(Constant.SCREEN_WIDTH - (Constant.IMG_SMALL_BUTTON.getWidth() + ((Constant.IMG_SMALL_BUTTON.getWidth()) >> 1)), 0, Constant.IMG_SMALL_BUTTON.getWidth() + ((Constant.IMG_SMALL_BUTTON.getWidth()) >> 1),
							Constant.IMG_SMALL_BUTTON.getHeight() + ((Constant.IMG_SMALL_BUTTON.getHeight()) >> 1), x, y)) {
						return;
					}

					if (!levelEndEnter && !enemyKill && !isVillanCharacterEnter() && !isGoblineEnter() && !levelCompleted && !Hero.isRopeIsCut() && inGameStatus == Constant.STATE_GAME_PLAY && Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {

						hero.handlePointerDragged(x, y);
					} else if (!levelEndEnter && !enemyKill && isVillanCharacterEnter() == true) {
						fight.pointerPress(x, y);

					}
				}

			}
		}

	}

	/**
	 * Returns true only when a soft key took the press. Popup states pass the press to their
	 * popup. In the help state, a tap on the button area of the shown hint switches to play and
	 * then falls through, so the same tap also reaches the hero as its first action. Other states
	 * ignore presses.
	 */
	public boolean handlePointerPressed(int x, int y) {

		int status = getInGameStatus();
		if (status != Constant.STATE_GAME_PLAY) {
			if (status == Constant.STATE_GAME_PAUSE) {
				inGameMenuContainer.pointerPressed(x, y);
				return false;
			}
			if (status == Constant.STATE_GAME_WON) {
				ScoreContainer.pointerPressed(x, y);
				return false;
			}
			if (status == Constant.STATE_GAME_OVER) {
				if (levelGenerator.isInLevelMode()) {
					levelFailContainer.pointerPressed(x, y);
					return false;
				}
				quickplayLostContainer.pointerPressed(x, y);
				return false;
			}
			if (status != Constant.STATE_INGAME_HELP) {
				return false;
			}

			// help screen: tapping the shown button resumes the game
			if (Util.isInRect(0, Constant.SLIDE_SWORD_IMG_Y - (Constant.IMG_JUMP.getHeight() >> 1), (Constant.IMG_SLIDE.getWidth() << 1) + (Constant.IMG_SLIDE.getWidth() >> 1), Constant.IMG_JUMP.getHeight() << 1, x, y)
					&& ((slideHelpDisplay && hero.helpDraw2) || (logHelpDisplay1 && Hero.getHeroState() == Constant.STATE_HERO_IS_ON_LOG))) {

				// This repeats part of the area's test: a hero standing on a log passes it even
				// without the slide hint.
				if (!slideHelpDisplay && Hero.getHeroState() != Constant.STATE_HERO_IS_ON_LOG) {
					return false;
				}
				setInGameStatus(Constant.STATE_GAME_PLAY);
			}

			else if (Util.isInRect(0, Constant.JUMP_IMG_Y - (Constant.IMG_JUMP.getHeight() >> 1), (Constant.IMG_LEFT.getWidth() << 1) + (Constant.IMG_SLIDE.getWidth() >> 1), (Constant.IMG_JUMP.getHeight() << 1) - (Constant.IMG_JUMP.getHeight() >> 2), x, y)
					&& ((ropeHoldHelpDisplay && hero.isInRopeRect() && hero.helpDraw1) || (ropeLeaveHelp && Hero.getHeroState() == Constant.STATE_HERO_HOLD_ROPE && hero.helpDraw1) || (jumpHelpDisplay && hero.helpDraw1) || (logEnterHelp && MovinLogisEnter && hero.helpDraw1) || (jumpFormLogHelp && Hero.getHeroState() == Constant.STATE_HERO_IS_ON_LOG && hero.helpDraw1))) {

				if ((!jumpHelpDisplay && !ropeHoldHelpDisplay && !ropeLeaveHelp && !logEnterHelp && !jumpFormLogHelp || !hero.helpDraw1) && Hero.getHeroState() != Constant.STATE_HERO_IS_ON_LOG) {
					return false;
				}
				setInGameStatus(Constant.STATE_GAME_PLAY);
			} else if (Util.isInRect(Constant.SWORD_IMG_X - Constant.IMG_SWORD.getWidth(), Constant.SLIDE_SWORD_IMG_Y - (Constant.IMG_SWORD.getHeight() >> 1), (Constant.IMG_SWORD.getWidth() << 1) + (Constant.IMG_SLIDE.getWidth() >> 1), (Constant.IMG_SWORD.getHeight() << 1) - (Constant.IMG_SWORD.getHeight() >> 2), x, y)
					&& (swordHelpDisplay && hero.isIsCrowAhead() || logHelpDisplay2 && Hero.getHeroState() == Constant.STATE_HERO_IS_ON_LOG)) {

				if ((!swordHelpDisplay || !hero.helpDraw3) && Hero.getHeroState() != Constant.STATE_HERO_IS_ON_LOG) {
					return false;
				}
				setInGameStatus(Constant.STATE_GAME_PLAY);

			}
		}

		// Soft keys and hero input wait until the world has been drawn once, and are ignored while
		// a restart is running.
		if (levelPaintCalled && !game_Restart && !game_restart_Inplay) {
			
			if (lsk != null) {
				if (Util.isInRect((Constant.LSK_X), Constant.SCREEN_HEIGHT - Constant.SMALLFONT.getFontHeight(), Constant.SMALLFONT.getStringWidth(lsk) + (Constant.LSK_X), (Constant.SMALLFONT.getFontHeight()) << 1, x, y)) {
					listenSoftKeys(0);
					return true;
				}
			}

			if (rsk != null && Util.isInRect(Constant.SCREEN_WIDTH - (Constant.IMG_SMALL_BUTTON.getWidth() + ((Constant.IMG_SMALL_BUTTON.getWidth()) >> 1)), 0, Constant.IMG_SMALL_BUTTON.getWidth() + ((Constant.IMG_SMALL_BUTTON.getWidth()) >> 1),
					Constant.IMG_SMALL_BUTTON.getHeight() + ((Constant.IMG_SMALL_BUTTON.getHeight()) >> 1), x, y)) {

				listenSoftKeys(1);
				return true;
			}

			// The hero gets the tap only in live play with no battle, finish, fall or cut rope;
			// during a fight the tap goes to the fight.
			if (!levelEndEnter && !enemyKill && !isVillanCharacterEnter() && !isGoblineEnter() && !levelCompleted && !Hero.isRopeIsCut() && inGameStatus == Constant.STATE_GAME_PLAY && Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {

				hero.handlePointerPressed(x, y);
			} else if (!levelEndEnter && !enemyKill && isVillanCharacterEnter() == true) {
				fight.pointerPress(x, y);

			}
		}

		return false;

	}

	/**
	 * Releases go to the popup of the current state, or to the fight while a villain is active.
	 * The hero gets no release events here.
	 */
	public void pointerRelease(int x, int y) {

		if (getInGameStatus() == Constant.STATE_GAME_WON) {
			ScoreContainer.pointerReleased(x, y);
		} else if (getInGameStatus() == Constant.STATE_GAME_OVER) {
			if (levelGenerator.isInLevelMode()) {
				levelFailContainer.pointerReleased(x, y);
			} else {

				quickplayLostContainer.pointerReleased(x, y);

			}

		} else if (getInGameStatus() == Constant.STATE_GAME_PAUSE) {
			inGameMenuContainer.pointerReleased(x, y);

		} else if (!levelEndEnter && !enemyKill && isVillanCharacterEnter() == true) {

			fight.pointerRelease(x, y);

		}

	}

	/**
	 * Key releases reach only the popups; gameplay takes no key input in this method.
	 */
	public void keyRelease(int key, int keyCode) {
		if (getInGameStatus() == Constant.STATE_GAME_WON) {
			ScoreContainer.keyReleased(key, keyCode);
		} else if (getInGameStatus() == Constant.STATE_GAME_OVER) {

			if (levelGenerator.isInLevelMode()) {

				levelFailContainer.keyReleased(key, keyCode);
			} else {

				quickplayLostContainer.keyReleased(key, keyCode);

			}

		} else if (getInGameStatus() == Constant.STATE_GAME_PAUSE) {

			inGameMenuContainer.keyReleased(key, keyCode);
		}

	}

	// black letterbox bars that slide in during a fight
	private void paintSlideVideo(Canvas c, Paint pnt) {
		// Each bar grows by 10 pixels per frame until it passes its limit. On a 640-pixel screen
		// the top limit is (20 * 5) - 10 = 90, so upY stops at 100; the bottom limit is 20 * 7 =
		// 140, so downY stops at 150.
		int width = Constant.SCREEN_WIDTH;
		int height = Constant.SCREEN_HEIGHT;

		if (((height >> 5) * 5 - (height >> 6)) >= upY)
			upY = upY + 10;

		if ((Constant.SCREEN_HEIGHT - (Constant.SCREEN_HEIGHT - ((height >> 5) * 7))) >= downY)
			downY = downY + 10;

		pnt.setColor(0xff000000);

		GraphicsUtil.fillRect(0, 0, width, upY, c, pnt);

		GraphicsUtil.fillRect(0, Constant.SCREEN_HEIGHT - downY, width, downY, c, pnt);
	}

	/**
	 * Runs one frame. The first part runs only during live play: tutorial triggers, magnet coins,
	 * the end of a kill and the checkpoint label. The switch then does the work of the current
	 * state: pause keeps axes moving, loading runs a loader step, restart rebuilds the level, and
	 * play moves the hero, fight, world and camera.
	 */
	public void update() {

		if (getInGameStatus() != Constant.STATE_INGAME_LOADING && getInGameStatus() != Constant.STATE_GAME_RESTART && !game_Restart) {
			// tutorial pauses in the first levels
			if(KnightTestCanvas.challangeMode==0){
				if ((levelGenerator.getCurrentLevel()) == 0 && !jumpHelpDisplay && getInGameStatus()!=Constant.STATE_INGAME_HELP) {
					// In regular level 0, the jump hint appears when any of these shape ids is at
					// the hero. It shows once per load, because jumpHelpDisplay stays set.
					if (RunnerManager.getManager().isShapeOnScreen(3, hero.getHeroX(), hero.getHeroWidth())
							|| RunnerManager.getManager().isShapeOnScreen(4, hero.getHeroX(), hero.getHeroWidth()) 
							|| RunnerManager.getManager().isShapeOnScreen(38, hero.getHeroX(), hero.getHeroWidth()) 
							|| RunnerManager.getManager().isShapeOnScreen(44, hero.getHeroX(), hero.getHeroWidth()) 
							|| RunnerManager.getManager().isShapeOnScreen(79, hero.getHeroX(), hero.getHeroWidth()) 
							|| RunnerManager.getManager().isShapeOnScreen(80, hero.getHeroX(), hero.getHeroWidth()) 
							|| RunnerManager.getManager().isShapeOnScreen(78, hero.getHeroX(), hero.getHeroWidth()) 
							|| RunnerManager.getManager().isShapeOnScreen(19, hero.getHeroX(), hero.getHeroWidth())){

						KnightTestCanvas.jumpCanPress = true;
						jumpHelpDisplay = true;
						HelpType = 0;
						setInGameStatus(Constant.STATE_INGAME_HELP);

					}
				}

				if ((levelGenerator.getCurrentLevel()) == 1 && !slideHelpDisplay && getInGameStatus()!=Constant.STATE_INGAME_HELP) {
					// In level 1 the slide hint waits for a hammer, hammer log, hammer stone log
					// or axe; level 2 waits for a bat or crow for the sword, and level 4 for a
					// rope.
					if (RunnerManager.getManager().isShapeOnScreen(Constant.HAMMER_ID, hero.getHeroX(), hero.getHeroWidth()) 
							|| RunnerManager.getManager().isShapeOnScreen(Constant.HAMMER_LOG_ID, hero.getHeroX(), hero.getHeroWidth())
							|| RunnerManager.getManager().isShapeOnScreen(Constant.HAMMER_STONE_LOG_ID, hero.getHeroX(), hero.getHeroWidth())
							|| RunnerManager.getManager().isShapeOnScreen(Constant.AXE_ID, hero.getHeroX(), hero.getHeroWidth())) {

						KnightTestCanvas.slideCanPress = true;
						slideHelpDisplay = true;
						HelpType = 1;
						setInGameStatus(Constant.STATE_INGAME_HELP);

					}
				}

				if ((levelGenerator.getCurrentLevel()) == 2 && !swordHelpDisplay && getInGameStatus()!=Constant.STATE_INGAME_HELP) {
					if (RunnerManager.getManager().isShapeOnScreen(Constant.BAT_ID, hero.getHeroX(), hero.getHeroWidth()) 
						|| RunnerManager.getManager().isShapeOnScreen(Constant.CROW_ID, hero.getHeroX(), hero.getHeroWidth())) {

						swordHelpDisplay = true;
						KnightTestCanvas.swordCanPress = true;
						HelpType = 4;
						setInGameStatus(Constant.STATE_INGAME_HELP);

					}
				}
				if ((levelGenerator.getCurrentLevel()) == 4 && !ropeHoldHelpDisplay  && getInGameStatus()!=Constant.STATE_INGAME_HELP) {
					if (RunnerManager.getManager().isShapeOnScreen(Constant.ROPE_ID, hero.getHeroX(), hero.getHeroWidth())) {
						ropeHoldHelpDisplay = true;
						HelpType = 3;
						setInGameStatus(Constant.STATE_INGAME_HELP);

					}
				}
			}

			if (getInGameStatus() != Constant.STATE_INGAME_HELP && getInGameStatus() != Constant.STATE_GAME_PAUSE && getInGameStatus() != Constant.STATE_GAME_OVER) {
				// While stuck in a hole the world stops, so the hero is moved forward by HERO_POS
				// each frame instead.
				if (collideToRect) {
					hero.setHeroX(hero.getHeroX() + Constant.HERO_POS);
				}

				// the magnet turns the visible coins into flying coins
				if (isIsGetMagnate() && Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {
					for (int i = 0; i < RunnerManager.getManager().getOnScreenObjects().size(); i++) {
						AddedShape addedShape = (AddedShape) RunnerManager.getManager().getOnScreenObjects().elementAt(i);
						if (addedShape.getShape() instanceof ShapeGroup && (addedShape.getShape().getId() == 74 || addedShape.getShape().getId() == 75
								|| addedShape.getShape().getId() == 76 || addedShape.getShape().getId() == 64 || addedShape.getShape().getId() == 65)) {
							Vector shapeGroup = ((ShapeGroup) addedShape.getShape()).getShapeGroup();
							for (int j = 0; j < shapeGroup.size(); j++) {
								AddedShape coinShape = (AddedShape) shapeGroup.elementAt(j);
								CoinMagnet.generate(coinShape.getX() + coinShape.getAdditionalX(), coinShape.getY());
								RunnerManager.getManager().getOnScreenObjects().removeElement(addedShape);
							}
						} else if (addedShape.getShape().getId() == Constant.COIN_ID) {
							// Single coins are converted to screen coordinates before they become
							// flying coins.
							CoinMagnet.generate(addedShape.getX() - RunnerManager.getManager().getCurrentCamX(), addedShape.getY() - Constant.camera.getCamY());
							RunnerManager.getManager().getOnScreenObjects().removeElement(addedShape);
						}
					}
					// The magnet lasts magnateTime frames. If flying coins remain when it expires,
					// isAllCoinColect keeps them homing until CoinMagnet.isAllCollected() reports them
					// done.
					if (++counterForMagnate > KnightTestCanvas.magnateTime) {
						if (!CoinMagnet.isAllCollected()) {
							isAllCoinColect = true;
						}
						counterForMagnate = 0;
						setIsGetMagnate(false);
					}
				}

				// Flying coins home on the hero's collision box in screen coordinates.
				// isAllCoinColect clears once the last one is collected.
				if ((isIsGetMagnate() || isAllCoinColect) && Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN) {
					CoinMagnet.updateAll(hero.getCollisionX(), hero.getCollisionY() - Constant.camera.getCamY(), hero.getCollisionWidth(), hero.getCollisionHeight());
					if (isAllCoinColect && CoinMagnet.isAllCollected()) {
						isAllCoinColect = false;
					}
				}

				// After a villain is killed, the kill state ends when the hero is back at
				// HERO_X_POS relative to the camera; hero and camera X are then reset.
				if (isEnemyKill() && hero.getHeroX() - Constant.camera.getCamX() == Constant.HERO_X_POS) {
					setEnemyKill(false);
					hero.setHeroX(Constant.HERO_X_POS);
					Constant.camera.setCamX(0);
				}

				if (getCheckPoint) {
					// Moves the checkpoint label along its line by four times HERO_POS each frame.
					coOrdinate.UpdateLinePixels(Constant.HERO_POS << 2);
				}
			}
		}

		switch (inGameStatus) {

		case Constant.STATE_GAME_PAUSE:
			// While paused, collision is still checked and axes still swing behind the menu.
			RunnerManager.getManager().checkAddionalCollision((getCamX()), 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, hero.getHeroX() + hero.collideRect[0], hero.getHeroY() + hero.collideRect[1], hero.collideRect[2], hero.collideRect[3]);

			int onScreenCount = RunnerManager.getManager().getOnScreenObjects().size();
			for (int i = 0; i < onScreenCount; i++) {

				AddedShape addedShape = (AddedShape) RunnerManager.getManager().getOnScreenObjects().elementAt(i);

				if ((addedShape.getShape() instanceof Axe)) {
					((Axe) addedShape.getShape()).update(addedShape);
				}

			}

			break;

		case Constant.STATE_INGAME_LOADING: {
			try {

				// After the first full load only init runs, one step per frame, and lifeCounter
				// counts those frames. On the frame that finishes the images, the second check
				// runs the last asset step.
				if (imagesLoaded) {
					lifeCounter++;
					init();

				}

				if (!imagesLoaded) {
					loadMainGameResources();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

			break;

		case Constant.STATE_GAME_RESTART: {

			// Rebuilds the whole level in one call. Once initCounter reaches 11, play starts with
			// game_Restart still set, so the ready animation plays first.
			initWithoutloading();

			if (initCounter >= 11) {
				loadingCompleteOnGameOver = false;
				initCounter = 0;
				setInGameStatus(Constant.STATE_GAME_PLAY);
			}

		}

			break;

		case Constant.STATE_GAME_PLAY: {

			if (!game_Restart) {
				if (levelEndEnter) {
					// At the finish the hero first finishes its current move, then runs on its own
					// once it is back in the running state.
					if (Hero.getHeroState() != Constant.STATE_HERO_RUNNIG) {
						hero.update();
					} else if (levelEndEnter && Hero.getHeroState() == Constant.STATE_HERO_RUNNIG) {
						for (int i = 0; i < RunnerManager.getManager().getOnScreenObjects().size(); i++) {
							AddedShape addedShape = (AddedShape) RunnerManager.getManager().getOnScreenObjects().elementAt(i);
							// The win sound plays once, when the hero's box meets the finish
							// shape; the music stops first.
							if (addedShape.getShape().getId() == Constant.LEVEL_END_ID && !isWonSoundPlayed
									&& ((ImageShape) addedShape.getShape()).checkCollision(hero.getHeroX(), hero.getHeroY() - hero.getHeroHeight(), hero.getHeroWidth(), hero.getHeroHeight(), addedShape) != null) {
								isWonSoundPlayed = true;
								if (!SoundManager.getInstance().isMusicOff()) {
									SoundManager.getInstance().stopSound(SoundManager.SOUND_BGMUSIC);
								}
								if (!SoundManager.getInstance().isSoundOff()) {
									SoundManager.getInstance().playSound(SoundManager.SOUND_GAME_WON);
								}
							}
						}
						// the hero has run off the screen: level won
						if (hero.getHeroX() - ((hero.getHeroWidth() << 1) + hero.getHeroWidth()) > Constant.SCREEN_WIDTH) {
							Hero.getHeroInstance().setIsGameOver(true);
							getInstance().loadMiddleAd();
							setInGameStatus(Constant.STATE_GAME_WON);
						}
						// The hero runs half the minimum speed per frame. With a width of 60 on a
						// 640-pixel screen, it must pass x 640 + 180 = 820 to win, because three
						// widths are subtracted.
						hero.setHeroX(hero.getHeroX() + (getMinSpeed() >> 1));
					}
					// Once the finish is within three quarters of the screen (480 pixels on a
					// 640-pixel screen), player control ends and both soft keys are hidden.
					if (!levelCompleted && levelEndShape.getX() - RunnerManager.getManager().getCurrentCamX() < (Constant.SCREEN_WIDTH >> 1) + (Constant.SCREEN_WIDTH >> 2)) {
						lsk = "";
						rsk = "";
						levelCompleted = true;
					}
				}

				if (!levelCompleted) {
					// While in a hole, the hero creeps forward by an eighth of the minimum speed
					// and falls once it overlaps the hole.
					if (collideWithHole) {
						checkCollisonWithHole();
						hero.setHeroX(hero.getHeroX() + (getMinSpeed() >> 3));
					}

					// The first villain waits until the hero is running; its stats come from the
					// tables at vilanPosition.
					if (isGoblineEnter() && Hero.getHeroState() == Constant.STATE_HERO_RUNNIG) {
						damage = enemyDamage[vilanPosition];
						vilanLife = enemyLife[vilanPosition];
						enemyType = villanType[vilanPosition];
						direction = entryDirection[vilanPosition];
						fight.insertVillian(direction, damage, vilanLife, enemyType);
						setVillanCharacterEnter(true);
						setGoblineEnter(false);
					}

					// the next villain enters once the last one has lost a quarter of its life
					if (villanCharacterEnter) {
						// For example, vilanPosition 3 allows 3 villains, so villan rises to 2 and
						// stops. With a life of 1000, each extra villain enters once the newest
						// one drops below 750.
						int villanCount = totalVillans[vilanPosition];
						if (villanCount > 1 && villan < villanCount - 1) {
							int villanLife = fight.getVillanLife(fight.villains.size() - 1);
							int maxLife = enemyLife[vilanPosition];
							if (villanLife < maxLife * 75 / 100) {
								fight.insertVillian(entryDirection[vilanPosition], enemyDamage[vilanPosition], maxLife, villanType[vilanPosition]);
								villan++;
							}
						}
					}

					// The alert blinks until the moving log enters the screen; the parity of
					// counterForAlertmsg picks the visible frames.
					if (isDynmicMovingLog()) {
						if (MovinLogisEnter) {
							setDynmicMovingLog(false);
						}
						counterForAlertmsg++;
					}

					// The background scrolls only when the world itself moves: no hole, platform
					// hit, battle or fight.
					if (!collideToRect && !collideWithHole && !Hero.heroCoolideToPlatform && !isVillanCharacterEnter() && !isGoblineEnter() && Hero.getHeroState() != Constant.STATE_HERO_FIGHT) {
						KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).bgGround.update();
					}

					if (isVillanCharacterEnter()) {
						fight.update();
					} else if (!isVillanCharacterEnter()) {
						hero.update();
					}

					if (!Hero.heroCoolideToPlatform && !isVillanCharacterEnter() && !isGoblineEnter() && Hero.getHeroState() != Constant.STATE_HERO_FIGHT && !collideToRect) {
						// The runner is updated with the whole-pixel camera while camX advances in
						// fixed point. distanceCover counts only frames where the whole-pixel
						// camera is an exact multiple of 100.
						RunnerManager.getManager().update((getCamX()), 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, hero.getHeroX() + hero.collideRect[0], hero.getHeroY() + hero.collideRect[1], hero.collideRect[2], hero.collideRect[3]);
						if (!collideWithHole && !Hero.isRopeIsCut()) {
							setCamX(getActualCamX() + getActualRunnerGameSpeed());
							if (getCamX() % 100 == 0) {
								distanceCover++;
							}
						}
						if (!levelPaintCalled) {
							levelPaintCalled = true;
						}
					} else if (Hero.getHeroState() == Constant.STATE_HERO_FIGHT || Hero.getHeroState() == Constant.STATE_HERO_FALL_DOWN) {
						RunnerManager.getManager().checkAddionalCollision((getCamX()), 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, hero.getHeroX() + hero.collideRect[0], hero.getHeroY() + hero.collideRect[1], hero.collideRect[2], hero.collideRect[3]);
						int size = RunnerManager.getManager().getOnScreenObjects().size();
						for (int i = 0; i < size; i++) {
							AddedShape addedShape = (AddedShape) RunnerManager.getManager().getOnScreenObjects().elementAt(i);
							if (isfromCreature(addedShape.getShape().getId()) || addedShape.getShape() instanceof MovingLog
									|| addedShape.getShape() instanceof Axe
									|| addedShape.getShape() instanceof Rope && ((Rope) addedShape.getShape()).isRopeCut()
									|| addedShape.getShape() instanceof com.garlevel.gladiatorescape.customShapes.Log
									|| addedShape.getShape() instanceof StoneLog || addedShape.getShape() instanceof Hammer) {
								addedShape.getShape().update(addedShape);
							}
						}
					}

					// nothing under the hero: start falling
					if (!hero.isInAir && Hero.getHeroState() != Constant.STATE_HERO_HOLD_ROPE && Hero.getHeroState() != Constant.STATE_HERO_LEAVE_ROPE && Hero.getHeroState() != Constant.STATE_HERO_JUMP && Hero.getHeroState() != Constant.STATE_HERO_JUMP_END && !levelCompleted
							&& !Hero.isRopeIsCut() && Hero.getHeroState() != Constant.STATE_HERO_FALL_DOWN && !BoxUtil.isCollisionAtBottom(hero.getHeroX(), hero.getHeroY(), hero)) {
						// Two jump steps start the fall at once. The hero enters the jump state,
						// and the game speed drops to the slower constant.
						hero.freeFall = true;
						hero.isInAir = true;
						hero.setUpdateSpeed(Constant.FALL_DOWN_SPEED, 20);
						hero.updateHeroJump();
						hero.updateHeroJump();
						Hero.setHeroState(Constant.STATE_HERO_JUMP);
						setGameSpeed(Constant.CHANGE_MIN_GAME_SPEED);
						hero.setIsOnHalf(true);
					}
				}
			} else if (readyAnim.isAnimationOver()) {
				if (game_restart_Inplay) {
					game_restart_Inplay = false;
				}
				readyAnim.reset();
				loadingCompleteOnGameOver = false;
				game_Restart = false;
				initCounter = 0;
			}

			break;

		}
		}
	}

	/**
	 * Linear search of Constant.creature for the shape id; an empty table gives false.
	 */
	public boolean isfromCreature(int shapeID) {

		for (int i = 0; i < Constant.creature.length; i++) {

			if (Constant.creature[i] == shapeID) {
				return true;
			}
		}

		return false;
	}

	public boolean isGoblineEnter() {
		return goblineEnter;
	}

	/**
	 * Stores the result of a won level. Challenge levels are stored after Constant.EASY_LEVEL
	 * regular entries. The stored record is overwritten only if this run kept at least as many
	 * hearts; otherwise control 16 shows the stored score. For example, a stored heart count of 2
	 * and a finish with 1 keeps the old record. The record is always written back and saved.
	 */
	private void saveLevelInRms() {
		if(KnightTestCanvas.challangeMode==0){
			currentLevel = levelGenerator.getCurrentLevel();
		}else{
			currentLevel = levelGenerator.getCurrentLevel()+Constant.EASY_LEVEL;
		}
		
		rmsObj = (RmsDataStore) rmsVector.elementAt(currentLevel);
		if (totalheart >= rmsObj.getHeart()) {
			rmsObj.setTotalCoins(collectedCoin);
			rmsObj.setScore(score);
			rmsObj.setHeart(totalheart);
			rmsObj.setIslevelComplete(true);

			TextControl score = (TextControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 16);
			score.setText(" " + KnightTestEngine.score);
			score.setUseFontHeight(false);
			// Coins count toward the total only when this run's record replaces the stored one.
			totalCollectedCoin += collectedCoin;
		}else{

			TextControl score = (TextControl) com.garlevel.miniframework.Util.findControl(ScoreContainer, 16);
			score.setText(" " + rmsObj.getScore());
			score.setUseFontHeight(false);

		}
		
		rmsVector.setElementAt(rmsObj, currentLevel);
		GladiatorEscapeMidlet.getInstance().saveRMS();

	}

	public void setGoblineEnter(boolean goblineEnter) {
		this.goblineEnter = goblineEnter;
	}

	/**
	 * Uses only the first half of the hero's width, so the hero falls only when that part overlaps
	 * the hole.
	 */
	private void checkCollisonWithHole() {

		if (com.garlevel.runner.util.Util.isRectCollision(holeShape.getX(), holeShape.getY(), holeShape.getShape().getWidth(), holeShape.getShape().getHeight(), hero.getHeroX(), hero.getHeroY(), hero.getHeroWidth()>>1, hero.getHeroHeight())) {
	
			Hero.setHeroState(Constant.STATE_HERO_FALL_DOWN);
			Log.v("Fall ", "hHole");
		}
	}

	public boolean isEnemyKill() {
		return enemyKill;
	}

	public void setEnemyKill(boolean enemyKill) {
		this.enemyKill = enemyKill;
	}

	@Override
	public void levelOver() {

	}

	@Override
	public void itemClicked(int itemTag) {

	}

	public boolean isDynmicMovingLog() {
		return dynmicMovingLog;
	}

	public void setDynmicMovingLog(boolean dynmicMovingLog) {
		this.dynmicMovingLog = dynmicMovingLog;
	}

	/**
	 * Called when the app returns. It clears hideNotifyCalled unless the game is paused, so the
	 * pause menu stays until the player presses a button in it.
	 */
	public void showNotify() {
		if (getInGameStatus() == Constant.STATE_INGAME_HELP || getInGameStatus() == Constant.STATE_GAME_OVER || getInGameStatus() == Constant.STATE_GAME_WON) {

			if (!SoundManager.getInstance().isMusicOff()) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_BGMUSIC, true);

			}
			SoundManager.getInstance().stopSound();

		}
		if (getInGameStatus() != Constant.STATE_GAME_PAUSE) {
			
			KnightTestCanvas.hideNotifyCalled = false;
		}

	}

	/**
	 * Whole-pixel values of the speed constants, dropping the seven fractional bits.
	 */
	public static int getMinSpeed() {
		return Constant.MIN_GAME_SPEED >> 7;
	}

	public static int getChangeMinSpeed() {
		return Constant.CHANGE_MIN_GAME_SPEED >> 7;
	}

	public static int getMaxSpeed() {
		return Constant.MAX_GAME_SPEED >> 7;
	}

	/**
	 * Asks the ad helper to load ad slot 1; it is called before the pause menu and the win popup
	 * are shown.
	 */
	public void loadMiddleAd(){
		 GameActivity.apponAds.loadAd(1) ;
	}

}
