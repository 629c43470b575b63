package com.garlevel.gladiatorescape;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garlevel.gladiatorescape.ui.ChallanageMode;
import com.garlevel.gladiatorescape.ui.GallaryScreen;
import com.garlevel.miniframework.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host the game runs in under Robolectric: starts activities, runs the main looper, sends touches and keys. */
public class Host {

	private final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private Dialog lastDialog;

	public Host() {
		// Robolectric's MediaPlayer knows no media until told: every file plays for a minute (the
		// game's players all loop, and a short one floods the main looper with its loop events).
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Starts the manifest's launcher activity. */
	public Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	/** Starts an activity of the manifest by explicit intent; name as in the manifest (".helper.VideoActivity"). */
	public Activity start(String name) throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		return start(new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name));
	}

	@SuppressWarnings("unchecked")
	private Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		if (!stack.isEmpty()) {
			stack.peek().pause();
		}
		stack.push(Robolectric.buildActivity(type, intent).setup());
		return activity();
	}

	public Activity activity() {
		return stack.peek().get();
	}

	/** Lets the game run for ms milliseconds of real time, the main looper with it. */
	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			try {
				Thread.sleep(Math.min(10, ms));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			settle();
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the game until done holds, failing after timeoutMs. */
	public void waitFor(String what, BooleanSupplier done, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			waitMs(50);
		}
	}

	/** Starts the game and runs it to the main menu (game state 4). */
	public KnightTestCanvas toMenu() throws Exception {
		launch();
		KnightTestCanvas canvas = KnightTestCanvas.getInstance(activity());
		waitFor("the main menu", () -> canvas.getGameState() == Constant.STATE_MAIN_MENU, 30000);
		return canvas;
	}

	/**
	 * From the main menu through the mode screen (control 7 easy, 13 hard) to the grid, then starts
	 * level (from 1) as a tap on its unlocked box does.
	 */
	public void playLevel(KnightTestCanvas canvas, int mode, int level) throws Exception {
		tap(Util.findControl(canvas.getMainMenu().mainMenuContainer, 3));
		tap(Util.findControl(ChallanageMode.challangeaModeContainer, mode));
		waitFor("the grid", () -> canvas.getGameState() == Constant.STATE_CHALLENGS, 10000);
		GallaryScreen.MAX_UNLOCAKED_CHALLANGES = level;
		canvas.getChalengsMenu().gallaryScreen.selectedIndex = level - 1;
		canvas.getChalengsMenu().levelSelected();
	}

	/** Closes finished activities and prints each dialog that comes up. */
	private void settle() {
		while (stack.size() > 1 && activity().isFinishing()) {
			stack.pop().pause().stop().destroy();
			stack.peek().resume();
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			lastDialog = dialog;
			if (dialog instanceof AlertDialog) {
				ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
				System.out.println("[dialog] " + shadow.getTitle() + ": " + shadow.getMessage());
			}
		}
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity().dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(100);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(100);
	}

	/** Taps the middle of a menu control; its bounds are screen pixels. */
	public void tap(com.garlevel.miniframework.Component c) throws Exception {
		int[] v = new int[4];
		String[] names = { "x", "y", "width", "height" };
		for (int i = 0; i < 4; i++) {
			java.lang.reflect.Field f = com.garlevel.miniframework.Component.class.getDeclaredField(names[i]);
			f.setAccessible(true);
			v[i] = f.getInt(c);
		}
		tap(v[0] + v[2] / 2, v[1] + v[3] / 2);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			waitMs(30);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitMs(100);
	}

	/** A tap (x, y) or a swipe (x1, y1, x2, y2) sent at once, for tests that run the frames themselves. */
	public void stroke(int... p) {
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(MotionEvent.ACTION_MOVE, p[p.length - 2], p[p.length - 1]);
		touch(MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1]);
	}

	/**
	 * Stops the game's thread and runs its frames on this one, at the game's pace (one update a
	 * frame), until done holds; touches sent between frames then meet the game at a known frame.
	 */
	public void frames(String what, BooleanSupplier done, int max) throws Exception {
		com.garlevel.util.GameCanvas game = com.garlevel.util.GameActivity.getInstance().getCanvas();
		game.threadStop();
		if (screen == null) {
			screen = new Canvas(Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
		}
		for (int i = 0; !done.getAsBoolean(); i++) {
			if (i == max) {
				throw new AssertionError("no " + what + " in " + max + " frames");
			}
			Thread.sleep(Math.max(0, 91 - (System.currentTimeMillis() - frameAt)));
			frameAt = System.currentTimeMillis();
			game.paint(screen);
		}
	}

	private Canvas screen;
	private long frameAt;

	public void back() {
		activity().onBackPressed();
		waitMs(100);
	}

	public void pause() {
		stack.peek().pause().stop();
		waitMs(100);
	}

	public void resume() {
		stack.peek().restart().resume();
		waitMs(100);
	}

	/** Presses a button (AlertDialog.BUTTON_POSITIVE and the like) of the dialog showing. */
	public void button(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		waitMs(100);
	}

	/** The screen as a PNG file. */
	public File shot(String name) throws Exception {
		View view = activity().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/play/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Ends every activity started. */
	public void close() {
		while (!stack.isEmpty()) {
			stack.pop().pause().stop().destroy();
		}
	}
}
