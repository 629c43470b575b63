/*
 * Lazily created singleton that holds availability flags for video ad networks and a count of ads
 * shown. It answers whether a rewarded or a plain video ad can be offered and names the network
 * that would serve it. init stores the activity.
 */
package com.garlevel.adssdk.videoads;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

public class RewardedVideoAd {
	private boolean isRewardedAdColonyAdAvailable = false;
	private boolean isAdColonyAdAvailable = false;
	private boolean isVungleAdAvailable = false;

	private int adsShownCounter = 0;
	/**
	 * Once adsShownCounter reaches this cap, isRewardedVideoAdAvailable returns false whatever the
	 * network flags say.
	 */
	public static int MAX_ADS_ALLOWED = 10;

	Activity activity;
	
	public static boolean showVideoAds = true;

	private void log(String name, String value) {
		Log.v("ADS", name + " : " + value);
	}

	public static RewardedVideoAd videoAd;
	public RewardedVideoAdListener listener;
	Dialog dialogue;

	public void setListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public RewardedVideoAdListener getListener() {
		return listener;
	}

	public static RewardedVideoAd getInstance() {
		if (videoAd == null)
			videoAd = new RewardedVideoAd();
		return videoAd;
	}

	private RewardedVideoAd() {
	}

	public void init(final Activity activity) {
		this.activity = activity;
	}

	public boolean isRewardedVideoAdAvailable() {
		boolean res = false;
		if(isRewardedAdColonyAdAvailable || isVungleAdAvailable)
			res = true;
		// For example, with the cap at 10 and 10 ads shown, the result is false even when Vungle
		// is available.
		if(adsShownCounter >= MAX_ADS_ALLOWED)
			res = false;
		return res;
	}
	
	public boolean isAdAvailable() {
		// Checks the plain AdColony flag and the showVideoAds switch, and ignores the shown
		// counter.
		return showVideoAds && ( isAdColonyAdAvailable || isVungleAdAvailable );
	}

	public void showAd() {
	}

	public String getCurrentName() {
		String name = "Unknown";
		// AdColony wins when both flags are set; when neither is set the result is "Unknown".
		if (isAdColonyAdAvailable)
			name = "AdColony";
		else if (isVungleAdAvailable)
			name = "Vungle";
		return name;
	}

	public void pause() {

	}

	public void resume() {
	}

	public void showRewardedAd() {
	}
}
