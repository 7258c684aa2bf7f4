package com.qs.ball.platform.desktop;

import com.badlogic.gdx.Gdx;
import com.qs.ball.platform.Doodle;

/**
 * Stand-in for the store, the time server and the notifications on the desktop, which has none of
 * them: the time is the device clock, a bill answers unpaid and grants nothing, the rest only logs.
 */
public class DoodleDesktop implements Doodle {
	@Override
	public long getServerTime() {
		// This is the device clock, so changing the system time changes what the game reads as
		// server time.
		return System.currentTimeMillis();
	}

	@Override
	public void doBill(String goods_id) {
		// Nothing is granted, so a purchase never completes on the desktop.
		Gdx.app.log("Doodle", "bill " + goods_id + ": unpaid, no store on the desktop");
	}

	@Override
	public void rate() {
		Gdx.app.log("Doodle", "rate");
	}

	@Override
	public void cancelNotifications() {
		Gdx.app.log("Doodle", "cancel notifications");
	}
}
