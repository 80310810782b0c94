/*
 * Stand-in for the Google Mobile Ads SDK's RewardItem, which no registry here serves: the reward
 * that a watched video grants.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
	String getType();
	int getAmount();
}
