/*
 * Wires the Android implementations into PlatformAll, with the ad helper and the Doodle services
 * sharing one MainActivity.
 */
package com.qs.ball.platform.android;

import com.qs.ball.MainActivity;
import com.qs.ball.platform.PlatformAll;

public class PlatformAndroid extends PlatformAll {
	public PlatformAndroid(MainActivity mainActivity){
		super();
		doodleHelper = new DoodleHelperAndroid(mainActivity);
		doodle = new DoodleAndroid(mainActivity);
	}
}
