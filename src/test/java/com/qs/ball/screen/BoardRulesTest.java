package com.qs.ball.screen;

import static com.qs.ball.GameHarness.frames;
import static com.qs.ball.GameHarness.run;
import static com.qs.ball.screen.LevelPlayTest.board;
import static com.qs.ball.screen.LevelPlayTest.play;
import static com.qs.ball.screen.LevelPlayTest.screen;
import static com.qs.ball.screen.LevelPlayTest.shoot;
import static com.qs.ball.screen.LevelPlayTest.top;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.qs.assets.MyAssets;
import com.qs.ball.GameHarness;
import com.qs.ball.block.BlockActor;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.panel.CheckContinuePanel;
import com.qs.ball.panel.CheckWinPanel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules a level rests on: the block types, the danger row and the loss, the stars. */
public class BoardRulesTest {
	@Before
	public void start() throws Exception {
		GameHarness.start();
		run(() -> MyAssets.getManager().finishLoading());
		frames(2);
	}

	@After
	public void stop() throws Exception {
		GameHarness.stop();
	}

	/**
	 * The block at a board cell, or null when the cell is empty.
	 */
	static BlockActor at(int x, int y) {
		return board().get(new GridPoint2(x, y));
	}

	@Test
	public void specialBlocksActWhenTheBallsPass() throws Exception {
		// three balls straight up column 5 pass a row laser, a column laser and an extra ball,
		// then break a bomb and hit the block at the top of the column
		play(3, "balls 3\n1 3 0 30\n5 3 8 1\n8 3 11 30\n9 3 13 30\n5 4 9 1\n5 5 7 1\n"
				+ "0 7 5 1\n5 7 12 1\n9 7 0 50\n3 9 6 5\n5 11 0 99\n");
		shoot(238, 500);
		run(() -> {
			assertTrue("row laser", at(1, 3).remain < 30);
			assertEquals("switched off: no laser", 30, at(8, 3).remain);
			assertTrue("fixed block takes lasers", at(9, 3).remain < 30);
			// The three balls alone leave 99 - 3 = 96 hits; the column laser takes more.
			assertTrue("column laser on top of 3 hits", at(5, 11).remain < 96);
			// lasers, the extra ball, the bomb and its whole row are gone
			assertNull(at(5, 3));
			assertNull(at(5, 4));
			assertNull(at(5, 5));
			assertNull(at(0, 7));
			assertNull(at(9, 7));
			// 11 blocks less the 6 named above (the bomb at (5, 7) included) leaves 5.
			assertEquals(5, board().size);
			// Three balls plus one from the extra ball block.
			assertEquals(4, LevelPlayTest.<Array<?>>field("balls").size);
			// rows move down but the fixed block; switching blocks swap
			assertEquals(2, at(1, 3).nowy, 0);
			assertEquals(3, at(9, 3).nowy, 0);
			// The blocks at (8, 3) and (3, 9) trade types 11 and 6.
			assertEquals(6, at(8, 3).nowtype);
			assertEquals(11, at(3, 9).nowtype);
		});
	}

	@Test
	public void aDeflectorSendsTheBallAwayFromItsLine() throws Exception {
		play(3, "balls 1\n5 4 16 1\n0 12 0 5\n");
		// the angle is random: a fixed seed keeps it away from straight up
		run(() -> MathUtils.random.setSeed(7));
		shoot(238, 500);
		run(() -> {
			assertNull(at(5, 4));
			// the ball went up column 5 and lands elsewhere, so the next shot starts there
			assertNotEquals(238, LevelPlayTest.<Vector2>field("ballStartPosition").x, 10);
		});
	}

	@Test
	public void rowOneWarnsAndRowZeroLosesButLasersThereAreDropped() throws Exception {
		// After one shot the row 2 block sits on row 1 and the laser on row 1 reaches row 0.
		play(3, "balls 1\n0 2 0 9\n10 1 8 1\n");
		shoot(238, 500);
		run(() -> {
			assertTrue(screen().ballWorld3.red);
			assertTrue(GameHarness.find(screen().stage, "red_box").isVisible());
			assertNull(at(10, 1));
			assertNull(top(screen().stage, CheckContinuePanel.class));
		});
		shoot(238, 500);
		// The second shot brings the block to row 0: the loss offers a continue.
		assertNotNull(top(screen().stage, CheckContinuePanel.class));
		assertTrue(LevelPlayTest.<Boolean>field("pau"));
	}

	@Test
	public void starsFollowTheThresholdsAndTheBarShowsTheTierReached() throws Exception {
		LevelDatas d = LevelDatas.levelDatas;
		// One below the two-star score gives 1 star, exactly the two-star score 2, the three-star
		// score 3.
		int[] scores = { d.points2[0] - 1, d.points2[1], d.points3[2] };
		for (int i = 0; i < 3; i++) {
			int level = i;
			run(() -> {
				d.playing = level;
				screen().stage.addActor(new CheckWinPanel(scores[level]));
			});
			assertEquals(i + 1, d.stars[i]);
		}
		// 6 stars: past the first goal (3) of the first tier, short of the second (8)
		CheckWinPanel win = top(screen().stage, CheckWinPanel.class);
		// The label shows the goal not yet reached.
		assertEquals("8", ((Label) win.findActor("level2")).getText().toString());
		assertTrue(((Group) win.findActor("coin_reward_1")).findActor("get").isVisible());
		assertFalse(((Group) win.findActor("coin_reward_2")).findActor("get").isVisible());
		// Stars 3 to 8 fill the 180 px after the first 60; 6 stars is 3/5 of that, 168 px, within
		// 1.
		assertEquals(60 + 180 * 3 / 5f, win.findActor("progress_front").getWidth(), 1);
	}
}
