/*
 * Draws a texture region as a single quad with its own colour at each corner, and the colours
 * blend across the image. The vertices are built by hand in (x, y, packed colour, u, v) order and
 * sent to the batch in one call. The region fixes the actor size, and the four colours are copied
 * into fields the actor owns.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MyColorActor2 extends AnchorActor{

	protected TextureRegion region;
	/**
	 * clrlb colours the (x, y) corner, clrrb the (x2, y) corner, clrlt the (x, y2) corner and
	 * clrrt the (x2, y2) corner.
	 */
	Color clrlb = new Color();
	Color clrrb = new Color();
	Color clrlt = new Color();
	Color clrrt = new Color();
	public MyColorActor2(TextureRegion region, Color clrlb, Color clrrb, Color clrlt, Color clrrt){
		setTextureRegion(region);
		setcolors(clrlb, clrrb, clrlt, clrrt);
	}
	public void setcolors(Color clrlb, Color clrrb, Color clrlt, Color clrrt){
		this.clrlb.set(clrlb);
		this.clrrb.set(clrrb);
		this.clrlt.set(clrlt);
		this.clrrt.set(clrrt);
	}
	public void setTextureRegion(TextureRegion region){
		this.region = region;
		if(this.region == null){
			return;
		}
		if (region instanceof TextureAtlas.AtlasRegion) {
			// Atlas regions use originalWidth and originalHeight, which is the size before
			// whitespace was trimmed during packing.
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
		// four vertices of (x, y, color, u, v), each corner with its own color
		float [] ver = new float[5*4];
		Texture tex = region.getTexture();
		float x2 = x + this.getWidth();
		float y2 = y + this.getHeight();
		float u1 = region.getU();
		// V2 pairs with the bottom edge and V with the top edge, because texture coordinates grow
		// downward.
		float v1 = region.getV2();
		float u2 = region.getU2();
		float v2 = region.getV();
		float cllb = clrlb.toFloatBits();
		float clrb = clrrb.toFloatBits();
		float cllt = clrlt.toFloatBits();
		float clrt = clrrt.toFloatBits();
		int idx = 0;
		ver[idx++] = x;
		ver[idx++] = y;
		ver[idx++] = cllb;
		ver[idx++] = u1;
		ver[idx++] = v1;
		
		ver[idx++] = x;
		ver[idx++] = y2;
		ver[idx++] = cllt;
		ver[idx++] = u1;
		ver[idx++] = v2;
		
		ver[idx++] = x2;
		ver[idx++] = y2;
		ver[idx++] = clrt;
		ver[idx++] = u2;
		ver[idx++] = v2;
		
		ver[idx++] = x2;
		ver[idx++] = y;
		ver[idx++] = clrb;
		ver[idx++] = u2;
		ver[idx++] = v1;
		batch.draw(tex, ver, 0, 20);
		
		batch.setColor(c);
	}
	
	

}
