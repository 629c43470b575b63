/*
 * Holds the game's shared tuning values, identifier tables and image descriptors as public
 * statics, and rescales the screen-dependent ones once the real screen size is known. The numeric
 * fields start at values laid out for a 640x360 screen. port() derives percent deltas from
 * SCREEN_WIDTH and SCREEN_HEIGHT and rewrites positions, sizes and speeds in place. It then calls
 * the porting hooks of FighterCharactor, Camera and RunnerManager and scales fields of CoinMagnet,
 * FighterCharactor and KnightTestCanvas. The fields are overwritten rather than recomputed from
 * fixed bases, so the screen size and resource directory must be set before port() runs, and any
 * further call scales the already scaled values again.
 */
package com.garlevel.gladiatorescape;

import com.garlevel.camera.Camera;
import com.garlevel.gladiatorescape.customShapes.CoinMagnet;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.runner.RunnerManager;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Resources;
import com.garlevel.util.Util;

/**
 * Every member is static, so the values are read and written directly through the class name, and
 * a change made anywhere is seen everywhere.
 */
public class Constant {

	/**
	 * Both stay 0 until assigned elsewhere; if port() ran with them still 0, both deltas would
	 * come out as -100.
	 */
	public static int SCREEN_HEIGHT;
	public static int SCREEN_WIDTH;
	public static String APSALAR_API_KEY = "YOUR_APSALAR_API_KEY"; // Enter the key obtained during creation of the app.
	public static String APSALAR_SECRET_KEY = "YOUR_APSALAR_SECRET_KEY"; // Enter the key obtained during creation of the app.
	
	/**
	 * Index codes for the left and right soft keys.
	 */
	static public final int 	LSK_VALUE	= 0;
	static public final int 	RSK_VALUE	= 1;

	public static int FPS = 11;
	/**
	 * Evaluated once at class load: 1000 / 11 is 90 ms by integer division, and a later change to
	 * FPS leaves this at 90.
	 */
	public static int WAIT_TIME = 1000 / FPS;

	public static final int MASTER_VERSION_WIDTH = 640;
	public static final int MASTER_VERSION_HEIGHT = 360;

	/**
	 * Application state codes, compared against a current-state value held outside this class.
	 */
	public static final int STATE_LOGO = 0;
	public static final int STATE_SPLASH_LOADING = 1;
	public static final int STATE_SPLASH = 2;
	public static final int STATE_MENU_LOADING = 3;
	public static final int STATE_MAIN_MENU = 4;
	public static final int STATE_INGAME_HELP = 4;
	public static final int STATE_INGAME_LOADING = 1;

	/**
	 * Percent deltas from the master size, filled in by port(); all four read 0 until then.
	 */
	public static int runnerXScale;
	public static int runnerYScale;
	public static int xScale;
	public static int yScale;
	// level states
	public static final int STATE_GAME_PLAY = 0;
	public static final int STATE_GAME_WON = 2;
	public static final int STATE_GAME_OVER = 3;
	public static final int STATE_GAME_RESTART = 5;
	public static final int STATE_GAME_PAUSE = 6;
	public static final int STATE_GAME_VIDEO = 10;
	public static final int STATE_CHALLENG_LOADING = 5;
	public static final int STATE_CHALLENG_MODE = 6;
	public static final int STATE_CHALLENGS = 7;
	public static final int STATE_CHALLENGS_UNLOAD = 8;
	public static final int STATE_GAME_START = 9;

	/**
	 * Hero movement states, with distinct values 0 through 10.
	 */
	public static final int STATE_HERO_RUNNIG = 0;
	public static final int STATE_HERO_JUMP = 1;
	public static final int STATE_HERO_JUMP_TO_HOLD_ROP = 2;
	public static final int STATE_HERO_JUMP_END = 3;
	public static final int STATE_HERO_SLIDE = 4;
	public static final int STATE_HERO_LEAVE_ROPE = 5;
	public static final int STATE_HERO_HOLD_ROPE = 6;
	public static final int STATE_HOLD_ROPE_CUT_DOWN = 7;
	public static final int STATE_HERO_FALL_DOWN = 8;
	public static final int STATE_HERO_FIGHT = 9;
	public static final int STATE_HERO_IS_ON_LOG = 10;

	public static final int EASY_LEVEL = 30;
	public static final int HARD_LEVEL = 20;

