/*
 * Draws a string as a row of atlas images, one per character, looked up in a map filled through
 * setNum. setstr caches the image list and its total width; draw places the row inside the actor's
 * box by the column and row chosen with setAlign and draws it right to left, with disdown pulling
 * neighbours closer.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.HashMap;

public class MySpecialFontLabel extends AnchorActor {

    /**
     * Character to image map; mapping a character again replaces its image.
     */
    HashMap<Character, TextureAtlas.AtlasRegion> num = new HashMap<Character, TextureAtlas.AtlasRegion>();

    public float numwid;
    /**
     * Tallest image ever added; used for vertical alignment and never lowered.
     */
    float maxhei;
    boolean usedot = false;

    TextureAtlas.AtlasRegion dotre = null;
    int laywid; //0左 1中 2右
    int layhei; //0下 1中 2上
    ArrayList<TextureAtlas.AtlasRegion> numss = new ArrayList<TextureAtlas.AtlasRegion>();
    String nom = "";

    public void setNum(char cha, TextureAtlas.AtlasRegion region) {
        num.put(cha, region);
        if (maxhei < region.getRegionHeight())
            maxhei = region.getRegionHeight();
    }

    public MySpecialFontLabel() {
        super();
        setSize(0, 0);
    }

    public void setDot(TextureAtlas.AtlasRegion re) {
        dotre = re;
        usedot = true;
    }

    public void setstr(String nor) {
        // Same text keeps the cached images and width; the empty default means setstr("") does
        // nothing at first.
        if (nom.equals(nor)) {
            return;
        }
        nom = nor;
        numss.clear();
        numwid = 0;
        for (int i = 0; i < nor.length(); i++) {
            char cha = nor.charAt(i);
            TextureAtlas.AtlasRegion re = num.get(cha);
            if (re != null)
                numwid += re.getRegionWidth();
            // Unmapped characters stay as null entries: they add no width and are skipped when
            // drawing.
            numss.add(re);
        }
    }

    float disdown = 0;

    public void setDisdown(float f) {
        disdown = f;
    }

    public void setAlign(int ali) {
        // Keypad-style 1 to 9: 5 gives al 4, column 1 and row 1, centred both ways; 9 gives column
        // 2, row 2; 1 gives column 0, row 0.
        int al = ali - 1;
        laywid = al % 3;
        layhei = al / 3;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = batch.getColor().cpy();
        Color color = getColor();
        float tempAlpha = color.a * parentAlpha;
        batch.setColor(color.r, color.g, color.b, tempAlpha);

        float xx = getX();
        // Starts at the right edge of the text and walks leftward; centred text in a width of 100
        // with numwid 40 starts at x+70. Each glyph after the last moves right by disdown, so the
        // text is that much narrower.
        float textwid = numwid - (numss.size() - 1) * disdown;
        xx += textwid + laywid * (getWidth() - textwid) / 2f;
        // Example: height 50, maxhei 20 and the middle row put the images at y + 15.
        float yy = getY() + layhei * (getHeight() - maxhei) / 2f;
        for (int i = numss.size() - 1; i >= 0; i--) {
            TextureAtlas.AtlasRegion re = numss.get(i);
            // 没有对应图片的字符不绘制
            if (re == null)
                continue;
            xx -= re.getRegionWidth();
            if(i != numss.size()-1)
                xx += disdown;
            // Each image is drawn at its untrimmed size, with the actor's anchor, scale and
            // rotation.
            MyAtlasDrawer.drawAtlas(batch, re,
                    xx, yy,
                    anchorX, anchorY, re.originalWidth, re.originalHeight,
                    getScaleX(), getScaleY(),
                    getRotation());
        }

        batch.setColor(c);
    }
}
