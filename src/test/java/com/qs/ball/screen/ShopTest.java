/*
 * End-to-end tests of the shop panel, ball skins bought with diamonds, and store purchases. The
 * setup doubles as the fresh install that SettingsVideosBackTest uses. It starts the harness,
 * finishes asset loading, then wraps the platform's store object in a Mockito spy kept in the
 * static doodle, so billing and rating calls can be verified. Helpers walk actor trees and read
 * private fields.
 */
package com.qs.ball.screen;

import static com.qs.ball.GameHarness.*;
import static com.qs.ball.screen.LevelPlayTest.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.qs.assets.MyAssets;
import com.qs.ball.BallActor;
import com.qs.ball.GameHarness;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.panel.*;
import com.qs.ball.panel.shop.*;
import com.qs.ball.platform.Doodle;
import com.qs.goods.*;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The shop, ball skins, and goods bought for money. */
public class ShopTest {
	/**
	 * Static so other test classes can verify against it; each setup replaces it with the current
	 * run's spy.
	 */
	static Doodle doodle;

	/** A fresh install in level 1, its store calls recorded. */
	@Before
	public void firstLaunch() throws Exception {
		GameHarness.start();
		run(() -> MyAssets.getManager().finishLoading());
		frames(2);
		run(() -> GameHarness.game.platformAll.doodle = doodle = spy(GameHarness.game.platformAll.doodle));
	}

	@After
	public void stop() throws Exception {
		GameHarness.stop();
	}

	/** Every actor of the given class under g. */
	static <T> Array<T> all(Group g, Class<T> type) {
		// Depth-first in child order, with a parent listed before its descendants; a matching
		// Group is both added and searched, and g itself is never included.
		Array<T> found = new Array<>();
		for (Actor a : g.getChildren()) {
			if (type.isInstance(a)) found.add(type.cast(a));
			if (a instanceof Group) found.addAll(all((Group) a, type));
		}
		return found;
	}

	static Object get(Object o, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, so a field declared in a superclass
		// throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static boolean banner() {
		return GameHarness.game.platformAll.doodleHelper.isBannerVisible();
	}

	static ShopPanel open(Stage stage, String place) throws Exception {
		tap(find(stage, place));
		frames(0.6f);
		return top(stage, ShopPanel.class);
	}

	static void tab(ShopPanel shop, String button) throws Exception {
		tap(shop.findActor(button));
		frames(0.1f);
	}

	/**
	 * The banner hides while the shop is open and returns once it closes. Tabs swap content: the
	 * ruby tab holds one ShopRubyView and the balls tab ten BallsItem rows. On the map, only
	 * group_balls opens on the balls tab.
	 */
	@Test
	public void shopOpensFromTheHudAndTheMapSwitchesTabsClosesAndHidesTheBanner() throws Exception {
		Stage game = screen().stage;
		assertTrue(banner());
		ShopPanel shop = open(game, "button_shop");
		assertFalse(banner());
		assertEquals(1, all(shop, ShopRubyView.class).size);
		tab(shop, "button_balls");
		assertEquals(10, all(shop, BallsItem.class).size);
		assertEquals(0, all(shop, ShopRubyView.class).size);
		tab(shop, "button_ruby");
		assertEquals(0, all(shop, BallsItem.class).size);
		tap(shop.findActor("button_close"));
		frames(0.6f);
		assertNull(top(game, ShopPanel.class));
		assertTrue(banner());

		run(() -> GameHarness.game.setScreen(new MenuScreen2()));
		frames(1);
		Stage menu = ((MenuScreen2) GameHarness.game.getScreen()).stage;
		run(() -> top(menu, DailyPanel2.class).hide());
		frames(0.6f);
		String[][] places = { { "button_add", "ruby" }, { "group_shop", "ruby" }, { "group_balls", "balls" } };
		for (String[] place : places) {
			shop = open(menu, place[0]);
			assertEquals(place[0], place[1].equals("balls") ? 10 : 0, all(shop, BallsItem.class).size);
			tap(shop.findActor("button_close"));
			frames(0.6f);
			assertNull(top(menu, ShopPanel.class));
		}
	}