	public static int UPY = 9;

	public static int HERO_POS = 5;
	public static int PLATFORM_POS = 300;
	public static int MOVING_LOG_POS = 40;
	public static int HUD_GAP = 2;
	public static int BG_LAYER_POS = 160;

	public static int LSK_X = 1;
	public static int RSK_X;
	public static int SOFT_KEY_Y;

	public static int JUMP_IMG_X = 20;
	public static int JUMP_IMG_Y = 200;

	public static int SLIDE_SWORD_IMG_Y = 300;
	public static int SWORD_IMG_X = 560;

	/**
	 * Base values for the master size; port() rescales most of these speeds, heights and waits in
	 * place.
	 */
	public static int MAX_HEIGHT = 80;
	public static int HERO_JUMP_SPEED_TOHOLD_ROPE_FOR_PROJCT = 100;

	public static int HERO_JUMP_SPEED_TO_HOLD_ROPE = 10;
	public static int HERO_JUMP_SPEED = 16;
	public static int HERO_JUMP_SPEED_TO_LEAVE_ROPE = 14;
	/**
	 * 32 * 100 = 3200, and 3200 >> 7 is exactly 25, which makes the background speed formulas in
	 * port() leave those speeds unchanged when this value is not scaled.
	 */
	public static int MIN_GAME_SPEED = 32 * 100;
	public static int SLIDE_WAIT_TIME = 440;
	public static int LONG_SLIDE_WAIT_TIME = 840;

	public static int FALL_DOWN_SPEED = 20;
	/**
	 * CHANGE_MIN_GAME_SPEED is 1024, and MAX_GAME_SPEED is 5120, fixed at class load from the
	 * unscaled value; port() then scales each one on its own with runnerXScale.
	 */
	public static int CHANGE_MIN_GAME_SPEED = 8 * 128;
	public static int MAX_GAME_SPEED = 5 * CHANGE_MIN_GAME_SPEED;
	/**
	 * Negative layer speeds, rescaled in port() in proportion to the scaled MIN_GAME_SPEED.
	 */
	public static int BGLAYER_SPEED = -18;
	public static int SKY_SPEED = -13;
	public static int SKY_SPEED1 = -10;

	public static int HERO_X_POS = 150;
	public static int HERO_Y_POS = 305;

	public static int HERO_HEIGHT = 100;
	public static int HERO_HEIGHT_S = 50;
	public static int RADIUS = 160;
	public static int AXE_RADIUS = 150;

	/**
	 * Created at class load and shared by all users, so whatever is loaded into one is seen by
	 * every caller.
	 */
	public static GTantra scorpion_Spider = new GTantra();
	public static GTantra axeTantra = new GTantra();
	public static GTantra indicatorTantra = new GTantra();
	public static GTantra enemyTantra = new GTantra();
	public static GTantra effectsTantra = new GTantra();
	public static GTantra goTantra = new GTantra();

	public static final int PATCH_CUST_ID[] = { 79, 80, 81, 82 };

	public static GFont SMALLFONT;
	public static GFont GAME_WIN_NO_FONT;

	public static final int BG_USED_SHAPES[] = { 0, 1, 2, 39, 40, 41, 45, 46, 47, 66, 67, 68, 69, 70, 71, 50, 51, 77, 102, 103 };

	/**
	 * Stays null until some code assigns it.
	 */
	public static Camera camera;
	/**
	 * Object ids and class ids are separate numbering spaces; for example PIG_ID and COIN_CLS_ID
	 * are both 31, so an id must only be compared with constants from its own group.
	 */
	public static final int AXE_ID = 7;
	public static final int ROPE_ID = 18;
	public static final int HAMMER_LOG_ID = 9;
	public static final int HAMMER_ID = 17;
	public static final int MOVING_LOG_ID = 23;

	public static final int HAMMER_STONE_LOG_ID = 42;
	public static final int DYNAMIC_MOVING_LOG_ID = 27;

	public static final int PIG_ID = 31;
	public static final int SCORPION_ID = 29;
	public static final int SPIDER_ID = 30;
	public static final int GOBLINE_ID = 20;
	public static final int BAT_ID = 28;
	public static final int CROW_ID = 36;
	public static final int HEART_ID = 25;
	public static final int COIN_ID = 63;

