package com.qs.stage;

import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * ExtendViewport that keeps the min world (the design area) at (0,0) and centred on the screen,
 * so the extra world is shared evenly: getXmore() on the left and on the right, getYmore() at the
 * bottom and on top.
 */
public class ShipeiExtendViewport extends ExtendViewport {

	public ShipeiExtendViewport(float minWorldWidth, float minWorldHeight) {
		super(minWorldWidth, minWorldHeight);
	}

	/**
	 * centerCamera is ignored: the camera always looks at the centre of the design area.
	 */
	@Override
	public void update(int screenWidth, int screenHeight, boolean centerCamera) {
		// Passes false because the camera is placed just below.
		super.update(screenWidth, screenHeight, false);
		// With a 720x1280 minimum on a 1080x2340 screen, the world is 720x1560. The camera at
		// (360,640) then shows y from -140 to 1420.
		getCamera().position.set(getMinWorldWidth() / 2, getMinWorldHeight() / 2, 0);
		getCamera().update();
	}

	/** World width shown left of the design area, and again right of it. */
	public float getXmore() {
		return (getWorldWidth() - getMinWorldWidth()) / 2;
	}

	/** World height shown below the design area, and again above it. */
	public float getYmore() {
		return (getWorldHeight() - getMinWorldHeight()) / 2;
	}

	/** Scale that makes a design-sized picture cover the whole world. */
	public float getModScale() {
		// Takes the larger ratio so both directions are covered. In the example above, 1560/1280 =
		// 1.22 against 720/720 = 1.
		return Math.max(getWorldWidth() / getMinWorldWidth(), getWorldHeight() / getMinWorldHeight());
	}

	/** y of the bottom screen edge in design coordinates. */
	public float getModY() {
		return -getYmore();
	}
}
