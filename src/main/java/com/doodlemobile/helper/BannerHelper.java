/*
 * Builds AdMob banner views from the listener's BannerConfig array, adds each to the activity
 * content at the top or bottom centre, and loads them. This happens at once, or after
 * DoodleAds.TIME_BANNER_DELAY when DoodleAds.DELAY_CreateBanner is set. Show requests are kept in
 * adVisible so they last until a view exists, while each config's state and isShowing fields hold
 * its load and display status. In one-after-another mode, show(true) picks the first loaded
 * banner, and once every banner with a view has failed, all of them reload. Otherwise only index 0
 * is shown, and each banner may retry on its own. After destroyBanner, show does nothing and
 * isBannerVisible returns false.
 */
package com.doodlemobile.helper;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Creates one AdView per configured banner; its state is InterstitialAds.STATE_REQUESTING while
 * loading, STATE_LOADAD once loaded and STATE_FAILED after a failed load.
 */
public class BannerHelper {

	private static final String TAG = "Ads BannerHelper: ";

	public static boolean isOneAfterAnother = false; //如果banner有多个，相邻的两个banner是否互斥
	public static boolean EnableAutoReload = false; //是否允许第一个banner加载失败后自动重新加载
	public static long TIME_FailedReload = 5000; //ms 当排列优先级最高的banner加载失败后，多少秒后重新加载

	/**
	 * One slot per config. A slot is null while delayed creation is pending, when its config has
	 * no id, or when creating the view threw.
	 */
	private AdView[] adView;
	private boolean[] adVisible; //过程变量
	private DoodleAdsListener listener;
	/**
	 * The configs are the listener's objects, and this class writes their state and isShowing
	 * fields.
	 */
	private BannerConfig[] adConfigs;
	/**
	 * One request object reused for every load.
	 */
	private AdRequest adRequest;
	/**
	 * Zero when there are no configs and after destroyBanner, which makes every index check fail.
	 */
	private int bannerCount = 0;

	public BannerHelper(DoodleAdsListener l) {
		adRequest = new AdRequest.Builder().build();

		listener = l;

		try {
			if (listener != null) {
				adConfigs = listener.getAdmobBannerConfigs();
			}

			// With no configs the arrays stay null; show then returns early and the queries return
			// false.
			if (adConfigs != null && adConfigs.length > 0) {

				bannerCount = adConfigs.length;
				adView = new AdView[bannerCount];
				adVisible = new boolean[bannerCount];

				for (int i = 0; i < bannerCount; i++) {
					adVisible[i] = false;
				}

				// The delayed path creates views later, so until then adView holds nulls and show
				// calls only record the visibility that createBanner then applies.
				if (DoodleAds.DELAY_CreateBanner) {
					// new Handler() binds to the calling thread's looper. Without a looper it
					// throws, the catch below prints it, and no banner is created.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							createAllBanners();
						}
					}, DoodleAds.TIME_BANNER_DELAY);
				} else {
					createAllBanners();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createAllBanners() {
		for (int i = 0; i < bannerCount; i++) {
			// createBanner returns null on failure, and loadAllAds passes over null slots.
			adView[i] = createBanner(i);
		}
		loadAllAds();
	}

	private AdView createBanner(final int index) {
		try {
			BannerConfig config = adConfigs[index];
			// A missing or empty id leaves this slot without a view for good.
			if (config == null || config.id == null || config.id.equals("")) {
				return null;
			}

			final AdView view = new AdView(listener.getActivity());
			view.setBackgroundColor(Color.TRANSPARENT);

			view.setAdSize(config.adSize);
			view.setAdUnitId(config.id);

			final BannerConfig c = config;

			view.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {

					DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "banner" + index + " onAdClosed");

				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Set before the reload decision, so onAdLoadFailed already counts this banner
					// as failed.
					c.state = InterstitialAds.STATE_FAILED;

					DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "banner" + index + " onAdFailedToLoad code=" + getErrorCode(errorCode));
					if (isOneAfterAnother) {
						onAdLoadFailed();
					} else {
						if (EnableAutoReload) {
							// Each failure schedules one more load of this view after
							// TIME_FailedReload, so a banner that keeps failing keeps retrying.
							view.postDelayed(new Runnable() {
								@Override
								public void run() {
									view.loadAd(adRequest);
								}
							}, TIME_FailedReload);
						}
					}
				}

				@Override
				public void onAdOpened() {
					// Code to be executed when an ad opens an overlay that
					// covers the screen.
					DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "banner" + index + " onAdOpened");

				}