	public static final int STONE_PLATFORM_ID = 69;
	public static final int MARBAL_PLATFORM_ID = 70;
	public static final int WOODEN_PLATFORM_ID = 71;
	public static final int OBJECT_ID_UPPER_PLATFORM = 43;

	public static final int COIN_CLS_ID = 31;
	public static final int PIG_CLS_ID = 24;
	public static final int HEART_COLLECT_CONTROL1 = 8;
	public static final int BAT_CLS_ID = 21;
	public static final int COIN_CONTROL = 12;
	public static final int AXE_CLS_ID = 10;
	public static final int FIRE_CLS_ID = 11;
	public static final int HAMMER_LOG_CLS_ID = 12;
	public static final int MAGNET_ID = 62;

	public static final int HERO_SLIDE_END_FRAME = 10;
	public static final int CHECKPOINT_ID = 5;
	public static final int LEVEL_END_ID = 6;
	public static final int HERO_JUMP_SET_DOWN_FRAME1 = 11;
	public static final int HERO_FALL_DOWN_FROM_ROPE_FRAM = 86;
	public static final int HERO_JUMP_SET_DOWN_FRAME = 85;
	public static final int HERO_FALL_DOWN_FROM_LOG1 = 44;
	public static final int HERO_FALL_DOWN_FROM_LOG2 = 39;
	public static final int HERO_FALL_DOWN_FRAM = 15;
	public static final int HERO_JUMP_ON_TOP = 13;
	public static final int GAME_WON_HERO_CONTROL = 28;
	public static final int MAX_CASE = 10;

	public static final int FIRE_ID = 8;

	public static final int ROPE_CLS_ID = 15;
	public static final int MOVING_CLS_ID = 18;
	public static final int SCORPION_CLS_ID = 22;
	public static final int SPIDER_CLS_ID = 23;
	public static final int HAMMER_STONE_LOG_CLS_ID = 27;
	public static final int GOBLINE_CLS_ID = 16;
	public static final int HAMMER_CLS_ID = 14;
	public static final int CROW_CLS_ID = 26;

	public static final int CHALLANGE_MODE_EASY = 0;
	public static final int CHALLANGE_MODE_HARD = 1;

	public static int GESTURE_DISTANCE = 50;

	/**
	 * Mutable arrays grouping creature ids and the three platform ids; being non-final, their
	 * contents can be changed at runtime.
	 */
	public static int creature[] = { BAT_ID, SCORPION_ID, SPIDER_ID, PIG_ID, CROW_ID };
	public static int staticColldableObjToLog[] = { STONE_PLATFORM_ID, MARBAL_PLATFORM_ID, WOODEN_PLATFORM_ID };

	public static String CHALLANGE_RMS_NAME = "challange";
	public static boolean IS_RATED = false;
	public static boolean IS_SOUND_ON = true;
	public static boolean IS_MUSIC_ON = true;

	/**
	 * Distinct codes 0 through 6.
	 */
	public static final int OBJECT_IS_ON_HERO = 0;

	public static final int OBJECT_IS_OF_STONELOG = 1;

	public static final int OBJECT_IS_OF_WOODENLOG = 2;

	public static final int OBJECT_IS_OF_HAMMER = 3;

	public static final int OBJECT_IS_OF_PIG = 4;

	public static final int OBJECT_IS_OF_SPIDER = 5;

	public static final int OBJECT_IS_OF_SCORPION = 6;

	/**
	 * Mixes named object ids with the bare value 4, which has no named constant in this class.
	 */
	public static int CollidableElements[] = { AXE_ID, HAMMER_LOG_ID, HAMMER_ID, PIG_ID, CROW_ID, BAT_ID, 4 };

	/**
	 * Each descriptor pairs a file name with a byte flag and is built at class load; LOGO_IMAGE
	 * and BGIMAGE_B_2 are not final and can be replaced.
	 */
	public static ImageLoadInfo LOGO_IMAGE = new ImageLoadInfo("logo.png", (byte) 0);
	public static final ImageLoadInfo SPLASH_BG_IMAGE = new ImageLoadInfo("splash_bg.jpg", (byte) 3);

	public static final ImageLoadInfo BGIMAGE_A_2 = new ImageLoadInfo("bg_A_2.jpg", (byte) 3);

