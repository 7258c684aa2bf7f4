package com.qs.ball.platform.desktop;

import com.qs.ball.platform.PlatformAll;

/**
 * Desktop platform services: stand-ins, as the desktop has no ad network, store or game server.
 */
public class PlatformDesktop extends PlatformAll {
	public PlatformDesktop() {
		// Both fields are filled before BallGame receives the platform.
		doodle = new DoodleDesktop();
		doodleHelper = new DoodleHelperDesktop();
	}
}
