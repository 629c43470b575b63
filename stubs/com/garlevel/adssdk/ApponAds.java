// Stand-in for the AppOn ads SDK's ad manager (the SDK is not available here): interstitials go
// through AppOnAdmobFullscreenAd, whose Google stand-in never has an ad; the banner is only a
// logged state, and there is no gift box.
package com.garlevel.adssdk;

import android.app.Activity;
import android.util.Log;

import com.garlevel.adssdk.apponadaptor.AppOnAdmobFullscreenAd;

public class ApponAds implements ApponAdsListener {

	private static final String TAG = "ApponAds";

	private final AppOnAdmobFullscreenAd interstitial;
	private boolean bannerShown;

	public ApponAds(Activity activity) {
		interstitial = new AppOnAdmobFullscreenAd(activity, this);
	}

	/** Fetches an interstitial for the placement; it is shown once loaded (adLoaded). */
	public void loadAd(int placement) {
		Log.i(TAG, "interstitial requested, placement " + placement);
		interstitial.fetchAd();
	}

	@Override
	public void adLoaded(String name) {
		interstitial.displayAd();
	}

	@Override
	public void requestReload(String name) {
		interstitial.fetchAd();
	}

	public void openApponGiftBox() {
		Log.i(TAG, "gift box: none in this build");
	}

	public void setBannerShown(boolean shown) {
		if (shown != bannerShown) {
			bannerShown = shown;
			Log.i(TAG, shown ? "banner shown" : "banner hidden");
		}
	}

	public void setBannerLeftTop() {
	}
}
