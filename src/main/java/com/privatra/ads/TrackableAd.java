/*
 * Base for the ad classes: keeps the Tracker given to the constructor and builds each event hit
 * from a category, action, label and value. Each hit is sent through that Tracker as soon as it is
 * built.
 */
package com.privatra.ads;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends the events of an ad as analytics events through the caller's Tracker.
 */
public abstract class TrackableAd {

	protected Tracker tracker = null;

	public TrackableAd(final Tracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * Sends one analytics event
	 * @param category
	 * @param action
	 * @param label
	 * @param value
	 */
	protected void sendLog(final String category, final String action, final String label, final long value) {
		this.tracker.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.setValue(value)
				.build());
	}
}
