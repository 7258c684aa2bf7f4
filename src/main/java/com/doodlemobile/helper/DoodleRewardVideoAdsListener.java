/*
 * Supplies the host activity and per-network reward-video IDs, where null skips that network, and
 * receives ready, skipped and closed events.
 */
package com.doodlemobile.helper;

import android.app.Activity;

public interface DoodleRewardVideoAdsListener {
	public Activity getActivity();
	
	public String getFacebookRewardVideoID();
	public String getUnityAdsRewardVideoID();
	public String getAdmobRewardVideoID();
	
	public void onVideoAdsReady(AdsVideoType type);
	public void onVideoAdsSkipped(AdsVideoType type);
	public void onVideoAdsClosed(AdsVideoType type);
}
