/*
 * Drives the daily challenges through the map and the challenge screen as a player would. menu()
 * starts the harness, finishes asset loading, shows MenuScreen2 with the daily gift closed and
 * fixes the day's challenges to {1, 0, 1}, so progress 0 plays level 1 and progress 1 plays level
 * 0. The shoot helper aims by angle and steps time until a result Panel appears, and first and
 * count search the stage's actor tree. The tests cover the guide hand, one-shot wins and fails,
 * progress saved in DailyDatas, the third-win reward and the countdown to the next day.
 */
package com.qs.ball.screen;

import static com.qs.ball.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.qs.assets.MyAssets;
import com.qs.ball.GameHarness;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.game.BallWorldChallenge;
import com.qs.ball.panel.*;
import com.qs.ball.views.ChallegeGuideView;
import com.qs.ball.views.GameGuideActor;
import com.qs.ball.views.LevelView3;
import org.junit.After;
import org.junit.Test;
import org.mockito.Mockito;

/** The daily challenges and their guides, played through the screens. */
public class ChallengeTest {
	@After
	public void stop() throws Exception {
		GameHarness.stop();
	}

	@Test
	public void firstTimeTheHandPointsAtTheChallengeButtonThenTheIntroGuideRuns() throws Exception {
		Group button = menu(false);
		run(() -> {
			GameGuideActor hand = first(stage(), GameGuideActor.class);
			// The hand's centre is mapped into the button's own coordinates; a hit there means the
			// hand points at the button.
			Vector2 tip = button.stageToLocalCoordinates(hand.localToStageCoordinates(new Vector2(hand.getWidth() / 2, hand.getHeight() / 2)));
			assertNotNull(button.hit(tip.x, tip.y, false));
		});
		tap(button);
		frames(1);
		ChallegeGuideView[] guide = new ChallegeGuideView[1];
		run(() -> {
			guide[0] = first(stage(), ChallegeGuideView.class);
			assertNotNull(guide[0]);
			assertFalse(LevelDatas.levelDatas.firstgame5);
			// Opening the guide has already cleared both first-time flags, so it will not show
			// again even if the test stops here.
			assertFalse(LevelDatas.levelDatas.firstchallenge);
		});
		// three more captions, then a tap closes it
		for (int i = 0; i < 4; i++) {
			tap(guide[0]);
			frames(0.5f);
		}
		run(() -> assertNull(guide[0].getStage()));
	}

	@Test
	public void withTodaysChallengesDoneOnlyTheHandHidesNotTheMap() throws Exception {
		menu(false);
		// Progress 3 means all three of today's challenges are done.
		run(() -> DailyDatas.data.daily_progress = 3);
		frames(1);
		run(() -> {
			assertTrue(first(stage(), LevelView3.class).isVisible());
			assertFalse(first(stage(), GameGuideActor.class).isVisible());
		});
	}

