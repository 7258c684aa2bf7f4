/*
 * An actor placed by an anchor given as fractions of its size. The origin is kept at size times
 * anchor and recomputed whenever the size or the anchor changes. The anchor-position setters place
 * that point at the given coordinates.
 */
package com.qs.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnchorActor extends Actor {
	protected float anchorX = 0.5f;
	protected float anchorY = 0.5f;

	public AnchorActor () {
		updateOrigin();
	}

	public float getAnchorX () {
		return anchorX;
	}

	public float getAnchorY () {
		return anchorY;
	}

	public void setAnchor (float x, float y) {
		anchorX = x;
		anchorY = y;
		anchorChanged();
	}

	public void setAnchorX (float x) {
		anchorX = x;
		anchorChanged();
	}

	public void setAnchorY (float y) {
		anchorY = y;
		anchorChanged();
	}
	
	@Override
	protected void sizeChanged () {
		updateOrigin();
	}

	protected void anchorChanged () {
		updateOrigin();
	}
	public void updateOrigin () {
		setOrigin(getWidth() * anchorX, getHeight() * anchorY);
	}

	public void setAnchorPosition (float x, float y) {
		// Size 100x40 with anchor 0.5 gives origin (50,20), so setAnchorPosition(200,100) puts the
		// corner at (150,80).
		setPosition(x - getOriginX(), y - getOriginY());
	}

	public void setAnchorXPosition (float x) {
		setX(x - getOriginX());
	}

	public void setAnchorYPosition (float y) {
		setY(y - getOriginY());
	}
}
