package com.qs.listener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.qs.ball.utils.GroupUtils;

/**
 * Click listener that darkens the actor it is added to, with all its children, while pressed.
 */
public class ShadowClickListener3Group extends ActionClickListener {

	/**
	 * Guards against darkening the actor again on repeated drag events.
	 */
	boolean dark;

	@Override
	protected void showDown(InputEvent event) {
		// Only the first of repeated showDown calls darkens, and only a dark actor is lightened,
		// so setDark and setLight stay paired.
		if (dark) return;
		dark = true;
		GroupUtils.setDark(event.getListenerActor());
	}

	@Override
	protected void showUp(InputEvent event) {
		if (!dark) return;
		dark = false;
		GroupUtils.setLight(event.getListenerActor());
	}
}