	public static ImageLoadInfo BGIMAGE_B_2 = new ImageLoadInfo("bg_B_2.jpg", (byte) 3);

	public static final ImageLoadInfo IMAGE_PAUSE_BUTTON = new ImageLoadInfo("pause_button.png", (byte) 0);
	public static final ImageLoadInfo IMG_CHALLENGE_BOX = new ImageLoadInfo("challanges_box.png", (byte) 0);
	public static final ImageLoadInfo IMG_CHALLENGE_LOCK = new ImageLoadInfo("lock.png", (byte) 0);
	public static final ImageLoadInfo IMG_SWORD = new ImageLoadInfo("sword.png", (byte) 0);

	public static final ImageLoadInfo IMG_LEVEL_SELECTED = new ImageLoadInfo("challanges_box_selection.png", (byte) 0);

	public static final ImageLoadInfo IMG_SAVE_HEART_STAR = new ImageLoadInfo("c_star_1.png", (byte) 0);
	public static final ImageLoadInfo IMG_LOSS_HEART_STAR = new ImageLoadInfo("c_star_0.png", (byte) 0);

	public static final ImageLoadInfo IMG_SELECTED_DOT = new ImageLoadInfo("selecteddot.png", (byte) 0);
	public static final ImageLoadInfo IMG_UNSELECTED_DOT = new ImageLoadInfo("unselecteddot.png", (byte) 0);
	/**
	 * Rescaled by the vertical screen delta in port().
	 */
	public static int ARROW_Y_POS = 30;
	public static boolean IS_DO_SIGNIN = false;
	public static final ImageLoadInfo IMG_RIGHT_INDICATOR = new ImageLoadInfo("Arrow_r.png", (byte) 0);
	public static final ImageLoadInfo IMG_LEFT_INDICATOR = new ImageLoadInfo("Arrow_l.png", (byte) 0);
	public static final ImageLoadInfo IMG_NEXT = new ImageLoadInfo("i_next.png", (byte) 0);
	public static final ImageLoadInfo IMG_JUMP = new ImageLoadInfo("jump.png", (byte) 0);

	public static final ImageLoadInfo IMG_SLIDE = new ImageLoadInfo("slide.png", (byte) 0);
	public static final ImageLoadInfo IMG_BUTTON_PRESS = new ImageLoadInfo("button_press.png", (byte) 0);
	public static final ImageLoadInfo IMG_HURDLE_ALERT = new ImageLoadInfo("alert_icon.png", (byte) 0);
	public static final ImageLoadInfo IMG_MOVE_LOG_ALERT = new ImageLoadInfo("log_icon.png", (byte) 0);
	public static final ImageLoadInfo IMG_LEFT = new ImageLoadInfo("back.png", (byte) 0);
	public static final ImageLoadInfo IMG_RIGHT = new ImageLoadInfo("ahead.png", (byte) 0);
	public static final ImageLoadInfo IMG_LEFT_TOP_CORNER = new ImageLoadInfo("top_left.png", (byte) 0);
	public static final ImageLoadInfo IMG_LEFT_CORNER = new ImageLoadInfo("left.png", (byte) 0);
	public static final ImageLoadInfo IMG_TOP_CORNER = new ImageLoadInfo("top.png", (byte) 0);
	public static final ImageLoadInfo IMG_BASE_CORNER = new ImageLoadInfo("middle.png", (byte) 0);
	public static final ImageLoadInfo IMG_BUTTON1 = new ImageLoadInfo("button.png", (byte) 0);
	public static final ImageLoadInfo IMG_BUTTON1_SELECT = new ImageLoadInfo("button_p.png", (byte) 0);
	public static final ImageLoadInfo IMG_BOX2 = new ImageLoadInfo("button_mid.png", (byte) 0);
	public static final ImageLoadInfo IMG_BOX2_SELECT = new ImageLoadInfo("button_mid_p.png", (byte) 0);
	public static final ImageLoadInfo IMG_SMALL_BUTTON = new ImageLoadInfo("button_small.png", (byte) 0);
	public static final ImageLoadInfo IMG_SMALL_BUTTON_SELECT = new ImageLoadInfo("button_small_p.png", (byte) 0);
	public static final ImageLoadInfo IMG_PATH0 = new ImageLoadInfo("path_0.png", (byte) 0);
	public static final ImageLoadInfo IMG_PATH_A = new ImageLoadInfo("path_a.png", (byte) 0);
	public static final ImageLoadInfo IMG_PATH_B = new ImageLoadInfo("path_b.png", (byte) 0);
	public static final ImageLoadInfo IMG_PATH_01 = new ImageLoadInfo("land_1.png", (byte) 0);
	public static final ImageLoadInfo IMG_PATH_A1 = new ImageLoadInfo("land_1a.png", (byte) 0);
	public static final ImageLoadInfo IMG_PATH_B1 = new ImageLoadInfo("land_1b.png", (byte) 0);

