/*
 * Plays normal levels through touches and taps and provides the helpers that BoardRulesTest and
 * PlayControlsTest import. play writes a level text to a temporary file and opens a GameScreen5 on
 * it under a chosen level index. shoot touches the field, then steps time until the world leaves
 * the "shooting" state. field reads private state of the screen's BallWorldBase by reflection, and
 * board, blocks and top build on it or on the stage. Each test starts from a first launch, which
 * opens level 1 with guide one.
 */
package com.qs.ball.screen;

import static com.qs.ball.GameHarness.frames;
import static com.qs.ball.GameHarness.run;
import static com.qs.ball.GameHarness.tap;
import static org.junit.Assert.*;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ArrayMap;
import com.qs.assets.MyAssets;
import com.qs.ball.GameHarness;
import com.qs.ball.LevelDetail;
import com.qs.ball.block.BlockActor;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.game.BallWorldBase;
import com.qs.ball.panel.CheckContinuePanel;
import com.qs.ball.panel.CheckFailPanel;
import com.qs.ball.panel.CheckWinPanel;
import com.qs.ball.panel.DailyRecieve;
import com.qs.ball.panel.PausePanel2;
import com.qs.ball.views.GameGuideView1;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A normal level, played through the taps and touches a player makes. */
public class LevelPlayTest {
	@Before
	public void firstLaunch() throws Exception {
		GameHarness.start();
		run(() -> MyAssets.getManager().finishLoading());
		frames(2);
	}

	@After
	public void stop() throws Exception {
		GameHarness.stop();
	}

	static GameScreen5 screen() {
		return (GameScreen5) GameHarness.game.getScreen();
	}

	/** The topmost actor of the given class on the root of the game screen's stage, or null. */
	static <T> T top(Stage stage, Class<T> type) {
		// Walks from the last child back, because later children draw on top; only the root's
		// direct children are checked.
		for (int i = stage.getRoot().getChildren().size - 1; i >= 0; i--) {
			if (type.isInstance(stage.getRoot().getChildren().get(i))) {
				return type.cast(stage.getRoot().getChildren().get(i));
			}
		}
		return null;
	}

