/*
 * Builds the seven-day daily reward screen from a UI layout, adds it to maindia, and wires up the
 * close button, the diamond display, the rewarded-video button and the claim button. The server
 * time decides which setup runs. A non-negative value lets initNet lay out the day tiles and
 * enable claiming for today; a negative value leaves the claim button dark and inert. Per-frame
 * actions keep the diamond label and the video button in step with LevelDatas and DailyDatas.
 * dispose, reached through onclose, unloads the layout and the tiles only once.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.utils.GroupUtils;
import com.qs.ball.utils.Label3Utils;
import com.qs.listener.ActionClickListener;
import com.qs.listener.BiggerClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class DailyPanel2 extends Panel implements Disposable {

	boolean lazyload = true;
	boolean unloaded = false;
	boolean sound = false;

	private final String uipath = "ball1/DailyView/dailyView2.json";


	private ManagerUIEditor ccs;

	private final Group ccsg;

	public DailyPanel2() {
		// Publishes the newest instance through the static field; dispose does not clear it.
		dailyPanel2 = this;

		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
			// finishLoading blocks until the layout is loaded, so the get below can read it at
			// once.
			MyAssets.getManager().finishLoading();
		}
		ccs = MyAssets.getManager().get(uipath);
		ccsg = ccs.createGroup();
		maindia.addActor(ccsg);

		// 这里是关键 不能一整个panel 不然touchdown 无效
		ccsg.findActor("panel_back").setTouchable(Touchable.enabled);
		ccsg.findActor("button_close").setTouchable(Touchable.enabled);
		// Hides the panel before the listener's own click handling runs.
		ccsg.findActor("button_close").addListener(new BiggerClickListener(ccsg.findActor("button_close"), 1.15f) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hide();
				super.clicked(event, x, y);
			}
		});

		final Label text_coin = (Label) ccsg.findActor("text_coin");
		text_coin.addAction(new Action() {

			// Starts at -1, so the first frame refreshes the label unless the balance itself is
			// -1.
			int oldnm = -1;

			@Override
			public boolean act(float delta) {
				// Reformats only when the diamond count changed since the last frame, then fits
				// the label to a width of 110.
				if (oldnm != LevelDatas.levelDatas.diamond) {
					oldnm = LevelDatas.levelDatas.diamond;
					text_coin.setText("" + BallGame.getNumberFormat().format(LevelDatas.levelDatas.diamond));
					Label3Utils.ensureWidth(text_coin, 110, 0.5625f);
				}
				// Returning false keeps the action attached, so this check runs on every frame
				// while the label lives.
				return false;
			}
		});

		// 这里转移一层 因为大小多变性
		Actor groupShop = ccsg.findActor("group_shop");
		groupShop.remove();
		// Placed in this panel just before maindia, so it draws beneath the dialog and is no
		// longer a child of ccsg.
		addActorBefore(maindia, groupShop);

		// A negative server time sends setup down initNoNet instead of initNet.
		long serverTime = BallGame.getGame().platformAll.doodle.getServerTime();
		if (serverTime >= 0)
			initNet(serverTime);
		else
			initNoNet();

		// 绑定广告事件
		final Label text_own = (Label) ((Group) ((Group) ccsg.findActor("button_video")).findActor("group_own"))
				.findActor("text_own");
		// The button shows only while video views remain and a rewarded ad is ready, and its label
		// shows the remaining count.
		if (DailyDatas.data.video_left > 0 && BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")) {
			ccsg.findActor("button_video").setVisible(true);
			text_own.setText("" + DailyDatas.data.video_left);
		} else
			ccsg.findActor("button_video").setVisible(false);

		ccsg.findActor("button_video").setTouchable(Touchable.enabled);
		ccsg.findActor("button_video").addListener(new BiggerClickListener(ccsg.findActor("button_video"), 1.05f) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BallGame.getGame().platformAll.doodleHelper.showVideoAds("rewardedVideo", new Runnable() {
					@Override
					public void run() {
						// Reward callback: grants 40 diamonds, spends one view, refreshes the
						// count, and opens a DailyRecieve popup with type 1 (the diamond icon) and
						// the number 40.
						LevelDatas.levelDatas.addDiamond(40);
						DailyDatas.data.addVideo(-1);
						text_own.setText("" + DailyDatas.data.video_left);
						getStage().addActor(new DailyRecieve(1, 40));
						// 事件
						BallGame.getGame().platformAll.doodleHelper.flurry("Ad", "Ad", "ad_level");
					}
				});
			}
		});
		// 广告次数用完后隐藏按钮
		ccsg.findActor("button_video").addAction(new Action() {
			// Runs every frame but only ever hides the button, so it stays hidden once views reach
			// zero, even if ads become ready again.
			@Override
			public boolean act(float delta) {
				if (DailyDatas.data.video_left <= 0)
					ccsg.findActor("button_video").setVisible(false);
				return false;
			}
		});

	}

	/**
	 * Set by whichever of initNet or initNoNet ran in the constructor.
	 */
	public Group button_recieve;

	private void initNoNet() {
		button_recieve = (Group) ccsg.findActor("button_recieve");
		button_recieve.setTouchable(Touchable.disabled);
		// The button is disabled and darkened and gets no listener, so nothing can be claimed.
		GroupUtils.setDark(button_recieve);

	}

	/**
	 * Builds seven day tiles and ties the claim button to today's tile when that tile is
	 * unclaimed.
	 */
	private void initNet(long serverTime) {
		// 识别是第几天
		int dailyDay = DailyDatas.data.getDailyDay(serverTime);
		// 识别今天领了没
		boolean dailyReceived = DailyDatas.data.dailyReceived();

		// Type 0 marks past or claimed days, 1 the claimable day, and 2 future days. For example,
		// with dailyDay 2 unclaimed, tiles 0 and 1 get 0, tile 2 gets 1 and tiles 3 to 6 get 2.
		// finalActive stays null when today is already claimed or when dailyDay is 7 or more.
		DailyItem[] items = new DailyItem[7];
		DailyItem finalActive = null;

		for (int i = 0; i < 7; i++) {
			// Only the seventh tile (index 6) is built with the flag set to true.
			items[i] = new DailyItem(i, i == 6);
			if (i < dailyDay)
				items[i].setType(0);
			else if (i == dailyDay && dailyReceived)
				items[i].setType(0);
			else if (i == dailyDay) {
				finalActive = items[i];
				items[i].setType(1);
			} else
				items[i].setType(2);
			// 放置
			items[i].setPosition(46 + i % 3 * 214, 827 - i / 3 * 229);
			// Tiles sit in three columns 214 apart, and each row is 229 lower. For example, i = 4
			// is column 1, row 1 at (260, 598), and i = 6 starts a third row at (46, 369).
			ccsg.addActor(items[i]);
		}

		// 再次确认数据
		for (int i = 0; i < 7; i++) {
			// dailyType and dailyNumber must hold at least seven entries.
			items[i].setItemType(DailyDatas.data.dailyType[i]);
			items[i].setItemNum(DailyDatas.data.dailyNumber[i]);
		}

		// 领取逻辑
		button_recieve = (Group) ccsg.findActor("button_recieve");
		// A centred origin makes the press scaling grow from the middle.
		button_recieve.setOrigin(Align.center);
		if (finalActive != null) {
			button_recieve.setTouchable(Touchable.enabled);
			final DailyItem finalActive2 = finalActive;

			button_recieve.addListener(new ActionClickListener() {
				// big tracks the pressed state, so repeated down or up events do not reapply the
				// scale.
				boolean big;

				@Override
				protected void showUp(InputEvent event) {
					if (!big)
						return;
					big = false;
					button_recieve.setScale(1);
				}

				@Override
				protected void showDown(InputEvent event) {
					if (big)
						return;
					big = true;
					button_recieve.setScale(1.03f);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Claims through the tile captured when the listener was built.
					finalActive2.onRecieve();
					super.clicked(event, x, y);

				}
			});
		} else {
			button_recieve.setTouchable(Touchable.disabled);
			// With nothing to claim, the button is inert and its able child is hidden.
			button_recieve.findActor("able").setVisible(false);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Finalizers run on the JVM finalizer thread, so disposal goes through
		// disposeOnRenderThread rather than being called here.
		disposeOnRenderThread(this);
	}

	@Override
	public synchronized void dispose() {
		// The unloaded flag makes calls from onclose or the finalizer do nothing after the first
		// one.
		if (lazyload)
			if (unloaded == false) {
				unloaded = true;
				MyAssets.getManager().unload(uipath);
				// The day tiles load a layout each.
				for (Actor actor : ccsg.getChildren())
					if (actor instanceof DailyItem)
						((DailyItem) actor).dispose();
			}
	}

	@Override
	protected void onclose() {
		dispose();
	}

	/**
	 * Holds the most recently constructed panel.
	 */
	public static DailyPanel2 dailyPanel2;
}
