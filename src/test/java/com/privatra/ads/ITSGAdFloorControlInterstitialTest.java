/*
 * Drives ITSGAdFloorControlInterstitial from a Robolectric activity and checks its ready state,
 * its callback events and the analytics actions it logs. The InterstitialAd under stubs answers
 * each load on the main looper, failing for an empty id and loading any other, so an empty id
 * stands for a try that fails. The Tracker under stubs writes each hit to the log, which
 * trackedActions reads back in order.
 */
package com.privatra.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

@RunWith(RobolectricTestRunner.class)
public class ITSGAdFloorControlInterstitialTest {

	/**
	 * JUnit builds a new test instance for each test, so every test gets its own activity,
	 * interstitial and event list.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ITSGAdFloorControlInterstitial interstitial = new ITSGAdFloorControlInterstitial(this.activity,
			GoogleAnalytics.getInstance(this.activity).newTracker("UA-TEST"));
	private final List<String> events = new ArrayList<String>();
	private final ITSGAdFloorControlInterstitial.ITSGAdFloorControlInterstitialCallback callback = new ITSGAdFloorControlInterstitial.ITSGAdFloorControlInterstitialCallback() {
		public void onAdOpened() { ITSGAdFloorControlInterstitialTest.this.events.add("opened"); }
		public void onAdNotReadyYet() { ITSGAdFloorControlInterstitialTest.this.events.add("not ready"); }
	};

	/**
	 * Passes false as the second argument; the one test that passes true also sees the ad opened.
	 */
	private void load(final String location) {
		this.interstitial.loadInterstitial(location, false);
		// Idling the main looper delivers the queued ad answers, and any request they start in
		// turn, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void show() {
		this.interstitial.showInterstitial(this.callback);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The actions of the analytics events, as the Tracker stand-in writes them */
	private static List<String> trackedActions() {
		final List<String> actions = new ArrayList<String>();
		// The hit map prints as {category=c, action=Interstitial Loaded, label=l, value=0}, so
		// this captures Interstitial Loaded. An empty action, as in the last test, gives "".
		final Pattern action = Pattern.compile("action=([^,]*),");
		for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag(Tracker.class.getName())) {
			final Matcher matcher = action.matcher(item.msg);
			// find is not checked, so every log line with this tag must contain an action field,
			// or group throws.
			matcher.find();
			actions.add(matcher.group(1));
		}
		return actions;
	}

	@Test
	public void triesEachIdUpToItsTriesThenShowsTheLoadedAd() {
		this.interstitial.add("menu", "", 2);
		this.interstitial.add("menu", "good-id", 1);
		this.load("menu");
		assertTrue(this.interstitial.isRead());
		assertEquals(Arrays.asList("Interstitial Error", "Interstitial Error", "Interstitial Loaded"), trackedActions());

		this.show();
		assertEquals(Arrays.asList("opened"), this.events);
		assertFalse(this.interstitial.isRead());
	}

	@Test
	public void givesUpWhenTheIdsRunOutAndFreesTheNextLoad() {
		this.interstitial.add("menu", "", 1);
		this.interstitial.add("level", "good-id", 1);
		this.load("menu");
		assertFalse(this.interstitial.isRead());

		this.load("level");
		assertTrue(this.interstitial.isRead());
	}

	@Test
	public void loadsNothingWithoutAConnection() {
		final ConnectivityManager connectivityManager = (ConnectivityManager)this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo connected = connectivityManager.getActiveNetworkInfo();
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		this.interstitial.add("menu", "good-id", 1);
		this.load("menu");
		this.show();
		assertEquals(Arrays.asList("not ready"), this.events);

		shadowOf(connectivityManager).setActiveNetworkInfo(connected);
		this.load("menu");
		assertTrue(this.interstitial.isRead());
	}

	@Test
	public void discardsALoadWhileOneRunsOrAnAdWaits() {
		this.interstitial.add("menu", "good-id", 1);
		this.interstitial.add("level", "", 1);
		this.interstitial.loadInterstitial("menu", false);
		this.load("level");
		assertTrue(this.interstitial.isRead());

		this.load("level");
		assertTrue(this.interstitial.isRead());
		this.show();
		assertEquals(Arrays.asList("opened"), this.events);
	}

	@Test
	public void sendsAnAnalyticsEventForEachAdEvent() {
		this.interstitial.add("menu", "good-id", 1);
		this.interstitial.loadInterstitial("menu", true);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("Interstitial Loaded", "Interstitial Open", ""), trackedActions());
		assertFalse(this.interstitial.isRead());
	}
}
