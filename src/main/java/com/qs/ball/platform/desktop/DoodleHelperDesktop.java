/*
 * Every overload funnels into one of three base calls, showBanner(boolean), showInterstitial() or
 * showVideoAds(String, Runnable), which log through Gdx.app; the banner flag is the only state
 * kept between calls.
 */
package com.qs.ball.platform.desktop;

import com.badlogic.gdx.Gdx;
import com.qs.ball.platform.DoodleHelper;

/**
 * Stand-in for the ad network and analytics on the desktop, which has none: banner and
 * interstitial calls only log, and a rewarded video shows nothing but grants its reward on the
 * game thread as a finished video would.
 */
public class DoodleHelperDesktop extends DoodleHelper {
	/**
	 * Set by showBanner and read back only by isBannerVisible; false until the first showBanner
	 * call.
	 */
	private boolean bannerVisible;

	@Override
	public boolean hasAdsReady() {
		// With no ad network, ads are reported as never ready.
		return false;
	}

	@Override
	public void showBanner(int pos, boolean visable) {
		// The position is ignored, as there is no banner to place.
		showBanner(visable);
	}

	@Override
	public void showBanner(boolean visable) {
		bannerVisible = visable;
		Gdx.app.log("DoodleHelper", "banner " + (visable ? "shown" : "hidden"));
	}

	@Override
	public void showAdmobInterstitial(int pos) {
		// The position is ignored; every interstitial variant ends in the same log line.
		showInterstitial();
	}

	@Override
	public void showInterstitial() {
		Gdx.app.log("DoodleHelper", "interstitial");
	}

	@Override
	public void showInterstitial2() {
		showInterstitial();
	}

	@Override
	public void showInterstitial(long timeout) {
		// Nothing loads, so there is nothing to wait for and the timeout is dropped.
		showInterstitial();
	}

	@Override
	public void showInterstitialOnLoaded(long timeout) {
		showInterstitial();
	}

	@Override
	public void showInterstitialOnLoaded(long timeout, long interval) {
		showInterstitial();
	}

	@Override
	public void cancelInterstitialOnLoaded() {
		Gdx.app.log("DoodleHelper", "interstitial cancelled");
	}

	@Override
	public void showVideoAds() {
		// Same default placement name as a call with no placement.
		showVideoAds("rewardedVideo", null);
	}

	@Override
	public void showVideoAds(String placement) {
		showVideoAds(placement, null);
	}

	@Override
	public void showVideoAds(String placement, Runnable runnable) {
		Gdx.app.log("DoodleHelper", "video " + placement + " finished");
		// postRunnable runs the reward on the render thread at the start of a later frame, never
		// inside this call; a null runnable grants nothing.
		if (runnable != null) Gdx.app.postRunnable(runnable);
	}

	@Override
	public boolean isVideoAdsReady() {
		// Always ready, so callers that check first never skip the reward.
		return true;
	}

	@Override
	public boolean isVideoAdsReady(String placement) {
		return true;
	}

	@Override
	public boolean isBannerVisible() {
		return bannerVisible;
	}

	@Override
	public void flurry(String event, String key, String value) {
		Gdx.app.log("Flurry", event + " " + key + "=" + value);
	}
}
