/*
 * Loads and shows an interstitial ad for a named location, taking ad unit ids one at a time from
 * an ITSGAdFloorControlIdsControl and retrying with the next id after each failed load.
 * loadInterstitial checks that nothing is loaded or loading, marks the location as loading, builds
 * one AdListener for the whole attempt and hands off to setAdUnitIdAndLoad. That method creates a
 * fresh InterstitialAd on the UI thread for every try. The chain ends when the control throws a
 * no-connection or tries-limit exception, which leads to giveUp. The isReady flag, the current ad
 * and a one-shot callback are shared between the listener and the show methods.
 */
package com.privatra.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

public class ITSGAdFloorControlInterstitial extends TrackableAd {

	private Context ctx = null;
	private Activity activity = null;
	/**
	 * Replaced by a new instance on every load attempt; showInterstitial reads it on the UI thread
	 * to decide whether anything can be shown.
	 */
	private InterstitialAd interstitial = null;
	private ITSGAdFloorControlIdsControl adIdControl = null;
	/**
	 * Built once per loadInterstitial call and attached to every InterstitialAd created for its
	 * retries, so the location and auto-show flag carry through all tries.
	 */
	private AdListener currentInterstitialListener = null;
	/**
	 * True only after a load succeeds with auto-show off; showing, a failed load and giveUp all
	 * clear it.
	 */
	private boolean isReady = false;
	/**
	 * One-shot: each listener event that reaches it sets it back to null, so it hears at most one
	 * event.
	 */
	private ITSGAdFloorControlInterstitialCallback itsgAdFloorControlInterstitialCallback;
	
	/**
	 * Constructor for interstitial
	 * @param context
	 * @param tracker
	 */
	public ITSGAdFloorControlInterstitial(final Context context, final Tracker tracker) {
		super(tracker);
		Log.w(this.getClass().getName(),"Initalizing... ");
		this.ctx = context;
		// The context must be an Activity or this cast throws ClassCastException; the activity is
		// needed for runOnUiThread.
		this.activity = (Activity)this.ctx;
		this.tracker = tracker;
		this.adIdControl = new ITSGAdFloorControlIdsControl(context, this.tracker);
	}

	public boolean isRead() {
		return isReady;
	}
	
