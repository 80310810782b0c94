/*
 * Wraps the Mobile Ads rewarded video instance for a single ad unit id stored by add. loadRewarded
 * installs a listener that passes every SDK event on to an ITSGRewardedListener, then starts a
 * load. showRewardedVideo plays the video once the loaded flag is set. Two flags, changed by the
 * SDK callbacks, by showing and by starting a load, track whether a request is running and whether
 * a video is ready. add has to come before loadRewarded, because the request uses the stored adId.
 */
package com.privatra.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.Tracker;

public class ITSGAdFloorControlRewarded extends TrackableAd {

	private Context ctx = null;
	private Activity activity = null;
	/**
	 * Replaced on each loadRewarded call that gets past the loaded check; SDK events go to
	 * whichever listener is current.
	 */
	private ITSGRewardedListener listener;
	private RewardedVideoAd mRewardedVideoAd;
	
	private String location;
	private String adId;
	private int tries;
	
	/**
	 * Set when a request starts and cleared by the load or failure callback; it stops a second
	 * request while one is running.
	 */
	private boolean mIsRewardedVideoLoading;
	/**
	 * Set only by a successful load; cleared by a failure, by showing and by starting a new
	 * request.
	 */
	private boolean mIsRewardedVideoLoaded;
    /**
     * Guards the check-and-set of the loading flags in loadRewardedVideoAd.
     */
    private final Object mLock = new Object();
	
	/**
	 * Constructor for rewarded video
	 * @param context
	 * @param tracker
	 */
	public ITSGAdFloorControlRewarded(final Context context, final Tracker tracker) {
		super(tracker);
		Log.w(this.getClass().getName(),"Initalizing... ");
		this.ctx = context;
		this.activity = (Activity)this.ctx;
		this.tracker = tracker;
	}

	public boolean isRead() {
		// Both conditions are needed: before the first loadRewarded the instance is null, and
		// after a show the flag is false.
		return mRewardedVideoAd != null && mIsRewardedVideoLoaded;
	}
	
