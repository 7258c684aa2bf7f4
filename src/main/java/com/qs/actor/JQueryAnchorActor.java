package com.qs.actor;

/**
 * Anchor setters return this subtype so they can chain; an inherited setter returns JQueryActor,
 * so anchor calls must come before it.
 */
public class JQueryAnchorActor<T extends AnchorActor> extends JQueryActor<T> {

	public JQueryAnchorActor(T actor) {
		super(actor);
	}

	/**
	 * The cast only widens T to its bound.
	 */
	public JQueryAnchorActor<T> setAnchor(float x, float y) {
		((AnchorActor) actor).setAnchor(x, y);
		return this;
	}

	public JQueryAnchorActor<T> setAnchorX(float x) {
		((AnchorActor) actor).setAnchorX(x);
		return this;
	}

	public JQueryAnchorActor<T> setAnchorY(float y) {
		((AnchorActor) actor).setAnchorY(y);
		return this;
	}

	public JQueryAnchorActor<T> updateOrigin() {
		((AnchorActor) actor).updateOrigin();
		return this;
	}

	public JQueryAnchorActor<T> setAnchorPosition(float x, float y) {
		((AnchorActor) actor).setAnchorPosition(x, y);
		return this;
	}

	public JQueryAnchorActor<T> setAnchorXPosition(float x) {
		((AnchorActor) actor).setAnchorXPosition(x);
		return this;
	}

	public JQueryAnchorActor<T> setAnchorYPosition(float y) {
		((AnchorActor) actor).setAnchorYPosition(y);
		return this;
	}

}
