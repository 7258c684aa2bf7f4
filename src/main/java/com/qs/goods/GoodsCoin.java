/*
 * Adds the configured coin count to the level data as diamonds once a purchase succeeds, then
 * reports store event 0 with that amount to the game.
 */
package com.qs.goods;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.qs.ball.BallGame;
import com.qs.ball.data.LevelDatas;

public class GoodsCoin extends Goods {
	public GoodsCoin(String skuName, int coin) {
		super(skuName);
		this.coin = coin;
	}

	int coin;
	@Override
	public void onPurchaseSuccess(Purchase purchase) {
		LevelDatas.levelDatas.addDiamond(coin);
		try
		{
			// Any exception from the game callback is swallowed, so the diamonds stay granted even
			// if this report fails.
			BallGame.getGame().addStoreCallback(0, coin);
		}
		catch(Exception e)
		{
			
		}
	}

}
