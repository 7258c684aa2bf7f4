/*
 * Moves an actor so its origin point, not its bottom-left corner, ends on the target given by
 * setPosition, starting from the corner position captured in begin.
 */
package com.qs.action;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class AnchorMoveAction extends TemporalAction {
	private float startX, startY;
	private float endX, endY;

	@Override
	protected void begin() {
		startX = actor.getX();
		startY = actor.getY();
	}

	@Override
	protected void update(float percent) {
		// Target (100,50), origin (10,5), start (0,0) and percent 0.5 give (45,22.5); the origin
		// is read again on each frame.
		actor.setPosition(startX + (endX - actor.getOriginX() - startX) * percent, startY + (endY - actor.getOriginY() - startY) * percent);
	}

	public void setPosition(float x, float y) {
		this.endX = x;
		this.endY = y;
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
