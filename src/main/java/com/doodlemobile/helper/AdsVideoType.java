/*
 * Tells DoodleRewardVideoAdsListener which of the three ad networks a video callback comes from.
 */
package com.doodlemobile.helper;

public enum AdsVideoType {
	Admob, Facebook, UnityAds
}
