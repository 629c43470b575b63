// Stand-in for the AppOn ads SDK (not available here): the base of full-screen ad adaptors.
package com.garlevel.adssdk.apponadaptor;

import android.app.Activity;

import com.garlevel.adssdk.ApponAdsListener;

public abstract class AppOnFullScreenAbstractAd {

	public AppOnFullScreenAbstractAd(Activity activity, ApponAdsListener listener) {
	}

	public String getName() {
		return getClass().getSimpleName();
	}

	public abstract void fetchAd();

	public abstract boolean isAdLoaded();

	public abstract void displayAd();

	public abstract void setRetryCount(int retryCount);

	public abstract int getRetrayCount();
}
