package com.qs.ball.platform;

public interface Doodle{

	/**
	 * Returns milliseconds, or -1 on failure.
	 */
	public long getServerTime();

	/**
	 * do bill with goods_id
	 * 
	 * @param goods_id
	 */
	public void doBill(String goods_id);

	/**
	 * show rate view
	 */
	public void rate();

	/**
	 * cancel all notice
	 */
	public void cancelNotifications();

}
