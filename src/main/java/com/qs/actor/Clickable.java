package com.qs.actor;

/** when use MyButtonListener，should implements this Clickable*/
public interface Clickable {
	/**
	 * Called by MyButtonListener when a touch is released over the actor it started on.
	 */
	public void clicked();
}