	public static final ImageLoadInfo IMG_LAND_01 = new ImageLoadInfo("log_0.png", (byte) 0);
	public static final ImageLoadInfo IMG_LAND_A1 = new ImageLoadInfo("log_a.png", (byte) 0);
	public static final ImageLoadInfo IMG_LAND_B1 = new ImageLoadInfo("log_b.png", (byte) 0);

	public static final ImageLoadInfo IMG_LAND_02 = new ImageLoadInfo("wall_1.png", (byte) 0);
	public static final ImageLoadInfo IMG_LAND_A2 = new ImageLoadInfo("wall_1b.png", (byte) 0);
	public static final ImageLoadInfo IMG_LAND_B2 = new ImageLoadInfo("wall_1a.png", (byte) 0);

	public static final ImageLoadInfo IMG_ROPE = new ImageLoadInfo("rope.png", (byte) 0);
	public static final ImageLoadInfo IMG_WOOD_LOG = new ImageLoadInfo("h1.png", (byte) 0);
	public static final ImageLoadInfo IMG_STONE_LOG = new ImageLoadInfo("h8.png", (byte) 0);
	public static final ImageLoadInfo IMG_GRANITE_LOG = new ImageLoadInfo("h9.png", (byte) 0);
	public static final ImageLoadInfo IMG_PIKEWOOD = new ImageLoadInfo("h4.png", (byte) 0);

	public static final ImageLoadInfo IMG_H3 = new ImageLoadInfo("h3.png", (byte) 0);

	public static final ImageLoadInfo IMG_H5 = new ImageLoadInfo("h5.png", (byte) 0);

	public static final ImageLoadInfo IMG_H7 = new ImageLoadInfo("h7.png", (byte) 0);
	public static final ImageLoadInfo IMG_H6 = new ImageLoadInfo("h6.png", (byte) 0);
	public static final ImageLoadInfo IMG_NEW = new ImageLoadInfo("new.png", (byte) 0);

	public static final ImageLoadInfo IMG_CHECKPOINT = new ImageLoadInfo("checkpoint.png", (byte) 0);
	public static final ImageLoadInfo IMG_FINISH = new ImageLoadInfo("finish.png", (byte) 0);
	public static final ImageLoadInfo IMG_MAGANATE = new ImageLoadInfo("magnet.png", (byte) 0);
	public static final ImageLoadInfo IMG_SUPPORT = new ImageLoadInfo("support1.png", (byte) 0);

	public static final ImageLoadInfo IMG_CHALLAGE_MODE = new ImageLoadInfo("mode_borad.png", (byte) 0);
	public static final ImageLoadInfo IMG_EXIT = new ImageLoadInfo("i_exit.png", (byte) 0);
	public static final ImageLoadInfo IMG_CHECHPOINT_ICON = new ImageLoadInfo("i_checkponit.png", (byte) 0);
	public static final ImageLoadInfo IMG_FACEBOOK_ICON = new ImageLoadInfo("i_facebook.png", (byte) 0);
	public static final ImageLoadInfo IMG_HOME_ICON = new ImageLoadInfo("i_home.png", (byte) 0);
	public static final ImageLoadInfo IMG_NEXT_ICON = new ImageLoadInfo("i_next.png", (byte) 0);

	public static final ImageLoadInfo IMG_BACK_ICON = new ImageLoadInfo("i_back.png", (byte) 0);

	public static final ImageLoadInfo IMG_MUSIC_ON = new ImageLoadInfo("i_music.png", (byte) 0);
	public static final ImageLoadInfo IMG_MUSIC_OFF = new ImageLoadInfo("i_music_off.png", (byte) 0);

