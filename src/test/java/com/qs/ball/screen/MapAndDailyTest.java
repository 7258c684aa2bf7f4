package com.qs.ball.screen;

import static com.qs.ball.GameHarness.frames;
import static com.qs.ball.GameHarness.run;
import static com.qs.ball.GameHarness.tap;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.qs.assets.MyAssets;
import com.qs.ball.GameHarness;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.DataAll;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.panel.DailyItem;
import com.qs.ball.panel.DailyPanel2;
import com.qs.ball.panel.DailyRecieve;
import com.qs.ball.views.BackView;
import com.qs.ball.views.LevelItem3;
import org.junit.After;
import org.junit.Test;

/** The level map of a returning player and the daily gift it opens. */
public class MapAndDailyTest {
	@After
	public void stop() throws Exception {
		GameHarness.stop();
	}

	/** A returning player: the loading screen goes to the map after the given progress is set. */
	static MenuScreen2 returning(Runnable progress) throws Exception {
		GameHarness.start();
		// Set on the render thread before the loading screen moves on.
		run(() -> {
			MyAssets.getManager().finishLoading();
			// Without this the loading screen starts level 1 instead of the map.
			LevelDatas.levelDatas.nofirstgame();
			progress.run();
		});
		frames(2);
		return (MenuScreen2) GameHarness.game.getScreen();
	}

	static <T extends Actor> Array<T> all(Group group, Class<T> type, Array<T> found) {
		for (Actor a : group.getChildren()) {
			if (type.isInstance(a)) found.add(type.cast(a));
			if (a instanceof Group) all((Group) a, type, found);
		}
		return found;
	}

	/** The level buttons by level index; the map adds them from the last one down. */
	static Array<LevelItem3> levels(MenuScreen2 menu) {
		Array<LevelItem3> items = all(menu.stage.getRoot(), LevelItem3.class, new Array<>());
		// Reversed so that a button's index is its level index.
		items.reverse();
		return items;
	}

	static boolean shown(Group item, String name) {
		return item.findActor(name).isVisible();
	}

	@Test
	public void theMapShowsProgressAroundTheCurrentLevelAndPlaysIt() throws Exception {
		MenuScreen2 menu = returning(() -> {
			// Levels 0 to 8 get 1, 2, 3 stars in turn: 18 stars, and level 9 becomes current.
			for (int i = 0; i < 9; i++) LevelDatas.levelDatas.updateLevel(i, i % 3 + 1);
			// Today's gift is claimed so the map does not open it.
			DailyDatas.data.getDailyDay(System.currentTimeMillis());
			DailyDatas.data.receiveDaily();
		});
		run(() -> {
			assertNull(findPanel(menu));
			Array<LevelItem3> items = levels(menu);
			assertEquals(LevelDatas.levelDatas.levelPath.size, items.size);
			// played: stars as saved; current: the animated button; locked: the number only
			assertTrue(shown(items.get(1), "star2") && !shown(items.get(1), "star3"));
			assertTrue(shown(items.get(2), "star3"));
			assertTrue(shown(items.get(9), "group_playing") && !shown(items.get(9), "group_lock"));
			assertTrue(shown(items.get(10), "group_lock") && !shown(items.get(10), "group_playing"));
			// A locked level has no listener and takes no tap.
			assertEquals(0, items.get(10).getListeners().size);
			// scrolled so that the current level sits in the middle of the screen
			Vector2 at = items.get(9).localToStageCoordinates(new Vector2(items.get(9).getWidth() / 2, items.get(9).getHeight() / 2));
			// 640 in stage coordinates, within 60 px.
			assertEquals(640, at.y, 60);
			// 18 stars have paid 50 + 100 + 150 + 150 diamonds
			assertEquals("850", ((Label) GameHarness.find(menu.stage, "text_coin")).getText().toString());
			assertEquals("18", ((Label) GameHarness.find(menu.stage, "text_stars")).getText().toString());
			// the parallax layers follow the scroll position, so none is lost at NaN
			for (Actor layer : all(menu.stage.getRoot(), BackView.class, new Array<>()).first().getChildren()) {
				assertFalse(Float.isNaN(layer.getY()));
			}
		});
		tap(levels(menu).get(9));
		frames(1);
		assertTrue(GameHarness.game.getScreen() instanceof GameScreen5);
		assertEquals(9, GameHarness.game.nowlevel);
	}

	static DailyPanel2 findPanel(MenuScreen2 menu) {
		for (Actor a : menu.stage.getRoot().getChildren()) {
			if (a instanceof DailyPanel2) return (DailyPanel2) a;
		}
		return null;
	}

	@Test
	public void theDailyGiftOpensItselfGrantsTodayOnceAndIsRemembered() throws Exception {
		MenuScreen2 menu = returning(() -> {
			// day 1 of the streak was claimed yesterday
			Preferences prefs = Gdx.app.getPreferences("ballDailyDatas");
			// The claim day counts whole days since the epoch; one less is yesterday.
			prefs.putLong("claimday", System.currentTimeMillis() / (24 * 3600 * 1000L) - 1);
			prefs.putInteger("count", 1);
			prefs.flush();
			// Reloaded so the edited preferences are read.
			DataAll.init();
		});
		DailyPanel2 panel = findPanel(menu);
		assertNotNull(panel);
		Array<DailyItem> days = all(panel, DailyItem.class, new Array<>());
		assertEquals(7, days.size);
		assertTrue(shown(days.get(0), "pic_gou"));
		assertTrue(shown(days.get(1), "back_on") && !shown(days.get(1), "pic_gou"));
		assertTrue(shown(days.get(2), "back_normal") && shown(days.get(6), "back_normal"));

		int item1 = LevelDatas.levelDatas.item1;
		// Repeated taps on the button and on the day must grant only once.
		tap(panel.findActor("button_recieve"));
		tap(panel.findActor("button_recieve"));
		tap(days.get(1));
		frames(0.2f);
		run(() -> {
			// day 2 gives one bomb item, once
			assertEquals(item1 + 1, LevelDatas.levelDatas.item1);
			assertTrue(shown(days.get(1), "pic_gou"));
			assertTrue(menu.stage.getRoot().getChildren().peek() instanceof DailyRecieve);
		});
		// The notice closes by itself after 2 s.
		frames(2.5f);
		tap(panel.findActor("button_video"));
		frames(0.2f);
		// The video pays the same as the one in the continue panel.
		assertEquals(440, LevelDatas.levelDatas.diamond);
		assertEquals(4, DailyDatas.data.video_left);

		// a restart reads the claim back and the map no longer opens the gift
		run(() -> {
			// A reload and a new map, as a restart would do.
			DataAll.init();
			GameHarness.game.setScreen(new MenuScreen2());
		});
		frames(1);
		assertTrue(DailyDatas.data.dailyReceived());
		assertEquals(item1 + 1, LevelDatas.levelDatas.item1);
		assertNull(findPanel((MenuScreen2) GameHarness.game.getScreen()));
	}
}