	@Test
	public void aChallengeIsOneShotThenWinsOrFailsAndReplaysTheSameChallenge() throws Exception {
		// With the guides marked seen, the tap goes straight to challenge[0], which is level 1.
		tap(menu(true));
		frames(1);
		run(() -> {
			assertEquals(1, GameHarness.game.nowlevel);
			Group hud = stage().getRoot().findActor("group_score3");
			assertEquals("TARGET: 400", ((Label) hud.findActor("text_targetscore")).getText().toString());
			assertTrue(((Group) hud.findActor("get_1")).findActor("get_yes").isVisible());
			assertTrue(((Group) hud.findActor("get_2")).findActor("get_no").isVisible());
			assertFalse(((Group) hud.findActor("get_2")).findActor("get_yes").isVisible());
		});
		// straight up into the bomb rows wins; in challenge 0 (next) it misses
		CheckChallengeWinPanel win = shoot(90, CheckChallengeWinPanel.class);
		run(() -> {
			assertEquals(1, DailyDatas.data.daily_progress);
			// A new DailyDatas reads the saved value, so the 1 proves progress was written out,
			// not only held in memory.
			assertEquals(1, new DailyDatas().daily_progress);
		});
		frames(1);
		tap(win.findActor("button_next"));
		frames(1);
		// Next plays challenge[1], which is level 0.
		run(() -> assertEquals(0, GameHarness.game.nowlevel));
		// pause, restart: the same challenge on a new screen
		Object before = GameHarness.game.getScreen();
		tap(stage().getRoot().findActor("button_pause"));
		frames(1);
		tap(first(stage(), PausePanel2.class).findActor("group_restart"));
		frames(1);
		run(() -> {
			assertNotSame(before, GameHarness.game.getScreen());
			assertEquals(0, GameHarness.game.nowlevel);
		});
		CheckChallengeFailPanel fail = shoot(90, CheckChallengeFailPanel.class);
		frames(0.5f);
		tap(fail.findActor("button_addball"));
		frames(0.1f);
		run(() -> assertTrue(LevelDatas.levelDatas.hasaddball()));
		// its notice closes by itself after 2 s
		frames(2.5f);
		Object failed = GameHarness.game.getScreen();
		tap(fail.findActor("button_replay"));
		frames(1);
		run(() -> {
			assertNotSame(failed, GameHarness.game.getScreen());
			assertEquals(0, GameHarness.game.nowlevel);
			// A failed challenge does not advance the day's progress.
			assertEquals(1, DailyDatas.data.daily_progress);
		});
	}

