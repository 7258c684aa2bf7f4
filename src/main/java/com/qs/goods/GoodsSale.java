/*
 * Grants a bundle once a purchase succeeds: diamonds plus counts of items 1 and 2 go into the
 * level data, then store event 2 is reported to the game.
 */
package com.qs.goods;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.qs.ball.BallGame;
import com.qs.ball.data.LevelDatas;

public class GoodsSale extends Goods {
	public GoodsSale(String skuName, int diamond, int item1, int item2) {
		super(skuName);
		this.diamond = diamond;
		this.item1 = item1;
		this.item2 = item2;
	}

	int diamond;
	int item1;
	int item2;
	@Override
	public void onPurchaseSuccess(Purchase purchase) {
		LevelDatas.levelDatas.addDiamond(diamond);
		// Item ids are fixed at 1 and 2, matching the item1 and item2 fields.
		LevelDatas.levelDatas.addItem(1, item1);
		LevelDatas.levelDatas.addItem(2, item2);
		try
		{
			// The callback takes the two item counts first and the diamond count last, which is
			// not the order of the constructor arguments.
			BallGame.getGame().addStoreCallback(2, item1,item2,diamond);
		}
		catch(Exception e)
		{
			
		}
	}

}
