package com.doodlemobile.helper;

import com.google.android.gms.ads.AdSize;

/**
 * One banner: its ad unit id, its place (bottom or top, centred) and size, and the state
 * BannerHelper keeps for it (InterstitialAds' STATE_ values).
 */
public class BannerConfig {
	public String id;
	public boolean isBottomCenter;
	public AdSize adSize;
	public int state;
	public boolean isShowing;

	public BannerConfig(String id, boolean isBottomCenter, AdSize adSize) {
		this.id = id;
		this.isBottomCenter = isBottomCenter;
		this.adSize = adSize;
	}
}