	public static final ImageLoadInfo IMG_SOUND_ON = new ImageLoadInfo("i_sound.png", (byte) 0);
	public static final ImageLoadInfo IMG_SOUND_OFF = new ImageLoadInfo("i_sound_off.png", (byte) 0);

	public static final ImageLoadInfo IMG_REPLAY_ICON = new ImageLoadInfo("i_replay.png", (byte) 0);

	public static final ImageLoadInfo IMG_GIFTBOX_OFF = new ImageLoadInfo("giftbox1.png", (byte) 0);
	public static final ImageLoadInfo IMG_GIFTBOX_ON = new ImageLoadInfo("giftbox2.png", (byte) 0);
	public static final ImageLoadInfo IMG_INGAME_POPUP_BG = new ImageLoadInfo("popupbox.png", (byte) 0);

	public static final ImageLoadInfo IMG_BG_MENU = new ImageLoadInfo("language_bg.png", (byte) 0);
	public static final ImageLoadInfo ENGLISH_IMAGE = new ImageLoadInfo("flag_english.png", (byte) 0);
	public static final ImageLoadInfo FRENCH_IMAGE = new ImageLoadInfo("flag_french.png", (byte) 0);
	public static final ImageLoadInfo RUSSIAN_IMAGE = new ImageLoadInfo("flag_russian.png", (byte) 0);

