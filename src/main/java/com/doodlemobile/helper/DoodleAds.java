package com.doodlemobile.helper;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Static façade over the banners (BannerHelper) and the interstitials (InterstitialHelper). Create
 * it on the UI thread after the activity's content view is set, since banners are added on top of
 * it. Game calls may come from any thread: showing and hiding hop to the UI thread.
 */
public class DoodleAds {
	private static DoodleAds _instance;
	private final static String TAG = "DoodleAds ";

	public static boolean DEBUG = true;
	public static String LogMainTitle = "DoodleAds";

	/** If true, banners are created TIME_BANNER_DELAY ms after onCreate. */
	public static boolean DELAY_CreateBanner = false;
	public static long TIME_BANNER_DELAY = 3000;

	private WeakReference<Activity> activity;
	private BannerHelper bannerHelper;
	private InterstitialHelper interstitialHelper;

	private DoodleAds(Activity act, DoodleAdsListener listener) {
		activity = new WeakReference<Activity>(act);
		bannerHelper = new BannerHelper(listener);
		interstitialHelper = new InterstitialHelper(listener);
	}

	/**
	 * Only the first call creates the ads. Later calls are ignored until onDestroy.
	 */
	public static void onCreate(Activity act, DoodleAdsListener listener) {
		if (_instance == null) {
			_instance = new DoodleAds(act, listener);
		}
	}

	public static void onDestroy() {
		if (_instance != null) {
			_instance.bannerHelper.destroyBanner();
			_instance.interstitialHelper.destroy();
			_instance = null;
		}
	}

	public static void logInfo(String attr, String info1, String info2) {
		if (DEBUG) {
			Log.d(attr, " " + info1 + "  " + info2);
		}
	}

	private static void runOnUiThread(Runnable runnable) {
		Activity act = _instance == null ? null : _instance.activity.get();
		if (act != null) {
			act.runOnUiThread(runnable);
		} else {
			logInfo(LogMainTitle, TAG, "not created");
		}
	}

	public static boolean hasAdsReady() {
		return _instance != null && _instance.interstitialHelper.isAdsReady();
	}

	public static void showBanner(final boolean visible) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_instance != null)
					_instance.bannerHelper.show(visible);
			}
		});
	}

	public static void showBanner(final int pos, final boolean visible) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_instance != null)
					_instance.bannerHelper.show(pos, visible);
			}
		});
	}

	/**
	 * True if the banner was asked shown and has loaded.
	 */
	public static boolean isBannerVisible() {
		return _instance != null && _instance.bannerHelper.isBannerVisible();
	}

	/**
	 * Shows the first interstitial in the chain that is ready.
	 */
	public static void showInterstitial() {
		showInterstitialOnLoaded(0, 0);
	}

	/**
	 * Shows a ready interstitial unless one was shown less than interval ms ago.
	 */
	public static void showInterstitial(long interval) {
		showInterstitialOnLoaded(0, interval);
	}

	/**
	 * Shows a ready interstitial or, if none is ready, the first that loads within timeout ms.
	 */
	public static void showInterstitialOnLoaded(long timeout) {
		showInterstitialOnLoaded(timeout, 0);
	}

	/**
	 * As showInterstitialOnLoaded(timeout), unless one was shown less than interval ms ago.
	 */
	public static void showInterstitialOnLoaded(final long timeout, final long interval) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_instance != null)
					_instance.interstitialHelper.show(timeout, interval);
			}
		});
	}

	public static void cancelInterstitialOnLoaded() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_instance != null)
					_instance.interstitialHelper.clearShowOnLoaded();
			}
		});
	}

	/**
	 * Shows the Admob interstitial with this index in the listener's Admob id array, if it is ready.
	 */
	public static void showAdmobInterstitial(final int pos) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_instance != null)
					_instance.interstitialHelper.showAdmob(pos);
			}
		});
	}
}
