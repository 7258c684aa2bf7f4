/*
 * Calls clicked() on the listener's actor when a touch starts on it and is released over it, while
 * pressed follows whether a drag is still over the actor.
 */
package com.qs.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class MyButtonListener extends InputListener {

	public boolean pressed;
	
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

		pressed = true;
		// Returning true keeps the later drag and up events of this touch coming to this listener.
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		pressed = isOver(event.getListenerActor(), x, y);
		super.touchDragged(event, x, y, pointer);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// A cancelled touch (a scroll pane taking the drag) comes up outside and clicks nothing.
		if (pressed && isOver(event.getListenerActor(), x, y)) {
			if (event.getListenerActor() instanceof Clickable) {
				((Clickable) event.getListenerActor()).clicked();
			}
			pressed = false;
		}
		super.touchUp(event, x, y, pointer, button);
	}

	public boolean isOver(Actor actor, float x, float y) {
		// x,y are in the actor's coordinates; a hit on a touchable child counts as over through
		// the descendant check.
		Actor hit = actor.hit(x, y, true);
		return hit != null && hit.isDescendantOf(actor);
	}

	public boolean isPressed() {
		return pressed;
	}

}
