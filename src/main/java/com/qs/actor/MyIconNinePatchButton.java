/*
 * Draws a button whose background is a nine-patch stretched to the actor size, with an icon region
 * centred over it. Both switch to their pressed versions while a MyButtonListener reports a press.
 * updateRe runs at the start of each draw to pick the patch and icon and cache the icon size. The
 * icon is then placed with the offsets for the current state.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class MyIconNinePatchButton extends AnchorActor implements Clickable{
	protected NinePatch region = null;
	protected TextureRegion icregion = null;
	protected NinePatch up = null;
	protected NinePatch down = null;
	protected TextureRegion upic = null;
	protected TextureRegion downic = null;
	protected InputListener listener;
	
	public MyButtonListener mbl;
	protected boolean pressed = false;
	float icwid = 0;
	float ichei = 0;
	float icup = 0;
	float iclf = 0;
	float icupdn = 0;
	float iclfdn = 0;
	public MyIconNinePatchButton(NinePatch up, NinePatch down, TextureRegion upic, TextureRegion downic) {
		setUp(up);
		setDn(down);
		setUpic(upic);
		setDnic(downic);
		addHandler();
	}
	public void setUp(NinePatch up) {
		this.up = up;
		this.region = this.up;
		// The actor size starts at the up patch's total size. up must be non-null, and the down
		// patch is later stretched to the same size.
		setSize(this.up.getTotalWidth(), this.up.getTotalHeight());	
		super.updateOrigin();
	}
	
	public void setDn(NinePatch down) {
		this.down = down;
	}
	public void setUpic(TextureRegion upic) {
		this.upic = upic;
	}
	public void setDnic(TextureRegion downic) {
		this.downic = downic;
	}
	private void addHandler(){
		mbl = new MyButtonListener();
		addListener(mbl);
	}

	protected void updateRe(){
		pressed=mbl.isPressed();
		if (pressed) {
			region = down;
			icregion = downic;
			
		} else {
			region = up;
			icregion = upic;			
		}
		// Both icon regions must be set before the first draw, because their size is read every
		// frame.
		icwid = icregion.getRegionWidth();
		ichei = icregion.getRegionHeight();
	}
	public void setIcup(float icup) {
		this.icup = icup;
	}
	public void setIclf(float iclf) {
		this.iclf = iclf;
	}
	public void setIcupdn(float icupdn) {
		this.icupdn = icupdn;
	}
	public void setIclfdn(float iclfdn) {
		this.iclfdn = iclfdn;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		updateRe();
		Color c = batch.getColor().cpy();
		Color col = getColor();
		batch.setColor(col.r, col.g, col.b, col.a * parentAlpha);
		// The patch is drawn at the actor's position and size with no scale or rotation. The icon
		// below does use scale, rotation, and the anchor as its origin.
		region.draw(batch, getX(), getY(), getWidth(), getHeight());
		// icon is centered on the button, shifted by the offsets of the current state
		if(!pressed){
			float x_= getX()-icwid/2 + getWidth()/2 - iclf/2* getScaleX();
			float y_= getY()-ichei/2 + getHeight()/2 + icup/2* getScaleY();
			batch.draw(icregion, x_, y_, icwid * anchorX, ichei * anchorY, icwid, ichei, getScaleX(), getScaleY(), getRotation());
		}else{
			float x_= getX()-icwid/2 + getWidth()/2 - iclfdn/2* getScaleX();
			float y_= getY()-ichei/2 + getHeight()/2 + icupdn/2* getScaleY();
			batch.draw(icregion, x_, y_, icwid * anchorX, ichei * anchorY, icwid, ichei, getScaleX(), getScaleY(), getRotation());
			
		}
		batch.setColor(c);
	}
	@Override
	public void clicked() {
		
	}

}
