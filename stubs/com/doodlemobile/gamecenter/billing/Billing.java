// Stand-in for the maker's billing library (com.doodlemobile.gamecenter.billing): the purchase call.
// There is no store here, so every purchase answers unpaid (no Purchase), except one that a
// test's own call of setPaid has paid beforehand.
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

import java.util.HashSet;
import java.util.Set;

public class Billing {
	private static final Set<String> paid = new HashSet<String>();

	/** A test's own call: the next purchase of this SKU is paid. */
	public static synchronized void setPaid(String sku) {
		paid.add(sku);
	}

	/** Buys the SKU: the Purchase when it is paid, null when it is not. */
	public static synchronized Purchase purchase(String sku) {
		return paid.remove(sku) ? new Purchase() : null;
	}
}
