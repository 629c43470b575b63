// Stand-in for Google Mobile Ads (play-services-ads is not served here): why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
