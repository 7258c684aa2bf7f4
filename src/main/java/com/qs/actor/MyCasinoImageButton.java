/*
 * Draws a pressable button from atlas images. Each frame it shows the pressed image while pressed,
 * otherwise the up image, and the up image depends on whether the button is touchable. The
 * constructor installs a MyButtonListener. draw polls that listener through updateRe before it
 * picks the region. setTouchable swaps the up image between the enabled and disabled versions.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class MyCasinoImageButton extends AnchorActor implements Clickable{
	protected TextureAtlas.AtlasRegion region = null;
	protected TextureAtlas.AtlasRegion up = null;
	protected TextureAtlas.AtlasRegion upable = null;
	protected TextureAtlas.AtlasRegion updisable = null;
	protected TextureAtlas.AtlasRegion down = null;
	protected InputListener listener;
	
	public MyButtonListener mbl;
	public boolean pressed = false;
	
	public MyCasinoImageButton(TextureAtlas.AtlasRegion up, TextureAtlas.AtlasRegion updisable, TextureAtlas.AtlasRegion down) {
		setUpable(up);
		setUpdisable(updisable);
		setDn(down);
		
		addHandler();
	}
	
	private void setUpdisable(TextureAtlas.AtlasRegion updisable) {
		this.updisable = updisable;
		
	}

	public void setUpable(TextureAtlas.AtlasRegion up) {
		this.upable = up;
		// A null image leaves the earlier size. If the button is disabled, calling this shows the
		// enabled image until setTouchable runs again.
		this.up = up;
		region = this.up;
		if(this.up != null){
			setSize(this.up.getRegionWidth(), this.up.getRegionHeight());	
		}
		
		// Runs after setSize, so it sees the new dimensions.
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
		// Nothing is drawn when the chosen image is null, for example a null down image while the
		// button is pressed.
		if (region == null) return;
		// The batch colour is copied and restored afterwards, so this actor's tint does not carry
		// over to later draws.
		Color c = batch.getColor().cpy();
		Color col = getColor();
		batch.setColor(col.r, col.g, col.b, col.a * parentAlpha);
		MyAtlasDrawer.drawAtlas(batch, region, getX(),getY(), anchorX, anchorY, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setColor(c);
	}
	@Override
	public void setTouchable(Touchable touchable) {
		// a disabled button shows its disabled image when not pressed
		if(touchable.equals(Touchable.disabled)){
			up = updisable;
		}else{
			up = upable;
		}
		super.setTouchable(touchable);
	}
	@Override
	public void clicked() {
		
	}

}
