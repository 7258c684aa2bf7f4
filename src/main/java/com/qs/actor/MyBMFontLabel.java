/*
 * An anchored actor that draws a string with a shared BitmapFont, using the actor's scale as the
 * font scale. cacuSize measures the text with a GlyphLayout at that scale and runs again from
 * every scale, text and wrap-width setter. draw then places the text inside the actor's bounds by
 * alignment. Both set the font's scale only for the call and put it back, and draw does the same
 * with the colour, so the font can still serve other labels.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

public class MyBMFontLabel extends AnchorActor {

	/**
	 * Places the measured text block inside the actor's bounds; textalign instead aligns the lines
	 * within targetWid.
	 */
	int alignment=Align.center;

	int textalign=Align.left;
	private GlyphLayout layOut=new GlyphLayout();
	float targetWid=0;
	boolean textwrap = true;
	String text;
	float textWidth;
	float textHeight;
	BitmapFont font;//assignment in constructuor

	public MyBMFontLabel(String text,BitmapFont font) {
		super();
		this.text=text;
		this.font=font;
		setSize(0, 0);
		// The actor keeps size 0x0 unless it is set, so alignment then works around its x,y.
		cacuSize();
	}
	private void cacuSize() {
		// The font rejects a zero scale; the text then takes no room.
		if(text==null || getScaleX()==0 || getScaleY()==0){
			textWidth=0;
			textHeight=0;
			return;
		}
		float tempfontscaleX=font.getScaleX();
		float tempfontscaleY=font.getScaleY();

		font.getData().setScale(getScaleX(), getScaleY());
		layOut.setText(font, text,Color.WHITE,targetWid, textalign, textwrap);
		font.getCapHeight();
		textWidth=layOut.width;
		textHeight=layOut.height;

		font.getData().setScale(tempfontscaleX, tempfontscaleY);
	}

	@Override
	public void setScale(float scaleXY) {
		super.setScale(scaleXY);
		cacuSize();
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		cacuSize();
	}
	@Override
	public void setScaleX(float scaleX) {
		super.setScaleX(scaleX);
		cacuSize();
	}
	@Override
	public void setScaleY(float scaleY) {
		super.setScaleY(scaleY);
		cacuSize();
	}
	public void setText(String text) {
		// Equal text skips remeasuring; null text always remeasures and sets the size to zero.
		if(this.text != null && this.text.equals(text)){
			return;
		}
		this.text = text;
		cacuSize();
	}
	/**
	 * Alignment only affects draw, so no remeasure is needed.
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}


	public void setTargetWid(float targetWid) {
		this.targetWid = targetWid;
		cacuSize();
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {

		if (text == null || text.equals("") || getScaleX() == 0 || getScaleY() == 0)
			return;

		float tempfontscaleX=font.getScaleX();
		float tempfontscaleY=font.getScaleY();
		Color tempColor=font.getColor().cpy();
		Color actorColor=this.getColor();
		font.setColor(actorColor.r, actorColor.g, actorColor.b, actorColor.a*parentAlpha);

		font.getData().setScale(getScaleX(), getScaleY());


		float x;
		if ((alignment & Align.left) != 0) {
			x = getX();
		} else if ((alignment & Align.right) != 0) {
			x = getX() + getWidth() - textWidth;
		} else {
			// Actor x 10, width 100 and text 40 wide give a centred x of 10+50−20=40.
			x = getX() + getWidth() / 2 - textWidth / 2;
		}
		float y;
		if ((alignment & Align.bottom) != 0) {
			// BitmapFont.draw takes y at the top of the text, so adding textHeight lifts the
			// bottom edge to the top; top alignment comes down to getY()+getHeight().
			y = getY() + textHeight;
		} else if ((alignment & Align.top) != 0) {
			y = getY() + textHeight+ getHeight() - textHeight;
		} else {
			y = getY() + textHeight + getHeight() / 2 - textHeight / 2;
		}
		
		font.draw(batch, text, x, y, targetWid, textalign, textwrap);
		font.getData().setScale(tempfontscaleX, tempfontscaleY);
		font.setColor(tempColor);

	}
	
	public void setFontScale (float scale) {
		super.setScale(scale);
		cacuSize();
	}
	
	public BitmapFont getFont() {
		return font;
	}
}
