/*
 * Loads an AdMob interstitial, retrying after a failed load until loadingCounter reaches MAX_TRY,
 * and reports each successful load to the listener under getName(). fetchAd resets the counter and
 * starts loading. When a load succeeds, a full-screen callback is attached that clears
 * mInterstitial on dismiss, on a failed show or once the ad appears, so isAdLoaded goes false
 * after every display attempt. displayAd stops the game canvas thread and then shows the ad if one
 * is held.
 */
package com.garlevel.adssdk.apponadaptor;

import android.app.Activity;
import android.util.Log;

import com.garlevel.adssdk.AppOnAdActivity;
import com.garlevel.adssdk.ApponAdsListener;
import com.garlevel.util.GameActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AppOnAdmobFullscreenAd extends AppOnFullScreenAbstractAd {

	/**
	 * Counts load requests issued since the last fetchAd; the failure callback compares it with
	 * MAX_TRY to decide whether to retry.
	 */
	private int loadingCounter;
	/**
	 * Static, so setRetryCount changes the limit for every instance of this adaptor.
	 */
	private static int MAX_TRY = 2;
	ApponAdsListener listener;
	/**
	 * Holds the loaded ad until it is shown, dismissed or fails to show; isAdLoaded checks only
	 * whether it is non-null.
	 */
	InterstitialAd mInterstitial;

	public AppOnAdmobFullscreenAd(Activity activity, ApponAdsListener listener) {
		super(activity, listener);
		this.listener = listener;
		loadingCounter = 0;
	}

	private void internalLoad() {
		AdRequest request = new AdRequest.Builder().build();

		InterstitialAd.load(AppOnAdActivity.getAdsActivity(), "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
				request, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				super.onAdLoaded(interstitialAd);
				mInterstitial = interstitialAd;
				loadingCounter = 0;
				listener.adLoaded(getName());
				mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						Log.d("TAG", "The ad was dismissed.");
						mInterstitial = null;
					}
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when fullscreen content failed to show.
						Log.d("TAG", "The ad failed to show.");
						mInterstitial = null;
					}

					@Override
					public void onAdShowedFullScreenContent() {
						mInterstitial = null;
						// Called when fullscreen content is shown.
						// Make sure to set your reference to null so you don't
						// show it a second time.
						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Log.v("SWAROOP", "In opened...");
									GameActivity.getInstance().getCanvas().threadStop();
								} catch (Exception e) {
								}

							}
						});
						t.start();
						Log.d("TAG", "The ad was shown.");
					}
				});
			}
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				super.onAdFailedToLoad(loadAdError);
				mInterstitial = null;
				// Trace with MAX_TRY 2: fetchAd sets the counter to 0, the first request raises it
				// to 1, a failure sees 1 < 2 and retries, raising it to 2, and a second failure
				// sees 2 < 2 and stops, so at most two requests go out per fetch.
				if (loadingCounter < MAX_TRY) {
					internalLoad();
				}
			}
		});
		// Incremented after the request is issued, so the failure callback that arrives later sees
		// the updated count.
		loadingCounter ++;
	}
	
	@Override
	public void fetchAd() {
		loadingCounter = 0;
		internalLoad();
	}

	@Override
	public boolean isAdLoaded() {
		return mInterstitial != null;
	}

	@Override
	public void displayAd() {
		Log.v("SWAROOP", "In displayAd...");
		// The canvas thread is stopped before the ready check, so it is stopped even when no ad is
		// shown.
		GameActivity.getInstance().getCanvas().threadStop();
		if (mInterstitial != null) {
			System.out.println("ConsentForm: showing adss...");
			mInterstitial.show(AppOnAdActivity.getAdsActivity());
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}
	
	/**
	 * Closing asks the listener for a reload on a background thread, loading resets the counter
	 * and notifies the listener, and opening stops the canvas thread.
	 */
	private class InterstitialAdListener extends AdListener {
		@Override
		public void onAdClosed() {
			Thread t = new Thread(new Runnable() {
				public void run() {
					try {
						Log.v("SWAROOP", "In onAdClosed...");
						listener.requestReload(getName());
					} catch (Exception e) {
					}

				}
			});
			t.start();
		}

		@Override
		public void onAdLoaded() {
			loadingCounter = 0;
			listener.adLoaded(getName());
		}

		@Override
		public void onAdOpened() {
			Thread t = new Thread(new Runnable() {
				public void run() {
					try {
						Log.v("SWAROOP", "In opened...");
						GameActivity.getInstance().getCanvas().threadStop();
					} catch (Exception e) {
					}

				}
			});
			t.start();
		}
	}
	@Override
	public void setRetryCount(int retryCount) {
		this.MAX_TRY = retryCount;
	}
	@Override
	public int getRetrayCount() {
		return MAX_TRY;
	}
}
