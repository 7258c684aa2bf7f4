/*
 * Parses level and challenge files from the assets folder with LevelDetail and checks them against
 * the tables in LevelDatas. A headless application and DataAll.init make Gdx.files and the level
 * lists ready before any test runs. One test pins the contents of the first level, and the other
 * walks every listed level and challenge, checking bounds, unique cells, that each of the 17 block
 * types appears somewhere, and that the score thresholds lie between the smallest and largest
 * possible scores.
 */
package com.qs.ball;

import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.utils.ObjectSet;
import com.qs.ball.data.DataAll;
import com.qs.ball.data.LevelDatas;
import org.junit.BeforeClass;
import org.junit.Test;

public class LevelDetailTest {
	@BeforeClass
	public static void app() throws Exception {
		new HeadlessApplication(new ApplicationAdapter() {
		}, GameHarness.freshInstall());
		DataAll.init();
	}

	/** The game reads levels/ and challenge/ from the assets folder. */
	static LevelDetail read(String path) {
		FileHandle file = Gdx.files.internal("assets/" + path);
		// Fails with the path as its message, so a missing file is named.
		assertTrue(path, file.exists());
		return new LevelDetail(file);
	}

	@Test
	public void readsBallsAndBlocksAndSkipsComments() {
		LevelDetail level = read("levels/1.txt");
		assertEquals(10, level.ballNum);
		assertEquals(10, level.blockDetails.size);
		BlockDetail first = level.blockDetails.first();
		assertEquals(1, first.x);
		assertEquals(11, first.y);
		assertEquals(0, first.type);
		assertEquals(1, first.num);
		// The ninth block of the first level, of type 7.
		BlockDetail addBall = level.blockDetails.get(8);
		assertEquals(7, addBall.type);
		assertEquals(5, addBall.x);
		assertEquals(9, addBall.y);
	}

	/** Blocks that must be broken to win; each break scores 10 more than the one before. */
	static int counted(LevelDetail level) {
		int n = 0;
		for (BlockDetail b : level.blockDetails) {
			// Types 0 to 4, 6 and 11 to 15 count; types 5, 7 to 10 and 16 are left out.
			if (b.type <= 4 || b.type == 6 || b.type >= 11 && b.type <= 15) {
				n++;
			}
		}
		return n;
	}

	static void checkGrid(String path, LevelDetail level, int maxRow) {
		assertTrue(path, level.ballNum >= 1);
		ObjectSet<GridPoint2> cells = new ObjectSet<GridPoint2>();
		for (BlockDetail b : level.blockDetails) {
			String at = path + " " + b.x + "," + b.y;
			// Columns 0 to 10, rows from 1 up to maxRow, which is 20 for levels and 13 for
			// challenges.
			assertTrue(at, b.x >= 0 && b.x <= 10 && b.y >= 1 && b.y <= maxRow);
			assertTrue(at, b.type >= 0 && b.type <= 16 && b.num >= 1);
			// fixed blocks never come down, so they must start on screen
			assertTrue(at, b.type < 13 || b.type > 15 || b.y <= 13);
			// ObjectSet.add returns false for a cell already taken, so two blocks on one cell fail
			// here.
			assertTrue(at, cells.add(new GridPoint2(b.x, b.y)));
		}
	}

	@Test
	public void everyListedLevelAndChallengeIsPlayable() {
		LevelDatas d = LevelDatas.levelDatas;
		boolean[] types = new boolean[17];
		boolean queued = false;
		for (int i = 0; i < d.levelPath.size; i++) {
			String path = "levels/" + d.levelPath.get(i) + ".txt";
			LevelDetail level = read(path);
			checkGrid(path, level, 20);
			for (BlockDetail b : level.blockDetails) {
				types[b.type] = true;
				// A block below row 13 starts off screen, and at least one level must have one.
				queued |= b.y > 13;
			}
			// one break per shot scores 10 each, all in one shot 10+20+...
			int n = counted(level);
			// With 4 counted blocks: 40 < points2 < points3 ≤ 5*4*5 = 100, the sum 10+20+30+40.
			assertTrue(path, 10 * n < d.points2[i] && d.points2[i] < d.points3[i] && d.points3[i] <= 5 * n * (n + 1));
		}
		for (int t = 0; t < types.length; t++) {
			assertTrue("block type " + t, types[t]);
		}
		assertTrue(queued);
		for (int i = 0; i < d.challengePath.size; i++) {
			String path = "challenge/" + d.challengePath.get(i) + ".txt";
			LevelDetail level = read(path);
			// a challenge is one shot, so every block must be on screen
			checkGrid(path, level, 13);
			int n = counted(level);
			// Challenges are checked only against the all-in-one-shot maximum.
			assertTrue(path, d.challengscore[i] <= 5 * n * (n + 1));
		}
	}
}
