/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves. It shows
 * nothing and asks no network: a load answers later on the main looper, failing with
 * ERROR_CODE_INVALID_REQUEST when the ad unit id is null or empty, else loaded; show() uses up the
 * loaded ad, and the listener hears onAdOpened then onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener adListener = null;
	private String adUnitId = null;
	private boolean loaded = false;

	public InterstitialAd(final Context context) {
	}

	public void setAdListener(final AdListener adListener) {
		this.adListener = adListener;
	}

	public void setAdUnitId(final String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Decides from the ad unit id alone, with no network request, unlike the SDK, whose result
	 * comes from the ad server.
	 */
	public void loadAd(final AdRequest adRequest) {
		final boolean valid = this.adUnitId != null && !this.adUnitId.isEmpty();
		this.handler.post(() -> {
			this.loaded = valid;
			if (valid) {
				this.adListener.onAdLoaded();
			} else {
				this.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		});
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	public void show() {
		if (!this.loaded) {
			return;
		}
		this.loaded = false;
		this.handler.post(() -> {
			this.adListener.onAdOpened();
			this.adListener.onAdClosed();
		});
	}
}
