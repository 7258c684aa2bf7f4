/*
 * Covers the in-game boosters, recalling the balls, undoing a shot for diamonds, super aim with
 * its buy and free-trial panels, and the guides of levels three and four. Setup reuses ShopTest's
 * first launch, and ShopTest.doodle is checked for the purchase call. live lists the remaining
 * hits of the blocks in board order. fire starts a shot without waiting for it, so a test can act
 * mid-shot. aimTop reads the highest point of the aim path.
 */
package com.qs.ball.screen;

import static com.qs.ball.GameHarness.*;
import static com.qs.ball.screen.LevelPlayTest.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.qs.ball.GameHarness;
import com.qs.ball.block.BlockActor;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.panel.*;
import com.qs.ball.panel.shop.*;
import com.qs.ball.views.GameGuideActor;
import com.qs.ball.views.GameGuideView2;
import com.qs.ball.views.GameGuideView3;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Boosters, recall and undo, super aim, guides 2 and 3. */
public class PlayControlsTest {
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

	/** The hits left of the live blocks, in board order. */
	static int[] live() {
		// Blocks at 0 hits are skipped, so a broken block waiting for removal drops out of the
		// list.
		IntArray hits = new IntArray();
		for (BlockActor b : board().values()) {
			if (b.remain > 0) hits.add(b.remain);
		}
		return hits.toArray();
	}

	/** Touches the field at (x, y) and lets go: the shot starts. */
	static void fire(float x, float y) throws Exception {
		run(() -> {
			Actor field = screen().ballWorld3.screenWorld;
			Vector2 p = field.getStage().stageToScreenCoordinates(field.localToStageCoordinates(new Vector2(x, y)));
			field.getStage().touchDown((int) p.x, (int) p.y, 0, 0);
			field.getStage().touchUp((int) p.x, (int) p.y, 0, 0);
		});
	}

	static boolean shooting() {
		return screen().ballWorld3.state.equals("shooting");
	}

	/** The highest point of the aim line near straight up, as a drag on the bar aims it. */
	static float aimTop() throws Exception {
		float[] top = { 0 };
		run(() -> {
			// Two drag values near the middle of the bar aim near straight up; the second
			// refreshes the path that is then read.
			screen().ballWorld3.dragaim(0.5f);
			screen().ballWorld3.dragaim(0.45f);
			for (Vector2 p : LevelPlayTest.<Array<Vector2>>field("path")) top[0] = Math.max(top[0], p.y);
		});
		return top[0];
	}

	@Test
	public void boostersUseAnOwnedItemElsePay400ElseOpenTheShop() throws Exception {
		// Three blocks with 3, 2 and 9 hits and four balls.
		play(1, "balls 4\n1 2 0 3\n4 2 0 2\n7 5 0 9\n");
		Stage stage = screen().stage;
		// the bomb takes a third off every block: an owned one first, then one for 400 diamonds
		tap(find(stage, "group_item_1"));
		assertEquals(0, data().item1);
		assertEquals(400, data().diamond);
		// The owned bomb is used first, leaving diamonds at 400: {3, 2, 9} becomes {2, 1, 7}.
		assertArrayEquals(new int[] { 2, 1, 7 }, live());
		tap(find(stage, "group_item_1"));
		// With no bomb left, the next one is bought for all 400 diamonds: {2, 1, 7} becomes {1, 1,
		// 5}.
		assertEquals(0, data().diamond);
		assertArrayEquals(new int[] { 1, 1, 5 }, live());
		tap(find(stage, "group_item_1"));
		frames(0.6f);
		// No item and no diamonds: nothing changes and the shop opens.
		assertArrayEquals(new int[] { 1, 1, 5 }, live());
		ShopPanel shop = top(stage, ShopPanel.class);
		tap(shop.findActor("button_close"));
		frames(0.6f);

		// clear the lowest row, then four laser blocks in free cells
		tap(find(stage, "group_item_3"));
		// The lowest row, row 2, is cleared, leaving the 5-hit block.
		assertArrayEquals(new int[] { 5 }, live());
		tap(find(stage, "group_item_4"));
		int lasers = 0;
		for (BlockActor b : board().values()) {
			if (b.nowtype == 8 || b.nowtype == 9) lasers++;
		}
		assertEquals(4, lasers);
		// Both owned items were used.
		assertEquals(0, data().item3 + data().item4);

		// extra balls: half as many again, for one shot
		tap(find(stage, "group_item_2"));
		// Four balls become 6 for one shot, and after it the count is 4 again.
		assertEquals(6, LevelPlayTest.<Array<?>>field("balls").size);
		shoot(238, 500);
		assertEquals(4, LevelPlayTest.<Array<?>>field("balls").size);
	}

