package com.doodlemobile.helper;

/**
 * The chain of interstitial slots: the listener's Admob ids first, then its Facebook ids. A slot's
 * depth is its 1-based place in the chain. Every slot starts loading when it is created; a slot
 * that fails asks the next one to load, and a closed slot reloads the chain up to itself.
 */
public class InterstitialHelper {
	private static final String TAG = "Ads InterstitialHelper: ";

	private DoodleAdsListener listener;
	private InterstitialAds[] ads;
	/** A pending "show on loaded" lasts until this time (ms); 0 means none. */
	private long showOnLoadedUntil = 0;
	private long lastShow = 0;

	public InterstitialHelper(DoodleAdsListener l) {
		listener = l;
		String[] admobIds = l.getAdmobAdsIDArray();
		String[] facebookIds = l.getFacebookAdsIDArray();
		int admobCount = admobIds == null ? 0 : admobIds.length;
		int facebookCount = facebookIds == null ? 0 : facebookIds.length;
		ads = new InterstitialAds[admobCount + facebookCount];
		for (int i = 0; i < admobCount; i++) {
			ads[i] = InterstitialAds.create(InterstitialAds.ADS_ADMOB, admobIds[i], i + 1, i, l, this);
		}
		for (int i = 0; i < facebookCount; i++) {
			ads[admobCount + i] = InterstitialAds.create(InterstitialAds.ADS_FACEBOOOK, facebookIds[i], admobCount + i + 1, i, l, this);
		}
	}

	public void onInterstitialAdClosed() {
		listener.onInterstitialAdClosed();
	}

	/**
	 * Requests the first count slots again; slots that are loading or loaded ignore it.
	 */
	public void loadAllAdsCount(int count) {
		for (int i = 0; i < count && i < ads.length; i++) {
			ads[i].loadAdRequest();
		}
	}

	/**
	 * The slot at depth failed: the next slot in the chain is asked to load.
	 */
	public void onAdLoadFailed(int depth) {
		if (depth < ads.length) {
			ads[depth].loadAdRequest();
		}
	}

	/**
	 * The slot at this index has loaded: it is shown if a show on loaded is still pending.
	 */
	public void checkShowOnLoaded(int index) {
		if (System.currentTimeMillis() < showOnLoadedUntil && ads[index].show()) {
			lastShow = System.currentTimeMillis();
		}
	}

	public void clearShowOnLoaded() {
		showOnLoadedUntil = 0;
	}

	public boolean isAdsReady() {
		for (InterstitialAds ad : ads) {
			if (ad.isAdsReady())
				return true;
		}
		return false;
	}

	/**
	 * Shows the first slot in the chain that has an ad; false if none has, and then a chain whose
	 * head failed to load starts again, since only a close reloads otherwise.
	 */
	public boolean show() {
		for (InterstitialAds ad : ads) {
			if (ad.show()) {
				lastShow = System.currentTimeMillis();
				return true;
			}
		}
		DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "no interstitial ready");
		loadAllAdsCount(1);
		return false;
	}

	/**
	 * Nothing if an interstitial was shown less than interval ms ago. Otherwise shows the first
	 * ready slot, or, when none is ready, the first one that loads within timeout ms.
	 */
	public void show(long timeout, long interval) {
		if (System.currentTimeMillis() < lastShow + interval)
			return;
		if (!show() && timeout > 0) {
			showOnLoadedUntil = System.currentTimeMillis() + timeout;
		}
	}

	/**
	 * Shows the Admob slot with this index in the listener's Admob id array.
	 */
	public boolean showAdmob(int typeIndex) {
		for (InterstitialAds ad : ads) {
			if (ad.type == InterstitialAds.ADS_ADMOB && ad.typeIndex == typeIndex && ad.show()) {
				lastShow = System.currentTimeMillis();
				return true;
			}
		}
		return false;
	}

	public void destroy() {
		for (InterstitialAds ad : ads) {
			ad.destroy();
		}
	}
}
