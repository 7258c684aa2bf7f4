package com.qs.label;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.StringBuilder;

/**
 * Label with extra space between letters ({@link #setModkern(float)}), laid out by GlyphLayout3.
 * An ellipsis is not supported.
 */
public class Label3 extends Label {
	private final GlyphLayout3 layout3 = new GlyphLayout3();

	public Label3(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	/**
	 * Extra advance after every letter, in font units (multiplied by the font scale).
	 */
	public void setModkern(float modkern) {
		layout3.setModkerning(modkern);
		invalidateHierarchy();
	}

	/**
	 * Label.layout, with the text laid out by GlyphLayout3 at the label's font scale.
	 */
	@Override
	public void layout() {
		// The cache's font is shared, so it takes the label's scale for this layout only and gets
		// its old scale back at the end.
		BitmapFont font = getBitmapFontCache().getFont();
		float oldScaleX = font.getScaleX();
		float oldScaleY = font.getScaleY();
		font.getData().setScale(getFontScaleX(), getFontScaleY());

		boolean wrap = getWrap();
		StringBuilder text = getText();
		int labelAlign = getLabelAlign();
		float width = getWidth(), height = getHeight();
		Drawable background = getStyle().background;
		float x = 0, y = 0;
		if (background != null) {
			x = background.getLeftWidth();
			y = background.getBottomHeight();
			width -= background.getLeftWidth() + background.getRightWidth();
			height -= background.getBottomHeight() + background.getTopHeight();
		}

		float textWidth, textHeight;
		// Only text that may span lines is laid out twice; a single line is placed by cap height
		// and the full width.
		if (wrap || text.indexOf("\n") != -1) {
			// Text that can span lines is measured first, so it can be aligned within the label.
			layout3.setText(font, text, 0, text.length, Color.WHITE, width, getLineAlign(), wrap, null);
			textWidth = layout3.width;
			textHeight = layout3.height;
			// Align.left needs no shift. Right puts the block's right edge at the label's right
			// edge; otherwise it is centred: width 200 and textWidth 120 give x += 40.
			if ((labelAlign & Align.left) == 0) {
				if ((labelAlign & Align.right) != 0)
					x += width - textWidth;
				else
					x += (width - textWidth) / 2;
			}
		} else {
			// A single unwrapped line gets the full width, so the line alignment alone places it.
			textWidth = width;
			textHeight = font.getData().capHeight;
		}

		if ((labelAlign & Align.top) != 0) {
			y += font.isFlipped() ? 0 : height - textHeight;
			y += getStyle().font.getDescent();
		} else if ((labelAlign & Align.bottom) != 0) {
			y += font.isFlipped() ? height - textHeight : 0;
			y -= getStyle().font.getDescent();
		} else {
			y += (height - textHeight) / 2;
		}
		// BitmapFontCache draws down from y, so unless flipped y must be the top of the text.
		if (!font.isFlipped()) y += textHeight;

		// Laid out again at textWidth, so line alignment works within the measured block rather
		// than the whole label.
		layout3.setText(font, text, 0, text.length, Color.WHITE, textWidth, getLineAlign(), wrap, null);
		getBitmapFontCache().setText(layout3, x, y);

		font.getData().setScale(oldScaleX, oldScaleY);
	}

	@Override
	public GlyphLayout getGlyphLayout() {
		// Callers of getGlyphLayout get the letter-spaced layout that was drawn.
		return layout3;
	}
}
