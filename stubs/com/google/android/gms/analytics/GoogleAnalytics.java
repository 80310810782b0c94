/*
 * Stand-in for Google Analytics' GoogleAnalytics, which no registry here serves: it hands out the
 * Trackers.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(final Context context) {
		// Returns a new object on every call, unlike the library, which returns one shared
		// instance.
		return new GoogleAnalytics();
	}

	public Tracker newTracker(final String trackingId) {
		return new Tracker(trackingId);
	}
}
