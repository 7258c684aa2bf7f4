/*
 * Click listener that plays a click sound on each press. It calls the showDown and showUp hooks
 * when the press starts, as a drag moves in or out of the press, and on release. Subclasses
 * override the empty hooks to draw the pressed state.
 */
package com.qs.listener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.qs.ball.music.SoundPlayer;

public class ActionClickListener extends ClickListener {

	public ActionClickListener() {
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		showDown(event);
		playSound();
		return super.touchDown(event, x, y, pointer, button);
	}
	
	protected void playSound() {
		SoundPlayer.instance.playsound("sound/button_click.ogg");
	}
	
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		super.touchDragged(event, x, y, pointer);
		// isPressed turns false once the drag leaves the tap area, so the shown state follows the
		// pointer.
		if (isPressed()) {
			showDown(event);
		}else {
			showUp(event);
		}
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		showUp(event);
		super.touchUp(event, x, y, pointer, button);
	}
	
	protected void showDown(InputEvent event) {
		
	}
	
	protected void showUp(InputEvent event) {
		
	}

}
