/*
 * Wraps one AdMob rewarded video instance for a DoodleRewardVideoAdsListener. The constructor gets
 * the instance for the listener's activity, registers itself as the callback and starts the first
 * load. The load callback sets isLoaded and tells the listener the ad is ready. A reward clears
 * isSkipped and reports completion, and the close callback that follows reports a skip only if no
 * reward came, then loads the next ad. Failed loads are retried after TIME_FailedReload through
 * the main-looper handler, whose pending retries onDestroy removes.
 */
package com.doodlemobile.helper;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdsAdmobVideoHelper implements RewardedVideoAdListener {

	private static String TAG = "AdmobAds";
	public static long TIME_FailedReload = 5000; //ms, how long after a failed load the next one starts

	private RewardedVideoAd mRewardedVideoAd;
	private boolean isLoaded = false;
	/**
	 * True means the current showing has earned no reward. It starts true and is set back to true
	 * on every close, so a close counts as a skip unless onRewarded ran during that showing.
	 */
	private boolean isSkipped = true;
	private DoodleRewardVideoAdsListener listener;
	private String adsId;
	/**
	 * Bound to the main looper and used only for delayed reloads after a failed load.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public AdsAdmobVideoHelper(String rewardVideoId, DoodleRewardVideoAdsListener l) {

		listener = l;
		adsId = rewardVideoId;

		// Any exception here is only printed; mRewardedVideoAd may then stay null, and later calls
		// fail inside their own try blocks.
		try {

			isLoaded = false;
			mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(listener.getActivity());
			mRewardedVideoAd.setRewardedVideoAdListener(this);
			loadRewardedVideoAd();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void ShowRewardVideoAds() {
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "ShowRewardVideoAds called");

		try {
			// Cleared before the check, so IsAdsReady reports false after any call here, even one
			// that showed nothing, until the next load callback.
			isLoaded = false;
			if (mRewardedVideoAd.isLoaded()) {
				mRewardedVideoAd.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the local flag, not the SDK's isLoaded.
	 */
	public boolean IsAdsReady() {
		return isLoaded;
	}

	public void onResume() {

		try {
			mRewardedVideoAd.resume(listener.getActivity());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onPause() {
		try {
			mRewardedVideoAd.pause(listener.getActivity());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onDestroy() {

		try {
			handler.removeCallbacksAndMessages(null);
			mRewardedVideoAd.destroy(listener.getActivity());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Catches Error only; an exception from loadAd goes to the caller, which in the constructor is
	 * its own catch block.
	 */
	private void loadRewardedVideoAd() {

		try {
			mRewardedVideoAd.loadAd(adsId, new AdRequest.Builder().build());

		} catch (Error e) {
			e.printStackTrace();
		}
	}

	// Required listener methods //

	@Override
	public void onRewardedVideoAdLoaded() {
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onRewardedVideoAdLoaded");
		isLoaded = true;
		if (listener != null) {
			listener.onVideoAdsReady(AdsVideoType.Admob);
		}
	}

	@Override
	public void onRewardedVideoAdOpened() {
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onRewardedVideoAdOpened");

	}

	@Override
	public void onRewardedVideoStarted() {
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onRewardedVideoStarted");

	}

	@Override
	public void onRewardedVideoAdClosed() {
		// 视频播放结束，准备载入下个视频
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onRewardedVideoAdClosed");
		if (isSkipped) {
			if (listener != null) {
				listener.onVideoAdsSkipped(AdsVideoType.Admob);
			}
		}
		// Reset so the next showing starts out as skipped.
		isSkipped = true;
		loadRewardedVideoAd();

	}

	@Override
	public void onRewarded(RewardItem reward) {
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onRewarded");
		// Completion is reported here through onVideoAdsClosed, before the ad actually closes, and
		// clearing the flag stops the close from also reporting a skip.
		isSkipped = false;
		if (listener != null) {
			listener.onVideoAdsClosed(AdsVideoType.Admob);
		}

	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onRewardedVideoAdLeftApplication");
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onRewardedVideoAdFailedToLoad errorCode=" + errorCode);
		// Only a close reloads otherwise, so a failed load tries again after a while.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadRewardedVideoAd();
			}
		}, TIME_FailedReload);
	}

}
