/*
 * Stand-in for Google Analytics' Tracker, which no registry here serves: it sends nothing, but
 * writes each hit with android.util.Log.
 */
package com.google.android.gms.analytics;

import java.util.Map;

import android.util.Log;

public class Tracker {

	private final String trackingId;

	Tracker(final String trackingId) {
		this.trackingId = trackingId;
	}

	public void send(final Map<String, String> hit) {
		Log.w(this.getClass().getName(), this.trackingId + " " + hit);
	}
}
