/*
 * Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener, which no registry here serves:
 * the events of a rewarded video.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
	void onRewardedVideoAdLeftApplication();
	void onRewardedVideoAdClosed();
	void onRewardedVideoAdFailedToLoad(int errorCode);
	void onRewardedVideoAdLoaded();
	void onRewardedVideoAdOpened();
	void onRewarded(RewardItem reward);
	void onRewardedVideoStarted();
}
