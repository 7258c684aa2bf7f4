// Stand-in for Google Mobile Ads (com.google.android.gms.ads, the legacy API): the banner view.
// A load reports loaded on the main thread; the view shows no ad content.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Never reports onAdFailedToLoad, unlike real loads, which can fail.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
