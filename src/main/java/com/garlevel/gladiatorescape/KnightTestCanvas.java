/*
 * Runs the game's single drawing surface as a state machine: each paint call advances the current
 * state through fixed-size update steps and then draws it. Touch events and painting share one
 * lock, so input never interleaves with an update or a draw. Loading and unloading screens run as
 * multi-frame sequences. Each sequence advances a shared static step counter by one per update,
 * fills a progress bar from it, then resets it to 0 and switches state. setGameState also switches
 * ads and background music on or off. A rating dialog stores the player's choice in GlobalStorage.
 */
package com.garlevel.gladiatorescape;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.KeyEvent;

import com.garlevel.gladiatorescape.helper.SoundManager;
import com.garlevel.gladiatorescape.ui.Background;
import com.garlevel.gladiatorescape.ui.ChallanageMode;
import com.garlevel.gladiatorescape.ui.ChallengesMenu;
import com.garlevel.gladiatorescape.ui.MainMenu;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GameCanvas;
import com.garlevel.util.GlobalStorage;
import com.garlevel.util.Resources;

/**
 * Suppresses the lint warning for the new Integer and new Boolean wrappers used when stored rating
 * values are read back.
 */
@SuppressLint("UseValueOf")
public class KnightTestCanvas extends GameCanvas{

	/**
	 * Set true by hideNotify and back to false by showNotify, so it records whether the app is
	 * currently interrupted.
	 */
	public static boolean hideNotifyCalled = false;
	public static int HeroDamage = 100;
	public static final String LIKED = "liked";
	public static boolean isGameComplete = false, isPortingDone = false;

	/**
	 * Step index shared by every loading and unloading sequence below. Each sequence handles steps
	 * 0 to 10, one per update, and sets it back to 0 when it switches state. Because the field is
	 * static, only one sequence should be in progress at a time.
	 */
	private static int Gamecounter = 0;

	public Background bgGround = new Background();

	private AlertDialog exitAlertDialog = null;
	public MainMenu mainMenu;
	public ChallengesMenu chalengsMenu;
	
	public static int counter = 3;
	private boolean splashScreenUp = false;
	private static boolean keypress = false;
	/**
	 * Until setGameState is first called, the switches in updateGame, paintGame and the pointer
	 * handlers see -1.
	 */
	private int gameState = -1;
	public MainMenu getMainMenu() {
		return mainMenu;
	}
	/**
	 * now is wall-clock milliseconds at the current paint; dt is the elapsed time in seconds,
	 * capped at 1.
	 */
	private double now, dt;
	private long timeTakenToRepaint = 0, timeChecker = 0;
	/**
	 * Filled width of the progress bar in pixels, computed as lodingBarWidth * step / 10. For
	 * example, at step 4 this is 300 * 4 / 10 = 120. setGameState resets it to 0.
	 */
	public static int loadingComplete=0;
	public static int loadingBarHeight=10, lodingBarWidth=300;
	public static int quickPlayHighScore=0;
	private static boolean quickplayPlayed = false;
	public static final int DOWN_PERSET = 15;
	public static int challangeMode = -1;
	private int splashY;
	int downPadding;
	private int diff;
	/**
	 * Splash fade level; it drops by 30 on each splash frame once the screen has been touched.
	 */
	private int alpha=256;
	Bitmap portral_Img;
	
	public static boolean showLeaderBoard=false, helpDisplay=false, jumpCanPress =false, slideCanPress = false, swordCanPress = false, isKeyKeepPress = false, levelSkip = true, rateActivated =false, rateNever =false;
	public static int rateCounter =0, magnateTime=250;

	public static int likeCount;
	public KnightTestEngine knightTestEngineObj;

	protected void keyReleased(int keyCode) {
		
	}
	
	/**
	 * Any failure while requesting the ad is caught and ignored, so a menu transition continues
	 * even if ads are unavailable.
	 */
	public void loadEndAds() {
		try{
			GameActivity.apponAds.loadAd(1);
		}catch(Exception e){
			
		}
	}
	
	private static KnightTestCanvas instance= null;
	/**
	 * Private so that instances come only from getInstance. The instance field is assigned first,
	 * before any other work. The screen size is copied into Constant before porting and image
	 * loading, which depend on it. Porting runs only once per process because of the static
	 * isPortingDone flag.
	 */
	private KnightTestCanvas(Context c) {
		super(c);
		instance = this;

		Constant.SCREEN_WIDTH = getWidth();
		Constant.SCREEN_HEIGHT = getHeight();
		System.out.println("SCREEN_WIDTH : "+Constant.SCREEN_WIDTH);
		System.out.println("SCREEN_HEIGHT :"+Constant.SCREEN_HEIGHT);

		if(!isPortingDone){
			Constant.port();
			isPortingDone = true;
		}

		Constant.LOGO_IMAGE.loadImage();

		Constant.BGIMAGE_A_2.loadImage();
		Constant.BGIMAGE_B_2.loadImage();

	}

