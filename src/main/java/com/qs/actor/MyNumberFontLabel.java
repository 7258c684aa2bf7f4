/*
 * Renders a non-negative whole number with one atlas image per digit plus optional separator
 * images, aligned inside the actor box. setNum fills the ten digit slots. setstr turns the number
 * into a list of glyphs and computes their total width, and draw walks that list from right to
 * left. Neighbouring glyphs overlap by disdown. Set disdown before setstr, because setstr computes
 * the width and returns early when given the same value again.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class MyNumberFontLabel extends AnchorActor{

	float maxhei;
	float numwid;
	TextureAtlas.AtlasRegion[] num = new TextureAtlas.AtlasRegion[10];
	/**
	 * Counts the filled digit slots. draw does nothing until all ten are set.
	 */
	int reset = 0;
	boolean usedot = false;
	TextureAtlas.AtlasRegion dotre = null;
	long nom = -1;
	int layhei, laywid;
	ArrayList<TextureAtlas.AtlasRegion> numss = new ArrayList<TextureAtlas.AtlasRegion>();
	float disdown = 0;
	public MyNumberFontLabel(){
		setSize(0, 0);
	}
	public void setNum(int i , TextureAtlas.AtlasRegion region){
		if(num[i] != null) reset -= 1;
		if(region != null) reset += 1;
		num[i] = region;
		if(maxhei < num[i].getRegionHeight()) {
			maxhei = num[i].getRegionHeight();
		}
	}
	public void setDot(TextureAtlas.AtlasRegion tr){
		dotre = tr;
		usedot = true;
	}
	public void setstr(long nom){
		if(this.nom == nom) return;
		this.nom = nom;
		numss.clear();
		if(nom < 0) return;
		if(nom == 0){
			this.numwid = num[0].getRegionWidth();
			numss.add(num[0]);
		}else{			
			this.numwid = 0;
			long nomb = nom;
			while(nomb > 0){
				int ini = (int) (nomb % 10);
				this.numwid += num[ini].getRegionWidth();
				nomb/=10;
				numss.add(0, num[ini]);
			}
			this.numwid -= (numss.size() - 1)*disdown;
			if(usedot){
				// insert a separator every three digits from the right
				String nomstr = String.valueOf(nom);
				// For 1234567 the string has 7 characters, so 2 separators are inserted, at index
				// 4 and then at index 1. Working from the right keeps the lower indexes valid.
				int numdot = (nomstr.length() - 1) / 3;
				this.numwid += dotre.getRegionWidth() * numdot;
				for (int idx = nomstr.length() - 3;	idx > 0; idx -= 3) {
					numss.add(idx, dotre);
				}
				this.numwid -= numdot*disdown;
			}
		}
	}
	public void setDisdown(float disdown) {
		this.disdown = disdown;
	}
	public void setAlign(int baliDir) {
		// baliDir 1 to 9 picks a column and a row. For 5 both are 1, which centres the number.
		laywid = (baliDir-1) % 3;
		layhei = (baliDir-1) / 3;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(reset < 10 ) return;
		if(nom < 0 ) return;
		Color c = batch.getColor().cpy();
		Color col = getColor();
		batch.setColor(col.r, col.g, col.b, col.a * parentAlpha);
		// dx starts at the right end of the text. Column 0 puts the text's left edge at x, column
		// 1 centres it and column 2 right-aligns it. With the default zero size, centring places
		// the text around x.
		float dx = getX() + numwid + laywid * (getWidth() - numwid) / 2;
		float dy = getY() + layhei * (getHeight() - maxhei) / 2;
		// draw glyphs right to left
		for (int i = numss.size() -1 ; i >= 0; i--) {
			dx -= numss.get(i).getRegionWidth();
			if(i != numss.size() - 1) dx += disdown; 
			TextureAtlas.AtlasRegion t = numss.get(i);
			MyAtlasDrawer.drawAtlas(batch, t, dx, dy, anchorX, anchorY, t.originalWidth, t.originalHeight, getScaleX(), getScaleY(), getRotation());
		}
		
		batch.setColor(c);
	}

}
