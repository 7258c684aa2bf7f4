// Stand-in for Facebook Audience Network (com.facebook.ads): InterstitialAd.
// A load reports loaded on the main thread; a shown ad reports displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

/**
 * Unlike Audience Network, loads never fail, the placement ID is ignored, isAdInvalidated stays
 * false, and show reports displayed then dismissed at once.
 */
public class InterstitialAd implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(EnumSet<CacheFlag> flags) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				loaded = true;
				listener.onAdLoaded(InterstitialAd.this);
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean isAdInvalidated() {
		return false;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				listener.onInterstitialDisplayed(InterstitialAd.this);
				listener.onInterstitialDismissed(InterstitialAd.this);
			}
		});
	}

	public void destroy() {
		listener = null;
		loaded = false;
	}
}
