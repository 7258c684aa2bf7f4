/*
 * Abstract click listener that calls playSound on each touch-down, before ClickListener's own
 * handling. Subclasses choose the sound.
 */
package com.qs.listener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 点击播放音效
 * 
 *
 */
public abstract class SoundClickListener extends ClickListener{

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		playSound();
		return super.touchDown(event, x, y, pointer, button);
	}
	
	protected abstract void playSound();
}
