/*
 * Image button built from one atlas region used for both states, so pressing only darkens it. The
 * listener from addHandler tracks the press; each draw asks it through updateRe, sets region and
 * tint, and renders through MyAtlasDrawer with anchor, scale and rotation.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class MyShadowButton2 extends AnchorActor implements Clickable {
    protected InputListener listener;
    public MyButtonListener mbl;
    public boolean pressed = false;
    protected TextureAtlas.AtlasRegion region = null;
    protected TextureAtlas.AtlasRegion up = null;
    protected TextureAtlas.AtlasRegion down = null;

    /**
     * Base tint; every draw rewrites the actor colour from it, so use setDefColor rather than
     * setColor.
     */
    protected Color defc = new Color(Color.WHITE);

    public MyShadowButton2(TextureAtlas.AtlasRegion Region) {
        super();
        setUp(Region);
        // Same region as down image; setDn can still assign a different one later.
        setDn(Region);
        addHandler();
    }

    public void setUp(TextureAtlas.AtlasRegion up) {
        this.up = up;
        this.region = this.up;
        if (this.up != null)
            this.setSize(this.up.getRegionWidth(), this.up.getRegionHeight());
        // Size follows only the up region; a null region keeps the old size.
        super.updateOrigin();
    }

    public void setDn(TextureAtlas.AtlasRegion down) {
        this.down = down;
    }

    public void addHandler() {
        mbl = new MyButtonListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }
        };

        addListener(mbl);
    }

    protected void updateRe() {
        // Called from draw, so mbl must exist; the constructor runs addHandler before any draw.
        pressed = mbl.isPressed();
        if (pressed) {
            // Pressed state halves RGB and keeps alpha: a white base gives (0.5, 0.5, 0.5, 1).
            setColor(defc.r * 0.5f, defc.g * 0.5f, defc.b * 0.5f, defc.a * 1f);
            region = down;
        } else {
            setColor(defc);
            region = up;
        }
    }

    public void setDefColor(Color color) {
        defc.set(color);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        updateRe();

        if (region == null)
            return;

        //修复透明度
        Color c = batch.getColor().cpy();
        // Batch colour is restored after drawing so the tint does not leak into later actors.
        Color color = getColor();
        float tempAlpha = color.a * parentAlpha;
        batch.setColor(color.r, color.g, color.b, tempAlpha);

        MyAtlasDrawer.drawAtlas(batch, region,
                getX(), getY(),
                anchorX, anchorY, getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());

        batch.setColor(c);
    }

    @Override
    public void clicked() {
    }
}
