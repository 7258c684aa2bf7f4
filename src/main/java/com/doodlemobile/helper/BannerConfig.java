package com.doodlemobile.helper;

import com.google.android.gms.ads.AdSize;

/**
 * One banner: its ad unit id, its place (bottom or top, centred) and size, and the state
 * BannerHelper keeps for it (0 none, 1 loading, 2 loaded, 3 failed).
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
