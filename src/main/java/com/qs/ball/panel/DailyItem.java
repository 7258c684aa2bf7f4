/*
 * Shows one day's tile in the daily reward view, built from a small or a big UI layout that is
 * loaded synchronously and unloaded once on dispose. setItemType and setItemNum pick the reward
 * icon and count, and setType draws the tile as received, claimable or upcoming. Only the
 * claimable state listens for clicks. A click grants the reward through onRecieve, switches the
 * tile to received and disables the daily panel's receive button when that panel exists. itemType
 * and itemNum start at 0, which grants nothing, so both setters must run before a claim.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.graphics.Color;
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
import com.qs.listener.ActionClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class DailyItem extends Group implements Disposable {
	
	int itemNum;
	int itemType;

	private String path;
	private final String itemPath = "ball1/DailyView/dailyItem.json";
	private final String itemBigPath = "ball1/DailyView/dailyItemBig.json";
	boolean lazyload = true;
	boolean unloaded = false;
	private final Group ccsg;
	int dayi = 0;

	public DailyItem(int i, boolean big) {
		// dayi is the 1-based day shown on the label: index 0 becomes DAY 1.
		dayi = i + 1;

		if (big)
			path = itemBigPath;
		else
			path = itemPath;
		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(path, ManagerUIEditor.class,
					new ManagerUILoader.ManagerUIParameter("ball1/"));
			// Waited on here because get below needs the layout ready; dispose unloads the same
			// path once.
			MyAssets.getManager().finishLoading();
		}
		ccsg = ((ManagerUIEditor) MyAssets.getManager().get(path)).createGroup();
		setSize(ccsg.getWidth(), ccsg.getHeight());
		addActor(ccsg);
	}

	@Override
	public synchronized void dispose() {
		if (lazyload && !unloaded) {
			unloaded = true;
			MyAssets.getManager().unload(path);
		}
	}

	/**
	 * Hides every background and both reward groups first, then shows the set for the state. 0 is
	 * received (check mark, reward group), 1 is claimable (clickable, reward group), and any other
	 * value is upcoming (rewardd group).
	 */
	public void setType(int i) {

		Group group=(Group)ccsg.findActor("item_back");
		
		group.findActor("back_off").setVisible(false);
		group.findActor("back_on").setVisible(false);
		group.findActor("back_on_2").setVisible(false);
		group.findActor("back_normal").setVisible(false);
		
		ccsg.findActor("reward").setVisible(false);
		ccsg.findActor("rewardd").setVisible(false);

		Label labelDay = ((Label) ccsg.findActor("text_day"));
		labelDay.setText("DAY " + dayi);

		if (i == 0) {
			group.findActor("back_off").setVisible(true);
			labelDay.getColor().set(Color.WHITE);
			ccsg.findActor("pic_gou").setVisible(true);
			ccsg.findActor("reward").setVisible(true);
		} else if (i == 1) {
			group.findActor("back_on").setVisible(true);
			group.findActor("back_on_2").setVisible(true);
			ccsg.findActor("pic_gou").setVisible(false);
			labelDay.getColor().set(Color.WHITE);
			
			setTouchable(Touchable.enabled);
			setOrigin(Align.center);
			// The big flag makes press and release each scale the tile only once, between 1 and
			// 1.03 around its centre.
			this.addListener(new ActionClickListener() {
				boolean big;

				@Override
				protected void showUp(InputEvent event) {
					if(!big)
						return;
					big=false;
					setScale(1);
				}

				@Override
				protected void showDown(InputEvent event) {
					if(big)
						return;
					big=true;
					setScale(1.03f);
				}
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					onRecieve();
				}

			});

			ccsg.findActor("reward").setVisible(true);
		} else {
			group.findActor("back_normal").setVisible(true);
			ccsg.findActor("pic_gou").setVisible(false);
			labelDay.getColor().set(Color.WHITE);

			ccsg.findActor("rewardd").setVisible(true);
		}
	}

	public void onRecieve() {
		// Records the claim first, then shows the popup and grants the stored reward. Type 1 adds
		// diamonds, types 2 to 5 add items 1 to 4, and any other type grants nothing.
		DailyDatas.data.receiveDaily();

		getStage().addActor(new DailyRecieve(itemType, itemNum));
		if (itemType == 1)
			LevelDatas.levelDatas.addDiamond(itemNum);
		else if (itemType == 2) {
			LevelDatas.levelDatas.addItem(1, itemNum);
		} else if (itemType == 3) {
			LevelDatas.levelDatas.addItem(2, itemNum);
		} else if (itemType == 4) {
			LevelDatas.levelDatas.addItem(3, itemNum);
		} else if (itemType == 5) {
			LevelDatas.levelDatas.addItem(4, itemNum);
		}
		// Touch is turned off because the listener added in setType(1) stays attached and could
		// otherwise claim a second time.
		setTouchable(Touchable.disabled);
		setType(0);

		BallGame.getGame().platformAll.doodleHelper.flurry("Others", "daily", dayi+""
				);

		// The static DailyPanel2.dailyPanel2 is checked for null before its receive button is
		// disabled and its able marker hidden.
		if (DailyPanel2.dailyPanel2 != null) {
			DailyPanel2.dailyPanel2.button_recieve.setTouchable(Touchable.disabled);
			DailyPanel2.dailyPanel2.button_recieve
					.findActor("able").setVisible(false);
		}
	}

	public void setItemType(int itemType) {
		Group group = (Group) ccsg.findActor("reward");
		Group group2 = (Group) ccsg.findActor("rewardd");
		String type = "";
		this.itemType = itemType;
		if (itemType == 1)
			type = "icon_diamond";
		else if (itemType == 2)
			type = "icon_item1";
		else if (itemType == 3)
			type = "icon_item2";
		else if (itemType == 4)
			type = "icon_item3";
		else if (itemType == 5)
			type = "icon_item4";

		// The matching icon is shown in both reward groups and every other child is hidden. For a
		// type outside 1 to 5 the name is empty, so no icon shows.
		for (Actor a : group.getChildren()) {
			if (a.getName().equals(type))
				a.setVisible(true);
			else
				a.setVisible(false);
		}
		for (Actor a : group2.getChildren()) {
			if (a.getName().equals(type))
				a.setVisible(true);
			else
				a.setVisible(false);
		}
	}

	/**
	 * The count is shown after a multiplication sign, so 3 appears as ×3.
	 */
	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
		((Label) ccsg.findActor("text_num"))
				.setText("\u00d7" + itemNum);
	}

}
