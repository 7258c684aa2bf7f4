// Stand-in for Google Mobile Ads (com.google.android.gms.ads, the legacy API): AdSize.
package com.google.android.gms.ads;

public class AdSize {
	/** A width that fills the screen. */
	public static final int FULL_WIDTH = -1;

	/**
	 * Keeps neither size, unlike the real AdSize.
	 */
	public AdSize(int width, int height) {
	}
}
