/*
 * Android DoodleHelper that forwards to the static DoodleAds and DoodleRewardVideoAds calls and
 * logs their exceptions so that ad failures do not propagate; the query methods return false on
 * failure. Banners are forced hidden once no_ad is set, and the two no-argument interstitial
 * methods add gates for unlock progress, no_ad and a one-minute throttle. flurry wraps a single
 * key/value pair into a map for FlurryAgent.
 */
package com.qs.ball.platform.android;

import android.app.Activity;

import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleRewardVideoAds;
import com.flurry.android.FlurryAgent;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.platform.DoodleHelper;

import java.util.HashMap;

public class DoodleHelperAndroid extends DoodleHelper {

	public Activity mainActivity;
	private static final String TAG = "DoodleHelperAndroid: ";

	public DoodleHelperAndroid(Activity a) {
		mainActivity = a;
	}

	@Override
	public boolean hasAdsReady() {
		return DoodleAds.hasAdsReady();
	}

	@Override
	public void showBanner(boolean visable) {
		// The no_ad purchase overrides the caller's request, so no banner is shown.
		boolean realVisible = LevelDatas.levelDatas.no_ad?false:visable;
		try {
			DoodleAds.showBanner(realVisible);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("fuck1");
	}

	@Override
	public void showBanner(int pos, boolean visable) {
		boolean realVisible = LevelDatas.levelDatas.no_ad?false:visable;
		try {
			DoodleAds.showBanner(pos, realVisible);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showAdmobInterstitial(int pos) {
		System.out.println("fuck4");
		try {
			DoodleAds.showAdmobInterstitial(pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("fuck5");
	}

	/**
	 * Time in milliseconds of the last interstitial that passed the throttle, shared by
	 * showInterstitial and showInterstitial2.
	 */
	long lastshow = 0;
	/**
	 * Within 60 s of lastshow, the first request is skipped and sets this flag, and the next
	 * request goes through. For example, after a show at t=0, a call at t=20s is skipped and a
	 * call at t=30s shows and moves lastshow to 30s.
	 */
	boolean mustshow = false;

	@Override
	public void showInterstitial() {
		// No interstitials until unlock reaches 10.
		if (LevelDatas.levelDatas.unlock < 10)
			return;
		if (LevelDatas.levelDatas.no_ad)
			return;
		if (System.currentTimeMillis() < lastshow + 1000 * 60 && mustshow == false) {
			mustshow = true;
			return;
		}
		mustshow = false;
		lastshow = System.currentTimeMillis();
		if (LevelDatas.levelDatas.no_ad)
			return;
		try {
			DoodleAds.showInterstitial();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void showInterstitial2() {
		if (LevelDatas.levelDatas.unlock < 10)
			return;
		if (LevelDatas.levelDatas.no_ad)
			return;
		if (System.currentTimeMillis() < lastshow + 1000 * 60 && mustshow == false) {
			mustshow = true;
			return;
		}
		mustshow = false;
		lastshow = System.currentTimeMillis();
		if (LevelDatas.levelDatas.no_ad)
			return;
		try {
			DoodleAds.showInterstitial();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the no-argument variants, the timeout and on-loaded variants skip the unlock, no_ad
	 * and throttle checks.
	 */
	@Override
	public void showInterstitial(long timeout) {
		try {
			DoodleAds.showInterstitial(timeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showInterstitialOnLoaded(long timeout) {
		try {
			DoodleAds.showInterstitialOnLoaded(timeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showInterstitialOnLoaded(long timeout, long interval) {
		try {
			DoodleAds.showInterstitialOnLoaded(timeout, interval);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancelInterstitialOnLoaded() {
		try {
			DoodleAds.cancelInterstitialOnLoaded();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showVideoAds() {
		try {
			DoodleRewardVideoAds.showVideoAds();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isVideoAdsReady() {
		try {
			return DoodleRewardVideoAds.isVideoAdsReady();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Holds only the most recent Runnable passed with a video request.
	 */
	public static Runnable toRun;

	@Override
	public void showVideoAds(String placement) {
		try {
			DoodleRewardVideoAds.showVideoAds(placement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showVideoAds(String placement, Runnable runnable) {
		try {
			DoodleRewardVideoAds.showVideoAds(placement);
			// Set only after showVideoAds returns normally, so if it throws, the previous toRun
			// stays in place.
			DoodleHelperAndroid.toRun = runnable;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isVideoAdsReady(String placement) {
		try {
			return DoodleRewardVideoAds.isVideoAdsReady(placement);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean isBannerVisible() {
		// Unlike the other methods, failures here return false without logging.
		try {
			return DoodleAds.isBannerVisible();
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void flurry(String event, String key, String value) {
		// Each call logs an event carrying a single key/value pair.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		FlurryAgent.logEvent(event, map);
	}
}
