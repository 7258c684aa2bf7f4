// Stand-in for Unity Ads (com.unity3d.ads, the 2.x/3.x static API): UnityAds.
// Once initialized every placement is ready; a shown video reports its start and its completion
// on the main thread, and the placement is ready again after it.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
	public enum FinishState {
		ERROR, SKIPPED, COMPLETED
	}

	public enum UnityAdsError {
	}

	private static final String DEFAULT_PLACEMENT = "video";
	private static IUnityAdsListener listener;
	private static boolean ready;

	/**
	 * Reports ready inside the call; real Unity Ads reports it later.
	 */
	public static void initialize(Activity activity, String gameId, IUnityAdsListener l) {
		listener = l;
		ready = true;
		l.onUnityAdsReady(DEFAULT_PLACEMENT);
	}

	public static boolean isReady() {
		return ready;
	}

	public static boolean isReady(String placementId) {
		return ready;
	}

	public static void show(Activity activity) {
		show(activity, DEFAULT_PLACEMENT);
	}

	public static void show(Activity activity, final String placementId) {
		if (!ready)
			return;
		ready = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onUnityAdsStart(placementId);
				listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
				ready = true;
				listener.onUnityAdsReady(placementId);
			}
		});
	}
}