				@Override
				public void onAdLoaded() {
					DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "banner" + index + " onAdLoaded");
					c.state = InterstitialAds.STATE_LOADAD;
				}
			});

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

			// For example, isBottomCenter true gives BOTTOM | CENTER_HORIZONTAL, and false gives
			// TOP | CENTER_HORIZONTAL.
			layoutParams.gravity = (config.isBottomCenter ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL;

			listener.getActivity().addContentView(view, layoutParams);

			// Applies a show request made before the view existed. For example, show(0, true)
			// during the creation delay makes banner 0 visible as soon as it is added.
			view.setVisibility(adVisible[index] ? View.VISIBLE : View.GONE);
			config.isShowing = adVisible[index];

			return view;

		} catch (Exception e) {
			DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, e.toString());
			return null;
		}

	}

	private void onAdLoadFailed() {
		boolean isFailed = true;
		try {

			// Example: with states [FAILED, REQUESTING], banner 1 is still pending, so the loop
			// stops and nothing reloads; only [FAILED, FAILED] schedules a reload.
			for (int i = 0; i < adConfigs.length; i++) {
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "load state=" + adConfigs[i].state);

				// Reload of all banners happens only when every configured banner is in the failed
				// state; slots without a view never load and are passed over.
				if (adView[i] != null && adConfigs[i].state != InterstitialAds.STATE_FAILED) {
					isFailed = false;
					break;
				}
			}

			//如果后面的都加载失败，并且第一个加载失败了就重新加载
			if (isFailed && EnableAutoReload) {

				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "all ads load failed, reload all ads in " + TIME_FailedReload + " ms");

				new Handler().postDelayed(new Runnable() {
					public void run() {
						loadAllAds();
					}
				}, TIME_FailedReload);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadAllAds() {
		try {

			for (int i = 0; i < adView.length; i++) {
				// A null slot has no view to load and is passed over.
				if (adView[i] != null) {
					// Marked REQUESTING before loading, so after a reload the all-failed check
					// waits for fresh failures.
					adConfigs[i].state = InterstitialAds.STATE_REQUESTING;
					adView[i].loadAd(adRequest);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the views are released; adConfigs and adVisible stay as they are.
	 */
	public void destroyBanner() {
		try {
			for (int i = 0; i < bannerCount; i++) {
				if (adView[i] != null) {
					adView[i].destroy();
				}
			}
			adView = null;
			bannerCount = 0;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show(boolean visible) {
		// No configs, or destroyBanner already ran: there is nothing to show.
		if (adView == null) {
			return;
		}
		if (isOneAfterAnother) {
			if (visible) {

				boolean isRealShow = false;

				// The lowest loaded index wins, and the others keep their visibility. Example:
				// states [FAILED, LOADAD, LOADAD] show banner 1 only.
				for (int i = 0; i < adView.length; i++) {
					if (adView[i] != null) {
						if (adConfigs[i].state == InterstitialAds.STATE_LOADAD) {
							show(i, true);
							isRealShow = true;
							break;
						}
					}
				}

				//如果全部还没加载完成
				if (!isRealShow) {
					// Nothing is shown in this case, and the request is not stored, so a later
					// load does not make a banner appear by itself.
					loadAllAds();
				}

			} else {
				for (int i = 0; i < adView.length; i++) {
					show(i, false);
				}
			}
		} else {
			// Outside one-after-another mode only banner 0 is controlled.
			show(0, visible);
		}

	}

	public void show(int index, boolean visible) {
		DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, " show banner called: visible=" + visible + " index=" + index);
		try {
			// Out of range indexes are ignored rather than raising; for an empty slot only the
			// request is kept, for createBanner.
			if (index >= 0 && index < bannerCount) {
				adVisible[index] = visible;
			}
			// isShowing changes only when a view exists, so queries report a pending request as
			// not visible.
			if (index >= 0 && index < bannerCount && adView != null && adView[index] != null) {
				adConfigs[index].isShowing = visible;
				adView[index].setVisibility(visible ? View.VISIBLE : View.GONE);
				adView[index].setFocusable(true);
			}
		} catch (Exception e) {
			DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, e.toString());
		}
	}

	public boolean isBannerVisible() {
		if (isOneAfterAnother) {
			for (int i = 0; adView != null && i < adView.length; i++) {
				// Counts as visible only if it is both shown and loaded.
				if (adView[i] != null && adConfigs[i].isShowing && adConfigs[i].state == InterstitialAds.STATE_LOADAD) {
					return true;
				}
			}
			return false;

		} else {
			return isBannerVisible(0);
		}
	}

	public boolean isBannerVisible(int index) {

		try {
			if (index >= 0 && index < bannerCount && adView != null && adView[index] != null) {

				System.out.println("=============== " + (adConfigs[index].isShowing + " - " + (adConfigs[index].state == InterstitialAds.STATE_LOADAD)));
				return adConfigs[index].isShowing && adConfigs[index].state == InterstitialAds.STATE_LOADAD;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isBannerLoaded() {
		if (isOneAfterAnother) {
			for (int i = 0; adConfigs != null && i < adConfigs.length; i++) {
				// Any config in STATE_LOADAD counts, whether or not its slot has a view.
				if (adConfigs[i].state == InterstitialAds.STATE_LOADAD) { //已加载
					return true;
				}
			}
			return false;

		} else {
			return isBannerLoaded(0);
		}
	}

	public boolean isBannerLoaded(int index) {
		try {
			if (index >= 0 && index < bannerCount && adView != null && adView[index] != null) {

				return adConfigs[index].state == InterstitialAds.STATE_LOADAD;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Turns the four AdMob request error codes into names for the logs; any other code gives
	 * "Unknown Error".
	 */
	public static String getErrorCode(int errorCode) {

		if (AdRequest.ERROR_CODE_INTERNAL_ERROR == errorCode) {

			return "ERROR_CODE_INTERNAL_ERROR";

		} else if (AdRequest.ERROR_CODE_INVALID_REQUEST == errorCode) {

			return "ERROR_CODE_INVALID_REQUEST";

		} else if (AdRequest.ERROR_CODE_NETWORK_ERROR == errorCode) {

			return "ERROR_CODE_NETWORK_ERROR";

		} else if (AdRequest.ERROR_CODE_NO_FILL == errorCode) {

			return "ERROR_CODE_NO_FILL";

		}
		return "Unknown Error";
	}

}
