/*
 * Stand-in for the Google Mobile Ads SDK's RewardedVideoAd, which no registry here serves. It
 * plays nothing and asks no network: it loads and shows as the InterstitialAd stand-in does, and
 * the listener hears opened, started, onRewarded with 10 "coins", and closed.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class RewardedVideoAd {

	/**
	 * Every video grants this same fixed reward, where the SDK's reward comes from the ad unit's
	 * settings.
	 */
	private static final RewardItem REWARD = new RewardItem() {
		public String getType() {
			return "coins";
		}
		public int getAmount() {
			return 10;
		}
	};

	private final InterstitialAd ad = new InterstitialAd(null);
	private RewardedVideoAdListener listener = null;

	public RewardedVideoAd() {
		this.ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				RewardedVideoAd.this.listener.onRewardedVideoAdLoaded();
			}
			@Override
			public void onAdFailedToLoad(final int errorCode) {
				RewardedVideoAd.this.listener.onRewardedVideoAdFailedToLoad(errorCode);
			}
			@Override
			public void onAdOpened() {
				RewardedVideoAd.this.listener.onRewardedVideoAdOpened();
				RewardedVideoAd.this.listener.onRewardedVideoStarted();
				RewardedVideoAd.this.listener.onRewarded(REWARD);
			}
			@Override
			public void onAdClosed() {
				RewardedVideoAd.this.listener.onRewardedVideoAdClosed();
			}
		});
	}

	public void setRewardedVideoAdListener(final RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(final String adUnitId, final AdRequest adRequest) {
		this.ad.setAdUnitId(adUnitId);
		this.ad.loadAd(adRequest);
	}

	public boolean isLoaded() {
		return this.ad.isLoaded();
	}

	public void show() {
		this.ad.show();
	}
}
