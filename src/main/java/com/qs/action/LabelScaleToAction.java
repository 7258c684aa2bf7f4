/*
 * Tweens a Label's font scale from the value it holds when the action begins to the end scale set
 * by setScale, on both axes on every frame.
 */
package com.qs.action;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelScaleToAction extends TemporalAction {
	private float startX, startY;
	private float endX, endY;

	@Override
	protected void begin() {
		// The target must be a Label; any other actor makes this cast throw when the action
		// starts.
		startX = ((Label)target).getFontScaleX();
		startY = ((Label)target).getFontScaleY();
	}

	@Override
	protected void update(float percent) {
		((Label)target).setFontScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
	}

	public void setScale(float x, float y) {
		this.endX = x;
		this.endY = y;
	}
	
	public void setScale(float x) {
		this.endX = x;
		this.endY = x;

	}
	public float getX () {
		return endX;
	}
	public void setX (float x) {
		this.endX = x;
	}
	public float getY () {
		return endY;
	}
	public void setY (float y) {
		this.endY = y;
	}
}
