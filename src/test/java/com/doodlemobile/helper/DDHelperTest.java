/*
 * Tests three DDHelper areas under Robolectric: network availability read from the shadowed
 * ConnectivityManager, time-zone values taken from the default TimeZone's raw offset, and the
 * daily bonus streak stored through the application context. The bonus test depends on call order,
 * because each GetBonusDayCount answer rests on the state left by the SetBonusDay calls before it.
 */
package com.doodlemobile.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DDHelperTest {
	/**
	 * Seconds in one day (86400), because the bonus times passed below are counted in seconds.
	 */
	private static final long DAY = 24 * 60 * 60;
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void networkIsAvailableOnlyWithAnActiveNetwork() {
		assertFalse(DDHelper.isNetworkAvailable(null));
		assertTrue(DDHelper.isNetworkAvailable(context));
		// The service stays but has no active network, so the same context now reports the network
		// unavailable.
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(DDHelper.isNetworkAvailable(context));
	}

	@Test
	public void timeZoneIsWholeHoursOfTheRawOffset() {
		TimeZone saved = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
			// Kolkata's raw offset is 19800 s, which is 5.5 hours, and only the whole 5 hours are
			// returned.
			assertEquals(5, DDHelper.getTimeZone());
			assertEquals(19800, DDHelper.getTimeZoneOffsetSecond());
			assertEquals(19800000, DDHelper.getTimeZoneOffsetMills());
		} finally {
			// Restores the default zone so later tests do not run in Kolkata time.
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void dailyBonusStreakGrowsDayByDayWrapsAtSevenAndRestartsAfterAGap() {
		// 100 seconds into a day, so start + DAY - 101 is the last second of that same day, which
		// is already claimed and so answers -1.
		long start = 20000 * DAY + 100;
		DDHelper.initDailyBonus(context);
		assertEquals(0, DDHelper.GetBonusDayCount(start));
		DDHelper.SetBonusDay(context, start);
		assertEquals(-1, DDHelper.GetBonusDayCount(start + DAY - 101));
		assertEquals(-1, DDHelper.GetBonusDayCount(-1));
		for (int d = 1; d <= 6; d++) {
			assertEquals(d, DDHelper.GetBonusDayCount(start + d * DAY));
			DDHelper.SetBonusDay(context, start + d * DAY);
		}
		// After claims on days 0 through 6 the stored count reads 6, and the next day wraps to 0
		// rather than 7.
		assertEquals(6, DDHelper.GetBonusAlreadyGet());
		assertEquals(0, DDHelper.GetBonusDayCount(start + 7 * DAY));

		// A missed day restarts the streak from the day of the gap's end.
		assertEquals(0, DDHelper.GetBonusDayCount(start + 9 * DAY));
		DDHelper.SetBonusDay(context, start + 9 * DAY);
		DDHelper.SetBonusDay(context, start + 10 * DAY);
		// initDailyBonus must reset serverTime to 0 and reload the streak, which is at 1 after the
		// claims on days 9 and 10.
		DDHelper.serverTime = 5;
		DDHelper.initDailyBonus(context);
		assertEquals(1, DDHelper.GetBonusAlreadyGet());
		assertEquals(0, DDHelper.serverTime);
	}
}
