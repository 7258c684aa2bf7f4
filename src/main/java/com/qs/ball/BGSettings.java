/*
 * Global static switches read elsewhere; debug turns on BallGame's performance overlay.
 */
package com.qs.ball;

public class BGSettings {
	public static boolean debug=false;
	public static boolean supersuer=false;
	public static boolean ad;
}
