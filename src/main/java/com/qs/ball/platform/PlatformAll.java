/*
 * Holds the two platform service objects that a platform subclass fills in.
 */
package com.qs.ball.platform;

public class PlatformAll {
	public Doodle doodle;
	public DoodleHelper doodleHelper;
}
