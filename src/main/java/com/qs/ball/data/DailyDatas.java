package com.qs.ball.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.IntArray;

/**
 * The 7-day login gift and the daily counters: rewarded videos left, today's three challenges
 * and how many of them are won. Days are whole UTC days of the server clock. The server time
 * may arrive on another thread, so the methods are synchronized; every change is saved at once
 * to the Preferences file "ballDailyDatas".
 */
public class DailyDatas {
	public static DailyDatas data;

	static final long DAY = 24 * 60 * 60 * 1000L;
	static final int VIDEOS = 5;

	/** Gift per day of the streak: 1 = diamonds, 2..5 = item1..item4. */
	public int[] dailyType = { 1, 2, 3, 1, 4, 5, 1 };
	public int[] dailyNumber = { 50, 1, 1, 100, 1, 1, 300 };

	public int video_left = VIDEOS;
	/** Challenges won today, 0..3. */
	public int daily_progress;
	/** Today's challenges, indexes into LevelDatas.challengePath. */
	public int[] challenge = { 0, 1, 2 };
	/** Start of the next day, in device milliseconds. */
	public long next_day_time;

	/** Current day number (server milliseconds / DAY). */
	private long day;
	/** Server clock minus device clock, from the last valid server time. */
	private long offset;
	/** Gifts claimed in the current streak, and the day of the last claim. */
	private int count;
	private long claimday = -1;

	private final Preferences prefs;

	public DailyDatas() {
		prefs = Gdx.app.getPreferences("ballDailyDatas");
		video_left = prefs.getInteger("video_left", video_left);
		daily_progress = prefs.getInteger("daily_progress", daily_progress);
		for (int i = 0; i < challenge.length; i++) {
			challenge[i] = prefs.getInteger("challenge" + i, challenge[i]);
		}
		next_day_time = prefs.getLong("next_day_time", next_day_time);
		day = prefs.getLong("day", day);
		offset = prefs.getLong("offset", offset);
		count = prefs.getInteger("count", count);
		claimday = prefs.getLong("claimday", claimday);
	}

	private void save() {
		prefs.putInteger("video_left", video_left);
		prefs.putInteger("daily_progress", daily_progress);
		for (int i = 0; i < challenge.length; i++) {
			prefs.putInteger("challenge" + i, challenge[i]);
		}
		prefs.putLong("next_day_time", next_day_time);
		prefs.putLong("day", day);
		prefs.putLong("offset", offset);
		prefs.putInteger("count", count);
		prefs.putLong("claimday", claimday);
		prefs.flush();
	}

	/**
	 * Takes the server time in milliseconds and moves to a new day if it is one. Zero or less
	 * (no answer) uses the device clock, set right by the last server time.
	 */
	public synchronized void updateTime(long ms) {
		refresh(now(ms));
		save();
	}

	/**
	 * Refreshes today as updateTime does and returns today's slot 0..6 of the gift calendar. A
	 * missed day starts the streak again at 0.
	 */
	public synchronized int getDailyDay(long ms) {
		refresh(now(ms));
		save();
		if (claimday == day) {
			return (count - 1) % 7;
		}
		if (claimday == day - 1) {
			return count % 7;
		}
		return 0;
	}

	public synchronized boolean dailyReceived() {
		return claimday == day;
	}

	public synchronized void receiveDaily() {
		count = (claimday == day - 1 ? count : 0) + 1;
		claimday = day;
		save();
	}

	public synchronized void addVideo(int delta) {
		video_left += delta;
		save();
	}

	public synchronized void addDailyProgress() {
		daily_progress++;
		save();
	}

	private long now(long ms) {
		if (ms > 0) {
			offset = ms - System.currentTimeMillis();
		}
		return System.currentTimeMillis() + offset;
	}

	/**
	 * On a later day: new videos, progress 0 and three different challenges drawn anew. A time
	 * before today changes no day.
	 */
	private void refresh(long t) {
		long d = t / DAY;
		if (d > day) {
			// The first day known keeps what was used before it (a fresh install starts in a level).
			if (day > 0) {
				video_left = VIDEOS;
				daily_progress = 0;
			}
			day = d;
			IntArray pool = new IntArray();
			for (int i = 0; i < LevelDatas.levelDatas.challengePath.size; i++) {
				pool.add(i);
			}
			pool.shuffle();
			for (int i = 0; i < challenge.length; i++) {
				challenge[i] = pool.get(i);
			}
		}
		next_day_time = (day + 1) * DAY - offset;
	}
}