	// Scales positions, sizes and speeds from the 640x360 master version to the current screen.
	public static void port() {
		// Integer math truncates toward zero: an 854x480 screen gives (214*100)/640 = 33 and
		// (120*100)/360 = 33, exactly 640x360 gives 0, and a 320-wide screen gives -50.
		xScale = ((SCREEN_WIDTH - MASTER_VERSION_WIDTH) * 100) / MASTER_VERSION_WIDTH;
		yScale = ((SCREEN_HEIGHT - MASTER_VERSION_HEIGHT) * 100) / MASTER_VERSION_HEIGHT;

		// The hero's x uses the screen's horizontal delta, while its vertical values below use the
		// runner delta.
		HERO_X_POS = Util.getScaleValue(HERO_X_POS, (xScale));

		// For the "xres" directory the runner deltas are fixed at 122 vertical and 100 horizontal
		// whatever the screen is, and the rope-leaving jump speed is scaled with the screen yScale
		// instead.
		if (Util.equalsIgnoreCase(Resources.resDirectory, "xres")) {
			Constant.runnerYScale = 122;
			Constant.runnerXScale = 100;
			HERO_JUMP_SPEED_TO_LEAVE_ROPE = Util.getScaleValue(HERO_JUMP_SPEED_TO_LEAVE_ROPE, (yScale));
		} else {
			// Otherwise the runner deltas use the same formulas as xScale and yScale, so the two
			// pairs are equal.
			Constant.runnerYScale = ((SCREEN_HEIGHT - MASTER_VERSION_HEIGHT) * 100) / MASTER_VERSION_HEIGHT;
			Constant.runnerXScale = ((SCREEN_WIDTH - MASTER_VERSION_WIDTH) * 100) / MASTER_VERSION_WIDTH;
			HERO_JUMP_SPEED_TO_LEAVE_ROPE = Util.getScaleValue(HERO_JUMP_SPEED_TO_LEAVE_ROPE, (runnerYScale));
		}

		// Must be scaled before the layer speed lines below read it.
		MIN_GAME_SPEED = Util.getScaleValue(MIN_GAME_SPEED, (runnerXScale));
		SLIDE_WAIT_TIME = Util.getScaleValue(SLIDE_WAIT_TIME, (xScale));

		CHANGE_MIN_GAME_SPEED = Util.getScaleValue(CHANGE_MIN_GAME_SPEED, (runnerXScale));
		MAX_GAME_SPEED = Util.getScaleValue(MAX_GAME_SPEED, (runnerXScale));

		HERO_HEIGHT = Util.getScaleValue(HERO_HEIGHT, (runnerYScale));
		HERO_HEIGHT_S = Util.getScaleValue(HERO_HEIGHT_S, (runnerYScale));

		FALL_DOWN_SPEED = Util.getScaleValue(FALL_DOWN_SPEED, (runnerYScale));
		HERO_JUMP_SPEED = Util.getScaleValue(HERO_JUMP_SPEED, (runnerYScale));

		LONG_SLIDE_WAIT_TIME = Util.getScaleValue(LONG_SLIDE_WAIT_TIME, (runnerYScale));

		// The shift divides by 128. If MIN_GAME_SPEED became 4800, 4800 >> 7 = 37 and
		// BGLAYER_SPEED = -18 * 37 / 25 = -666 / 25 = -26 after truncation. So the three layer
		// speeds follow whatever factor was applied to the game speed.
		BGLAYER_SPEED = (BGLAYER_SPEED * (MIN_GAME_SPEED >> 7)) / 25;
		SKY_SPEED = (SKY_SPEED * (MIN_GAME_SPEED >> 7)) / 25;
		SKY_SPEED1 = (SKY_SPEED1 * (MIN_GAME_SPEED >> 7)) / 25;

		ARROW_Y_POS = Util.getScaleValue(ARROW_Y_POS, (yScale));

		GESTURE_DISTANCE = Util.getScaleValue(GESTURE_DISTANCE, (runnerYScale));

		// These run only after runnerYScale has been set by the branch above; RunnerManager
		// receives that delta directly.
		FighterCharactor.Port();
		Camera.portCameraSpeed();
		RunnerManager.setPortPercent(Constant.runnerYScale);

		// This scaling goes through com.garlevel.miniframework.Util, not the com.garlevel.util.Util used
		// for the other fields.
		CoinMagnet.SPEED = com.garlevel.miniframework.Util.getScaleValue((CoinMagnet.SPEED), (xScale));

		// Scaled by the runner vertical delta like the other jump speeds, so in "xres" it follows
		// 122 rather than the real screen.
		HERO_JUMP_SPEED_TO_HOLD_ROPE = Util.getScaleValue(HERO_JUMP_SPEED_TO_HOLD_ROPE, (runnerYScale));

		// The health bar width and height use the screen deltas, not the runner ones.
		FighterCharactor.healthBar = Util.getScaleValue(FighterCharactor.healthBar, (xScale));
		FighterCharactor.healthBarHeight = Util.getScaleValue(FighterCharactor.healthBarHeight, (yScale));

		JUMP_IMG_X = Util.getScaleValue(JUMP_IMG_X, (xScale));
		SLIDE_SWORD_IMG_Y = Util.getScaleValue(SLIDE_SWORD_IMG_Y, (yScale));
		SWORD_IMG_X = Util.getScaleValue(SWORD_IMG_X, (xScale));
		
		// For "lres", this replaces the SWORD_IMG_X just computed: the image's x is placed a
		// scaled 20 pixels plus 40 in from the right edge of the screen.
		if (Util.equalsIgnoreCase("lres", Resources.getResDirectory())) {
			int x =Util.getScaleValue(20, (xScale));
			SWORD_IMG_X = (SCREEN_WIDTH-(x+40));
		}
		
		JUMP_IMG_Y = Util.getScaleValue(JUMP_IMG_Y, (yScale));

		// Prints the scaled fall speed to standard output on every call.
		System.out.println("FALL_DOWN_SPEED  :  " + FALL_DOWN_SPEED);

		// Uses the runner vertical delta, so in "xres" the hero's y follows the fixed 122 rather
		// than the actual height.
		HERO_Y_POS =Util.getScaleValue( HERO_Y_POS, (runnerYScale)); 

		BG_LAYER_POS = Util.getScaleValue(BG_LAYER_POS, (yScale));

		// These hero, platform and radius values all use the runner vertical delta.
		AXE_RADIUS = Util.getScaleValue(AXE_RADIUS, (runnerYScale));
		HERO_POS = Util.getScaleValue(HERO_POS, (runnerYScale));
		PLATFORM_POS = Util.getScaleValue(PLATFORM_POS, (runnerYScale));
		RADIUS = Util.getScaleValue(RADIUS, (runnerYScale));
		MOVING_LOG_POS = Util.getScaleValue(MOVING_LOG_POS, (runnerYScale));
		MAX_HEIGHT = Util.getScaleValue(MAX_HEIGHT, (runnerYScale));

		// The loading bar size on KnightTestCanvas uses the screen deltas.
		KnightTestCanvas.lodingBarWidth= Util.getScaleValue(KnightTestCanvas.lodingBarWidth, xScale);
		KnightTestCanvas.loadingBarHeight = Util.getScaleValue(KnightTestCanvas.loadingBarHeight, yScale);

	}

}
