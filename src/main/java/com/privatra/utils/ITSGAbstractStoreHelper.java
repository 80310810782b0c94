/*
 * Opens a store link from the given context by trying up to three Intent.ACTION_VIEW launches in
 * turn. When ITSGStoreHelper.isAmazon() is true, Play URLs are first rewritten to Amazon web
 * links. The first attempt uses a store URI scheme, the second uses the rewritten web URL, and the
 * last uses the untouched input.
 */
package com.privatra.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ITSGAbstractStoreHelper {

	public static void tryOpenPlayElseDefault(Context activity, String _playUrl) {

		final String packageName = activity.getPackageName();
		String playUrl = _playUrl;

		if (ITSGStoreHelper.isAmazon()) {
			if (playUrl.contains("https://play.google.com/store/apps/developer?")) {
				playUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName + "&showAll=1";
			}
			if (playUrl.contains("https://play.google.com/store/search?q=pub:")) {
				playUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName + "&showAll=1";
			}
			// Every "q=" becomes "s=", so details?id=com.x maps to android?p=com.x and
			// search?q=foo maps to android?s=foo.
			playUrl = (playUrl.replace("https://play.google.com/store/apps/details?id=", "http://www.amazon.com/gp/mas/dl/android?p=").
					replace("https://play.google.com/store/search?", "http://www.amazon.com/gp/mas/dl/android?").
					replace("q=", "s="));
		}

		try {
			// Prefer the store app's own URI scheme
			Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			String uriPath = playUrl.replace("https://play.google.com/store/search?", "market://search?").
					replace("https://play.google.com/store/apps/details?id=", "market://details?id=").
					replace("http://www.amazon.com/gp/mas/dl/android?s=", "amzn://apps/android?s=").
					replace("http://www.amazon.com/gp/mas/dl/android?p=", "amzn://apps/android?p=").
					replace("http://www.amazon.com/gp/mas/dl/android?p=" + packageName + "&showAll=1", "amzn://apps/android?p=" + packageName + "&showAll=1");

			rateIntent.setData(Uri.parse(uriPath));
			if (!ITSGStoreHelper.isAmazon()) {
				// Pins the intent to the Play Store app; if that app is absent, startActivity
				// throws and the web URL is tried next.
				rateIntent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.MainActivity"));
			}
			activity.startActivity(rateIntent);
			return;
		} catch (Exception e) {
			try {
				Intent rateIntent = new Intent(Intent.ACTION_VIEW);
				rateIntent.setData(Uri.parse(playUrl));
				activity.startActivity(rateIntent);
				return;
			} catch (Exception e2) {
			}
		}
		// Last resort: open the URL exactly as it was passed in
		Intent rateIntent = new Intent(Intent.ACTION_VIEW);
		// Exceptions from this final launch are not caught and reach the caller.
		rateIntent.setData(Uri.parse(_playUrl));
		activity.startActivity(rateIntent);
	}
}
