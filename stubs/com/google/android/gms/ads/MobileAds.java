// Stand-in for Google Mobile Ads (com.google.android.gms.ads, the legacy API): MobileAds and the
// rewarded video ad it hands out. A load reports loaded on the main thread; a shown video reports
// its reward and then its close, or only its close when the user skips it (watchToEnd false).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
	/** What the user does with the next video shown: watch it to the end, or close it early. */
	public static boolean watchToEnd = true;

	private static RewardedVideoAd rewardedVideoAd;

	public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		if (rewardedVideoAd == null)
			rewardedVideoAd = new Video();
		return rewardedVideoAd;
	}

	private static class Video implements RewardedVideoAd {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private RewardedVideoAdListener listener;
		private boolean loaded;

		@Override
		public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
			this.listener = listener;
		}

		/**
		 * Ignores the ad unit ID and never reports onRewardedVideoAdFailedToLoad, unlike the real
		 * SDK.
		 */
		@Override
		public void loadAd(String adUnitId, AdRequest request) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					loaded = true;
					if (listener != null)
						listener.onRewardedVideoAdLoaded();
				}
			});
		}

		@Override
		public boolean isLoaded() {
			return loaded;
		}

		@Override
		public void show() {
			if (!loaded)
				return;
			loaded = false;
			final boolean rewarded = watchToEnd;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener == null)
						return;
					listener.onRewardedVideoAdOpened();
					listener.onRewardedVideoStarted();
					if (rewarded)
						listener.onRewarded(new RewardItem() {
						});
					listener.onRewardedVideoAdClosed();
				}
			});
		}

		@Override
		public void resume(Context context) {
		}

		@Override
		public void pause(Context context) {
		}

		@Override
		public void destroy(Context context) {
			listener = null;
			loaded = false;
		}
	}
}
