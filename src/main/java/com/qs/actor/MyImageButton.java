/*
 * Draws a two-state atlas image button. updateRe runs at the start of each draw and polls the
 * MyButtonListener added in the constructor. It shows the down image while pressed and the up
 * image otherwise.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class MyImageButton extends AnchorActor implements Clickable{
	protected TextureAtlas.AtlasRegion region = null;
	protected TextureAtlas.AtlasRegion up = null;
	protected TextureAtlas.AtlasRegion down = null;
	protected InputListener listener;
	
	public MyButtonListener mbl;
	public boolean pressed = false;
	
	public MyImageButton(TextureAtlas.AtlasRegion up, TextureAtlas.AtlasRegion down) {
		setUp(up);
		setDn(down);
		addHandler();
	}
	public void setUp(TextureAtlas.AtlasRegion up) {
		this.up = up;
		this.region = this.up;
		// A null up image is allowed. The size then stays as it was, and draw skips any frame that
		// has no image.
		if(this.up != null){
			setSize(this.up.getRegionWidth(), this.up.getRegionHeight());	
		}
		super.updateOrigin();
	}

	public void setDn(TextureAtlas.AtlasRegion down) {
		this.down = down;
	}
	private void addHandler(){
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
		if (region == null) return;
		// The batch colour is copied and restored, so the actor's tint and parent alpha do not
		// leak into later draws.
		Color c = batch.getColor().cpy();
		Color col = getColor();
		batch.setColor(col.r, col.g, col.b, col.a * parentAlpha);
		MyAtlasDrawer.drawAtlas(batch, region, getX(),getY(), anchorX, anchorY, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setColor(c);
	}
	@Override
	public void clicked() {
		
	}

}