	@Test
	public void duringAShotAllBallsComeBackOrTheShotIsUndoneFor350() throws Exception {
		play(1, "balls 10\n5 9 0 60\n");
		Stage stage = screen().stage;
		fire(238, 500);
		// Waits up to 5 s for the first hit, so the shot is well under way.
		for (int i = 0; i < 50 && live()[0] == 60; i++) frames(0.1f);
		assertTrue(shooting());
		tap(find(stage, "button_ballback"));
		for (int i = 0; i < 20 && shooting(); i++) frames(0.1f);
		assertFalse(shooting());
		frames(0.5f);

		int hits = live()[0];
		int score = screen().ballWorld3.totalscore;
		int line = screen().ballWorld3.move_line;
		fire(238, 500);
		for (int i = 0; i < 50 && live()[0] == hits; i++) frames(0.1f);
		assertTrue(shooting());
		BlockActor block = board().values().toArray().first();
		run(() -> {
			// broken in the frame's last physics step: queued for removal, not yet switched off
			block.remain = 0;
			LevelPlayTest.<Array<BlockActor>>field("toremoveBlock").add(block);
		});
		// 750 so paying 350 leaves the 400 checked below.
		run(() -> data().diamond = 750);
		tap(find(stage, "button_cancel"));
		// a second tap, with the shot already undone, costs nothing
		tap(find(stage, "button_cancel"));
		frames(0.1f);
		// Undo brings the queued block back, with its body active.
		assertTrue(block.body.isActive());
		assertEquals(400, data().diamond);
		// 50 is below the 350 an undo costs, for the check at the end.
		run(() -> data().diamond = 50);
		assertEquals(hits, live()[0]);
		assertEquals(score, screen().ballWorld3.totalscore);
		frames(1);
		// The row move is undone too, once a second has passed.
		assertEquals(line, screen().ballWorld3.move_line);
		assertFalse(shooting());

		// short of 350 diamonds the undo button takes no tap
		fire(238, 500);
		frames(0.6f);
		tap(find(stage, "button_cancel"));
		assertTrue(shooting());
		assertEquals(50, data().diamond);
	}

	@Test
	public void superAimOpensTheBuyPanelUntilOwnedThenToggles() throws Exception {
		play(1, "balls 3\n5 9 0 9\n");
		Stage stage = screen().stage;
		tap(find(stage, "button_change"));
		frames(0.5f);
		Group button = find(stage, "button_superaim");
		tap(button);
		frames(0.6f);
		tap(top(stage, AimBuyPanel.class).findActor("button_buy"));
		frames(0.6f);
		// Buying goes through the mocked purchase call with "super", which grants nothing here, so
		// the flags stay false.
		verify(ShopTest.doodle).doBill("super");
		assertNull(top(stage, AimBuyPanel.class));
		assertFalse(data().super_aim_buy || data().superaim);

		// Owning super aim makes the button a toggle instead of opening the buy panel.
		run(() -> data().setSuperAim());
		tap(button);
		frames(0.1f);
		assertTrue(data().superaim);
		assertTrue(button.findActor("group_on").isVisible());
		tap(button);
		frames(0.1f);
		assertFalse(data().superaim);
		assertTrue(button.findActor("group_off").isVisible());
		assertNull(top(stage, AimBuyPanel.class));
	}

	@Test
	public void fromLevelFourTheFreeTrialWithItsHandMakesTheAimBounceOffBlocks() throws Exception {
		StringBuilder level = new StringBuilder("balls 3\n");
		// Row 8 filled across all 11 columns with 9-hit blocks, a wall for the aim line to meet.
		for (int x = 0; x < 11; x++) level.append(x).append(" 8 0 9\n");
		// Index 3 is level four, where the free trial and guide three appear.
		play(3, level.toString());
		Stage stage = screen().stage;
		assertNotNull(top(stage, GameGuideView3.class));
		float through = aimTop();
		tap(find(stage, "button_change"));
		frames(0.5f);
		tap(find(stage, "button_superaim"));
		frames(0.6f);
		AimBuyPanelFree free = top(stage, AimBuyPanelFree.class);
		assertEquals(1, ShopTest.all(free, GameGuideActor.class).size);
		tap(free.findActor("button_buy"));
		frames(0.6f);
		assertTrue(GameHarness.game.tryaim && data().superaim);
		assertFalse(data().firstgame4 || data().super_aim_buy);
		assertNull(top(stage, GameGuideView3.class));
		// With super aim the path bounces off row 8, so its top is at least 100 px lower than the
		// path through it.
		assertTrue(aimTop() < through - 100);
	}

	@Test
	public void levelThreeShowsTheDragHandUntilThePlayerDrags() throws Exception {
		// Index 2 is level three, which shows guide two.
		play(2, "balls 3\n5 9 0 9\n");
		Stage stage = screen().stage;
		assertNotNull(top(stage, GameGuideView2.class));
		tap(find(stage, "button_change"));
		frames(0.5f);
		Actor bar = find(stage, "drag_back");
		Vector2 p = new Vector2();
		run(() -> {
			p.set(stage.stageToScreenCoordinates(bar.localToStageCoordinates(new Vector2(bar.getWidth() / 2, bar.getHeight() / 2))));
			stage.touchDown((int) p.x, (int) p.y, 0, 0);
			stage.touchDragged((int) p.x - 40, (int) p.y, 0);
		});
		assertNull(top(stage, GameGuideView2.class));
		// The guide closes while the drag is still held, and its first-time flag is cleared at
		// once.
		assertFalse(data().firstgame3);
		run(() -> stage.touchUp((int) p.x - 40, (int) p.y, 0, 0));
		// Releasing the drag fires the shot.
		assertTrue(shooting());
		play(2, "balls 3\n5 9 0 9\n");
		// On a replay the guide stays hidden because its flag is already cleared.
		assertNull(top(screen().stage, GameGuideView2.class));
	}
}
