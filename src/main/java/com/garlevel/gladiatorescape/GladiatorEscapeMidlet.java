/*
 * Android activity that owns the saved game data and back-button handling. loadRMSData and saveRMS
 * read and write one record as a fixed sequence: coins, quick-play high score, the level vector,
 * then the rated, sound and music flags. Both methods must keep this order. A separate "liked"
 * record holds the like count as text. onBackPressed steps back through the canvas game states.
 */
package com.garlevel.gladiatorescape;

import android.os.Bundle;

import com.garlevel.gladiatorescape.ui.MainMenu;
import com.garlevel.util.GameActivity;
import com.garlevel.util.Serilize;
import com.garlevel.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

public class GladiatorEscapeMidlet extends GameActivity {

	/**
	 * Set by the constructor, so it points at the latest instance built; getInstance builds one
	 * only if none exists yet.
	 */
	private static GladiatorEscapeMidlet instance = null;

	private String RMS_NAME = "GladiatorInfo";

	boolean quit = false;

	public GladiatorEscapeMidlet() {
		instance = this;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void destroyApp(boolean unconditional) {
		// Data is saved only on an unconditional destroy.
		if (unconditional) {
			saveRMS();
			super.notifyDestroyed();
		}
	}

	public static GladiatorEscapeMidlet getInstance() {
		if (instance == null) {
			instance = new GladiatorEscapeMidlet();
		}
		return instance;
	}

	public void loadRMSData() {
		byte[] data = Util.getRmsData("liked");
		if (data != null) {

			// Stored as decimal text; text that isn't a number makes parseInt throw out of this
			// method.
			KnightTestCanvas.likeCount = Integer.parseInt(new String(data));

		}

		// The vector is replaced first, so it exists even if reading fails below.
		KnightTestEngine.rmsVector = new Vector<RmsDataStore>(50);

		byte[] data1 = Util.getRmsData(RMS_NAME);
		if (data1 == null) {
			// No saved record: zero coins and score, plus 50 empty level entries.
			KnightTestEngine.totalCollectedCoin = 0;

			KnightTestCanvas.quickPlayHighScore = 0;
			for (int i = 0; i < 50; i++) {
				KnightTestEngine.rmsVector.addElement(new RmsDataStore());
			}

		} else {
			byte[] b = data1;
			try {
				ByteArrayInputStream inStream = new ByteArrayInputStream(b);
				KnightTestEngine.totalCollectedCoin = (Integer) Serilize
						.deserialize(inStream, null);
				KnightTestCanvas.quickPlayHighScore = (Integer) Serilize
						.deserialize(inStream, null);

				// GladiatorSerilize is passed so the stored class codes can be rebuilt as
				// RmsDataStore objects.
				KnightTestEngine.rmsVector = (Vector<RmsDataStore>) GladiatorSerilize
						.deserialize(inStream, GladiatorSerilize.getInstance());

				Constant.IS_RATED = (Boolean) Serilize
						.deserialize(inStream, null);

				Constant.IS_SOUND_ON = (Boolean) Serilize.deserialize(inStream,
						null);

				Constant.IS_MUSIC_ON = (Boolean) Serilize.deserialize(inStream,
						null);
				inStream.close();
				inStream = null;

				b = null;
			} catch (Exception e) {
				e.printStackTrace();
				// Pads the vector to 50 entries. If reading failed before the vector was replaced,
				// the empty vector gets all 50; fields read before the failure keep their loaded
				// values.
				for (int i = KnightTestEngine.rmsVector.size(); i < 50; i++) {
					KnightTestEngine.rmsVector.addElement(new RmsDataStore());
				}
			}
		}
	}

	public void saveRMS() {
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();

			// The write order must match the read order in loadRMSData.
			Serilize.serialize(new Integer(KnightTestEngine.totalCollectedCoin),
					outStream);

			Serilize.serialize(new Integer(KnightTestCanvas.quickPlayHighScore),
					outStream);

			GladiatorSerilize.serialize(KnightTestEngine.rmsVector, outStream);

			Serilize.serialize(new Boolean(Constant.IS_RATED), outStream);

			Serilize.serialize(new Boolean(Constant.IS_SOUND_ON), outStream);

			Serilize.serialize(new Boolean(Constant.IS_MUSIC_ON), outStream);

			outStream.flush();
			// All six values go into one record. Exceptions are only printed, so one thrown before
			// updateRecord writes nothing.
			Util.updateRecord(RMS_NAME, outStream.toByteArray());
			outStream.close();
			outStream = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {

		// Back from challenges leaves level mode and unloads them, back from challenge mode goes
		// to the main menu, and back during play only pauses.
		if (KnightTestCanvas.getInstance(this).getGameState() == Constant.STATE_CHALLENGS) {
			KnightTestEngine.getInstance().levelGenerator.setInLevelMode(false);
			KnightTestCanvas.getInstance(this).setGameState(Constant.STATE_CHALLENGS_UNLOAD);
		} else if (KnightTestCanvas.getInstance(this).getGameState() == Constant.STATE_CHALLENG_MODE) {
			KnightTestCanvas.getInstance(this).setGameState(Constant.STATE_MAIN_MENU);
		} else if (KnightTestCanvas.getInstance(this).getGameState() == Constant.STATE_MAIN_MENU) {
			// On the top menu screen, rate-and-exit is posted through the handler; on a
			// sub-screen, back returns to the top screen.
			if (MainMenu.getGameState() == MainMenu.STATE_MAIN_MENU)
				GameActivity.handler.post(new Runnable() {

					@Override
					public void run() {
						KnightTestCanvas.getInstance(
								GladiatorEscapeMidlet.getInstance())
								.getMainMenu().rateUsAndExit();
					}
				});
			else
				MainMenu.setGameState(MainMenu.STATE_MAIN_MENU);
		} else if (KnightTestCanvas.getInstance(this).getGameState() == Constant.STATE_GAME_START) {

			// Pauses only during active play that isn't restarting.
			if ((KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_GAME_PLAY)
					&& !KnightTestEngine.game_Restart
					&& !KnightTestEngine.getInstance().game_restart_Inplay) {
				KnightTestEngine.getInstance().setInGameStatus(Constant.STATE_GAME_PAUSE);
			}

		}

	}

	@Override
	public void currencyReceived(int currencyCount) {

	}
}
