package com.doodlemobile.helper.time;

/**
 * Hears the server time in seconds, or -1 when the server's answer could not be read.
 */
public interface GetServerTimeListener {
	public void onServerTimeRecived(long time);
}
