package com.qs.ball.data;

/**
 * Creates the game data from the saved Preferences. LevelDatas comes first, since DailyDatas
 * draws its challenges from LevelDatas' list.
 */
public class DataAll {
	public static void init() {
		LevelDatas.levelDatas = new LevelDatas();
		DailyDatas.data = new DailyDatas();
	}
}
