package com.qs.ball.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.qs.ball.BallGame;
import com.qs.ball.music.SoundPlayer;

/**
 * The player's progress, wallet, items, skins and switches, plus the level, reward and shop
 * tables. Every mutator saves at once to the Preferences file "ballLevelDatas"; the constructor
 * loads it, and a fresh install starts from the defaults below.
 */
public class LevelDatas {
	public static LevelDatas levelDatas;

	/** Ball diameter in pixels per size class 0..4. */
	public static int[] ballsizes = { 12, 13, 14, 15, 16 };
	/** Size class of each skin 0..9. */
	public static int[] ballsizeindex = { 0, 1, 1, 1, 2, 2, 3, 3, 4, 4 };

	// Shop tables. They are static because the Android goods array is built from the same SKUs
	// before the game creates this object. Index 0 of shop_sku_ids is REMOVE AD, 1 is SUPER AIM
	// (billed as "super" too, so its SKU ends with "super"), 2..9 are the eight diamond bundles.
	// No SKU is a suffix of another, since billing matches by suffix.
	public static String[] shop_sku_ids = { "com.qs.ball.noads", "com.qs.ball.super", "com.qs.ball.ruby1",
			"com.qs.ball.ruby2", "com.qs.ball.ruby3", "com.qs.ball.ruby4", "com.qs.ball.ruby5", "com.qs.ball.ruby6",
			"com.qs.ball.ruby7", "com.qs.ball.ruby8" };
	public static float[] price = { 2.99f, 1.99f, 0.99f, 1.99f, 4.99f, 9.99f, 19.99f, 29.99f, 49.99f, 99.99f };
	public static int[] diamonds = { 0, 0, 500, 1100, 3000, 6500, 14000, 22000, 40000, 85000 };
	// Packs: index 0 is the "Combo" tile, index 1 the "Skip level" tile shown first.
	public static String[] packsku = { "com.qs.ball.pack_combo", "com.qs.ball.pack_skip" };
	public static float[] packprice = { 4.99f, 1.99f };
	public static int[] packdiamond = { 3000, 800 };
	public static int[] packitem1 = { 5, 2 };
	public static int[] packitem2 = { 5, 2 };

	/** File names of the levels in play order: levels/<name>.txt. */
	public Array<String> levelPath = Array.with("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
			"14", "15", "16");
	/**
	 * Scores for two and three stars, per level. In one shot the breaks score 10, 20, 30 and so
	 * on, so more breaks per shot give more points.
	 */
	public int[] points2 = { 200, 300, 400, 500, 400, 400, 500, 700, 800, 900, 1500, 800, 700, 1800, 900, 2500 };
	public int[] points3 = { 350, 600, 800, 900, 800, 800, 1000, 1400, 1600, 1800, 3000, 1600, 1400, 3600, 1800,
			4500 };
	/**
	 * File names of the daily challenges (challenge/<name>.txt) and the score each must reach
	 * in its single shot.
	 */
	public Array<String> challengePath = Array.with("1", "2", "3", "4");
	public int[] challengscore = { 300, 400, 500, 600 };
	/**
	 * Star reward tiers: {tier start, goal, diamonds, goal, diamonds, goal, diamonds}, in total
	 * stars. Each tier starts where the one before ends.
	 */
	public int[][] reward = { { 0, 3, 50, 8, 100, 14, 150 }, { 14, 18, 150, 21, 200, 24, 300 },
			{ 24, 30, 300, 38, 400, 48, 500 } };

	public int diamond = 400;
	public int item1 = 1;
	public int item2 = 1;
	public int item3 = 1;
	public int item4 = 1;
	/** Index of the first level not yet won. */
	public int unlock;
	public int[] stars = new int[levelPath.size];
	public int starAll;
	public boolean[] ballStats = new boolean[10];
	public int ballChoosen;
	public boolean music = true;
	public boolean sound = true;
	public boolean notify = true;
	public boolean no_ad;
	public boolean super_aim_buy;
	public boolean superaim;
	public boolean firstgame = true;
	public boolean firstgame2 = true;
	public boolean firstgame3 = true;
	public boolean firstgame4 = true;
	public boolean firstgame5 = true;
	public boolean firstchallenge = true;
	/** When the "+5 balls" video bonus was granted, in device milliseconds. */
	public long lastaddball;

	/** Index of the level being played; not saved. */
	public int playing;
	/** Diamonds paid by the last updateLevel, for the win panel to show; not saved. */
	public int addedDiamond;

	private final Preferences prefs;

	public LevelDatas() {
		prefs = Gdx.app.getPreferences("ballLevelDatas");
		ballStats[0] = true;
		diamond = prefs.getInteger("diamond", diamond);
		item1 = prefs.getInteger("item1", item1);
		item2 = prefs.getInteger("item2", item2);
		item3 = prefs.getInteger("item3", item3);
		item4 = prefs.getInteger("item4", item4);
		unlock = prefs.getInteger("unlock", unlock);
		for (int i = 0; i < stars.length; i++) {
			stars[i] = prefs.getInteger("star" + i, 0);
			starAll += stars[i];
		}
		for (int i = 0; i < ballStats.length; i++) {
			ballStats[i] = prefs.getBoolean("ball" + i, ballStats[i]);
		}
		ballChoosen = prefs.getInteger("ballChoosen", ballChoosen);
		music = prefs.getBoolean("music", music);
		sound = prefs.getBoolean("sound", sound);
		notify = prefs.getBoolean("notify", notify);
		no_ad = prefs.getBoolean("no_ad", no_ad);
		super_aim_buy = prefs.getBoolean("super_aim_buy", super_aim_buy);
		superaim = prefs.getBoolean("superaim", superaim);
		firstgame = prefs.getBoolean("firstgame", firstgame);
		firstgame2 = prefs.getBoolean("firstgame2", firstgame2);
		firstgame3 = prefs.getBoolean("firstgame3", firstgame3);
		firstgame4 = prefs.getBoolean("firstgame4", firstgame4);
		firstgame5 = prefs.getBoolean("firstgame5", firstgame5);
		firstchallenge = prefs.getBoolean("firstchallenge", firstchallenge);
		lastaddball = prefs.getLong("lastaddball", lastaddball);
	}

