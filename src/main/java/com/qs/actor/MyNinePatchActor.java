/*
 * Draws a nine-patch stretched to the actor's position and size, tinted by the actor colour and
 * the parent alpha.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public class MyNinePatchActor extends AnchorActor{
	NinePatch np;

	/**
	 * Leaves the patch null, so nothing is drawn until setTextureRegion is called.
	 */
	public MyNinePatchActor() {	}
	
	public MyNinePatchActor(NinePatch np) {
		this.np = np;
		if(this.np != null){
			setSize(this.np.getTotalWidth(), this.np.getTotalHeight());
		}
	}
	public void setTextureRegion(NinePatch np){
		this.np = np;
		// Passing null clears the patch but keeps the previous size.
		if(this.np != null){
			setSize(this.np.getTotalWidth(), this.np.getTotalHeight());
		}
	}
	public NinePatch getRegion(){
		return np;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (np == null) return;
		Color c = batch.getColor().cpy();
		Color col = getColor();
		batch.setColor(col.r, col.g, col.b, col.a * parentAlpha);
		np.draw(batch, getX(), getY(), getWidth(), getHeight());
		batch.setColor(c);
	}
}