	public AlertDialog getExitAlertDialog() {
		return exitAlertDialog;
	}

	public void setExitAlertDialog(AlertDialog exitAlertDialog) {
		this.exitAlertDialog = exitAlertDialog;
	}

	/**
	 * Scales the resource to the current Constant screen size. Returns null if loading throws, so
	 * callers must handle a missing bitmap.
	 */
	public Bitmap loadImage(String res, float assetLoadedAtScrW) {
		try {
			return Resources.loadResizeImage(res, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}



	/**
	 * The first call constructs the canvas, and the constructor stores itself in instance. Every
	 * later call returns that same object and ignores the Context passed in.
	 */
	public static KnightTestCanvas getInstance(Context c) {
		if(instance ==null){
			return new KnightTestCanvas(c);
		}else{
			return instance;
		}
	}

	public ChallengesMenu getChalengsMenu() {
		return chalengsMenu;
	}

	public void leaderBoardEvent(){
		MainMenu.setGameState(MainMenu.STATE_MAIN_MENU);
	}
	/**
	 * Timestamp of the previous paint; the first frame measures from construction time.
	 */
	double last = System.currentTimeMillis();

	/**
	 * Fixed update interval in seconds. For example, at 30 FPS this is about 0.0333.
	 */
	float step = 1.0f / Constant.FPS;
	/**
	 * Accumulates elapsed seconds not yet consumed by fixed update steps.
	 */
	private double gdt = 0;
	private long timeHolder = System.currentTimeMillis();

	private int selecetedButton;
	
	/**
	 * Shared by paint and the pointer handlers, so a touch cannot change state halfway through an
	 * update or draw.
	 */
	Object lock  = new Object();
	/**
	 * Uses a fixed-timestep loop. Elapsed time is added to gdt, and updateGame runs once for each
	 * whole step that fits. For example, with step = 0.0333 and 50 ms elapsed, gdt goes to 0.05,
	 * one update runs, and 0.0167 carries over to the next frame. A null canvas is only logged.
	 * Any exception is printed and swallowed, so the next frame still runs.
	 */
	public void paint(Canvas canvas, Paint paint) {

		try {
			if(canvas == null){
				System.out.println(" **  CANVAS IS NULL  CANVAS IS NULL===================================");
			}

			synchronized (lock) {
				if(!isGameComplete){
					now = System.currentTimeMillis();
					dt = now - last;
					// Converts milliseconds to seconds and caps the result at 1. After a long
					// stall, a single frame therefore runs at most about 1/step catch-up updates.
					dt = Math.min(1, dt / 1000);
					gdt = gdt+dt; 
					while (gdt > step) {
						gdt = gdt - step;
						updateGame();
					}
					// Recorded after the updates, so the next frame's dt covers only the time
					// since this frame started.
					last = now; 
					paintGame(canvas, paint);

				}else {
					// When the game is complete, each paint runs exactly one update and one draw.
					// It then sleeps for whatever part of Constant.WAIT_TIME is left, which holds
					// the frame rate without using the accumulator.
					timeHolder = System.currentTimeMillis();
					updateGame();
					paintGame(canvas, paint);
					long remainingTime = Constant.WAIT_TIME - (System.currentTimeMillis() - timeHolder);
					if (remainingTime > 0) {
						try {
							Thread.sleep(remainingTime);
						} catch (Exception z) {
				
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Quick play allows jump, slide and sword from the start, turns off level mode and clears the
	 * challenge selection. The state is changed last, and setGameState then puts the engine into
	 * its in-game loading status.
	 */
	public void mainMenuQuickMode(){
		challangeMode = -1;
		jumpCanPress = true;
		slideCanPress = true;
		swordCanPress = true;
		KnightTestEngine.getInstance().levelGenerator.setInLevelMode(false);
		setGameState(Constant.STATE_GAME_START);
		quickplayPlayed = true;
		
	}
	/**
	 * Challenge play starts with all three actions disabled and level mode on, then shows the
	 * challenge mode screen.
	 */
	public void mainMenuChallMode(){
		jumpCanPress = false;
		slideCanPress = false;
		swordCanPress = false;
		KnightTestEngine.getInstance().levelGenerator.setInLevelMode(true);
		setGameState(Constant.STATE_CHALLENG_MODE);
	}
	@Override
	public void update() {

	}

	protected void keyPressed(int keyCode) {

	}

	@Override
	public void pointerPressed(int x, int y) {
		synchronized (lock) {
			handlePointerPressed(x, y);
		}
	}

	@Override
	public void pointerDragged(int x, int y) {
		synchronized (lock) {
			// Drags in any other state, including splash and loading, are ignored.
			switch(gameState){
			case Constant.STATE_MAIN_MENU:
				mainMenu.pointerDragged(x, y);
				break;
			case Constant.STATE_CHALLENG_MODE:
				ChallanageMode.callPointerDragged(x, y);
				break;
			case Constant.STATE_GAME_START:
				knightTestEngineObj.pointerDragged(x,y);
				break;
			case Constant.STATE_CHALLENGS:
				chalengsMenu.pointerDragged(x, y);
				
			}
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		synchronized (lock) {
			// Releases in the challenges screen are handled here, before the switch, which has no
			// case for that state.
			if (gameState == Constant.STATE_CHALLENGS){
				chalengsMenu.pointerReleased(x,y);
			}
			switch(gameState){
			case Constant.STATE_MAIN_MENU:
				mainMenu.pointerReleased(x, y);
				break;
			case Constant.STATE_GAME_START:
				knightTestEngineObj.pointerRelease(x,y);
				break;
			case Constant.STATE_CHALLENG_MODE:
				ChallanageMode.callPointerReleased(x, y);
				
			}
		}
	}
	
	/**
	 * Called only from pointerPressed, which already holds the lock. On the splash screen a touch
	 * sets keypress, which starts the fade in paintGame and hides the blinking prompt.
	 */
	private void handlePointerPressed(int x, int y){
		switch (getGameState()) {
		case Constant.STATE_SPLASH:
			splashScreenUp = true;
			keypress = true;
			break;
		case Constant.STATE_CHALLENG_MODE:
			ChallanageMode.callPointerPressed(x, y);
			break;
		case Constant.STATE_MAIN_MENU:
			mainMenu.pointerPressed(x, y);
			break;
		case Constant.STATE_GAME_START:
			if(knightTestEngineObj!=null)
				knightTestEngineObj.handlePointerPressed(x,y);
			break;
			
		case Constant.STATE_CHALLENGS:
			chalengsMenu.handlePointerPressed(x, y);
			break;
		}
	}

	@Override
	public int getSplashScreenId() {
		return 0;
	}

	public int getGameAction(int keyCode) {
		return 0;
	}
	
	public int getSplashY() {
		return splashY;
	}

	/**
	 * Clears to white each frame. The scrolling background is drawn only during gameplay, and not
	 * while the game-over or in-game loading screen is up. The per-state drawing then goes on top.
	 */
	private void paintGame(Canvas canvas, Paint paint) {
		// clear the screen
		paint.setColor(Color.WHITE);
		GraphicsUtil.fillRect(0, 0, getWidth(), getHeight(), canvas, paint);
		
			if(getGameState() == Constant.STATE_GAME_START
					&&	!KnightTestEngine.loadingCompleteOnGameOver
					&& knightTestEngineObj.getInGameStatus()!=Constant.STATE_INGAME_LOADING){
				bgGround.paint(canvas, paint);
			}

	
		switch (getGameState()) {
		case Constant.STATE_LOGO:
			// Draw The logo
			paint.setColor(Color.WHITE);
			GraphicsUtil.fillRect(0, 0, getWidth(), getHeight(), canvas, paint);
			// Centres the logo; the >> 1 shifts halve the leftover width and height.
			GraphicsUtil.drawBitmap(canvas, Constant.LOGO_IMAGE.getImage(), ((getWidth() - Constant.LOGO_IMAGE.getWidth()) >> 1), ((getHeight()-Constant.LOGO_IMAGE.getHeight())>>1), 5);
			break;
		case Constant.STATE_MAIN_MENU:
			mainMenu.paintMenu(canvas, paint);
			break;
		case Constant.STATE_GAME_START:
			 if (knightTestEngineObj != null) {
				knightTestEngineObj.paint(canvas, paint);
			}
			break;
		case Constant.STATE_SPLASH:
			GraphicsUtil.drawBitmap(canvas, Constant.SPLASH_BG_IMAGE.getImage(), 0, splashY, 0);
			// Once touched, the fade goes 256, 226, 196 and so on down to 16 over eight frames. On
			// the ninth frame alpha reaches -14, so the paint alpha is restored and the main menu
			// takes over.
			if(keypress){
				alpha-=30;
				if(alpha>=0){
					paint.setAlpha(alpha);
				}else{
					paint.setAlpha(256);
					setGameState(Constant.STATE_MAIN_MENU);
				}
			}
			if(Constant.SMALLFONT!=null){
				Constant.SMALLFONT.setColor(1);
			}
			if (!splashScreenUp) {
				// counter increases on every splash frame, and the prompt is drawn only when it is
				// even, so it blinks on alternate frames.
				if ((counter++) % 2 == 0) {
					Constant.SMALLFONT.drawPage(canvas, "Touch to Continue", 0,
							Constant.SCREEN_HEIGHT -  (Constant.SMALLFONT.getFontHeight() << 1),
							Constant.SCREEN_WIDTH, (Constant.SMALLFONT.getFontHeight() << 1),
							20,paint);
				}
			}
			// Restores font colour 0 after drawing the prompt in colour 1.
			Constant.SMALLFONT.setColor(0);

			break;
		case Constant.STATE_SPLASH_LOADING:
			// Centres the bar. For example, on a 480 by 800 screen, x = 240 - 150 - 5 = 85 and y =
			// 800 - 400 - 5 = 395, with an outer width of 305. Level -1 means no caption is drawn.
			paintingLoadingBarScreen(canvas,KnightTestCanvas.lodingBarWidth,KnightTestCanvas.lodingBarWidth+5,
					loadingBarHeight,(Constant.SCREEN_WIDTH >> 1) -(KnightTestCanvas.lodingBarWidth >>1)-(loadingBarHeight>>1),Constant.SCREEN_HEIGHT - (Constant.SCREEN_HEIGHT >>1)-(loadingBarHeight >>1),loadingComplete, -1, paint);
			break;
		case Constant.STATE_MENU_LOADING:
			
			paintingLoadingBarScreen(canvas,KnightTestCanvas.lodingBarWidth,KnightTestCanvas.lodingBarWidth+5,
					loadingBarHeight,(Constant.SCREEN_WIDTH >> 1) -(KnightTestCanvas.lodingBarWidth >>1)-(loadingBarHeight>>1),Constant.SCREEN_HEIGHT - (Constant.SCREEN_HEIGHT >>1)-(loadingBarHeight >>1),loadingComplete, -1, paint);
			break;
		case Constant.STATE_CHALLENG_LOADING:
			
			paintingLoadingBarScreen(canvas,KnightTestCanvas.lodingBarWidth,KnightTestCanvas.lodingBarWidth+5,
					loadingBarHeight,(Constant.SCREEN_WIDTH >> 1) -(KnightTestCanvas.lodingBarWidth >>1)-(loadingBarHeight>>1),Constant.SCREEN_HEIGHT - (Constant.SCREEN_HEIGHT >>1)-(loadingBarHeight >>1),loadingComplete, -1, paint);
			break;
		case Constant.STATE_CHALLENGS_UNLOAD:
			
			paintingLoadingBarScreen(canvas,KnightTestCanvas.lodingBarWidth,KnightTestCanvas.lodingBarWidth+5,
					loadingBarHeight,(Constant.SCREEN_WIDTH >> 1) -(KnightTestCanvas.lodingBarWidth >>1)-(loadingBarHeight>>1),Constant.SCREEN_HEIGHT - (Constant.SCREEN_HEIGHT >>1)-(loadingBarHeight >>1),loadingComplete, -1, paint);
			break;
			
		case Constant.STATE_CHALLENG_MODE:
			// Challenge mode draws its container over the same splash background image at splashY.
			GraphicsUtil.drawBitmap(canvas, Constant.SPLASH_BG_IMAGE.getImage(), 0, splashY, 0);
			ChallanageMode.challangeaModeContainer.paintUI(canvas, paint);
			break;
		case Constant.STATE_CHALLENGS: 
			chalengsMenu.paintUi(canvas,paint);
			break;
			
		}
	}

	/**
	 * Draws the background, an optional "Loading ... Level" caption centred above the bar when
	 * level is not -1, then a dark bar with a black outline. The yellow inner fill is inset by 2
	 * pixels and is loadingComplete - 2 wide. Because state switches reset loadingComplete at step
	 * 10, the widest fill actually drawn comes from step 9, which is 270.
	 */
	public void paintingLoadingBarScreen(Canvas g, int barWidth,int barOverWidth,int barHeight,int x,int y,int loadingComplete,int level,Paint paint) {
		
		GraphicsUtil.drawBitmap(g,Constant.BGIMAGE_A_2.getImage(), 0, 0 , 0, paint);
		if(level != -1){
			// challangeMode 0 gives the easy caption and 1 gives the hard caption; the caption
			// number is level + 1.
			if(challangeMode == 0){
				loadingText = "Loading Easy Level "+(level+1); 
			}else if(challangeMode ==1){
				loadingText = "Loading Hard Level "+(level+1);
			}else{
				loadingText = "Loading Level "; 
			}
			paint.setColor(Color.WHITE);
			Constant.SMALLFONT.setColor(0);

			Constant.SMALLFONT.drawString(g, loadingText, (x) + ((barOverWidth>>1) - (Constant.SMALLFONT.getStringWidth(loadingText) >>1)), y - (Constant.SMALLFONT.getFontHeight()+3),0,paint);

		}

		paint.setColor(0xFF251B0F);
		GraphicsUtil.fillRect(x, y, barOverWidth, barHeight, g, paint);
		paint.setColor(Color.BLACK);
		GraphicsUtil.drawRect(x, y, barOverWidth, barHeight, g, paint);
		paint.setColor(0xFFFFE820);
		//Draw Filled Part Small One
		GraphicsUtil.fillRect(x+2, y+2, loadingComplete-2, barHeight-3, g, paint);

	}
	/**
	 * Assigned only when a level number is passed to paintingLoadingBarScreen.
	 */
	String loadingText;

	/**
	 * Ads are enabled only in challenge mode, splash and main menu, and disabled everywhere else.
	 * The four loading states stop background music. The three menu states start it if it is not
	 * already playing. Main menu and gameplay use mainMenu and knightTestEngineObj, which are
	 * created in step 6 of loadAtLogo, so those states need that step to have run. Entering
	 * gameplay always begins with the engine's in-game loading status.
	 */
	public void setGameState(int gameState) {
		loadingComplete=0;
		this.gameState = gameState;
		
		if(this.gameState !=Constant.STATE_CHALLENG_MODE && this.gameState!=Constant.STATE_SPLASH && this.gameState!=Constant.STATE_MAIN_MENU){
			GameActivity.disableAdvertise();
		}else{
			GameActivity.enableAdvertise();
		}
		
		if(this.gameState == Constant.STATE_CHALLENG_LOADING
				|| this.gameState == Constant.STATE_CHALLENGS_UNLOAD
				|| this.gameState == Constant.STATE_MENU_LOADING
				|| this.gameState == Constant.STATE_SPLASH_LOADING){
			if(!SoundManager.getInstance().isMusicOff()){
				SoundManager.getInstance().stopSound(SoundManager.SOUND_BGMUSIC);
			}
		}
		
		if(this.gameState == Constant.STATE_MAIN_MENU
				|| this.gameState == Constant.STATE_CHALLENG_MODE
				||this.gameState == Constant.STATE_CHALLENGS){
			if(this.gameState == Constant.STATE_MAIN_MENU){
				mainMenu.setvalues();
			}
			if(!SoundManager.getInstance().isMusicOff()){
				if(!SoundManager.getInstance().isPlaying(SoundManager.SOUND_BGMUSIC)){
					SoundManager.getInstance().playSound(SoundManager.SOUND_BGMUSIC, true);
				}
			}
		}
		
		if(this.gameState == Constant.STATE_MAIN_MENU){
			mainMenu.reallignpMenu();
		}else if(this.gameState == Constant.STATE_CHALLENG_MODE){
			Util.reallignContainer((ScrollableContainer) ChallanageMode.challangeaModeContainer);
		}else if(this.gameState == Constant.STATE_GAME_START){
			knightTestEngineObj.setInGameStatus(Constant.STATE_INGAME_LOADING);
		}
	}

	public int getGameState() {
		return gameState;
	}

	/**
	 * Always reports a connection.
	 */
	public final boolean checkInternetConnection() {
		return true;
	}
	
	public void submitHighScore(int score) {}
	public void submitHighSCore(int score){}

	private void handleKeyEvents(int keyCode, int type) {}

	private void FpsControl() {
		while (true) {
		}
	}

	/**
	 * Only the logo, gameplay and loading states do per-step work. Menu, splash and challenge
	 * screens change only in response to input and painting.
	 */
	private void updateGame() throws Exception {
		
		switch (getGameState()) {
		case Constant.STATE_LOGO:
			loadAtLogo();
			break;
		case Constant.STATE_SPLASH_LOADING:
			splashLoading();
			break;
		case Constant.STATE_GAME_START:
				knightTestEngineObj.update();
			break;
		case Constant.STATE_MENU_LOADING:
			menuLoading();
			break;
		case Constant.STATE_CHALLENG_LOADING:
			loadChallanges();
			break;
		case Constant.STATE_CHALLENGS_UNLOAD:
			unloadChallangeresources();
			break;
		}
	}

	/*
	 * Loading done while the logo is shown
	 *   */
	private void loadAtLogo() {
		switch (Gamecounter) {
		case 0:
			try {
				SoundManager.getInstance().initSounds(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// diff is not assigned anywhere in this class, so splashY takes its default value
			// here.
			splashY=diff ;
			Gamecounter++;
			break;
		case 1:
			KnightTestEngine.setGameSpeed(Constant.MIN_GAME_SPEED);
			Gamecounter++;
			break;
		case 2:
			Gamecounter++;
			break;
		case 3:
			// The font and its palette font are both created from the same TTF asset.
			Constant.SMALLFONT = new GFont(0, "ARIAL_0.TTF",
				    GameActivity.getInstance());
			Constant.SMALLFONT.setPalFont(new GFont(0, "ARIAL_0.TTF",
				    GameActivity.getInstance()));
			Gamecounter++;
			break;
		case 4:
			Constant.IMAGE_PAUSE_BUTTON.loadImage();
			// The splash image is loaded only if it is absent, so a second pass does not reload
			// it.
			if(Constant.SPLASH_BG_IMAGE.isNull())
				Constant.SPLASH_BG_IMAGE.loadImage();

			Gamecounter++;
			
			break;
		case 5:
			Gamecounter++;
			break;
		case 6:
			knightTestEngineObj = KnightTestEngine.getInstance();
			chalengsMenu = new ChallengesMenu("Back", null, "Challenges");
			
			
			mainMenu = new MainMenu();
			Gamecounter++;
			break;
		case 7:
			Gamecounter++;
			break;
		case 8:
			
			try {
				Thread.sleep(1500);
			} catch (Exception e) {
			}
			Gamecounter++;
			
			
			break;
		case 9:
			Gamecounter++;
			break;
		case 10:
			Gamecounter = 0;
			setGameState(Constant.STATE_SPLASH_LOADING);
			break;
		}
	}
	

	/*
	 * Splash Loading
	 *   */
	private void splashLoading() {
		loadingComplete = (lodingBarWidth* (Gamecounter))/10;
		switch(Gamecounter){
		case  0:
			
			Constant.LOGO_IMAGE.clear();
			Gamecounter++;
			break;
		case 1:
			
			Constant.IMG_BACK_ICON.loadImage();
			Constant.IMG_SMALL_BUTTON.loadImage();
			Constant.IMG_SMALL_BUTTON_SELECT.loadImage();
			Constant.IMG_BUTTON1.loadImage();
			Constant.IMG_BUTTON1_SELECT.loadImage();
			Constant.IMG_EXIT.loadImage();
			Constant.IMG_CHECHPOINT_ICON.loadImage();
			Constant.IMG_FACEBOOK_ICON.loadImage();
			Constant.IMG_HOME_ICON.loadImage();
			Constant.IMG_GIFTBOX_OFF.loadImage();
			Constant.IMG_GIFTBOX_ON.loadImage();
			Constant.IMG_MUSIC_ON.loadImage();
			Constant.IMG_MUSIC_OFF.loadImage();
			Constant.IMG_SOUND_ON.loadImage();
			Constant.IMG_SOUND_OFF.loadImage();
			Constant.IMG_REPLAY_ICON.loadImage();
			Constant.IMG_CHALLAGE_MODE.loadImage();
			Gamecounter++;
			break;
		case 2:
			Gamecounter++;
			break;
		case 3:
			Gamecounter++;
			break;
		case 4:
			Gamecounter++;
			break;
		case 5:
			mainMenu.loadMainMenuContainar();
			Gamecounter++;
			break;
		case 6:
			//Challange Mode
			Constant.IMG_BOX2.loadImage();
			Constant.IMG_BOX2_SELECT.loadImage();
			ChallanageMode.loadChallangeModeContainer();
			Gamecounter++;
			break;
		case 7:
			Gamecounter++;
			break;
		case 8:
			Gamecounter++;
			break;
		case 9:
			try{
				Thread.sleep(2000);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			
			Gamecounter++;
			break;
		// The final step requests an ad and restores saved rating state. Each stored value is read
		// only when present, so otherwise the static defaults remain. It then enters the main
		// menu.
		case 10:
			GameActivity.apponAds.loadAd(0);
			if(GlobalStorage.getInstance().getValue("counter")!=null){
				rateCounter = new Integer((Integer)GlobalStorage.getInstance().getValue("counter")).intValue(); 
			}
			
			if(GlobalStorage.getInstance().getValue("rate")!=null){
				rateNever = new Boolean((Boolean)GlobalStorage.getInstance().getValue("rate")).booleanValue(); 
			}
			
			if(GlobalStorage.getInstance().getValue("rateactivated")!=null){
				rateActivated = new Boolean((Boolean)GlobalStorage.getInstance().getValue("rateactivated")).booleanValue(); 
			}
			
			setGameState(Constant.STATE_MAIN_MENU);
			Gamecounter = 0;
			break;
		}

	}
	
	/*
	 * Menu Loading
	 *   */
	private void menuLoading() {
		loadingComplete = (lodingBarWidth* (Gamecounter))/10;
		switch(Gamecounter){
		case  0:
			knightTestEngineObj.unloadMainGameResources();
			Gamecounter++;
			break;
		case  1:
			Gamecounter++;
			break;
		case  2:
			Gamecounter++;
			break;
		case 3:
			Gamecounter++;
			break;
		case  4:
			Gamecounter++;
			break;
		case 5:
			Gamecounter++;
			break;
		case 6:
			Gamecounter++;
			break;
		case 7:
			Gamecounter++;
			break;
		case 8:
			Gamecounter++;
			break;
		case 9:
			Gamecounter++;
			break;
		case 10:
			loadEndAds();
			setGameState(Constant.STATE_MAIN_MENU);
			Gamecounter = 0;
			break;
		}
	}
	
	/*
	 * loading challanges Screen
	 *   */
	private void loadChallanges() {
		loadingComplete = (lodingBarWidth* (Gamecounter))/10;
		switch(Gamecounter){
		case  0:
			Constant.LOGO_IMAGE.clear();
			Gamecounter++;
			break;
		case 1:
			Constant.IMG_NEXT.loadImage();
			Gamecounter++;
			break;
		case 2:
				if(challangeMode == 0){
					System.out.println("Easy ");
					ChallengesMenu.TOTAL_LEVELS = 30;
				}else if(challangeMode ==1 ){
					System.out.println("HArd ");
					ChallengesMenu.TOTAL_LEVELS = 20;
				}
			
			Gamecounter++;
			break;
		case 3:
			chalengsMenu.loadchallagesScreen();
			Gamecounter++;
			break;
		case 4:
			chalengsMenu.reset();
			Gamecounter ++;
			break;
		case 5:
			chalengsMenu.reset();
			Gamecounter ++;
			break;
		case 6:
			Gamecounter ++;
			break;
		case 7:
			Gamecounter ++;
			break;
		case 8:
			Gamecounter ++;
			break;
		case 9:
			Gamecounter ++;
			break;
		case 10:
			setGameState(Constant.STATE_CHALLENGS);
			Gamecounter =0;
			break;
		}
	}
	
	/*
	 * unloading challanages Screen
	 *   */
	private void unloadChallangeresources() {
		loadingComplete = (lodingBarWidth* (Gamecounter))/10;
		switch(Gamecounter){
		case  0:
			Gamecounter++;
			break;
		case 1:
			Gamecounter++;
			break;
		case 2:
			Gamecounter++;
			break;
		case 3:
			Gamecounter++;
			break;
		case 4:
			chalengsMenu.unload();
			Gamecounter++;
			break;
		case 5:
			Gamecounter++;
			break;
		case 6:
			mainMenu.loadMainMenuContainar();
			ChallanageMode.loadChallangeModeContainer();
			Gamecounter++;
			break;
		case 7:
			Gamecounter ++;
			break;
		case 8:
			Gamecounter ++;
			break;
		case 9:
			Gamecounter ++;
			break;
		case 10:
			setGameState(Constant.STATE_CHALLENG_MODE);
			Gamecounter =0;
			break;
		}
	}
	//Unload game resorces like main menu and splash
	public void unLoadResources() {
		switch (Gamecounter) {
		case 0:
			// The bitmap is recycled before the holder is cleared, which frees its pixel memory
			// immediately.
			if(!Constant.SPLASH_BG_IMAGE.isNull()){
				Constant.SPLASH_BG_IMAGE.getImage().recycle();
				Constant.SPLASH_BG_IMAGE.clear();
			}
			ChallanageMode.challangeaModeContainer.cleanup();
			Gamecounter++;
			break;
		case 1:
			Constant.IMG_BUTTON1.clear();
			Constant.IMG_BUTTON1_SELECT.clear();
			Constant.IMG_EXIT.clear();
			Constant.IMG_CHALLAGE_MODE.clear();
			Constant.IMG_NEXT.clear();
			Gamecounter++;
			break;
		case 2: 
			Gamecounter++;
			break;
		case 3:
			chalengsMenu.unload();
			mainMenu.cleanupMainMenu();
			Gamecounter++;
			break;
		case 4:
			Gamecounter++;
			break;
		case 5:
			Gamecounter++;
			break;
		case 6:
			Gamecounter++;
			break;
		case 7:
			Gamecounter++;
			break;
		case 8:
			Gamecounter++;
			break;
		case 9:
			Gamecounter++;
			break;
		case 10:
			Gamecounter = 0;
			break;
		}
	}

	@Override
	public void showNotify() {
		
		if(!GameActivity.wasPaused && GameActivity.ISpresent){
			hideNotifyCalled= false;
			if((getGameState()==Constant.STATE_CHALLENGS || getGameState()==Constant.STATE_MAIN_MENU || getGameState()==Constant.STATE_CHALLENG_MODE) && !SoundManager.getInstance().isMusicOff()){
				SoundManager.getInstance().playSound(SoundManager.SOUND_BGMUSIC, true);
			}
			
			if(getGameState() == Constant.STATE_GAME_START){
				hideNotifyCalled= false;
				knightTestEngineObj.showNotify();
			}
		}
	}

	@Override
	public void hideNotify() {

		System.out.println(" INTERRUPT OCCURED ");
		hideNotifyCalled= true;
		
		if (getGameState() == Constant.STATE_MAIN_MENU ){
			mainMenu.prepareDispMenu();
		}
		
		if(getGameState() == Constant.STATE_GAME_START ){
			if(KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_GAME_PLAY
					&&  !Hero.getHeroInstance().isGameOver()){
				KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_PAUSE);
			}
		}
		if(!SoundManager.getInstance().isSoundOff()){
			SoundManager.getInstance().stopSound();
		}
		if(!SoundManager.getInstance().isMusicOff()){
			SoundManager.getInstance().stopSound(SoundManager.SOUND_BGMUSIC);
			
		}
		
		if(SoundManager.getInstance().isPlaying(SoundManager.SOUND_PIG_ENTER)){
			SoundManager.getInstance().stopSound(SoundManager.SOUND_PIG_ENTER);
			
		}
		if(SoundManager.getInstance().isPlaying(SoundManager.SOUND_ROLLING_LOG)){
			SoundManager.getInstance().stopSound(SoundManager.SOUND_ROLLING_LOG);
		}
	}

	/**
	 * Builds the rating prompt. REVIEW opens the store listing through an ACTION_VIEW intent and
	 * saves both the rate flag and the counter. Later marks the game as rated only once
	 * rateCounter reaches 8. NEVER saves only the rate flag. Every button hands the engine back to
	 * its in-game loading status.
	 */
	protected AlertDialog onCreateDialog(int id) {
        return new AlertDialog.Builder(GladiatorEscapeMidlet.getInstance())
       .setIcon(R.drawable.icon)
       .setTitle("RATE US !")
       .setMessage("Please rate us to offer you better games.")
       .setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				mainMenu.reallignpMenu();
			}
		})
       .setPositiveButton("REVIEW", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
              
        	   GladiatorEscapeMidlet.getInstance().startActivity(new Intent(
        							Intent.ACTION_VIEW,
        							Uri.parse("market://details?id=com.garlevel.gladiatorescape")));
        			
        			rateNever = true;
        			Constant.IS_RATED = true;
        			GlobalStorage.getInstance().addValue("rate", rateNever);
        			GlobalStorage.getInstance().addValue("counter", rateCounter);
        			dialog.dismiss();
        			KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_INGAME_LOADING);
           }}
        	   )
       .setNeutralButton("Later"	, new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
        	   if(rateCounter>=8){
        		   Constant.IS_RATED = true;
        		   rateNever = true;
        		   GlobalStorage.getInstance().addValue("rate", rateNever);
        		   GlobalStorage.getInstance().addValue("counter", rateCounter);
        	   }
        	   dialog.dismiss();
        	   KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_INGAME_LOADING);
           }}
    	   )
       .setNegativeButton("NEVER", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                     
                     Constant.IS_RATED = true;
                     rateNever = true;
                     GlobalStorage.getInstance().addValue("rate", rateNever);
                     KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_INGAME_LOADING);
           }})
      
       .setOnKeyListener(new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Back behaves like Later but also clears the exit-alert flag and leaves
			// Constant.IS_RATED unchanged. Returning false leaves the key event unconsumed.
			if(keyCode == KeyEvent.KEYCODE_BACK ){
					MainMenu.getInstance().setIsExitAlertShowing(false);
					 if(rateCounter>=8){
		        		   rateNever = true;
		        		   GlobalStorage.getInstance().addValue("rate", rateNever);
		        		   GlobalStorage.getInstance().addValue("counter", rateCounter);
		    				
		        	   }
					 dialog.dismiss();
					 KnightTestEngine.getInstance(). setInGameStatus(Constant.STATE_INGAME_LOADING);
			}
			return false;
		}
	})
       
       .create();
   }

	@Override
	public void paint(Canvas canvas) {
		paint(canvas, new Paint());
	}
}
