/*
 * Wraps one Facebook Audience Network rewarded video for a DoodleRewardVideoAdsListener. The
 * constructor creates the ad for the listener's activity and the given id, registers itself as the
 * callback and starts loading. Readiness is read straight from the SDK's isAdLoaded rather than
 * from a local flag. A completed video is reported as onVideoAdsClosed, and each close triggers
 * the next load. No skip is ever reported, and load errors are only logged.
 */
package com.doodlemobile.helper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class AdsFBVideoHelper implements RewardedVideoAdListener {
	private DoodleRewardVideoAdsListener listener;

	private static String TAG = "FacebookAds";
	private RewardedVideoAd rewardedVideoAd;

	public AdsFBVideoHelper(String rewardVideoId, DoodleRewardVideoAdsListener l) {

		listener = l;

		try {
			rewardedVideoAd = new RewardedVideoAd(listener.getActivity(), rewardVideoId);
			rewardedVideoAd.setAdListener(this);

			loadAd();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When no ad is loaded this does nothing, and the caller gets no signal.
	 */
	public void ShowRewardVideoAds() {

		try {
			if (rewardedVideoAd.isAdLoaded()) {
				rewardedVideoAd.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean IsAdsReady() {
		boolean isReady = false;

		try {

			// If the constructor failed and the ad is null, the exception is printed and false is
			// returned.
			isReady = rewardedVideoAd.isAdLoaded();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isReady;
	}

	private void loadAd() {
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "load ad");
		try {
			rewardedVideoAd.loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRewardedVideoCompleted() {
		// Rewarded Video View Complete - the listener should be called once per rewarded video.
		// Provide the user with their reward
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onRewardedVideoCompleted");
		if (listener != null) {
			listener.onVideoAdsClosed(AdsVideoType.Facebook);
		}
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onLoggingImpression");

	}

	@Override
	public void onRewardedVideoClosed() {
		// The Rewarded Video ad was closed - this can occur during the video
		// by closing the app, or closing the ad at the end of the video.
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onRewardedVideoClosed");
		// A close comes both after completion and when the video is left early. Either way the
		// next load starts here, which is the only reload after the first.
		loadAd();
	}

	@Override
	public void onError(Ad ad, AdError error) {
		// Only logs. No reload is scheduled, so a failed load is not retried here.
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onError：");
		if (error != null) {
			DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onError：code=" + error.getErrorCode() + "  msg=" + error.getErrorMessage());
		}
	}

	@Override
	public void onAdLoaded(Ad ad) {
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onAdLoaded");
		if (listener != null) {
			listener.onVideoAdsReady(AdsVideoType.Facebook);
		}
	}

	@Override
	public void onAdClicked(Ad ad) {
		DoodleRewardVideoAds.logInfo(DoodleRewardVideoAds.LogMainTitle, TAG, "onAdClicked");
	}

}
