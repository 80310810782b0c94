package com.privatra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ITSGStoreHelperTest {

	private static final String DETAILS_URL = "https://play.google.com/store/apps/details?id=com.example.game";

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void playUrlOpensThePlayStoreAppWithItsMarketForm() {
		ITSGStoreHelper.tryOpenPlayElseDefault(this.activity, DETAILS_URL);

		final Intent started = shadowOf(this.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.example.game", started.getDataString());
		assertEquals("com.android.vending", started.getComponent().getPackageName());
	}

	@Test
	public void fallsBackToTheWebUrlThenLetsTheLastFailureThrough() {
		// With activity checking on, startActivity throws ActivityNotFoundException for any intent
		// that no registered activity resolves, so both the market and the web intent fail here.
		shadowOf(this.activity.getApplication()).checkActivities(true);
		assertThrows(ActivityNotFoundException.class,
				() -> ITSGStoreHelper.tryOpenPlayElseDefault(this.activity, DETAILS_URL));

		final ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "com.example.browser.Browser";
		// Registers a handler for exactly the web-URL VIEW intent, so only the fallback resolves
		// while the market intent still fails.
		shadowOf(this.activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(DETAILS_URL)), browser);
		ITSGStoreHelper.tryOpenPlayElseDefault(this.activity, DETAILS_URL);

		final Intent started = shadowOf(this.activity).getNextStartedActivity();
		assertEquals(DETAILS_URL, started.getDataString());
		// No component means the web intent is left for the system to resolve to whichever
		// activity takes it.
		assertEquals(null, started.getComponent());
	}
}
