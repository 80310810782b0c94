/*
 * Stand-in for the Google Mobile Ads SDK's AdMob adapter, which no registry here serves: only the
 * class that names the network extras of an ad request.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
