/*
 * Adds AnchorActor's anchor setters to the chaining wrapper, each returning this subtype.
 * Inherited setters return the base wrapper type, so in one chain the anchor calls must come
 * before any of them.
 */
package com.qs.actor;

public class JQueryAnchorActor<T extends AnchorActor> extends JQueryActor<T> {

	public JQueryAnchorActor(T actor) {
		super(actor);
	}

	public JQueryAnchorActor<T> setAnchor(float x, float y) {
		actor.setAnchor(x, y);
		return this;
	}

	public JQueryAnchorActor<T> setAnchorX(float x) {
		actor.setAnchorX(x);
		return this;
	}

	public JQueryAnchorActor<T> setAnchorY(float y) {
		actor.setAnchorY(y);
		return this;
	}

	public JQueryAnchorActor<T> updateOrigin() {
		actor.updateOrigin();
		return this;
	}

	/**
	 * Places the anchor point, not the corner, at x,y.
	 */
	public JQueryAnchorActor<T> setAnchorPosition(float x, float y) {
		actor.setAnchorPosition(x, y);
		return this;
	}

	public JQueryAnchorActor<T> setAnchorXPosition(float x) {
		actor.setAnchorXPosition(x);
		return this;
	}

	public JQueryAnchorActor<T> setAnchorYPosition(float y) {
		actor.setAnchorYPosition(y);
		return this;
	}

}
