// Stand-in for the AppOn ads SDK (not available here): RewardedVideoAd's listener type.
package com.garlevel.adssdk.videoads;

public interface RewardedVideoAdListener {
}
