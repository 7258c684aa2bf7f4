/*
 * Plays an atlas Animation as an anchored actor: act advances the time only while the actor is
 * visible and picks the frame, and draw renders that frame tinted by the actor's colour. setAnim
 * hides the actor, so it must be made visible before it plays.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class MyAnimationActor extends AnchorActor {
	public float dtime;
	public Animation anim;
	public TextureAtlas.AtlasRegion ctr;

	public MyAnimationActor(Animation anim) {
		super();
		setAnim(anim);
		setTouchable(Touchable.disabled);
	}
	
	public MyAnimationActor() {
		super();
	}

	public void setAnim(Animation anim) {
		this.anim = anim;
		// Frames must be AtlasRegions; the untrimmed size of frame 0 becomes the actor's size.
		setSize(((TextureAtlas.AtlasRegion) this.anim.getKeyFrame(0)).originalWidth, ((TextureAtlas.AtlasRegion) this.anim.getKeyFrame(0)).originalHeight);
		setVisible(false); 
	}

	@Override
	public void act(float delta) {
		if (isVisible())
			dtime += delta;
		// A negative dtime set from outside delays the start: nothing is drawn until it reaches
		// zero.
		if (dtime < 0) {
			ctr = null;
		} else {
			ctr = (TextureAtlas.AtlasRegion) anim.getKeyFrame(dtime);
		}

		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		if (ctr == null)
			return;

		// The batch colour is copied here and restored after drawing, so the tint stays within
		// this draw.
		Color color = batch.getColor().cpy();
		Color actorColor=this.getColor();
		float alpha=actorColor.a*parentAlpha;
		batch.setColor(actorColor.r, actorColor.g, actorColor.b,alpha);
		
		MyAtlasDrawer.drawAtlas(batch, ctr, this.getX(), this.getY(), anchorX, anchorY, this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), getRotation());

		batch.setColor(color);
	}

	public void reset() {
		dtime = 0;
	}
}