	/**
	 * Loads an interstitional according to location
	 * @param location 	the location
	 * @param isShowAutomacally true if ith shall be shown when loaded
	 */
	public void loadInterstitial(final String location, final boolean isShowAutomacally) {
		// An ad that is loaded and waiting blocks new loads; the new location and flag are
		// dropped, not queued.
		if(this.isRead()) {
			Log.w(this.getClass().getName(),"loadInterstitial... already loaded... discarding location:"+location+", isShowAutomacally:"+isShowAutomacally);	
			return;
		}
		Log.w(this.getClass().getName(),"loadInterstitial... location:"+location+", isShowAutomacally:"+isShowAutomacally);
		// The control reports a load already running, so this request is dropped.
		if(!this.adIdControl.canStartLoad()) {
			Log.w(this.getClass().getName(),"loadInterstitial... aleredy loading location:"+this.adIdControl.getCurrentlyAdLocation()+": exiting call...");
			return;
		}
		try {
			// Marks the location as loading; with no connection the call throws and giveUp ends
			// the attempt before any listener is built.
			this.adIdControl.setIsLoading(location);
		} catch (final ITSGAdFloorControlIdsControl.ITSGFloorNoInternetConnectionException e) {
			giveUp();
			return;
		}
		this.currentInterstitialListener = new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				final String logStr = "onAdLoaded... for location:"+location+" with id: "+ITSGAdFloorControlInterstitial.this.adIdControl.getCurrentlyAdId()+
						" with try number: "+ITSGAdFloorControlInterstitial.this.adIdControl.getCurrentTry();
				sendLog("ITSGAdFloorControl", "Interstitial Loaded", logStr, 0);
				Log.w(ITSGAdFloorControlInterstitial.this.getClass().getName(), logStr);
				// With auto-show the ad is shown at once, with no callback unless one was stored
				// earlier, and isReady stays false.
				if(isShowAutomacally) {
					ITSGAdFloorControlInterstitial.this.showInterstitial();
				} else {
					ITSGAdFloorControlInterstitial.this.isReady = true;
				}
			}
			@Override
			public void onAdFailedToLoad(final int errorCode) {
				super.onAdFailedToLoad(errorCode);
				final String logStr = "onAdFailedToLoad... for location:"+location+" with id: "+ITSGAdFloorControlInterstitial.this.adIdControl.getCurrentlyAdId()+
						" with try number: "+ITSGAdFloorControlInterstitial.this.adIdControl.getCurrentTry()+", errorCode:"+errorCode;
				sendLog("ITSGAdFloorControl", "Interstitial Error", logStr, 0);
				Log.w(ITSGAdFloorControlInterstitial.this.getClass().getName(), logStr);
				// Retries the same location with the next id from the control. The loop repeats
				// through this listener until the control throws and giveUp runs. The new load is
				// only posted to the UI thread, so clearing isReady afterwards still happens
				// first.
				ITSGAdFloorControlInterstitial.this.setAdUnitIdAndLoad(location);
				ITSGAdFloorControlInterstitial.this.isReady = false;
			}
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				final String logStr = "onAdClosed";
				sendLog("ITSGAdFloorControl", "", logStr, 0);
				Log.w(ITSGAdFloorControlInterstitial.this.getClass().getName(), logStr);
				// The callback fires once and is cleared; for example, if onAdOpened reached it
				// first, the later onAdClosed for the same ad finds null and only logs.
				if (ITSGAdFloorControlInterstitial.this.itsgAdFloorControlInterstitialCallback != null) {
					ITSGAdFloorControlInterstitial.this.itsgAdFloorControlInterstitialCallback.onAdClosed();
					ITSGAdFloorControlInterstitial.this.itsgAdFloorControlInterstitialCallback = null;
				}
			}
			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				final String logStr = "onAdLeftApplication";
				sendLog("ITSGAdFloorControl", "", logStr, 0);
				Log.w(ITSGAdFloorControlInterstitial.this.getClass().getName(), logStr);
				if (ITSGAdFloorControlInterstitial.this.itsgAdFloorControlInterstitialCallback != null) {
					ITSGAdFloorControlInterstitial.this.itsgAdFloorControlInterstitialCallback.onAdLeftApplication();
					ITSGAdFloorControlInterstitial.this.itsgAdFloorControlInterstitialCallback = null;
				}
			}
			@Override
			public void onAdOpened() {
				super.onAdOpened();
				final String logStr = "onAdOpened";
				sendLog("ITSGAdFloorControl", "Interstitial Open", logStr, 0);
				Log.w(ITSGAdFloorControlInterstitial.this.getClass().getName(), logStr);
				if (ITSGAdFloorControlInterstitial.this.itsgAdFloorControlInterstitialCallback != null) {
					ITSGAdFloorControlInterstitial.this.itsgAdFloorControlInterstitialCallback.onAdOpened();
					ITSGAdFloorControlInterstitial.this.itsgAdFloorControlInterstitialCallback = null;
				}
			}
		};
		this.setAdUnitIdAndLoad(location);
	}

	/**
	 * Shows an interstitial when available
	 * @param pItsgAdFloorControlInterstitialCallback the callback instance when the add is displayed
	 */
	public void showInterstitial(final ITSGAdFloorControlInterstitialCallback pItsgAdFloorControlInterstitialCallback) {
		// Stored before showing so that the not-ready result or the later ad events reach it; it
		// replaces any callback set earlier.
		this.itsgAdFloorControlInterstitialCallback = pItsgAdFloorControlInterstitialCallback;
		this.showInterstitial();
	}
	
	/**
	 * Shows an interstitial when available
	 */
	public void showInterstitial() {
		Log.w(this.getClass().getName(),"showInterstitial");
		// The check and the show run on the UI thread, where the InterstitialAd was created.
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Show the ad only if it's loaded.
				if (ITSGAdFloorControlInterstitial.this.interstitial != null && 
					ITSGAdFloorControlInterstitial.this.interstitial.isLoaded()) {
					Log.w(ITSGAdFloorControlInterstitial.this.getClass().getName(),
							"showInterstitial.showing... location: "+ITSGAdFloorControlInterstitial.this.adIdControl.getCurrentlyAdLocation()+
							" with id: "+ITSGAdFloorControlInterstitial.this.adIdControl.getCurrentlyAdId());
					// The control is told about the show before show() is called; isReady is
					// cleared so isRead stops reporting this ad.
					ITSGAdFloorControlInterstitial.this.adIdControl.setIsShowing();
					ITSGAdFloorControlInterstitial.this.interstitial.show();
					ITSGAdFloorControlInterstitial.this.isReady = false;
				} else if (ITSGAdFloorControlInterstitial.this.itsgAdFloorControlInterstitialCallback != null) {
					ITSGAdFloorControlInterstitial.this.itsgAdFloorControlInterstitialCallback.onAdNotReadyYet();
					ITSGAdFloorControlInterstitial.this.itsgAdFloorControlInterstitialCallback = null;
				}
				Log.w(ITSGAdFloorControlInterstitial.this.getClass().getName(),"showInterstitial.pass.... ");
			}
		});
	}

	/**
	 * Called if the tries or the connection where not possible
	 */
	private void giveUp() {
		Log.w(this.getClass().getName(),"INTERSTITIAL... NO CONNECTION AVAILABLE OR LIMIT EXCEEDED....");
		// Calls the same setIsShowing a real show makes, and leaves isReady false so a later
		// loadInterstitial is not blocked by it.
		this.adIdControl.setIsShowing();
		this.isReady = false;
	}
	
	
	private void setAdUnitIdAndLoad(final String location) {
		Log.w(this.getClass().getName(),"setAdUnitIdAndLoad location:"+location);
		final String adUnitId;
		try {
			// Each call moves the control to the next id or try; either exception ends the retry
			// chain.
			adUnitId = this.adIdControl.getNextIdForLocation(location);
		} catch (ITSGAdFloorControlIdsControl.ITSGFloorNoInternetConnectionException
				| ITSGAdFloorControlIdsControl.ITSGFloorTriesLimitExceededException e) {
			this.giveUp();
			return;
		}
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Create the interstitial.
				ITSGAdFloorControlInterstitial.this.interstitial = new InterstitialAd(ITSGAdFloorControlInterstitial.this.ctx);
				ITSGAdFloorControlInterstitial.this.interstitial.setAdListener(ITSGAdFloorControlInterstitial.this.currentInterstitialListener);
				ITSGAdFloorControlInterstitial.this.interstitial.setAdUnitId(adUnitId);
				// Begin loading your interstitial.
				ITSGAdFloorControlInterstitial.this.interstitial.loadAd(new AdRequest.Builder().build());
			}
		});
	}	
	
	/**
	 * Adds an AdId with location
	 * @param location 
	 * @param adId
	 * @param tries
	 */
	public void add(String location, String adId, int tries) {
		// Passes the location, ad id and try count straight to the id control that
		// getNextIdForLocation draws from.
		this.adIdControl.add(location, adId, tries);
	}
	
	/**
	 * Implementation for interstial callback
	 *
	 */
	public static class ITSGAdFloorControlInterstitialCallback {
		public void onAdClosed() {}
        public void onAdLeftApplication() {}
        public void onAdOpened() {}
        public void onAdNotReadyYet() {}
	}
}
