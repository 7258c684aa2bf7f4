/*
 * Builds the shop's scrollable purchase panel. reload clears the group, fills two pack offers and
 * a list of ruby items from LevelDatas arrays, may insert a rewarded-video entry, drops entries
 * that no longer apply, and lays everything out in a tall Group inside a ScrollPane. The
 * constructor stores the instance in a static field and calls reload, so later calls to reload can
 * rebuild the panel when state changes.
 */
package com.qs.ball.panel.shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.qs.ball.BallGame;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.LevelDatas;

public class ShopRubyView extends Group{
	public static ShopRubyView shopRubyView;
	public ShopRubyView(){
		shopRubyView = this;
		reload();
	}
	public void reload(){
		// Removes the previous children so that a second reload does not stack a duplicate
		// ScrollPane.
		clear();
		PackItem packItemSkipLevel = new PackItem(0);
		PackItem packItemCombo = new PackItem(1);
		// Pack index 1 goes in the top slot and index 0 in the slot below it.
		packItemSkipLevel.setSku(LevelDatas.levelDatas.packsku[1]);
		packItemSkipLevel.setPrice(LevelDatas.levelDatas.packprice[1]);
		packItemSkipLevel.setDiamond(LevelDatas.levelDatas.packdiamond[1]);
		packItemSkipLevel.setItem1(LevelDatas.levelDatas.packitem1[1]);
		packItemSkipLevel.setItem2(LevelDatas.levelDatas.packitem2[1]);
		
		packItemCombo.setSku(LevelDatas.levelDatas.packsku[0]);
		packItemCombo.setPrice(LevelDatas.levelDatas.packprice[0]);
		packItemCombo.setDiamond(LevelDatas.levelDatas.packdiamond[0]);
		packItemCombo.setItem1(LevelDatas.levelDatas.packitem1[0]);
		packItemCombo.setItem2(LevelDatas.levelDatas.packitem2[0]);
		
		Array<RubyItem> rubyItem = new Array<RubyItem>();
		for(int i=0;i<10;i++){
			// Items 0 and 1 use type 2 and the other eight use type 1, so shop_sku_ids, price and
			// diamonds each need at least 10 entries.
			rubyItem.add(i>=2?new RubyItem(1):new RubyItem(2));
		}
		for(int i=0;i<10;i++){
			rubyItem.get(i).setSku(LevelDatas.levelDatas.shop_sku_ids[i]);
			rubyItem.get(i).setPrice(LevelDatas.levelDatas.price[i]);
			rubyItem.get(i).setDiamond(LevelDatas.levelDatas.diamonds[i]);;
		}
		
		rubyItem.get(0).setText("REMOVE AD");
		rubyItem.get(1).setText("SUPER AIM");
		
		rubyItem.get(0).setPic("noads");
		rubyItem.get(1).setPic("item_aim");
		rubyItem.get(2).setPic("ruby1");
		rubyItem.get(3).setPic("ruby2");
		rubyItem.get(4).setPic("ruby3");
		rubyItem.get(5).setPic("ruby4");
		rubyItem.get(6).setPic("ruby5");
		rubyItem.get(7).setPic("ruby6");
		rubyItem.get(8).setPic("ruby7");
		rubyItem.get(9).setPic("ruby8");
		
		if(DailyDatas.data.video_left>0
				&&BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")){
			// The sku "video_1" and a price of -1 mark the free video entry, which goes in at
			// index 2, after the remove-ad and super-aim items.
			RubyItem temp = new RubyItem(1);
			temp.setSku("video_1");
			temp.setPrice(-1);
			temp.setDiamond(40);
			temp.setPic("ruby1");
			rubyItem.insert(2, temp);
		}
		// Index 1 is removed before index 0 so that index 0 still refers to the remove-ad item
		// when the next removal runs.
		if(LevelDatas.levelDatas.super_aim_buy){
			rubyItem.removeIndex(1);
		}
		boolean only_ruby = LevelDatas.levelDatas.no_ad;
		
		rubyItem.removeIndex(0);
		
		
		int numLack = rubyItem.size;
		// 475 px holds the two packs, and each row of two items takes 277 px (229 plus a 48 gap);
		// (size-1)/2+1 rounds size/2 up. For example, 9 items give 5 rows, so the height is
		// 475+5*277=1860.
		int height = 475+((rubyItem.size-1)/2+1)*(229+48);
		Group viewSp = new Group();
		viewSp.setSize(660, height);
		packItemSkipLevel.setPosition(16, viewSp.getHeight()-17, Align.topLeft);
		packItemCombo.setPosition(16, viewSp.getHeight()-246, Align.topLeft);
		viewSp.addActor(packItemSkipLevel);
		viewSp.addActor(packItemCombo);
		
		for(int i=0;i<rubyItem.size;i++){
			int col = i%2;
			int row = i/2;
			// The two columns start at x=16 and x=342. For example, i=3 is column 1, row 1, with
			// its top at height-475-277.
			rubyItem.get(i).setPosition(col*(293+33)+16, viewSp.getHeight()-459-16-row*(229+48), Align.topLeft);
			viewSp.addActor(rubyItem.get(i));
		}
		ScrollPane sp = new ScrollPane(viewSp);
		sp.setSize(660, 942);
		this.setSize(660, 712);
		this.setPosition(30, 51);
		this.addActor(sp);
	}
}
