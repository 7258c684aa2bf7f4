/*
 * Abstract contract for the ad and analytics calls that game code reaches through
 * PlatformAll.doodleHelper, with each platform subclass supplying the behaviour. A placement
 * string selects a specific rewarded-video slot; the shop, for example, asks for "rewardedVideo".
 */
package com.qs.ball.platform;

public abstract class DoodleHelper {
	public abstract boolean hasAdsReady();
	
	public abstract void showBanner(int pos, boolean visable);
	
	public abstract void showBanner(boolean visable);
	
	public abstract void showAdmobInterstitial(int pos);
	
	public abstract void showInterstitial();
	
	public abstract void showInterstitial2();
	
	public abstract void showInterstitial(long timeout);
	
	public abstract void showInterstitialOnLoaded(long timeout);
	
	public abstract void showInterstitialOnLoaded(long timeout, long interval);
	
	public abstract void cancelInterstitialOnLoaded();
	
	public abstract void showVideoAds();
	
	public abstract void showVideoAds(String placement);
	
	/**
	 * Hands over a Runnable together with the placement, so the video can be paired with a
	 * follow-up action.
	 */
	public abstract void showVideoAds(String placement, Runnable runnable);
	
	public abstract boolean isVideoAdsReady();
	
	public abstract boolean isVideoAdsReady(String placement);
	
	public abstract boolean isBannerVisible();
	
	/**
	 * event is the event name
	 * key & value is the statistics key and value
	 * @param event
	 * @param key
	 * @param value
	 */
	public abstract void flurry(String event, String key, String value);
}
