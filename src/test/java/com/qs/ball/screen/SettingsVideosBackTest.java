/*
 * End-to-end tests on the running game harness for the settings panel, the sound player's
 * switches, rewarded videos with the add-ball bonus, and the back key. Each test starts from
 * ShopTest's fresh-install setup and stops the harness afterwards. State changes go through
 * run(...), and frames(...) then lets animations and per-frame updates happen before the
 * assertions.
 */
package com.qs.ball.screen;

import static com.qs.ball.GameHarness.*;
import static com.qs.ball.screen.LevelPlayTest.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.qs.assets.MyAssets;
import com.qs.ball.GameHarness;
import com.qs.ball.LevelDetail;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.DataAll;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.music.SoundPlayer;
import com.qs.ball.panel.*;
import com.qs.ball.panel.shop.*;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Settings, rewarded videos, the back key. */
public class SettingsVideosBackTest {
	/**
	 * Reusing ShopTest's setup makes ShopTest.doodle the spy that the rate() check verifies.
	 */
	@Before
	public void firstLaunch() throws Exception {
		new ShopTest().firstLaunch();
	}

	@After
	public void stop() throws Exception {
		GameHarness.stop();
	}

	static LevelDatas data() {
		return LevelDatas.levelDatas;
	}

	/**
	 * Builds a new MenuScreen2 on each call and lets it run once, so its stage and its opening
	 * panels exist when the stage is returned.
	 */
	static Stage menu() throws Exception {
		run(() -> GameHarness.game.setScreen(new MenuScreen2()));
		frames(1);
		return ((MenuScreen2) GameHarness.game.getScreen()).stage;
	}

	static void key(Stage stage, int keycode) throws Exception {
		run(() -> stage.keyDown(keycode));
		frames(0.6f);
	}

	/**
	 * Reads the player's private live effect switch, so tests can compare it with the saved
	 * data().sound.
	 */
	static boolean effects() throws Exception {
		Field f = SoundPlayer.class.getDeclaredField("sound");
		f.setAccessible(true);
		return f.getBoolean(SoundPlayer.instance);
	}

	static int balls() {
		return LevelPlayTest.<Array<?>>field("balls").size;
	}

	/**
	 * Sound switch trace: the first tap turns both the saved flag and the player's flag off, the
	 * second turns both on, and the third leaves them off for the restart check at the end.
	 */
	@Test
	public void settingsFromTheMapCloseRateAndSwitchNotificationsAndSoundForGood() throws Exception {
		Stage menu = menu();
		run(() -> top(menu, DailyPanel2.class).hide());
		frames(0.6f);
		tap(find(menu, "group_settings"));
		frames(0.6f);
		SettingPanel set = top(menu, SettingPanel.class);
		tap(set.findActor("button_rate"));
		verify(ShopTest.doodle).rate();
		Group notify = set.findActor("button_notification");
		tap(notify);
		frames(0.1f);
		assertFalse(data().notify);
		assertTrue(notify.findActor("group_off").isVisible() && !notify.findActor("group_on").isVisible());
		Actor sound = set.findActor("group_sound");
		tap(sound);
		assertFalse(data().sound || effects());
		tap(sound);
		assertTrue(data().sound && effects());
		tap(sound);
		tap(set.findActor("button_close"));
		frames(0.6f);
		assertNull(top(menu, SettingPanel.class));
		// a panel never closed, once collected, unloads its layout on the game thread
		String layout = "ball1/SettingView/settingView1.json";
		SettingPanel[] lost = new SettingPanel[1];
		run(() -> lost[0] = new SettingPanel());
		// finalize is protected, so it is invoked reflectively rather than waiting for the
		// collector. The layout stays loaded right after the call and goes only once frames run,
		// which shows that the unload is deferred.
		Method finalize = SettingPanel.class.getDeclaredMethod("finalize");
		finalize.setAccessible(true);
		finalize.invoke(lost[0]);
		assertTrue(MyAssets.getManager().isLoaded(layout));
		frames(0.1f);
		assertFalse(MyAssets.getManager().isLoaded(layout));
		// a restart reads both switches back, and the effects stay off
		run(() -> {
			// Rebuilding the data and the player from what was stored means the check below sees
			// the saved switches, not the objects the taps changed.
			DataAll.init();
			SoundPlayer.init(data().music, data().sound);
		});
		assertFalse(data().notify || data().sound || effects());
	}