	/** A field of the game screen's BallWorldBase that the screen does not show. */
	@SuppressWarnings("unchecked")
	static <T> T field(String name) {
		try {
			// getDeclaredField finds only fields declared on BallWorldBase itself, not ones added
			// by a subclass; a miss becomes an AssertionError so the test fails clearly.
			Field f = BallWorldBase.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(screen().ballWorld3);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The blocks on the board by their level position. */
	static ArrayMap<GridPoint2, BlockActor> board() {
		// The keys are grid cells, so BoardRulesTest can look a block up by column and row.
		return field("positon_block");
	}

	static int blocks() {
		return board().size;
	}

	/** Plays level index as the map would, but from the given level text. */
	static void play(int index, String level) throws Exception {
		File file = File.createTempFile("level", ".txt");
		file.deleteOnExit();
		// The temporary file is deleted when the JVM exits, so repeated plays in one run do not
		// collide.
		Files.write(file.toPath(), level.getBytes("UTF-8"));
		run(() -> {
			GameHarness.game.nowmode = 1;
			// playing is set too, so stars and unlock are saved under this index when the level is
			// won.
			GameHarness.game.nowlevel = LevelDatas.levelDatas.playing = index;
			GameHarness.game.setScreen(new GameScreen5(new LevelDetail(new FileHandle(file))));
		});
		// Half a second lets the new screen lay out before the first touch.
		frames(0.5f);
	}

	/** Touches the play field at (x, y) of the board, in pixels, then releases: one shot. */
	static void shoot(float x, float y) throws Exception {
		run(() -> {
			Actor field = screen().ballWorld3.screenWorld;
			// Stage.touchDown takes screen coordinates, so the board-local point goes board to
			// stage to screen.
			Vector2 p = field.getStage().stageToScreenCoordinates(field.localToStageCoordinates(new Vector2(x, y)));
			field.getStage().touchDown((int) p.x, (int) p.y, 0, 0);
			field.getStage().touchUp((int) p.x, (int) p.y, 0, 0);
			// The release must start a shot; otherwise the wait below would end at once and hide
			// the failure.
			assertEquals("shooting", screen().ballWorld3.state);
		});
		// Up to 120 half-second steps, 60 s, until the balls are back; the extra 0.2 s lets result
		// panels appear.
		for (int i = 0; i < 120 && screen().ballWorld3.state.equals("shooting"); i++) {
			frames(0.5f);
		}
		frames(0.2f);
	}

	@Test
	public void firstLaunchPlaysLevelOneWithGuideOne() throws Exception {
		run(() -> {
			assertEquals(0, GameHarness.game.nowlevel);
			assertFalse(LevelDatas.levelDatas.firstgame);
			assertFalse(LevelDatas.levelDatas.firstgame2);
			assertNotNull(top(screen().stage, GameGuideView1.class));
			assertEquals(10, blocks());
		});
	}

	@Test
	public void aShotBreaksBlocksScoresAndMovesTheRowsDown() throws Exception {
		// straight up column 5 of level 1: the extra ball at row 9, then a 2-hit block at row 11
		shoot(238, 500);
		run(() -> {
			GameScreen5 s = screen();
			assertNull(top(s.stage, GameGuideView1.class));
			// One shot here scores 10, and the rows move down one line, leaving 8 of the 10
			// blocks.
			assertEquals(10, s.ballWorld3.totalscore);
			Label score = (Label) GameHarness.find(s.stage, "text_score");
			assertEquals("10", score.getText().toString());
			assertEquals(1, s.ballWorld3.move_line);
			assertEquals(8, blocks());
		});
	}

	@Test
	public void clearingTheLevelOpensTheWinPanelSavesItAndPaysTheTier() throws Exception {
		// Two earlier stars on level 0 mean one star here makes 3 and reaches the first goal.
		run(() -> LevelDatas.levelDatas.updateLevel(0, 2));
		int diamond = LevelDatas.levelDatas.diamond;
		// A single one-hit block with two balls: clearing it wins.
		play(1, "balls 2\n5 6 0 1\n");
		shoot(238, 500);
		frames(1);
		CheckWinPanel win = top(screen().stage, CheckWinPanel.class);
		assertNotNull(win);
		run(() -> {
			// score 10 is one star; 2 + 1 stars reach the first goal, 3 stars for 50 diamonds
			assertEquals(1, LevelDatas.levelDatas.stars[1]);
			assertEquals(2, LevelDatas.levelDatas.unlock);
			assertEquals(diamond + 50, LevelDatas.levelDatas.diamond);
			assertNotNull(top(screen().stage, DailyRecieve.class));
			assertEquals("STAGE-2", ((Label) win.findActor("text_stage")).getText().toString());
		});
		// Waits for the reward popup to close before tapping next.
		frames(3);
		tap(win.findActor("button_next"));
		frames(1);
		// Next from index 1 opens index 2.
		run(() -> assertEquals(2, GameHarness.game.nowlevel));
	}

	@Test
	public void aBlockOnTheBottomRowOffersAContinueThenFails() throws Exception {
		// Blocks of 99 hits at rows 1, 3 and 8 cannot be broken by one ball, so after the shot the
		// lowest reaches the bottom row.
		String level = "balls 1\n0 1 0 99\n0 3 0 99\n0 8 0 99\n";
		play(1, level);
		shoot(238, 500);
		CheckContinuePanel panel = top(screen().stage, CheckContinuePanel.class);
		assertNotNull(panel);
		tap(panel.findActor("button_video"));
		frames(0.2f);
		run(() -> {
			assertEquals(440, LevelDatas.levelDatas.diamond);
			// The video pays diamonds and uses one of the day's videos.
			assertEquals(4, DailyDatas.data.video_left);
		});
		// Five seconds lets the continue countdown run out, which turns the offer into the fail
		// panel.
		frames(5);
		CheckFailPanel fail = top(screen().stage, CheckFailPanel.class);
		assertNotNull(fail);
		assertNull(top(screen().stage, CheckContinuePanel.class));
		tap(fail.findActor("button_addball"));
		frames(0.2f);
		assertTrue(LevelDatas.levelDatas.hasaddball());
		// the reward popup closes by itself
		frames(2.6f);
		tap(fail.findActor("button_replay"));
		frames(1);
		assertNull(top(screen().stage, CheckFailPanel.class));
		assertEquals(1, GameHarness.game.nowlevel);

		play(1, level);
		shoot(238, 500);
		// paid for in the countdown's last half second, while the panel still closes
		CheckContinuePanel last = top(screen().stage, CheckContinuePanel.class);
		DelayAction countdown = null;
		for (Action action : last.getActions()) {
			Action first = action instanceof SequenceAction ? ((SequenceAction) action).getActions().first() : null;
			if (first instanceof DelayAction && ((DelayAction) first).getDuration() == 5) countdown = (DelayAction) first;
		}
		while (countdown.getTime() < 4.6f) frames(1 / 30f);
		tap(last.findActor("button_continue"));
		frames(1);
		run(() -> {
			// Continuing cost 400: 440 - 400 = 40.
			assertEquals(40, LevelDatas.levelDatas.diamond);
			assertNull(top(screen().stage, CheckContinuePanel.class));
			assertNull(top(screen().stage, CheckFailPanel.class));
		});
		// the rows 0 and 2 are cleared and play goes on with the block from row 8
		shoot(238, 500);
		// Only the block from row 8 is left after the next shot.
		assertEquals(1, blocks());
		assertNull(top(screen().stage, CheckContinuePanel.class));
	}

	@Test
	public void pauseResumesRestartsGoesHomeAndSwitchesSound() throws Exception {
		GameScreen5 first = screen();
		tap(GameHarness.find(first.stage, "button_pause"));
		frames(0.6f);
		PausePanel2 pause = top(first.stage, PausePanel2.class);
		tap(pause.findActor("group_sound"));
		// The switch changes at the tap, with no animation to wait for.
		assertFalse(LevelDatas.levelDatas.sound);
		tap(pause.findActor("group_continue"));
		frames(1.2f);
		assertNull(top(first.stage, PausePanel2.class));

		tap(GameHarness.find(first.stage, "button_pause"));
		frames(0.6f);
		tap(top(first.stage, PausePanel2.class).findActor("group_restart"));
		frames(1);
		assertNotSame(first, screen());
		// Restart keeps the level; only the screen is new.
		assertEquals(0, GameHarness.game.nowlevel);

		tap(GameHarness.find(screen().stage, "button_pause"));
		frames(0.6f);
		tap(top(screen().stage, PausePanel2.class).findActor("group_home"));
		frames(1);
		assertTrue(GameHarness.game.getScreen() instanceof MenuScreen2);
	}
}