	/**
	 * Loads a rewarded vidoead according to location
	 * @param location the location
	 * @param listener
	 */
	public void loadRewarded(final String location, final ITSGRewardedListener listener) {
		if(this.isRead()) {
			Log.w(this.getClass().getName(),"loadInterstitial... already loaded... discarding location:"+location+", listener:"+listener);	
			return;
		}
		this.listener = listener;
        // Fetches the SDK's rewarded video instance for this activity and registers a new
        // forwarding listener on every call.
        this.mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.activity);
        this.mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
        	public void onRewardedVideoAdLeftApplication() {
                Log.w(this.getClass().getName(), "onRewardedVideoAdLeftApplication");
                if(ITSGAdFloorControlRewarded.this.listener != null) {
                	ITSGAdFloorControlRewarded.this.listener.onRewardedVideoAdLeftApplication();
                }
            }
        	public void onRewardedVideoAdClosed() {
                Log.w(this.getClass().getName(), "onRewardedVideoAdClosed");
                if(ITSGAdFloorControlRewarded.this.listener != null) {
                	ITSGAdFloorControlRewarded.this.listener.onRewardedVideoAdClosed();
                }
            }
        	public void onRewardedVideoAdFailedToLoad(final int errorCode) {
                Log.w(this.getClass().getName(), "onRewardedVideoAdFailedToLoad:"+errorCode);
                // Clearing both flags on failure lets the next loadRewarded start a fresh request.
                ITSGAdFloorControlRewarded.this.mIsRewardedVideoLoading = false;
                ITSGAdFloorControlRewarded.this.mIsRewardedVideoLoaded = false;
                if(ITSGAdFloorControlRewarded.this.listener != null) {
                	ITSGAdFloorControlRewarded.this.listener.onRewardedVideoAdFailedToLoad(errorCode);
                }
            }
        	public void onRewardedVideoAdLoaded() {
                Log.w(this.getClass().getName(), "onRewardedVideoAdLoaded");
                ITSGAdFloorControlRewarded.this.mIsRewardedVideoLoading = false;
                ITSGAdFloorControlRewarded.this.mIsRewardedVideoLoaded = true;
                if(ITSGAdFloorControlRewarded.this.listener != null) {
                	ITSGAdFloorControlRewarded.this.listener.onRewardedVideoAdLoaded();
                }
            }
        	public void onRewardedVideoAdOpened() {
                Log.w(this.getClass().getName(), "onRewardedVideoAdOpened");
                if(ITSGAdFloorControlRewarded.this.listener != null) {
                	ITSGAdFloorControlRewarded.this.listener.onRewardedVideoAdOpened();
                }
            }
        	public void onRewarded(final RewardItem reward) {
                Log.w(this.getClass().getName(), "onRewarded:"+reward);
                if(ITSGAdFloorControlRewarded.this.listener != null) {
                	// Type and amount are copied into ITSGRewardItem, so listeners receive no SDK
                	// type.
                	ITSGAdFloorControlRewarded.this.listener.onRewarded(new ITSGRewardItem(reward.getType(),reward.getAmount()));
                }
            }
        	public void onRewardedVideoStarted() {
                Log.w(this.getClass().getName(), "onRewardedVideoStarted");
                if(ITSGAdFloorControlRewarded.this.listener != null) {
                	ITSGAdFloorControlRewarded.this.listener.onRewardedVideoStarted();
                }
            }
        });
        this.loadRewardedVideoAd();		
	}

	/**
	 * Shows rewareded ad
	 */
    public void showRewardedVideo() {
        // Does nothing when no video is loaded. Clearing the flag makes isRead false, so a later
        // loadRewarded can request again.
        if (this.mIsRewardedVideoLoaded) {
            this.mRewardedVideoAd.show();
            this.mIsRewardedVideoLoaded = false;
        }
    }	
	
	/**
	 * Sets the ids for the current configuration
	 * @param location
	 * @param adId
	 * @param tries
	 */
	public void add(final String location, final String adId, final int tries) {
		// Only adId is read by the load; a later call overwrites all three values.
		this.location 	= location;
		this.adId 		= adId;
		this.tries 		= tries;
	}
	
    private void loadRewardedVideoAd() {
        synchronized (this.mLock) {
            // Skips the request if one is running or the SDK already holds a loaded ad. For
            // example, a second loadRewarded before the first load finishes swaps the listener but
            // sends no new request.
            if (!this.mIsRewardedVideoLoading && !this.mRewardedVideoAd.isLoaded()) {
                this.mIsRewardedVideoLoaded = false;
                this.mIsRewardedVideoLoading = true;

                final Bundle extras = new Bundle();
                // Use _noRefresh=true if you want to make the ad request to the network,
                // but not reload the rewarded video.
                extras.putBoolean("_noRefresh", true);

                final AdRequest adRequest = new AdRequest.Builder().
                		addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                // The unit id comes from the last add call.
                this.mRewardedVideoAd.loadAd(this.adId, adRequest);
            }
        }
    }

	/**
	 * The no-op defaults let callers override only the events they care about.
	 */
	public static class ITSGRewardedListener {
		public void onRewardedVideoAdLeftApplication() {}
		public void onRewardedVideoAdClosed() {}
		public void onRewardedVideoAdFailedToLoad(final int errorCode) {}
		public void onRewardedVideoAdLoaded() {}
		public void onRewardedVideoAdOpened() {}
		public void onRewarded(final ITSGRewardItem reward) {}
		public void onRewardedVideoStarted() {}
	}
	
	/**
	 * A plain holder for the reward type and amount, with public fields that can be changed.
	 */
	public static class ITSGRewardItem {
		public ITSGRewardItem(final String type, final int amount) {
			this.type = type;
			this.amount = amount;
		}
		public String type;
		public int amount;
	}
}
