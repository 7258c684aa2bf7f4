/*
 * Draws a texture region as one quad whose colour fades from one colour on the left edge to
 * another on the right. The four vertices are built by hand and passed to the batch in a single
 * call. The region sets the actor size, and the two colours are copied into fields the actor owns.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MyColorActor extends AnchorActor{

	protected TextureRegion region;
	Color clr1 = new Color();
	Color clr2 = new Color();
	public MyColorActor(TextureRegion region, Color clr1, Color clr2){
		setTextureRegion(region);
		setcolors(clr1, clr2);
	}
	public void setcolors(Color clr1, Color clr2){
		// Only the components are copied, so later changes to the caller's Color objects do not
		// affect the drawing.
		this.clr1.set(clr1);
		this.clr2.set(clr2);
	}
	public void setTextureRegion(TextureRegion region){
		this.region = region;
		if(this.region == null){
			return;
		}
		if (region instanceof TextureAtlas.AtlasRegion) {
			// Atlas regions use their original, unpacked size, so whitespace trimmed during
			// packing still counts toward the actor size.
			this.setSize(((TextureAtlas.AtlasRegion) this.region).originalWidth,
					((TextureAtlas.AtlasRegion) this.region).originalHeight);
		} else {
			this.setSize(this.region.getRegionWidth(),
					this.region.getRegionHeight());			
		}		
	}
	public TextureRegion getRegion(){
		return region;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (region == null) return;
		Color c = batch.getColor().cpy();
		Color col = getColor();
		float a = col.a * parentAlpha;
		batch.setColor(col.r, col.g, col.b, a);
		float x = this.getX();
		float y = this.getY();
		// four vertices of (x, y, color, u, v); left side uses clr1, right side clr2
		float [] ver = new float[5*4];
		Texture tex = region.getTexture();
		float x2 = x + this.getWidth();
		float y2 = y + this.getHeight();
		float u1 = region.getU();
		// V2 goes with the bottom edge y and V with the top edge y2, because texture coordinates
		// grow downward. This keeps the image upright.
		float v1 = region.getV2();
		float u2 = region.getU2();
		float v2 = region.getV();
		float cl1 = clr1.toFloatBits();
		float cl2 = clr2.toFloatBits();
		int idx = 0;
		ver[idx++] = x;
		ver[idx++] = y;
		ver[idx++] = cl1;
		ver[idx++] = u1;
		ver[idx++] = v1;
		
		ver[idx++] = x;
		ver[idx++] = y2;
		ver[idx++] = cl1;
		ver[idx++] = u1;
		ver[idx++] = v2;
		
		ver[idx++] = x2;
		ver[idx++] = y2;
		ver[idx++] = cl2;
		ver[idx++] = u2;
		ver[idx++] = v2;
		
		ver[idx++] = x2;
		ver[idx++] = y;
		ver[idx++] = cl2;
		ver[idx++] = u2;
		ver[idx++] = v1;
		batch.draw(tex, ver, 0, 20);
		
		batch.setColor(c);
	}
	
	

}
