/*
 * Builds the game activity, writes three values through GlobalStorage, builds a second instance
 * and reads them back with their types kept: one Integer and two Booleans. It also checks that
 * keys never written read as null, both in GlobalStorage and in Util's record store.
 */
package com.garlevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garlevel.gladiatorescape.GladiatorEscapeMidlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	@Test
	public void ratePromptValuesSurviveANewStart() {
		Robolectric.buildActivity(GladiatorEscapeMidlet.class).get();
		GlobalStorage.getInstance().addValue("counter", 6);
		GlobalStorage.getInstance().addValue("rate", true);
		GlobalStorage.getInstance().addValue("rateactivated", false);

		// Building another activity between the writes and the reads shows the values come back
		// from storage on a new start, not only from the first instance.
		Robolectric.buildActivity(GladiatorEscapeMidlet.class).get();
		assertEquals(Integer.valueOf(6), GlobalStorage.getInstance().getValue("counter"));
		assertEquals(Boolean.TRUE, GlobalStorage.getInstance().getValue("rate"));
		assertEquals(Boolean.FALSE, GlobalStorage.getInstance().getValue("rateactivated"));
	}

	@Test
	public void anAbsentRecordReadsAsNull() {
		Robolectric.buildActivity(GladiatorEscapeMidlet.class).get();
		assertNull(Util.getRmsData("challange"));
		assertNull(GlobalStorage.getInstance().getValue("counter"));
	}
}
