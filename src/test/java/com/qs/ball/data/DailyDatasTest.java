/*
 * Tests DailyDatas' day handling on empty preferences: counters and the challenge draw reset when
 * updateTime crosses into a new server day, the seven-day gift streak, and that failed or older
 * server times leave the current day alone. A headless application provides Gdx.app preferences;
 * before each test the ballDailyDatas store is cleared and DataAll.init rebuilds DailyDatas.data,
 * and calling it again partway through shows what was saved.
 */
package com.qs.ball.data;

import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.qs.ball.GameHarness;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class DailyDatasTest {
	/** Noon of some server day. */
	static final long DAY0 = 19000 * DailyDatas.DAY + DailyDatas.DAY / 2;

	@BeforeClass
	public static void app() throws Exception {
		new HeadlessApplication(new ApplicationAdapter() {
		}, GameHarness.freshInstall());
	}

	@Before
	public void freshInstall() {
		Gdx.app.getPreferences("ballDailyDatas").clear();
		// The flush saves the cleared store, so DataAll.init reads it empty.
		Gdx.app.getPreferences("ballDailyDatas").flush();
		DataAll.init();
	}

	@Test
	public void aNewDayResetsCountersAndDrawsThreeChallenges() {
		DailyDatas d = DailyDatas.data;
		d.updateTime(DAY0);
		d.addVideo(-1);
		d.addDailyProgress();
		d.addDailyProgress();
		d.addDailyProgress();
		// A quarter of a day later is still the same day, so the counters stay as they were.
		d.updateTime(DAY0 + DailyDatas.DAY / 4);
		assertEquals(3, d.daily_progress);
		assertEquals(DailyDatas.VIDEOS - 1, d.video_left);

		// From noon to the next noon is a new day: progress goes back to 0, videos refill, and
		// three different challenge indices are drawn.
		d.updateTime(DAY0 + DailyDatas.DAY);
		assertEquals(0, d.daily_progress);
		assertEquals(DailyDatas.VIDEOS, d.video_left);
		int size = LevelDatas.levelDatas.challengePath.size;
		int[] c = d.challenge;
		assertTrue(c[0] != c[1] && c[1] != c[2] && c[0] != c[2]);
		assertTrue(c[0] >= 0 && c[0] < size && c[1] >= 0 && c[1] < size && c[2] >= 0 && c[2] < size);
		// half a day left, on the device clock
		long left = d.next_day_time - System.currentTimeMillis();
		assertTrue(left > DailyDatas.DAY / 2 - 60000 && left <= DailyDatas.DAY / 2);

		DataAll.init();
		// Reloaded from preferences, the challenges are the same ones.
		assertArrayEquals(c, DailyDatas.data.challenge);
		assertEquals(0, DailyDatas.data.daily_progress);
	}

	@Test
	public void giftStreakAdvancesDailyAndRestartsAfterAGap() {
		DailyDatas d = DailyDatas.data;
		assertEquals(0, d.getDailyDay(DAY0));
		assertFalse(d.dailyReceived());
		d.receiveDaily();
		assertTrue(d.dailyReceived());
		// Receiving the gift does not move the day index before the next day.
		assertEquals(0, d.getDailyDay(DAY0));
		for (int i = 1; i < 7; i++) {
			assertEquals(i, d.getDailyDay(DAY0 + i * DailyDatas.DAY));
			d.receiveDaily();
		}
		// after the seventh gift the calendar starts over
		DataAll.init();
		d = DailyDatas.data;
		// The received flag for today survives the reload.
		assertTrue(d.dailyReceived());
		// The day after the seventh gift wraps to 0 and is not yet received.
		assertEquals(0, d.getDailyDay(DAY0 + 7 * DailyDatas.DAY));
		assertFalse(d.dailyReceived());
		d.receiveDaily();
		assertEquals(1, d.getDailyDay(DAY0 + 8 * DailyDatas.DAY));
		// a missed day restarts the streak
		assertEquals(0, d.getDailyDay(DAY0 + 10 * DailyDatas.DAY));
	}

	@Test
	public void badServerTimesChangeNoDay() {
		DailyDatas d = DailyDatas.data;
		d.updateTime(DAY0);
		d.receiveDaily();
		d.addDailyProgress();
		// no answer: the device clock, set right by the last server time, gives the same day
		d.updateTime(-1000);
		d.updateTime(0);
		assertEquals(0, d.getDailyDay(-1));
		long left = d.next_day_time - System.currentTimeMillis();
		assertTrue(left > DailyDatas.DAY / 2 - 60000 && left <= DailyDatas.DAY / 2);
		// a day already gone does not come back
		d.updateTime(DAY0 - 3 * DailyDatas.DAY);
		assertTrue(d.dailyReceived());
		assertEquals(1, d.daily_progress);
	}
}