	private void save() {
		prefs.putInteger("diamond", diamond);
		prefs.putInteger("item1", item1);
		prefs.putInteger("item2", item2);
		prefs.putInteger("item3", item3);
		prefs.putInteger("item4", item4);
		prefs.putInteger("unlock", unlock);
		for (int i = 0; i < stars.length; i++) {
			prefs.putInteger("star" + i, stars[i]);
		}
		for (int i = 0; i < ballStats.length; i++) {
			prefs.putBoolean("ball" + i, ballStats[i]);
		}
		prefs.putInteger("ballChoosen", ballChoosen);
		prefs.putBoolean("music", music);
		prefs.putBoolean("sound", sound);
		prefs.putBoolean("notify", notify);
		prefs.putBoolean("no_ad", no_ad);
		prefs.putBoolean("super_aim_buy", super_aim_buy);
		prefs.putBoolean("superaim", superaim);
		prefs.putBoolean("firstgame", firstgame);
		prefs.putBoolean("firstgame2", firstgame2);
		prefs.putBoolean("firstgame3", firstgame3);
		prefs.putBoolean("firstgame4", firstgame4);
		prefs.putBoolean("firstgame5", firstgame5);
		prefs.putBoolean("firstchallenge", firstchallenge);
		prefs.putLong("lastaddball", lastaddball);
		prefs.flush();
	}

	public void addDiamond(int delta) {
		diamond += delta;
		save();
	}

	/** Adds delta to item 1..4. */
	public void addItem(int which, int delta) {
		if (which == 1) {
			item1 += delta;
		} else if (which == 2) {
			item2 += delta;
		} else if (which == 3) {
			item3 += delta;
		} else if (which == 4) {
			item4 += delta;
		}
		save();
	}

	/** The caller has checked that the price is affordable. */
	public void buyBall(int index, int price) {
		ballStats[index] = true;
		diamond -= price;
		save();
	}

	public void chooseBall(int index) {
		ballChoosen = index;
		save();
	}

	/** Also tells SoundPlayer, which keeps its own copy of the switch. */
	public void changeSound() {
		sound = !sound;
		save();
		SoundPlayer.instance.changesound(sound);
	}

	public void changeNotify() {
		notify = !notify;
		save();
	}

	public void changeSuperAim() {
		superaim = !superaim;
		save();
	}

	public void changeSuperAim(boolean on) {
		superaim = on;
		save();
	}

	public void setSuperAim() {
		super_aim_buy = true;
		save();
	}

	public void setNoAd() {
		no_ad = true;
		save();
	}

	/** True for six minutes after the video bonus: each level then starts with five more balls. */
	public boolean hasaddball() {
		return System.currentTimeMillis() - lastaddball < 360000;
	}

	public void updateaddball() {
		lastaddball = System.currentTimeMillis();
		save();
	}

	/** Stores when the menu was last shown. */
	public void updateGametime() {
		prefs.putLong("gametime", System.currentTimeMillis());
		prefs.flush();
	}

	/**
	 * Records a win of level index with n stars: keeps the best stars, unlocks the next level and
	 * pays every star goal of the reward tiers that the new total reaches, noting the amount in
	 * addedDiamond.
	 */
	public void updateLevel(int index, int n) {
		if (n > stars[index]) {
			int old = starAll;
			starAll += n - stars[index];
			stars[index] = n;
			int paid = 0;
			for (int[] tier : reward) {
				for (int j = 1; j < tier.length; j += 2) {
					if (old < tier[j] && tier[j] <= starAll) {
						paid += tier[j + 1];
					}
				}
			}
			diamond += paid;
			addedDiamond = paid;
		}
		if (unlock < index + 1) {
			unlock = index + 1;
		}
		save();
	}

	/** Sends the analytics event "first_enter" the first time level no1 (1-based) starts. */
	public void firstenter(int no1) {
		once("Level", "first_enter", no1);
	}

	/**
	 * Sends "first_win" the first time level no1 (1-based) is won; in challenge mode no1 is a
	 * challenge number.
	 */
	public void firstwin(int no1) {
		once(BallGame.getGame().nowmode == 2 ? "Daily_Challenge" : "Level", "first_win", no1);
	}

	private void once(String event, String key, int no1) {
		if (prefs.getBoolean(event + key + no1, false)) {
			return;
		}
		prefs.putBoolean(event + key + no1, true);
		prefs.flush();
		BallGame.getGame().platformAll.doodleHelper.flurry(event, key, "" + no1);
	}

	public void nofirstgame() {
		firstgame = false;
		save();
	}

	public void nofirstgame2() {
		firstgame2 = false;
		save();
	}

	public void nofirstgame3() {
		firstgame3 = false;
		save();
	}

	public void nofirstgame4() {
		firstgame4 = false;
		save();
	}

	public void nofirstgame5() {
		firstgame5 = false;
		save();
	}

	public void nofirstchallenge() {
		firstchallenge = false;
		save();
	}
}
