/*
 * Keeps an ordered list of ad ids for each location, each id with a try count, and walks one
 * shared cursor through a list for the single load in progress. A caller checks canStartLoad,
 * calls setIsLoading to reset the cursor, and then asks getNextIdForLocation for each request
 * until one succeeds or the list runs out. Calling setIsShowing then frees the next load.
 * setIsLoading and getNextIdForLocation both check for an active network connection first, and
 * they throw when there is none.
 */
package com.privatra.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.analytics.Tracker;

/**
 * Holds the ad ids of each location, highest floor first, and hands them out one try at a time
 * for the one load that runs.
 */
public class ITSGAdFloorControlIdsControl extends TrackableAd {

	private Context ctx = null;
	/**
	 * Ids are kept in the order add was called. The same id may appear more than once, and each
	 * entry counts its own tries.
	 */
	private final Map<String, List<AdIdTries>> idsByLocation = new HashMap<String, List<AdIdTries>>();
	/**
	 * Set by setIsLoading and cleared only by setIsShowing. Only canStartLoad reads it, and
	 * setIsLoading does not check it, so callers must ask canStartLoad before starting.
	 */
	private boolean isLoading = false;
	private String currentlyAdLocation = null;
	private String currentlyAdId = null;
	/**
	 * The cursor into the list being walked, shared by all locations: currentIndex is the entry in
	 * use and currentTry how many requests that entry has had so far.
	 */
	private int currentIndex = 0;
	private int currentTry = 0;

	/**
	 * Constructor for the ids control
	 * @param context
	 * @param tracker
	 */
	public ITSGAdFloorControlIdsControl(final Context context, final Tracker tracker) {
		super(tracker);
		this.ctx = context;
	}

	/**
	 * Adds an ad id after the ones already added for the location
	 * @param location
	 * @param adId
	 * @param tries how often the id is requested before the next one
	 */
	public void add(final String location, final String adId, final int tries) {
		this.idsByLocation.computeIfAbsent(location, key -> new ArrayList<AdIdTries>()).add(new AdIdTries(adId, tries));
	}

	public boolean canStartLoad() {
		return !this.isLoading;
	}

	/**
	 * Starts a load for the location from its first id
	 * @param location
	 * @throws ITSGFloorNoInternetConnectionException
	 */
	public void setIsLoading(final String location) throws ITSGFloorNoInternetConnectionException {
		// The connection is checked before any field changes, so with no connection the previous
		// load state, including isLoading, stays as it was.
		this.checkConnection();
		Log.w(this.getClass().getName(), "setIsLoading location:"+location);
		this.isLoading = true;
		this.currentlyAdLocation = location;
		this.currentlyAdId = null;
		this.currentIndex = 0;
		this.currentTry = 0;
	}

	/**
	 * Ends the load, shown or given up, so that the next can start
	 */
	public void setIsShowing() {
		this.isLoading = false;
	}

	/**
	 * Hands out the id to request next: each id up to its tries, then the next one
	 * @param location
	 * @return the ad id
	 * @throws ITSGFloorNoInternetConnectionException
	 * @throws ITSGFloorTriesLimitExceededException when the location has no id left
	 */
	public String getNextIdForLocation(final String location) throws ITSGFloorNoInternetConnectionException, ITSGFloorTriesLimitExceededException {
		this.checkConnection();
		// The location argument picks the list, but the cursor is not keyed by it, so it goes on
		// from wherever the last setIsLoading or earlier calls left it.
		final List<AdIdTries> ids = this.idsByLocation.getOrDefault(location, Collections.<AdIdTries>emptyList());
		// Skips every entry whose tries are used up, and also, at once, entries added with zero or
		// negative tries. With entries ("", 2) and ("good-id", 1), the first two calls return "",
		// the third moves to index 1 and returns good-id, and a fourth throws.
		while (this.currentIndex < ids.size() && this.currentTry >= ids.get(this.currentIndex).tries) {
			this.currentIndex++;
			this.currentTry = 0;
		}
		// An unknown location gives the empty list and lands here on the first call. The cursor
		// stays past the end, so later calls keep throwing until setIsLoading resets it.
		if (this.currentIndex >= ids.size()) {
			Log.w(this.getClass().getName(), "getNextIdForLocation... no id left for location:"+location);
			throw new ITSGFloorTriesLimitExceededException();
		}
		this.currentTry++;
		this.currentlyAdId = ids.get(this.currentIndex).adId;
		return this.currentlyAdId;
	}

	public String getCurrentlyAdId() {
		return this.currentlyAdId;
	}

	public String getCurrentlyAdLocation() {
		return this.currentlyAdLocation;
	}

	public int getCurrentTry() {
		return this.currentTry;
	}

	private void checkConnection() throws ITSGFloorNoInternetConnectionException {
		final ConnectivityManager connectivityManager = (ConnectivityManager)this.ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no default network, which counts as no
		// connection, the same as a network that is not connected.
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnected()) {
			Log.w(this.getClass().getName(), "checkConnection... no connection");
			throw new ITSGFloorNoInternetConnectionException();
		}
	}

	private static class AdIdTries {
		private final String adId;
		private final int tries;

		private AdIdTries(final String adId, final int tries) {
			this.adId = adId;
			this.tries = tries;
		}
	}

	public static class ITSGFloorNoInternetConnectionException extends Exception {
		private static final long serialVersionUID = 1L;
	}

	public static class ITSGFloorTriesLimitExceededException extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
