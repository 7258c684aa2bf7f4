/*
 * Image button that swaps from an up to a down atlas region while pressed and halves its tint. The
 * listener made in addHandler tracks the press; each draw reads it through updateRe, picks region
 * and colour, then renders through MyAtlasDrawer with the actor's anchor, scale and rotation.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class MyShadowButton extends AnchorActor implements Clickable {
    protected InputListener listener;
    public MyButtonListener mbl;
    public boolean pressed = false;
    protected TextureAtlas.AtlasRegion region = null;
    protected TextureAtlas.AtlasRegion up = null;
    protected TextureAtlas.AtlasRegion down = null;

    /**
     * Base tint; the actor colour is rewritten from it on every draw, so tint changes must go
     * through setDefColor, not setColor.
     */
    protected Color defc = new Color(Color.WHITE);

    public MyShadowButton(TextureAtlas.AtlasRegion upRegion, TextureAtlas.AtlasRegion downRegion) {
        super();
        setUp(upRegion);
        setDn(downRegion);
        addHandler();
    }

    public void setUp(TextureAtlas.AtlasRegion up) {
        this.up = up;
        this.region = this.up;
        // A null region leaves the size unchanged and the button draws nothing while not pressed.
        if (this.up != null)
            this.setSize(this.up.getRegionWidth(), this.up.getRegionHeight());
        super.updateOrigin();
    }

    public void setDn(TextureAtlas.AtlasRegion down) {
        // Size comes only from the up region, so the down region is drawn at that size.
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
        // Needs mbl, so addHandler must have run before the first draw; the constructor sees to
        // this.
        pressed = mbl.isPressed();
        if (pressed) {
            // Pressed: RGB halved, alpha kept, so white becomes (0.5, 0.5, 0.5, 1).
            setColor(defc.r * 0.5f, defc.g * 0.5f, defc.b * 0.5f, defc.a * 1f);
            region = down;
        } else {
            setColor(defc);
            region = up;
        }
    }

    public void setDefColor(Color color){
        defc.set(color);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        updateRe();

        if (region == null)
            return;

        //修复透明度
        Color c = batch.getColor().cpy();
        // The batch colour was copied before tinting and is restored at the end so later actors
        // are not tinted.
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
