package com.garlevel.util;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.garlevel.adssdk.ApponAds;
import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.KnightTestCanvas;

/**
 * The MIDlet side of the game as an Activity: it starts the game in onCreate, shows the canvas in
 * a full-screen view, and pauses and resumes it with the activity. Full screen, no title and
 * landscape come from the manifest.
 */
public abstract class GameActivity extends Activity {

	private static GameActivity instance;

	/** Runs posted work (dialogs) on the UI thread. */
	public static Handler handler;
	public static ApponAds apponAds;
	public static boolean wasPaused = false;
	public static boolean ISpresent = false;

	private GameCanvas canvas;
	private View view;

	public GameActivity() {
		instance = this;
	}

	public static GameActivity getInstance() {
		return instance;
	}

	public GameCanvas getCanvas() {
		return canvas;
	}

	public abstract void loadRMSData();

	public abstract void currencyReceived(int currencyCount);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w = Math.max(dm.widthPixels, dm.heightPixels);
		int h = Math.min(dm.widthPixels, dm.heightPixels);
		GameCanvas.setScreenSize(w, h);
		// lres for small screens, xres for tablet-sized ones (its runner scales are fixed to
		// 1280x800), hres for the rest.
		if (w <= 480) {
			Resources.resDirectory = "lres";
		} else if (w >= 1280 && h >= 800) {
			Resources.resDirectory = "xres";
		} else {
			Resources.resDirectory = "hres";
		}
		handler = new Handler(Looper.getMainLooper());
		apponAds = new ApponAds(this);

		// The canvas is built first: it ports Constant to the screen before the saved data
		// touches the engine's statics.
		KnightTestCanvas game = KnightTestCanvas.getInstance(this);
		canvas = game;
		loadRMSData();
		// The canvas is a process singleton: a second onCreate in the same process keeps its state.
		if (game.getGameState() == -1) {
			game.setGameState(Constant.STATE_LOGO);
		}

		view = new View(this) {
			@Override
			protected void onDraw(Canvas c) {
				canvas.drawFrame(c);
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				int x = (int) e.getX();
				int y = (int) e.getY();
				switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					canvas.pointerPressed(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					canvas.pointerDragged(x, y);
					break;
				case MotionEvent.ACTION_UP:
					canvas.pointerReleased(x, y);
					break;
				}
				return true;
			}
		};
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		wasPaused = false;
		ISpresent = true;
		canvas.showNotify();
		canvas.threadStart(view);
	}

	@Override
	protected void onPause() {
		super.onPause();
		wasPaused = true;
		canvas.threadStop();
		canvas.hideNotify();
	}

	/**
	 * Ends the app, process and all: the canvas and sound are process singletons bound to this
	 * activity.
	 */
	public void notifyDestroyed() {
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void enableAdvertise() {
		if (apponAds != null) {
			apponAds.setBannerShown(true);
		}
	}

	public static void disableAdvertise() {
		if (apponAds != null) {
			apponAds.setBannerShown(false);
		}
	}

	public void setAdMobLeftTop() {
		apponAds.setBannerLeftTop();
	}
}
