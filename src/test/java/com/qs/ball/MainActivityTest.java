/*
 * Starts MainActivity under Robolectric and checks how the platform layer joins the game: ad
 * readiness, the match of SKUs to goods, bills and video rewards handed to the game thread, banner
 * and interstitial rules, server time fetched from a local HTTP server, and the rate and reminder
 * steps around pause and resume. Each test gets a new activity that is destroyed afterwards. UI
 * work runs when the main looper idles, and game work when runGameThread drains the activity's
 * queue, so an assertion placed between those two calls shows which thread produced the result.
 */
package com.qs.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.gamecenter.billing.Billing;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.helper.AdsAdmobVideoHelper;
import com.doodlemobile.helper.AdsVideoType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerHelper;
import com.doodlemobile.helper.DDHelper;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleRewardVideoAds;
import com.doodlemobile.helper.DoodleRewardVideoAdsListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.DataAll;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.platform.Doodle;
import com.qs.ball.platform.DoodleHelper;
import com.qs.ball.platform.android.DoodleAndroid;
import com.qs.ball.platform.android.DoodleHelperAndroid;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The Android start: MainActivity under Robolectric, with the ad SDK and billing stand-ins. Its GL
 * thread waits for a surface that never comes, so the tests run the game thread's queued work
 * themselves, and DataAll.init stands in for the part of BallGame.create that makes the game data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private BallGame game;
	private Doodle doodle;
	private DoodleHelper doodleHelper;

	@Before
	public void start() {
		// setup carries the activity through create, start and resume.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The listener is the BallGame whose platformAll holds the Android doodle and helper.
		game = (BallGame) activity.getApplicationListener();
		doodle = game.platformAll.doodle;
		doodleHelper = game.platformAll.doodleHelper;
		DataAll.init();
	}

	@After
	public void stop() {
		// Takes the activity down to destroyed before the next test builds its own.
		controller.pause().stop().destroy();
	}

	/** What the game thread runs at the start of its next frame. */
	private void runGameThread() {
		Array<Runnable> runnables = new Array<Runnable>();
		// The queue is copied and cleared under its lock, so runnables posted while these run wait
		// for the next call instead of joining this pass.
		synchronized (activity.getRunnables()) {
			runnables.addAll(activity.getRunnables());
			activity.getRunnables().clear();
		}
		for (Runnable runnable : runnables)
			runnable.run();
	}

	private void runUiThread() {
		// Runs only the main-looper tasks already due; delayed ones need idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AdView banner() {
		// The banner is found as an AdView child of the content view, and null comes back when
		// there is none.
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof AdView)
				return (AdView) content.getChildAt(i);
		}
		return null;
	}

	private int interstitialsShown() {
		int shown = 0;
		// Each successful show writes one log line under the DoodleAds tag, so the count of those
		// lines is the count of shows.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(DoodleAds.LogMainTitle)) {
			if (item.msg.contains("show interstitial success"))
				shown++;
		}
		return shown;
	}

	@Test
	public void startJoinsPlatformAdsAndEveryBilledSku() {
		assertTrue(doodle instanceof DoodleAndroid);
		assertTrue(doodleHelper instanceof DoodleHelperAndroid);
		assertEquals(Build.MODEL, game.model);
		assertTrue(DoodleAds.hasAdsReady());
		assertTrue(doodleHelper.isVideoAdsReady("rewardedVideo"));
		assertNotNull(DoodleRewardVideoAds.Instance().getAdmobAdsHelper());
		// The banner is in place from the start but hidden.
		assertEquals(View.GONE, banner().getVisibility());

		// AimBuyPanel bills "super", RubyItem shop_sku_ids[1..9], PackItem packsku[0..1]:
		// each must match exactly one goods, since doBill bills every match.
		List<String> billed = new ArrayList<String>();
		billed.add("super");
		for (int i = 1; i < 10; i++)
			billed.add(LevelDatas.shop_sku_ids[i]);
		billed.add(LevelDatas.packsku[0]);
		billed.add(LevelDatas.packsku[1]);
		for (String sku : billed) {
			int matches = 0;
			for (Goods goods : activity.goodsArray) {
				// endsWith is the match, so each SKU must be the ending of exactly one goods SKU.
				if (goods.getSku().endsWith(sku))
					matches++;
			}
			assertEquals(sku, 1, matches);
		}
	}

	@Test
	public void billGrantsOnlyAPaidPurchaseOnTheGameThread() {
		String sku = LevelDatas.shop_sku_ids[2];
		int before = LevelDatas.levelDatas.diamond;

		doodle.doBill(sku);
		runUiThread();
		runGameThread();
		// An unpaid bill changes nothing even after both threads have run, and no callback is
		// recorded.
		assertEquals(before, LevelDatas.levelDatas.diamond);
		assertEquals(0, game.callbacks.size);

		Billing.setPaid(sku);
		doodle.doBill(sku);
		runUiThread();
		// After the UI thread alone the diamonds are not there yet; they are only added on the
		// game thread.
		assertEquals(before, LevelDatas.levelDatas.diamond);
		runGameThread();
		assertEquals(before + LevelDatas.diamonds[2], LevelDatas.levelDatas.diamond);
		assertEquals(1, game.callbacks.size);
		// The callback carries the granted diamond count as its second element.
		assertEquals(LevelDatas.diamonds[2], game.callbacks.get(0).get(1));
	}

	@Test
	public void finishedVideoRewardsOnceAndSkippedVideoNothing() {
		final int[] rewards = { 0 };
		Runnable reward = new Runnable() {
			@Override
			public void run() {
				rewards[0]++;
			}
		};
		doodleHelper.showVideoAds("rewardedVideo", reward);
		runUiThread();
		runGameThread();
		// The reward arrives within two drains of the game queue and is counted once.
		runGameThread();
		assertEquals(1, rewards[0]);

		assertTrue(doodleHelper.isVideoAdsReady("rewardedVideo"));
		// The next video ends unwatched; finally turns watching to the end back on for the other
		// tests.
		MobileAds.watchToEnd = false;
		try {
			doodleHelper.showVideoAds("rewardedVideo", reward);
			runUiThread();
		} finally {
			MobileAds.watchToEnd = true;
		}
		runGameThread();
		assertEquals(1, rewards[0]);
		// A skipped video leaves no reward waiting to run.
		assertNull(DoodleHelperAndroid.toRun);
	}

	@Test
	public void bannerAndInterstitialFollowTheAdRules() {
		LevelDatas data = LevelDatas.levelDatas;
		doodleHelper.showBanner(true);
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertTrue(doodleHelper.isBannerVisible());
		doodleHelper.showBanner(false);
		assertEquals(View.GONE, banner().getVisibility());
		data.no_ad = true;
		// With no_ad set the banner stays gone even when asked to show.
		doodleHelper.showBanner(true);
		assertEquals(View.GONE, banner().getVisibility());

		data.unlock = 9;
		data.no_ad = false;
		doodleHelper.showInterstitial();
		data.unlock = 10;
		data.no_ad = true;
		// Neither unlock 9 with ads on nor unlock 10 with no_ad set shows anything, so a show here
		// needs both unlock 10 and no_ad off.
		doodleHelper.showInterstitial();
		runUiThread();
		assertEquals(0, interstitialsShown());

		data.no_ad = false;
		doodleHelper.showInterstitial();
		runUiThread();
		assertEquals(1, interstitialsShown());
		// Within 60 s of a show, one request is skipped and the next goes through.
		doodleHelper.showInterstitial();
		runUiThread();
		assertEquals(1, interstitialsShown());
		doodleHelper.showInterstitial();
		runUiThread();
		assertEquals(2, interstitialsShown());
	}

	private BannerHelper banners(final BannerConfig... configs) {
		// The adapter only changes the list of admob banner configs, so each helper can be built
		// with its own slots.
		return new BannerHelper(new DoodleAdsAdapter(activity) {
			@Override
			public BannerConfig[] getAdmobBannerConfigs() {
				return configs;
			}
		});
	}

	@Test
	public void bannersPassOverAnEmptySlotKeepAnEarlyShowAndAFailedVideoLoadsAgain() {
		// The first slot has an empty id, and the helper still loads the second slot, at index 1.
		BannerHelper helper = banners(new BannerConfig("", false, new AdSize(320, 50)), new BannerConfig("second", true, new AdSize(320, 50)));
		runUiThread();
		assertTrue(helper.isBannerLoaded(1));
		helper.destroyBanner();

		DoodleAds.DELAY_CreateBanner = true;
		try {
			helper = banners(new BannerConfig("late", false, new AdSize(320, 50)));
			// With delayed creation on, this show comes before the banner exists and must still
			// apply once TIME_BANNER_DELAY has passed.
			helper.show(0, true);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DoodleAds.TIME_BANNER_DELAY));
			assertTrue(helper.isBannerVisible(0));
		} finally {
			DoodleAds.DELAY_CreateBanner = false;
		}

		BannerHelper.isOneAfterAnother = true;
		try {
			// With isOneAfterAnother on, another helper showing first leaves this one hidden after
			// it is destroyed and shown again.
			banners().show(true);
			helper.destroyBanner();
			helper.show(true);
			assertFalse(helper.isBannerVisible());
		} finally {
			BannerHelper.isOneAfterAnother = false;
		}

		DoodleRewardVideoAdsListener listener = mock(DoodleRewardVideoAdsListener.class);
		when(listener.getActivity()).thenReturn(activity);
		AdsAdmobVideoHelper video = new AdsAdmobVideoHelper("video", listener);
		runUiThread();
		// A load failure schedules a reload after TIME_FailedReload, so ready is heard twice: once
		// from the first load and once from the reload.
		video.onRewardedVideoAdFailedToLoad(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsAdmobVideoHelper.TIME_FailedReload));
		verify(listener, times(2)).onVideoAdsReady(AdsVideoType.Admob);
	}

	@Test
	public void serverTimeReachesDailyDatasAndABadAnswerReportsMinusOne() throws Exception {
		final String[] answer = { "{\"date\": 1700000000}" };
		// Port 0 takes any free port, and every path answers with answer[0], which can change
		// between calls.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = answer[0].getBytes("utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/featureview/gettime/";
			// Both URLs point at the local server, so whichever one is used reaches it.
			DDHelper.SERVER_NEW_FEATUREVIEW_TIME_URL = url;
			DDHelper.SERVER_TEST_FEATUREVIEW_TIME_URL = url;
			final BlockingQueue<Long> updates = new LinkedBlockingQueue<Long>();
			// Each updateTime value goes into a queue, and poll waits up to 10 s for it, so it
			// does not matter when or where the answer arrives.
			DailyDatas.data = new DailyDatas() {
				@Override
				public synchronized void updateTime(long ms) {
					updates.add(ms);
				}
			};

			doodle.getServerTime();
			// 1700000000 seconds reaches updateTime as milliseconds, while serverTime stays in
			// seconds.
			assertEquals(Long.valueOf(1700000000000L), updates.poll(10, TimeUnit.SECONDS));
			assertEquals(1700000000000L, DDHelper.serverTime * 1000);

			answer[0] = "Service Unavailable";
			doodle.getServerTime();
			// A body that is not JSON sets serverTime to -1, which is passed on as -1000 ms.
			assertEquals(Long.valueOf(-1000L), updates.poll(10, TimeUnit.SECONDS));
			assertEquals(-1, DDHelper.serverTime);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void rateOpensStorePageAndResumeClearsTheReminder() {
		doodle.rate();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The store link is built from the package name.
		assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

		AlarmManager alarms = activity.getSystemService(AlarmManager.class);
		NotificationManager notifications = activity.getSystemService(NotificationManager.class);
		LevelDatas.levelDatas.notify = false;
		controller.pause();
		// With notify off, pausing schedules no reminder.
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		controller.resume();

		LevelDatas.levelDatas.notify = true;
		controller.pause();
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
		// Delivering the receiver's intent by hand posts the reminder, and the next resume cancels
		// both the alarm and the notification.
		new MyReceiver().onReceive(activity, new Intent(activity, MyReceiver.class));
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		controller.resume();
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
	}
}
