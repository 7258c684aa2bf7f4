// Stand-in for the maker's billing library (com.doodlemobile.gamecenter.billing.util): Purchase,
// the store's record of a paid purchase.
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {
}
