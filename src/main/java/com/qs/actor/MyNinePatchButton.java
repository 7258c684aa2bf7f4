/*
 * Draws a two-state nine-patch button stretched to the actor size. It shows the down patch while
 * the MyButtonListener installed by addHandler reports a press, and the up patch otherwise.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class MyNinePatchButton extends AnchorActor implements Clickable{
	protected NinePatch region = null;
	protected NinePatch up = null;
	protected NinePatch down = null;
	protected InputListener listener;
	
	public MyButtonListener mbl;
	public boolean pressed = false;
	
	public MyNinePatchButton(NinePatch up, NinePatch down) {
		setUp(up);
		setDn(down);
		addHandler();
	}
	public void setUp(NinePatch up) {
		this.up = up;
		this.region = this.up;
		// up must be non-null. Its total size becomes the actor size, and the down patch is
		// stretched to match.
		setSize(this.up.getTotalWidth(), this.up.getTotalHeight());	
		super.updateOrigin();
	}

	public void setDn(NinePatch down) {
		this.down = down;
	}
	/**
	 * Each call installs another listener and replaces mbl, which is the listener updateRe reads.
	 */
	public void addHandler(){
		mbl = new MyButtonListener();
		addListener(mbl);
	}

	protected void updateRe(){
		pressed = mbl.isPressed();
		if (pressed) {
			region = down;
		} else {
			region = up;
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		updateRe();
		Color c = batch.getColor().cpy();
		Color col = getColor();
		batch.setColor(col.r, col.g, col.b, col.a * parentAlpha);
		region.draw(batch, getX(), getY(), getWidth(), getHeight());
		batch.setColor(c);
	}
	@Override
	public void clicked() {
		
	}

}