	@Test
	public void theThirdWinPays300ThenTheMapCountsDownToANewDaysChallenges() throws Exception {
		Group button = menu(true);
		run(() -> {
			DailyDatas.data.addDailyProgress();
			// Two wins recorded in advance make the coming shot the third.
			DailyDatas.data.addDailyProgress();
		});
		tap(button);
		frames(1);
		int diamonds = LevelDatas.levelDatas.diamond;
		CheckChallengeWinPanel win = shoot(90, CheckChallengeWinPanel.class);
		frames(0.6f);
		run(() -> {
			assertEquals(diamonds + 300, LevelDatas.levelDatas.diamond);
			assertNotNull(first(stage(), DailyRecieve.class));
		});
		// the gift notice closes by itself after 2 s
		frames(2.5f);
		tap(win.findActor("button_next"));
		frames(1);
		Group done = stage().getRoot().findActor("group_challenge");
		Label left = done.findActor("text_time_remain");
		run(() -> {
			assertTrue(left.isVisible());
			// The countdown reads as hours, minutes and seconds, for example 07:15:42.
			assertTrue(left.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
			// the map opens with today's gift, unclaimed here
			first(stage(), DailyPanel2.class).hide();
		});
		frames(0.6f);
		tap(done);
		frames(1);
		run(() -> {
			assertTrue(GameHarness.game.getScreen() instanceof MenuScreen2);
			// the next day: three new challenges, and the button plays the first of them
			DailyDatas.data.updateTime(System.currentTimeMillis() + 24 * 3600 * 1000L);
			assertEquals(0, DailyDatas.data.daily_progress);
		});
		frames(0.1f);
		run(() -> assertFalse(left.isVisible()));
		tap(done);
		frames(1);
		run(() -> {
			assertTrue(GameHarness.game.getScreen() instanceof GameScreenChallenge2);
			// The new day's challenge array is compared, not {1, 0, 1}, since updateTime may
			// replace it.
			assertEquals(DailyDatas.data.challenge[0], GameHarness.game.nowlevel);
		});
	}

	@Test
	public void theShotWinsAtOrAboveTheTargetOnlyOnce() throws Exception {
		tap(menu(true));
		frames(1);
		int target = LevelDatas.levelDatas.challengscore[1];
		// Runs once at the target and once one point below it, so exactly reaching the target
		// counts as a win.
		for (int score = target; score >= target - 1; score--) {
			int s = score;
			run(() -> {
				BallWorldChallenge world = first(stage(), BallWorldChallenge.class);
				// The world is forced into the end of a shot with a chosen score; calling
				// oneShootEnd twice checks that the second call adds no second panel.
				world.state = "shooting";
				world.totalscore = s;
				world.oneShootEnd();
				world.oneShootEnd();
			});
			frames(0.1f);
			run(() -> {
				// Count looks only at the root's direct children, where the result panels are
				// added.
				assertEquals(s >= target ? 1 : 0, count(stage().getRoot(), CheckChallengeWinPanel.class));
				assertEquals(s >= target ? 0 : 1, count(stage().getRoot(), CheckChallengeFailPanel.class));
				// A fresh screen clears the panel before the next score is tried.
				GameHarness.game.setScreen(new GameScreenChallenge2(new com.qs.ball.LevelDetail(Gdx.files.internal("challenge/2.txt"))));
			});
		}
	}

	/** Starts the game, goes to the map with the daily gift closed and returns the challenge button. */
	private static Group menu(boolean guidesSeen) throws Exception {
		GameHarness.start();
		run(() -> MyAssets.getManager().finishLoading());
		frames(2);
		run(() -> {
			if (guidesSeen) {
				LevelDatas.levelDatas.nofirstgame5();
				LevelDatas.levelDatas.nofirstchallenge();
			}
			GameHarness.game.setScreen(new MenuScreen2());
			first(stage(), DailyPanel2.class).hide();
			// Fixed so the levels each test plays are known in advance.
			DailyDatas.data.challenge = new int[] { 1, 0, 1 };
		});
		frames(1);
		return stage().getRoot().findActor("group_challenge");
	}

	/** Aims at the given angle from the launch point, releases, and plays until the panel shows. */
	private static <T extends Panel> T shoot(float degrees, Class<T> panel) throws Exception {
		run(() -> {
			BallWorldChallenge world = first(stage(), BallWorldChallenge.class);
			// A point 100 px from the field's bottom centre (width / 2, y 6) at the given angle,
			// so 90 degrees aims straight up; it is then converted to stage and screen
			// coordinates.
			Vector2 p = world.screenWorld.localToStageCoordinates(new Vector2(100, 0).setAngle(degrees).add(world.screenWorld.getWidth() / 2, 6));
			Vector2 s = stage().stageToScreenCoordinates(p);
			stage().touchDown((int) s.x, (int) s.y, 0, 0);
			stage().touchUp((int) s.x, (int) s.y, 0, 0);
		});
		// At most 60 half-second steps, 30 s of play, before the test gives up.
		for (int i = 0; i < 60; i++) {
			frames(0.5f);
			// the GL mock keeps every call; a long shot would fill the heap
			Mockito.clearInvocations(Gdx.gl);
			Panel[] shown = new Panel[1];
			run(() -> shown[0] = first(stage(), Panel.class));
			if (shown[0] != null) {
				// The first panel found must be the expected kind; a win panel where a fail was
				// expected fails here.
				assertEquals(panel, shown[0].getClass());
				return panel.cast(shown[0]);
			}
		}
		throw new AssertionError("no result panel");
	}

	private static Stage stage() {
		Object s = GameHarness.game.getScreen();
		// Only these two screen types are expected; any other screen would throw a
		// ClassCastException.
		return s instanceof MenuScreen2 ? ((MenuScreen2) s).stage : ((GameScreenChallenge2) s).stage;
	}

	/**
	 * Depth-first in child order: returns the first match anywhere under the group, or null.
	 */
	private static <T> T first(Group g, Class<T> type) {
		for (Actor a : g.getChildren()) {
			if (type.isInstance(a)) return type.cast(a);
			if (a instanceof Group) {
				T t = first((Group) a, type);
				if (t != null) return t;
			}
		}
		return null;
	}

	private static <T> T first(Stage stage, Class<T> type) {
		return first(stage.getRoot(), type);
	}

	private static int count(Group g, Class<?> type) {
		int n = 0;
		// Direct children only; nested groups are not searched.
		for (Actor a : g.getChildren()) n += type.isInstance(a) ? 1 : 0;
		return n;
	}
}
