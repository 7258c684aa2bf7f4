/*
 * Starts the Unity Ads SDK with the given id and the listener's activity, and forwards its
 * callbacks to a DoodleRewardVideoAdsListener. The SDK is static, so showing and readiness go
 * through static UnityAds calls; a null placement id uses the default placement. Every ready
 * callback, for any placement, is reported as ready. COMPLETED is reported as closed and SKIPPED
 * as skipped; any other finish state is reported as closed only when isReceiveSkipFinish is set.
 */
package com.doodlemobile.helper;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AdsUnityVideoHelper implements IUnityAdsListener {

	private DoodleRewardVideoAdsListener listener;

	private static String TAG = "UnityAds";

	public AdsUnityVideoHelper(String rewardVideoId, DoodleRewardVideoAdsListener l) {

		listener = l;

		try {
			Activity activity = listener.getActivity();
			// With a null activity or a null or empty id, initialize is never called, so no
			// callbacks reach this object.
			if (activity != null && rewardVideoId != null && !rewardVideoId.equals("")) {

				UnityAds.initialize(activity, rewardVideoId, this);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void ShowRewardVideoAds(String placeId) {

		try {
			DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "ShowRewardVideoAds PlaceId=" + placeId);

			// A null placeId shows the default placement and a non-null one shows that placement.
			// If the chosen placement is not ready, nothing is shown.
			if (placeId == null && UnityAds.isReady()) {
				UnityAds.show(listener.getActivity());
			} else if (placeId != null && UnityAds.isReady(placeId)) {
				UnityAds.show(listener.getActivity(), placeId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean IsAdsReady(String placeId) {
		boolean isReady = false;

		try {
			if (placeId == null) {
				isReady = UnityAds.isReady();
			} else {
				isReady = UnityAds.isReady(placeId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isReady;
	}

	/**
	 * Static, so one setting covers every instance; it is false by default.
	 */
	public static boolean isReceiveSkipFinish = false;

	@Override
	public void onUnityAdsReady(String placementId) {

		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onUnityAdsReady " + placementId);

		try {
			// The placement id is not passed on, so the listener can't tell which placement became
			// ready.
			listener.onVideoAdsReady(AdsVideoType.UnityAds);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onUnityAdsStart(String placementId) {

		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onUnityAdsStart" + placementId);
	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onUnityAdsFinish callback");

		try {
			if (finishState == UnityAds.FinishState.COMPLETED) {
				listener.onVideoAdsClosed(AdsVideoType.UnityAds);
			} else if (finishState == UnityAds.FinishState.SKIPPED) {
				listener.onVideoAdsSkipped(AdsVideoType.UnityAds);
			} else {
				// For a finish state other than COMPLETED or SKIPPED, this flag decides whether
				// completion is reported; when it is false, the listener hears nothing.
				if (isReceiveSkipFinish) {
					listener.onVideoAdsClosed(AdsVideoType.UnityAds);
					DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, placementId + " finishState= " + finishState);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onUnityAdsError" + error + message);

	}

}
