/*
 * Actor that draws one texture region at its own size, tinted by its colour and parentAlpha. Atlas
 * regions go through MyAtlasDrawer using the anchor, other regions through the batch using the
 * actor's origin; reset lets a Pool reuse the actor.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

/**
 * 绘制单个TextureRegion 的actor
 *
 */
public class MyTextureActor extends AnchorActor implements Pool.Poolable {
    protected TextureRegion region;

    /**
     * Region stays null and nothing draws until setTextureRegion.
     */
    public MyTextureActor() {

    }

    public MyTextureActor(Texture texture) {
        this(new TextureRegion(texture));
    }

    public MyTextureActor(TextureRegion region) {
        setTextureRegion(region);
    }

    public void setTextureRegion(TextureRegion region) {
        this.region = region;
        // A null region keeps the current size.
        if (this.region != null)
            if (region instanceof TextureAtlas.AtlasRegion) {
                // Atlas regions use their original, untrimmed size so stripped whitespace still
                // counts toward layout.
                this.setSize(((TextureAtlas.AtlasRegion) this.region).originalWidth,
                        ((TextureAtlas.AtlasRegion) this.region).originalHeight);
            } else {
                this.setSize(this.region.getRegionWidth(), this.region.getRegionHeight());
            }
    }

    public TextureRegion getRegion() {
        return region;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (region == null)
            return;
        // Batch colour is copied and restored after drawing so later actors are not tinted.
        Color c = batch.getColor().cpy();
        Color color = getColor();
        float tempAlpha = color.a * parentAlpha;
        batch.setColor(color.r, color.g, color.b, tempAlpha);

        if (region instanceof TextureAtlas.AtlasRegion) {
            MyAtlasDrawer.drawAtlas(batch, (TextureAtlas.AtlasRegion) region,
                    getX(), getY(),
                    anchorX, anchorY, getWidth(), getHeight(),
                    getScaleX(), getScaleY(),
                    getRotation());
        } else {
            batch.draw(region, getX(), getY(),
                    getOriginX(), getOriginY(), getWidth(), getHeight(),
                    getScaleX(), getScaleY(),
                    getRotation());
        }

        batch.setColor(c);
    }

    @Override
    public void reset() {
        // Detaches from any parent and drops pending actions; region, size and colour are left as
        // they were.
        try {
            remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearActions();
        anchorX = 0.5f;
        anchorY = 0.5f;
    }
}
