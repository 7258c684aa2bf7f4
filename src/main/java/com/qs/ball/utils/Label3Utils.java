/*
 * Replaces a Label with a Label3 copy that keeps the same place and appearance, and fits label
 * text to a width.
 */
package com.qs.ball.utils;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.qs.label.Label3;

/**
 * 变换Label为Label3
 */
public class Label3Utils {

    public static Label3 createLabel3(Label label, float modkern) {
        Label3 label3 = new Label3(label.getText(), label.getStyle());
        label3.setSize(label.getWidth(), label.getHeight());
        label3.setPosition(label.getX(), label.getY());
        label3.setAlignment(label.getLabelAlign(), label.getLineAlign());
        label3.setModkern(modkern);
        label3.setFontScale(label.getFontScaleX(), label.getFontScaleY());
        if (label.hasParent()) {
            // Inserting the copy after the label before removing it keeps the label's draw order
            // among its siblings.
            label.getParent().addActorAfter(label, label3);
            label.remove();
        }
        return label3;
    }

    public static void ensureWidth(Label label, float maxwidth, float maxscale) {
        label.setFontScale(1);
        label.layout();
        // Scale is reset to 1 first, so the measured glyph width is unscaled. For example, 300 px
        // of text with maxwidth 150 gives scale 0.5, capped at maxscale.
        label.setFontScale(Math.min(maxwidth / label.getGlyphLayout().width, maxscale));
    }

}
