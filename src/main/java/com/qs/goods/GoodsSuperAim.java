/*
 * Sets the super-aim flag once a purchase succeeds, refreshes the shop view if it is open, and
 * then reports store event 3 and switches super aim on.
 */
package com.qs.goods;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.qs.ball.BallGame;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.panel.shop.ShopRubyView;

public class GoodsSuperAim extends Goods {
	public GoodsSuperAim(String skuName) {
		super(skuName);
	}

	@Override
	public void onPurchaseSuccess(Purchase purchase) {
		LevelDatas.levelDatas.setSuperAim();
		if(ShopRubyView.shopRubyView != null)
		{
			ShopRubyView.shopRubyView.reload();
		}
		try
		{
			BallGame.getGame().addStoreCallback(3);
			// This shares the try block with the callback, so if the callback throws, super aim is
			// not switched on, although the flag above is already set.
			LevelDatas.levelDatas.changeSuperAim(true);
		}
		catch(Exception e)
		{
			
		}
	}
}
