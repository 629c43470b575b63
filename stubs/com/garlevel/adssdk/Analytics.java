// Stand-in for the AppOn ads SDK's analytics (not available here): the events are only logged.
package com.garlevel.adssdk;

import android.util.Log;

public class Analytics {

	private static final String TAG = "Analytics";

	public static void won(int level) {
		Log.i(TAG, "won level " + level);
	}

	public static void lost(int level) {
		Log.i(TAG, "lost level " + level);
	}

	public static void retry(int level) {
		Log.i(TAG, "retry level " + level);
	}
}
