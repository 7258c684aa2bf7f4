package com.qs.ball.platform.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.qs.ball.BallGame;

/**
 * Desktop start: a portrait window in the 720x1280 design ratio running the same BallGame as Android.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Ball");
		// More than 400 px wide, so MyAssets keeps the normal loaders.
		config.setWindowedMode(540, 960);
		new Lwjgl3Application(new BallGame(new PlatformDesktop()), config);
	}
}
