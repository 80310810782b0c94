/*
 * Drives ITSGAdFloorControlRewarded through the RewardedVideoAd under stubs, which answers loads
 * on the main looper. On a show it reports opened, started, a reward of 10 coins and closed. The
 * listener turns every callback into a string in events, so a single list checks both which events
 * came and their order.
 */
package com.privatra.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.analytics.GoogleAnalytics;

@RunWith(RobolectricTestRunner.class)
public class ITSGAdFloorControlRewardedTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ITSGAdFloorControlRewarded rewarded = new ITSGAdFloorControlRewarded(this.activity,
			GoogleAnalytics.getInstance(this.activity).newTracker("UA-TEST"));
	private final List<String> events = new ArrayList<String>();
	private final ITSGAdFloorControlRewarded.ITSGRewardedListener listener = new ITSGAdFloorControlRewarded.ITSGRewardedListener() {
		public void onRewardedVideoAdClosed() { ITSGAdFloorControlRewardedTest.this.events.add("closed"); }
		public void onRewardedVideoAdFailedToLoad(final int errorCode) { ITSGAdFloorControlRewardedTest.this.events.add("failed " + errorCode); }
		public void onRewardedVideoAdLoaded() { ITSGAdFloorControlRewardedTest.this.events.add("loaded"); }
		public void onRewardedVideoAdOpened() { ITSGAdFloorControlRewardedTest.this.events.add("opened"); }
		public void onRewarded(final ITSGAdFloorControlRewarded.ITSGRewardItem reward) { ITSGAdFloorControlRewardedTest.this.events.add("rewarded " + reward.amount + " " + reward.type); }
		public void onRewardedVideoStarted() { ITSGAdFloorControlRewardedTest.this.events.add("started"); }
	};

	private void loadAndAnswer() {
		this.rewarded.loadRewarded("shop", this.listener);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheLoadedVideoRewardsItThenLoadsTheNext() {
		this.rewarded.add("shop", "rewarded-id", 1);
		this.loadAndAnswer();
		assertTrue(this.rewarded.isRead());

		this.rewarded.showRewardedVideo();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(this.rewarded.isRead());

		this.loadAndAnswer();
		assertEquals(Arrays.asList("loaded", "opened", "started", "rewarded 10 coins", "closed", "loaded"), this.events);
		assertTrue(this.rewarded.isRead());
	}

	@Test
	public void loadWithoutAnIdFailsAndShowsNothing() {
		this.loadAndAnswer();
		assertFalse(this.rewarded.isRead());

		this.rewarded.showRewardedVideo();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("failed 1"), this.events);
	}
}
