/*
 * Builds a Label3 that copies a Label's text, style, size, position, alignment and font scale, and
 * puts it in the label's place in its parent. It can also shrink or grow a label's font scale so
 * its text fits a given width.
 */
package com.qs.label;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Label3相关工具类
 * 
 *
 */
public class Label3Utils {
	
	public static Label3 createLabel3(Label label, float modkern) {
		Label3 label3 = new Label3(label.getText(), label.getStyle());
		label3.setSize(label.getWidth(), label.getHeight());
		label3.setPosition(label.getX(), label.getY());
		label3.setAlignment(label.getLabelAlign(), label.getLineAlign());
		label3.setModkern(modkern);
		label3.setFontScale(label.getFontScaleX(), label.getFontScaleY());
		if (!label.hasParent()) {
			return label3;
		}
		// Adding the new actor right after the old one, before removing the old one, keeps it at
		// the same slot in the parent's draw order.
		label.getParent().addActorAfter(label, label3);
		label.remove();
		return label3;
	}
	
	/** 确保Label宽度,修改fontScale,但不超过maxScale */
	public static void ensureWidth(Label label, float width, float maxScale) {
		label.setFontScale(1f);
		label.layout();
		// The scale is first reset to 1 and the label laid out, so the glyph width is the text's
		// natural width. For example, a target width of 100 over a natural width of 200 gives a
		// scale of 0.5, capped at maxScale.
		label.setFontScale(Math.min(width / label.getGlyphLayout().width, maxScale));
	}
	
}
