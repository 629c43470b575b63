/*
 * Round-trips saved progress through the activity's saveRMS and loadRMSData. It fills the static
 * fields that hold coins, the quick-play high score, the per-level records and three settings,
 * then saves. It then overwrites every one with a different value and loads into a second activity
 * instance. Each original must come back. Because the values live in statics, the overwrite step
 * is what shows they were read from storage and not left in memory.
 */
package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {

	@Test
	public void savedProgressComesBackOnTheNextStart() {
		KnightTestEngine.totalCollectedCoin = 250;
		KnightTestCanvas.quickPlayHighScore = 9000;
		// Every record gets values from its index: coins i, score i*100, hearts cycling 0 to 3,
		// and every third level complete. A swap or shift between records therefore fails the loop
		// below. For example, record 7 holds 7 coins, 700 points and 3 hearts, and is not
		// complete.
		Vector<RmsDataStore> levels = new Vector<RmsDataStore>();
		for (int i = 0; i < 50; i++) {
			RmsDataStore r = new RmsDataStore(i, i * 100);
			r.setHeart(i % 4);
			r.setIslevelComplete(i % 3 == 0);
			levels.addElement(r);
		}
		KnightTestEngine.rmsVector = levels;
		Constant.IS_RATED = true;
		Constant.IS_SOUND_ON = false;
		Constant.IS_MUSIC_ON = false;
		Robolectric.buildActivity(GladiatorEscapeMidlet.class).get().saveRMS();

		KnightTestEngine.totalCollectedCoin = 0;
		KnightTestCanvas.quickPlayHighScore = 0;
		// With rmsVector set to null, the size check after loading passes only if loadRMSData
		// builds a new vector.
		KnightTestEngine.rmsVector = null;
		Constant.IS_RATED = false;
		Constant.IS_SOUND_ON = true;
		Constant.IS_MUSIC_ON = true;
		Robolectric.buildActivity(GladiatorEscapeMidlet.class).get().loadRMSData();

		assertEquals(250, KnightTestEngine.totalCollectedCoin);
		assertEquals(9000, KnightTestCanvas.quickPlayHighScore);
		assertEquals(50, KnightTestEngine.rmsVector.size());
		for (int i = 0; i < 50; i++) {
			RmsDataStore r = (RmsDataStore) KnightTestEngine.rmsVector.elementAt(i);
			assertEquals(i, r.getTotalCoins());
			assertEquals(i * 100, r.getScore());
			assertEquals(i % 4, r.getHeart());
			assertEquals(i % 3 == 0, r.isIslevelComplete());
		}
		assertTrue(Constant.IS_RATED);
		assertFalse(Constant.IS_SOUND_ON);
		assertFalse(Constant.IS_MUSIC_ON);
	}
}
