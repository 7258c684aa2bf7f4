/*
 * Wraps one actor so its setters can be chained: each method forwards to the Actor call of the
 * same name on the wrapped instance and returns the wrapper, and getActor ends the chain with the
 * typed actor. The type parameter keeps the concrete actor type for getActor and for subclasses
 * that add setters of their own. No state is held beyond the actor reference, so several wrappers
 * over one actor all act on the same object.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class JQueryActor<T extends Actor> {
	/**
	 * Typed as T so the anchor subclass can call AnchorActor methods on this field directly.
	 */
	T actor;

	/**
	 * The reference is stored as given; a null actor fails only when a chained call reaches it.
	 */
	public JQueryActor(T actor) {
		super();
		this.actor = actor;
	}

	public JQueryActor<T> addAction(Action action) {
		actor.addAction(action);
		return this;
	}

	public JQueryActor<T> removeAction(Action action) {
		actor.removeAction(action);
		return this;
	}

	public JQueryActor<T> clearActions() {
		actor.clearActions();
		return this;
	}

	public JQueryActor<T> clearListeners() {
		actor.clearListeners();
		return this;
	}

	/**
	 * Actor.clear drops both actions and listeners, so it does the work of clearActions and
	 * clearListeners together.
	 */
	public JQueryActor<T> clear() {
		actor.clear();
		return this;
	}

	public JQueryActor<T> setTouchable(Touchable touchable) {
		actor.setTouchable(touchable);
		return this;
	}

	public JQueryActor<T> setVisible(boolean visible) {
		actor.setVisible(visible);
		return this;
	}

	public JQueryActor<T> setUserObject(Object userObject) {
		actor.setUserObject(userObject);
		return this;
	}

	public JQueryActor<T> setX(float x) {
		actor.setX(x);
		return this;
	}

	public JQueryActor<T> setY(float y) {
		actor.setY(y);
		return this;
	}

	public JQueryActor<T> setPosition(float x, float y) {
		actor.setPosition(x, y);
		return this;
	}

	/**
	 * alignment is an Align flag that names which point of the actor lands on x,y.
	 */
	public JQueryActor<T> setPosition(float x, float y, int alignment) {
		actor.setPosition(x, y, alignment);
		return this;
	}

	public JQueryActor<T> moveBy(float x, float y) {
		actor.moveBy(x, y);
		return this;
	}

	public JQueryActor<T> setWidth(float width) {
		actor.setWidth(width);
		return this;
	}

	public JQueryActor<T> setHeight(float height) {
		actor.setHeight(height);
		return this;
	}

	public JQueryActor<T> setSize(float width, float height) {
		actor.setSize(width, height);
		return this;
	}

	/**
	 * Adds the amount to both width and height rather than multiplying them.
	 */
	public JQueryActor<T> sizeBy(float amount) {
		actor.sizeBy(amount);
		return this;
	}

	public JQueryActor<T> sizeBy(float width, float height) {
		actor.sizeBy(width, height);
		return this;
	}

	public JQueryActor<T> setBounds(float x, float y, float width, float height) {
		actor.setBounds(x, y, width, height);
		return this;
	}

	public JQueryActor<T> setOriginX(float originX) {
		actor.setOriginX(originX);
		return this;
	}

	public JQueryActor<T> setOriginY(float originY) {
		actor.setOriginY(originY);
		return this;
	}

	public JQueryActor<T> setOrigin(float originX, float originY) {
		actor.setOrigin(originX, originY);
		return this;
	}

	public JQueryActor<T> setOrigin(int alignment) {
		actor.setOrigin(alignment);
		return this;
	}

	public JQueryActor<T> setScaleX(float scaleX) {
		actor.setScaleX(scaleX);
		return this;
	}

	public JQueryActor<T> setScaleY(float scaleY) {
		actor.setScaleY(scaleY);
		return this;
	}

	public JQueryActor<T> setScale(float scaleXY) {
		actor.setScale(scaleXY);
		return this;
	}

	public JQueryActor<T> setScale(float scaleX, float scaleY) {
		actor.setScale(scaleX, scaleY);
		return this;
	}

	/**
	 * Adds to the current scale: scaleBy(0.5f) on scale 1 gives 1.5.
	 */
	public JQueryActor<T> scaleBy(float amount) {
		actor.scaleBy(amount);
		return this;
	}

	public JQueryActor<T> scaleBy(float scaleX, float scaleY) {
		actor.scaleBy(scaleX, scaleY);
		return this;
	}

	public JQueryActor<T> setRotation(float degrees) {
		actor.setRotation(degrees);
		return this;
	}

	public JQueryActor<T> rotateBy(float amountInDegrees) {
		actor.rotateBy(amountInDegrees);
		return this;
	}

	public JQueryActor<T> setColor(Color color) {
		actor.setColor(color);
		return this;
	}

	public JQueryActor<T> setColor(float r, float g, float b, float a) {
		actor.setColor(r, g, b, a);
		return this;
	}

	public JQueryActor<T> setName(String name) {
		actor.setName(name);
		return this;
	}

	/**
	 * toFront, toBack and setZIndex reorder the actor among its parent's children and do nothing
	 * until it has a parent, so call them after addTo.
	 */
	public JQueryActor<T> toFront() {
		actor.toFront();
		return this;
	}

	public JQueryActor<T> toBack() {
		actor.toBack();
		return this;
	}

	public JQueryActor<T> setZIndex(int index) {
		actor.setZIndex(index);
		return this;
	}
	
	public JQueryActor<T> setDebug(boolean enabled) {
		actor.setDebug(enabled);
		return this;
	}
	
	public T getActor() {
		return actor;
	}

	/**
	 * Adding to a stage puts the actor under the stage's root group; Group.addActor first removes
	 * the actor from any earlier parent.
	 */
	public JQueryActor<T> addTo(Stage stage) {
		stage.addActor(actor);
		return this;
	}
	
	public JQueryActor<T> addTo(Group group) {
		group.addActor(actor);
		return this;
	}

}