	/**
	 * Uses its own player, built with both switches off. Trace: turning music on loops and plays
	 * the track; resume leaves the loop silent while sound is off; turning sound on sets the loop
	 * looping; with music off again, resume brings the loop to two plays, so the loop follows the
	 * sound switch.
	 */
	@Test
	public void tracksAskedForWhileOffLoopWhenSwitchedOnAndResumeUnderTheirOwnSwitch() throws Exception {
		Music track = mock(Music.class);
		Music loop = mock(Music.class);
		SoundPlayer player = new SoundPlayer(false, false);
		// addAsset is private; calling it registers the mocks as loaded Music under the test
		// paths, so the player finds them without reading any file.
		Method add = AssetManager.class.getDeclaredMethod("addAsset", String.class, Class.class, Object.class);
		add.setAccessible(true);
		run(() -> {
			try {
				add.invoke(MyAssets.getManager(), "test/track.ogg", Music.class, track);
				add.invoke(MyAssets.getManager(), "test/loop.ogg", Music.class, loop);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			player.loopMuisc("test/track.ogg");
			player.loop2("test/loop.ogg");
		});
		player.changemusic(true);
		verify(track).setLooping(true);
		verify(track).play();
		player.resume();
		verify(loop, never()).play();
		player.changesound(true);
		verify(loop).setLooping(true);
		player.changemusic(false);
		player.resume();
		verify(loop, times(2)).play();
	}

	/**
	 * Five videos a day at 40 diamonds each: on each tap of the second RubyItem, the video row,
	 * the count left falls 4, 3, 2, 1, 0.
	 */
	@Test
	public void videosPay40WhileLeftTodayAndResultPanelsGiveFiveBallsForSixMinutes() throws Exception {
		DailyDatas v = DailyDatas.data;
		ShopPanel shop = ShopTest.open(screen().stage, "button_shop");
		for (int left = 4; left >= 0; left--) {
			int diamond = data().diamond;
			tap(ShopTest.all(shop, RubyItem.class).get(1));
			frames(2.6f);
			assertEquals(diamond + 40, data().diamond);
			assertEquals(left, v.video_left);
		}
		// none left today: the row is gone, and the map's first look at the day brings none back
		assertEquals(9, ShopTest.all(shop, RubyItem.class).size);
		long now = GameHarness.game.platformAll.doodle.getServerTime();
		run(() -> v.updateTime(now));
		assertEquals(0, v.video_left);

		play(1, "balls 3\n2 4 0 1\n6 4 0 1\n");
		Stage stage = screen().stage;
		tap(find(stage, "group_item_3"));
		frames(3);
		CheckWinPanel win = top(stage, CheckWinPanel.class);
		// the back key does nothing under a result panel
		key(stage, 131);
		assertNull(top(stage, PausePanel2.class));
		Actor add = win.findActor("button_addball");
		tap(add);
		frames(0.2f);
		// The add-ball video starts the bonus, shows its receipt and disables the button on this
		// panel.
		assertTrue(data().hasaddball());
		assertNotNull(top(stage, DailyRecieveAddBall.class));
		assertEquals(Touchable.disabled, add.getTouchable());
		// With the bonus on, a 3-ball level starts with 8 balls, five extra.
		play(1, "balls 3\n5 9 0 9\n");
		assertEquals(8, balls());

		Stage menu = menu();
		Group countdown = find(menu, "group_addball");
		assertTrue(countdown.isVisible());
		assertTrue(((Label) countdown.findActor("text_time_remain")).getText().toString().matches("0[56]:[0-5][0-9]"));
		// six minutes later the bonus is over
		run(() -> data().lastaddball -= 360000);
		frames(0.1f);
		assertFalse(countdown.isVisible());
		play(1, "balls 1\n0 1 0 99\n");
		assertEquals(1, balls());

		// the fail panel's video starts it again
		shoot(238, 500);
		tap(top(screen().stage, CheckContinuePanel.class).findActor("button_close"));
		frames(1.5f);
		tap(top(screen().stage, CheckFailPanel.class).findActor("button_addball"));
		frames(0.2f);
		assertTrue(data().hasaddball());

		// a new day gives five videos again
		run(() -> v.updateTime(now + 24 * 3600 * 1000L));
		assertEquals(5, v.video_left);
	}

	@Test
	public void backKeyClosesTheTopPanelElsePausesOrExits() throws Exception {
		Stage stage = screen().stage;
		key(stage, Keys.BACK);
		assertNotNull(top(stage, PausePanel2.class));
		// on the desktop the code's 131 is F1
		key(stage, 131);
		assertNull(top(stage, PausePanel2.class));
		ShopTest.open(stage, "button_shop");
		key(stage, Keys.BACK);
		assertNull(top(stage, ShopPanel.class));
		tap(find(stage, "button_change"));
		frames(0.5f);
		tap(find(stage, "button_superaim"));
		frames(0.6f);
		key(stage, 131);
		assertNull(top(stage, AimBuyPanel.class));
		assertNull(top(stage, PausePanel2.class));

		// the challenge takes Escape as well
		run(() -> {
			GameHarness.game.nowmode = 2;
			GameHarness.game.setScreen(new GameScreenChallenge2(new LevelDetail(Gdx.files.internal("challenge/1.txt"))));
		});
		frames(1);
		Stage challenge = ((GameScreenChallenge2) GameHarness.game.getScreen()).stage;
		key(challenge, Keys.ESCAPE);
		assertNotNull(top(challenge, PausePanel2.class));
		key(challenge, Keys.ESCAPE);
		assertNull(top(challenge, PausePanel2.class));

		// the map closes its panels, then the app exits
		Stage menu = menu();
		key(menu, 131);
		assertNull(top(menu, DailyPanel2.class));
		tap(find(menu, "group_settings"));
		frames(0.6f);
		key(menu, Keys.BACK);
		assertNull(top(menu, SettingPanel.class));
		// Sent without key()'s frames step, since the app should stop; the sleep gives it time to
		// act before its private running flag is read.
		run(() -> menu.keyDown(Keys.BACK));
		Thread.sleep(500);
		Field running = Gdx.app.getClass().getDeclaredField("running");
		running.setAccessible(true);
		assertFalse(running.getBoolean(Gdx.app));
	}
}
