/*
 * Sets the no-ad flag in the level data once a purchase succeeds, refreshes the shop view if one
 * exists, and then reports store event 1 to the game.
 */
package com.qs.goods;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.qs.ball.BallGame;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.panel.shop.ShopRubyView;

public class GoodsNoAd extends Goods {
	public GoodsNoAd(String skuName) {
		super(skuName);
	}

	@Override
	public void onPurchaseSuccess(Purchase purchase) {
		LevelDatas.levelDatas.setNoAd();
		// The static shop view is null when the shop is not open, and then the refresh is skipped.
		if(ShopRubyView.shopRubyView != null)
		{
			ShopRubyView.shopRubyView.reload();
		}
		// A failure in the callback is ignored, so the no-ad flag stays set.
		try
		{
			BallGame.getGame().addStoreCallback(1);
		}
		catch(Exception e)
		{
			
		}
	}

}
