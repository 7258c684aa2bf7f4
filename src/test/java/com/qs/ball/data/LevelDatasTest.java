/*
 * Checks that the level save data keeps best stars, unlock progress, star-goal diamond rewards,
 * wallet, items, ball skins and switches across a reload. A headless app is started once for the
 * class. Before each test the "ballLevelDatas" preferences are wiped, then DataAll.init reloads
 * them and SoundPlayer takes the loaded switches. Calling DataAll.init again inside a test
 * re-reads what was saved, so each assertion after it checks persisted state, not memory.
 */
package com.qs.ball.data;

import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.qs.ball.music.SoundPlayer;
import com.qs.ball.GameHarness;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LevelDatasTest {
	@BeforeClass
	public static void app() throws Exception {
		// An empty adapter is enough: the tests need only Gdx.app and its preferences, not
		// rendering.
		new HeadlessApplication(new ApplicationAdapter() {
		}, GameHarness.freshInstall());
	}

	@Before
	public void freshInstall() {
		Gdx.app.getPreferences("ballLevelDatas").clear();
		// Flushing writes the wipe through before DataAll.init reads, so one test's progress never
		// leaks into the next.
		Gdx.app.getPreferences("ballLevelDatas").flush();
		DataAll.init();
		SoundPlayer.init(LevelDatas.levelDatas.music, LevelDatas.levelDatas.sound);
	}

	@Test
	public void winsKeepBestStarsUnlockAndPayStarGoals() {
		LevelDatas d = LevelDatas.levelDatas;
		int diamond = d.diamond;
		d.updateLevel(0, 2);
		// A worse result for a level already played must not lower its saved stars, so the 2
		// stays.
		d.updateLevel(0, 1);
		assertEquals(2, d.stars[0]);
		assertEquals(1, d.unlock);
		assertEquals(0, d.addedDiamond);
		// 2 + 3 = 5 stars passes the first goal (3 stars, 50 diamonds)
		d.updateLevel(1, 3);
		assertEquals(50, d.addedDiamond);
		// Reset so the next assertion sees only the second goal's payment, not 50 plus it.
		d.addedDiamond = 0;
		// 5 + 3 = 8 stars reaches the second goal (100) exactly
		d.updateLevel(2, 3);
		assertEquals(100, d.addedDiamond);
		assertEquals(diamond + 150, d.diamond);

		DataAll.init();
		d = LevelDatas.levelDatas;
		// Stars reloaded as 2 + 3 + 3 = 8, while addedDiamond comes back as 0 because it is not
		// restored.
		assertEquals(8, d.starAll);
		assertEquals(3, d.stars[2]);
		assertEquals(3, d.unlock);
		assertEquals(diamond + 150, d.diamond);
		assertEquals(0, d.addedDiamond);
	}

	@Test
	public void walletItemsSkinsAndSwitchesSurviveReload() {
		LevelDatas d = LevelDatas.levelDatas;
		assertTrue(d.firstgame && d.sound && d.ballStats[0] && !d.ballStats[4] && !d.hasaddball());
		int diamond = d.diamond;
		int item3 = d.item3;
		d.addDiamond(2500);
		d.addItem(3, 2);
		d.addItem(1, -1);
		// 2500 added minus 2000 for skin 4 leaves the +500 checked after reload.
		d.buyBall(4, 2000);
		d.chooseBall(4);
		d.changeSound();
		d.changeNotify();
		d.setSuperAim();
		d.changeSuperAim(true);
		// The argument form switches super aim on, and the bare call flips it back off, which the
		// reload confirms.
		d.changeSuperAim();
		d.setNoAd();
		d.nofirstgame();
		d.nofirstgame3();
		d.nofirstchallenge();
		d.updateaddball();

		DataAll.init();
		d = LevelDatas.levelDatas;
		assertEquals(diamond + 500, d.diamond);
		assertEquals(item3 + 2, d.item3);
		assertTrue(d.ballStats[4]);
		assertEquals(4, d.ballChoosen);
		assertFalse(d.sound || d.notify || d.superaim);
		assertTrue(d.super_aim_buy && d.no_ad && d.hasaddball());
		assertFalse(d.firstgame || d.firstgame3 || d.firstchallenge);
		// Only the first-time flags that were cleared change; the others keep their fresh-install
		// value.
		assertTrue(d.firstgame2 && d.firstgame4 && d.firstgame5);
	}
}
