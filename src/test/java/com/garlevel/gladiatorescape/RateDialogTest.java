/*
 * Forces a win at level index 6 and taps Next again and again, using ShadowDialog to see whether a
 * new rate dialog appeared. The asserted order alternates between a dialog and none. Later and the
 * back key both dismiss it and loading goes on, while REVIEW starts a view intent on the market
 * URI and stores rate = true in GlobalStorage, after which two more Nexts show no dialog.
 */
package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.garlevel.gladiatorescape.ui.ChallanageMode;
import com.garlevel.miniframework.Util;
import com.garlevel.util.GlobalStorage;

/** Job 17: "RATE US !" on every other Next from level 7 on: Later, the back key, then REVIEW opens the store for good. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RateDialogTest {

	private final Host host = new Host();
	private final KnightTestEngine engine = KnightTestEngine.getInstance();

	@Test
	public void laterBackThenReview() throws Exception {
		KnightTestCanvas canvas = host.toMenu();
		host.tap(Util.findControl(canvas.getMainMenu().mainMenuContainer, 3));
		host.tap(Util.findControl(ChallanageMode.challangeaModeContainer, 7));
		host.waitFor("the grid", () -> canvas.getGameState() == Constant.STATE_CHALLENGS, 10000);
		host.tap(148, 90);

		next(true);
		host.button(AlertDialog.BUTTON_NEUTRAL); // Later
		assertEquals(Constant.STATE_INGAME_LOADING, engine.getInGameStatus());
		next(false);
		// The back key goes to the dialog itself, not the activity, so the dialog handles it.
		next(true).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.waitMs(100);
		assertEquals(Constant.STATE_INGAME_LOADING, engine.getInGameStatus());
		next(false);
		next(true);
		host.button(AlertDialog.BUTTON_POSITIVE); // REVIEW
		Intent store = shadowOf(host.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.garlevel.gladiatorescape", store.getDataString());
		assertEquals(Boolean.TRUE, GlobalStorage.getInstance().getValue("rate"));
		// Two Nexts in a row after REVIEW cover both steps of the every-other pattern, so the
		// absence of the dialog is shown on each.
		for (int i = 0; i < 2; i++) {
			next(false);
		}
		host.close();
	}

	/** Pauses play, wins level 7 and taps Next; returns the rate dialog, which must show or not. */
	private AlertDialog next(boolean rate) throws Exception {
		host.waitFor("play", () -> engine.getInGameStatus() == Constant.STATE_GAME_PLAY, 15000);
		host.back();
		engine.levelGenerator.setCurrentLevel(6);
		engine.setInGameStatus(Constant.STATE_GAME_WON);
		// The latest dialog is taken before the tap so a dialog left over from an earlier call is
		// not mistaken for a new one.
		Dialog before = ShadowDialog.getLatestDialog();
		host.tap(Util.findControl(engine.ScoreContainer, 31));
		host.waitMs(200);
		Dialog d = ShadowDialog.getLatestDialog();
		// The short-circuit keeps d.isShowing() from running when no new dialog exists, including
		// when both d and before are null.
		assertEquals(rate, d != before && d.isShowing());
		if (rate) {
			assertEquals("RATE US !", shadowOf((AlertDialog) d).getTitle().toString());
		}
		return (AlertDialog) d;
	}
}
