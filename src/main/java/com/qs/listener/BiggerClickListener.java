/*
 * Click listener that scales the given actor to a set factor while it is pressed, and plays a
 * click sound. The actor goes back to scale 1 when it is released or dragged off. The big flag
 * means setScale runs only when the state changes, not on every drag event.
 */
package com.qs.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.qs.ball.music.SoundPlayer;

/**
 * 点击时变大
 * 
 *
 */
public class BiggerClickListener extends ClickListener {

	/**
	 * True while the actor is shown at the pressed scale.
	 */
	boolean big;
	
	Actor actor;
	float scale;

	public BiggerClickListener(Actor actor,float scale) {
		this.actor = actor;
		this.scale = scale;
		// A centred origin makes the actor grow around its middle rather than from its bottom-left
		// corner.
		actor.setOrigin(Align.center);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		showDown();
		playSound();
		return super.touchDown(event, x, y, pointer, button);
	}
	
	protected void playSound() {
		SoundPlayer.instance.playsound("sound/button_click.ogg");
	}
	
	protected void showUp() {
		if (!big)return;
		big = false;
		// Resets to 1 rather than to a saved value, so any scale the actor had before is not
		// restored.
		actor.setScale(1f);
	}
	
	protected void showDown() {
		if (big)return;
		big = true;
		actor.setScale(scale);
	}
	
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		super.touchDragged(event, x, y, pointer);
		if (isPressed()) {
			showDown();
		}else {
			showUp();
		}
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		showUp();
		super.touchUp(event, x, y, pointer, button);
	}
	

}
