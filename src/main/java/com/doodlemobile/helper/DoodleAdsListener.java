package com.doodlemobile.helper;

import android.app.Activity;

/**
 * Supplies the activity and the ad unit settings for banners and interstitials, and hears when an
 * interstitial is closed. A null id array means that network has no interstitials.
 */
public interface DoodleAdsListener {
	public Activity getActivity();

	public BannerConfig[] getAdmobBannerConfigs();

	public String[] getAdmobAdsIDArray();

	public String[] getFacebookAdsIDArray();

	public void onInterstitialAdClosed();
}
