// Stand-in for the AppOn ads SDK (not available here): the activity ads show over is the game's.
package com.garlevel.adssdk;

import android.app.Activity;

import com.garlevel.util.GameActivity;

public class AppOnAdActivity {

	public static Activity getAdsActivity() {
		return GameActivity.getInstance();
	}
}
