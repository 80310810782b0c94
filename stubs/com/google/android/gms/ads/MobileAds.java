/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds, which no registry here serves: one shared
 * rewarded video instance for each context.
 */
package com.google.android.gms.ads;

import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

	private static final Map<Context, RewardedVideoAd> REWARDED_VIDEO_ADS = new WeakHashMap<Context, RewardedVideoAd>();

	private MobileAds() {
	}

	public static synchronized RewardedVideoAd getRewardedVideoAdInstance(final Context context) {
		return REWARDED_VIDEO_ADS.computeIfAbsent(context, key -> new RewardedVideoAd());
	}
}