	@Test
	public void aSkinIsBoughtFor2000OnlyWithEnoughDiamondsThenEquippedAndPlayed() throws Exception {
		LevelDatas d = LevelDatas.levelDatas;
		// Adding the difference sets diamonds to exactly 1999 whatever the start, one short of the
		// 2000 price found below.
		run(() -> d.addDiamond(1999 - d.diamond));
		ShopPanel shop = open(screen().stage, "button_shop");
		tab(shop, "button_balls");
		tap(all(shop, BallsItem.class).get(1));
		frames(0.1f);
		// short of diamonds: nothing is bought and the shop shows the diamonds to buy
		assertFalse(d.ballStats[1]);
		assertEquals(1999, d.diamond);
		assertEquals(0, all(shop, BallsItem.class).size);

		run(() -> d.addDiamond(1));
		tab(shop, "button_balls");
		Array<BallsItem> rows = all(shop, BallsItem.class);
		tap(rows.get(1));
		frames(0.1f);
		// At exactly 2000 the purchase goes through, spends all of it and equips the skin.
		assertTrue(d.ballStats[1]);
		assertEquals(0, d.diamond);
		assertEquals(1, d.ballChoosen);
		assertEquals("EQUIPED", ((Label) rows.get(1).findActor("text_own")).getText().toString());
		// owned skins are equipped for nothing
		tap(rows.get(0));
		assertEquals(0, d.ballChoosen);
		tap(rows.get(1));
		assertEquals(1, d.ballChoosen);
		assertEquals(0, d.diamond);
		tap(shop.findActor("button_close"));
		frames(0.6f);

		// in play every ball shows the red skin, one size class bigger
		run(() -> {
			try {
				assertEquals(13, (int) LevelPlayTest.<Integer>field("ballsize"));
				for (BallActor ball : LevelPlayTest.<Array<BallActor>>field("balls")) {
					assertEquals(0.065f, ball.body.getFixtureList().first().getShape().getRadius(), 1e-6f);
					Image skin = ((Group) get(ball, "skingroup")).findActor("pic_ball_2");
					assertSame(skin.getDrawable(), ((Image) get(ball, "balliamge")).getDrawable());
				}
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	/**
	 * Row-to-sku mapping: the first PackItem bills packsku[1], and RubyItem rows 0 and 2 bill
	 * shop_sku_ids[1] and [2]. Grants are then driven by calling onPurchaseSuccess directly on
	 * goods objects with a new Purchase.
	 */
	@Test
	public void rowsBillTheirSkuUnpaidAndAPaidPurchaseGrantsAndShowsItsReceipt() throws Exception {
		LevelDatas d = LevelDatas.levelDatas;
		int diamond = d.diamond, item1 = d.item1, item2 = d.item2;
		Stage stage = screen().stage;
		ShopPanel shop = open(stage, "button_shop");
		Array<RubyItem> rows = all(shop, RubyItem.class);
		tap(all(shop, PackItem.class).get(0));
		tap(rows.get(0));
		tap(rows.get(2));
		verify(doodle).doBill(LevelDatas.packsku[1]);
		verify(doodle).doBill(LevelDatas.shop_sku_ids[1]);
		verify(doodle).doBill(LevelDatas.shop_sku_ids[2]);
		frames(0.5f);
		// the desktop store answers unpaid: nothing is granted
		assertEquals(diamond, d.diamond);
		assertFalse(d.super_aim_buy);
		assertNull(top(stage, DailyRecieve2.class));

		run(() -> new GoodsSale(LevelDatas.packsku[1], 800, 2, 3).onPurchaseSuccess(new Purchase()));
		frames(0.1f);
		assertEquals(diamond + 800, d.diamond);
		assertEquals(item1 + 2, d.item1);
		assertEquals(item2 + 3, d.item2);
		DailyRecieve2 receipt = top(stage, DailyRecieve2.class);
		assertEquals("X800", ((Label) receipt.findActor("number_dia")).getText().toString());
		// Each receipt closes by itself within the 2.6 step.
		frames(2.6f);
		assertNull(top(stage, DailyRecieve2.class));

		run(() -> new GoodsSuperAim(LevelDatas.shop_sku_ids[1]).onPurchaseSuccess(new Purchase()));
		frames(0.1f);
		assertTrue(d.super_aim_buy && d.superaim);
		// Buying super aim removes its row from the shop.
		assertEquals(rows.size - 1, all(shop, RubyItem.class).size);
		assertEquals("SUPER AIM", ((Label) top(stage, DailyRecieve2.class).findActor("text_num")).getText().toString());
		frames(2.6f);

		run(() -> new GoodsCoin(LevelDatas.shop_sku_ids[2], 500).onPurchaseSuccess(new Purchase()));
		frames(0.1f);
		// 800 from the sale plus 500 coins gives the 1300 total.
		assertEquals(diamond + 1300, d.diamond);
		assertEquals("X500", ((Label) top(stage, DailyRecieve2.class).findActor("text_num")).getText().toString());
		frames(2.6f);

		// with the shop closed the game screen shows the receipt
		tap(shop.findActor("button_close"));
		frames(0.6f);
		run(() -> new GoodsNoAd(LevelDatas.shop_sku_ids[0]).onPurchaseSuccess(new Purchase()));
		frames(0.1f);
		assertTrue(d.no_ad);
		assertEquals("REMOVE AD", ((Label) top(stage, DailyRecieve2.class).findActor("text_num")).getText().toString());
	}
}
