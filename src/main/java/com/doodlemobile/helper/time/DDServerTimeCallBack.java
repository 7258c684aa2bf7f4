package com.doodlemobile.helper.time;

/**
 * Hears the network time in seconds from the first time host that answered.
 */
public interface DDServerTimeCallBack {
	public void onServerTimeReceived(long time);
}
