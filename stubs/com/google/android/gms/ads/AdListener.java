/*
 * Stand-in for the Google Mobile Ads SDK's AdListener, which no registry here serves: the events
 * of an interstitial, each empty unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}
	public void onAdFailedToLoad(final int errorCode) {}
	public void onAdOpened() {}
	public void onAdClosed() {}
	public void onAdLeftApplication() {}
}
