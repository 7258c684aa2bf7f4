/*
 * Wraps one interstitial from AdMob or Facebook, chosen by type at construction, and requests its
 * first load immediately. state moves from NONE to REQUESTING, then to LOADAD or FAILED, and back
 * to NONE when the ad is closed. Each event is reported to the owning InterstitialHelper with this
 * ad's depth: a load calls checkShowOnLoaded(depth - 1), and a failure calls
 * onAdLoadFailed(depth). A close calls onInterstitialAdClosed and then loadAllAdsCount(depth).
 */
package com.doodlemobile.helper;

import android.os.Build;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.EnumSet;

public class InterstitialAds {

	public static final int STATE_NONE = 0;
	public static final int STATE_REQUESTING = 1;
	public static final int STATE_LOADAD = 2;
	public static final int STATE_FAILED = 3;

	public static final int ADS_ADMOB = 0;
	public static final int ADS_FACEBOOOK = 1;

	private final String TAG = "InterstitialAds";

	private InterstitialAd mAdmobAd;
	private com.facebook.ads.InterstitialAd mFbAd;
	public String id;

	private int state;
	public int type;
	/**
	 * Passed back unchanged in failure and close callbacks, and reduced by one in load callbacks.
	 */
	public int depth;
	public int typeIndex;
	public DoodleAdsListener adsListener;
	public InterstitialHelper helper;

	public static InterstitialAds create(int type, String id, int depth, int typeIndex, DoodleAdsListener adsListener,
			InterstitialHelper helper) {
		return new InterstitialAds(type, id, depth, typeIndex, adsListener, helper);
	}

	private InterstitialAds(int type, String id, int depth, int typeIndex, DoodleAdsListener adsListener, InterstitialHelper helper) {
		state = STATE_NONE;

		this.type = type;
		this.depth = depth;
		this.typeIndex = typeIndex;
		this.id = id;
		this.adsListener = adsListener;
		this.helper = helper;

		// Any other type value creates no ad object and issues no request.
		if (type == ADS_ADMOB) {
			createAdmob();
		} else if (type == ADS_FACEBOOOK) {

			createFacebookAds();
		}
	}

	private void createAdmob() {
		// Below API 9 or with a null id, no ad is created and state stays NONE.
		if (Build.VERSION.SDK_INT < 9) {
			DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "android sdk version is < 9, create admob ads" + typeIndex + " failed, id=" + id);
			return;
		}
		if (id == null) {
			return;
		}
		mAdmobAd = new InterstitialAd(adsListener.getActivity());
		mAdmobAd.setAdUnitId(id);
		mAdmobAd.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onInterstitialOpened" + " admob" + typeIndex);
			}

			@Override
			public void onAdClosed() {
				// Reset before the helper reloads, so loadAdRequest's guard lets the new request
				// through.
				state = STATE_NONE;
				if (helper != null) {
					helper.onInterstitialAdClosed();
				}
				if (helper != null) {
					helper.loadAllAdsCount(depth);
				}
			}

			@Override
			public void onAdLoaded() {
				state = STATE_LOADAD;
				if (helper != null) {
					helper.checkShowOnLoaded(depth - 1);
				}
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onInterstitialLoaded" + " admob" + typeIndex);
			}

			@Override
			public void onAdFailedToLoad(final int error_code) {
				state = STATE_FAILED;
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "failedToLoad" + " admob" + typeIndex + " error=" + BannerHelper.getErrorCode(error_code));
				if (helper != null) {
					helper.onAdLoadFailed(depth);
				}
			}
		});
		loadAdRequest();
	}

	private void createFacebookAds() {
		if (Build.VERSION.SDK_INT < 15) {
			DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "android sdk version is < 15, create facebook" + typeIndex + " failed, id=" + id);
			return;
		}
		if (id == null) {
			return;
		}

		mFbAd = new com.facebook.ads.InterstitialAd(adsListener.getActivity(), id);
		InterstitialAdListener listener = new InterstitialAdListener() {

			@Override
			public void onError(final Ad ad, final AdError e) {
				state = STATE_FAILED;
				DoodleAds
						.logInfo(DoodleAds.LogMainTitle, TAG, "result LoadFbAd" + typeIndex + " failed! error_code=" + e.getErrorCode() + " " + e.getErrorMessage());
				if (helper != null) {
					helper.onAdLoadFailed(depth);
				}
			}

			@Override
			public void onAdLoaded(final Ad ad) {
				state = STATE_LOADAD;
				if (helper != null) {
					helper.checkShowOnLoaded(depth - 1);
				}
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onInterstitialLoaded" + " facebook" + typeIndex);
			}

			@Override
			public void onInterstitialDismissed(final Ad ad) {
				state = STATE_NONE;
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onInterstitialDismissed" + " facebook" + typeIndex);
				if (helper != null) {
					helper.onInterstitialAdClosed();
				}
				if (helper != null) {
					helper.loadAllAdsCount(depth);
				}
			}

			@Override
			public void onInterstitialDisplayed(final Ad ad) {

			}

			@Override
			public void onAdClicked(final Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

		};

		mFbAd.setAdListener(listener);
		loadAdRequest();
	}

	public void loadAdRequest() {
		// Only NONE or FAILED may start a request, so a pending or loaded ad is never replaced.
		// After onAdFailedToLoad sets FAILED, another call issues a fresh request.
		if (state != STATE_NONE && state != STATE_FAILED) {
			return;
		}
		state = STATE_REQUESTING;
		if (mAdmobAd != null) {
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			mAdmobAd.loadAd(adRequestBuilder.build());
			DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "interstitial" + " loadAdRequest" + " admob" + typeIndex);
		} else if (mFbAd != null) {
			try {
				if (Build.VERSION.SDK_INT >= 15) {
					// Requests the ad with its video assets cached.
					mFbAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
					DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "interstitial" + " loadAdRequest" + " facebook" + typeIndex);
				}
			} catch (IllegalStateException e) {
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "error_code" + " facebook" + typeIndex + " on loadAdRequest()");
			}
		}
	}

	/**
	 * AdMob readiness comes from the SDK's isLoaded, not from state. Showing does not change
	 * state; that happens in the close callback. An invalidated Facebook ad returns false without
	 * clearing the helper's pending show.
	 */
	public boolean show() {
		if (mAdmobAd != null && mAdmobAd.isLoaded()) {
			mAdmobAd.show();
			if (helper != null) {
				helper.clearShowOnLoaded();
			}
			DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "show interstitial success" + " admob" + typeIndex);
			return true;
		} else if (mFbAd != null && mFbAd.isAdLoaded()) {
			try {
				if (mFbAd.isAdInvalidated()) {
					DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "show interstitial failed" + " invalidated, facebook" + typeIndex);
					return false;
				} else {
					mFbAd.show();
				}
			} catch (IllegalStateException e) {
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "facebook" + typeIndex + " show error on show()");
			}
			if (helper != null) {
				helper.clearShowOnLoaded();
			}
			DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "show interstitial success" + " facebook" + typeIndex);
			return true;
		}
		return false;
	}

	public int getAdsLoadState() {
		return state;
	}

	/**
	 * True from the load callback until the ad is closed, including while it is on screen.
	 */
	public boolean isAdsReady() {
		return state == STATE_LOADAD;
	}

	/**
	 * Only the Facebook ad gets an SDK destroy call; the AdMob ad is just dereferenced, and state
	 * is left unchanged.
	 */
	public void destroy() {
		if (mFbAd != null) {
			mFbAd.destroy();
		}
		mAdmobAd = null;
		mFbAd = null;
	}

}
