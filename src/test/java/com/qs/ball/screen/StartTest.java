/*
 * Boots the game through the harness and checks the order of steps. The LoadingScreen comes first,
 * with the click sound already loaded. Once the rest of the queue is forced to finish loading and
 * frames run, GameScreen5 takes over.
 */
package com.qs.ball.screen;

import static org.junit.Assert.*;

import com.qs.assets.MyAssets;
import com.qs.ball.GameHarness;
import org.junit.After;
import org.junit.Test;

public class StartTest {
	@After
	public void stop() throws Exception {
		GameHarness.stop();
	}

	@Test
	public void startLoadsEveryQueuedAssetThenPlaysTheTutorialLevel() throws Exception {
		GameHarness.start();
		GameHarness.run(() -> {
			assertTrue(GameHarness.game.getScreen() instanceof LoadingScreen);
			assertTrue(MyAssets.getManager().isLoaded("sound/button_click.ogg"));
			MyAssets.getManager().finishLoading();
			assertTrue(MyAssets.getManager().isLoaded("effects3/xing.json"));
			assertTrue(MyAssets.getManager().isLoaded("ball1/DailyView/dailyView2.json"));
		});
		GameHarness.frames(2);
		GameHarness.run(() -> assertTrue(GameHarness.game.getScreen() instanceof GameScreen5));
	}
}
