package com.garlevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garlevel.gladiatorescape.Constant;

/**
 * The game's drawing surface in the J2ME manner. It is not a View: the screen size is static and
 * known before the canvas is built, and GameActivity's view only shows the frames painted here and
 * passes touches on. paint(Canvas) runs on a thread of its own, one frame every
 * Constant.WAIT_TIME ms, into an offscreen bitmap; the view draws the last finished frame.
 */
public abstract class GameCanvas {

	private static int width, height;

	protected Context context;

	private Thread thread;
	private View view;
	private final Object paintLock = new Object();
	private final Object frameLock = new Object();
	private Bitmap front, back;
	private Canvas frontCanvas, backCanvas;
	private boolean framePosted;

	protected GameCanvas(Context context) {
		this.context = context;
	}

	static void setScreenSize(int w, int h) {
		width = w;
		height = h;
	}

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}

	public abstract void update();

	public abstract void paint(Canvas canvas);

	public abstract void pointerPressed(int x, int y);

	public abstract void pointerDragged(int x, int y);

	public abstract void pointerReleased(int x, int y);

	public abstract int getSplashScreenId();

	public abstract void showNotify();

	public abstract void hideNotify();

	/**
	 * Starts the drawing thread unless it runs; each finished frame is shown on the given view.
	 */
	void threadStart(View v) {
		synchronized (frameLock) {
			view = v;
			if (thread != null) {
				return;
			}
			if (front == null) {
				front = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				back = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				frontCanvas = new Canvas(front);
				backCanvas = new Canvas(back);
			}
			thread = new Thread(new Runnable() {
				public void run() {
					loop();
				}
			}, "GameCanvas");
			thread.setDaemon(true);
			thread.start();
		}
	}

	/**
	 * Stops the drawing thread after its current frame; threadStart runs it again.
	 */
	public void threadStop() {
		synchronized (frameLock) {
			thread = null;
		}
	}

	private void loop() {
		while (true) {
			View v;
			synchronized (frameLock) {
				if (thread != Thread.currentThread()) {
					return;
				}
				v = view;
			}
			long start = System.currentTimeMillis();
			// A stopped thread may still finish its frame while a new one starts: one painter at
			// a time.
			synchronized (paintLock) {
				update();
				paint(backCanvas);
				synchronized (frameLock) {
					Bitmap b = front;
					front = back;
					back = b;
					Canvas c = frontCanvas;
					frontCanvas = backCanvas;
					backCanvas = c;
				}
			}
			// One invalidate waits at a time: the view draws the newest frame when it gets to it.
			synchronized (frameLock) {
				if (!framePosted) {
					framePosted = true;
					v.postInvalidate();
				}
			}
			long rest = Constant.WAIT_TIME - (System.currentTimeMillis() - start);
			if (rest > 0) {
				try {
					Thread.sleep(rest);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * Draws the last finished frame (called by the view on the UI thread).
	 */
	void drawFrame(Canvas c) {
		synchronized (frameLock) {
			framePosted = false;
			if (front != null) {
				c.drawBitmap(front, 0, 0, null);
			}
		}
	}
}
