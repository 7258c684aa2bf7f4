package com.qs.ball;

/**
 * Game-wide server setting: true takes the time from the release time server
 * (DDHelper.SERVER_NEW_FEATUREVIEW_TIME_URL); false asks the test server and uses the device clock.
 */
public class DoodleGame {
	public static boolean isRealServer = true;
}
