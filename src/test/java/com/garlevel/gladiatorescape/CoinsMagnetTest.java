package com.garlevel.gladiatorescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.garlevel.gladiatorescape.customShapes.CoinMagnet;

/** Job 9: hard level 6: a row of 5 coins on the way, then the magnet pulls in the next 19, the high ones too; 100 each. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoinsMagnetTest {

	@Test
	public void theMagnetPullsEachCoinInOnce() throws Exception {
		Host host = new Host();
		KnightTestCanvas canvas = host.toMenu();
		host.playLevel(canvas, 13, 6);
		host.waitFor("play", () -> KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_GAME_PLAY, 20000);
		host.frames("the magnet", KnightTestEngine::isIsGetMagnate, 100);
		assertEquals(5, KnightTestEngine.collectedCoin);
		assertEquals(500, KnightTestEngine.score);
		// coins75, coins76 (out of a runner's reach) and coins74 fly to the hero
		host.frames("the pulled coins", () -> KnightTestEngine.collectedCoin >= 24 && CoinMagnet.isAllCollected(), 120);
		assertEquals(24, KnightTestEngine.collectedCoin);
		assertEquals(2400, KnightTestEngine.score);
		assertTrue(KnightTestEngine.isIsGetMagnate());
		host.close();
	}
}
