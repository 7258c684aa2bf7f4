/*
 * Draws a button made of a background region with an icon centred over it. Both switch to their
 * pressed versions while a MyButtonListener reports a press. Each draw first calls updateRe, which
 * picks the background and icon and caches the icon size. It then draws the background with the
 * actor's transform and places the icon using the offsets for the current state.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class MyIconButton extends AnchorActor implements Clickable{
	protected TextureRegion region = null;
	protected TextureRegion icregion = null;
	protected TextureRegion up = null;
	protected TextureRegion down = null;
	protected TextureRegion upic = null;
	protected TextureRegion downic = null;
	protected InputListener listener;
	
	public MyButtonListener mbl;
	protected boolean pressed = false;
	float icwid = 0;
	float ichei = 0;
	/**
	 * Icon offsets for the up state (icup, iclf) and the pressed state (icupdn, iclfdn). Each one
	 * moves the icon by half its value.
	 */
	float icup = 0;
	float iclf = 0;
	float icupdn = 0;
	float iclfdn = 0;
	public MyIconButton(TextureRegion up, TextureRegion down, TextureRegion upic, TextureRegion downic) {
		setUp(up);
		setDn(down);
		setUpic(upic);
		setDnic(downic);
		addHandler();
	}
	public void setUp(TextureRegion up) {
		this.up = up;
		this.region = this.up;
		// up must be non-null because its size becomes the actor size. The down image is drawn at
		// this same size.
		setSize(this.up.getRegionWidth(), this.up.getRegionHeight());	
		super.updateOrigin();
	}
	
	public void setDn(TextureRegion down) {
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
		// The icon size is read every frame, so the up and pressed icons may differ in size. Both
		// icons must be non-null by the first draw.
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
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		// icon is centered on the button, shifted by the offsets of the current state
		if(!pressed){
			// Example: a button 100 wide, an icon 40 wide, iclf 10 and scale 1 give x_ = x + 50 -
			// 20 - 5 = x + 25. A positive iclf moves the icon left, and a positive icup moves it
			// up.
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
