// Stand-in for the maker's billing library (com.doodlemobile.gamecenter.billing): Goods, one
// product the game sells, named by its SKU.
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public abstract class Goods {
	private final String sku;

	public Goods(String skuName) {
		sku = skuName;
	}

	public String getSku() {
		return sku;
	}

	/** Grants the goods once the store has been paid. */
	public abstract void onPurchaseSuccess(Purchase purchase);
}
