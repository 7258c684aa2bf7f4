/*
 * Button drawn from nine-patches, so it can be resized without distorting its borders. A press,
 * read from the listener made in addHandler, switches to the down patch and halves the tint on
 * each draw; the patch is stretched to the actor's width and height.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class MyShadowNinePatchButton extends AnchorActor implements Clickable {
    protected InputListener listener;
    public MyButtonListener mbl;
    public boolean pressed = false;
    protected NinePatch region = null;
    protected NinePatch up = null;
    protected NinePatch down = null;

    /**
     * Base tint; draw overwrites the actor colour from it, so change it with setDefColor.
     */
    protected Color defc = new Color(Color.WHITE);

    public MyShadowNinePatchButton(NinePatch upPatch, NinePatch downPatch) {
        super();
        setUp(upPatch);
        setDn(downPatch);
        addHandler();
    }

    public void setUp(NinePatch up) {
        this.up = up;
        this.region = this.up;
        if (this.up != null)
            this.setSize(this.up.getTotalWidth(), this.up.getTotalHeight());
        super.updateOrigin();
    }

    public void setDn(NinePatch down) {
        // Only the up patch sets the size; the down patch is stretched to the same box.
        this.down = down;
    }

    public MyShadowNinePatchButton(NinePatch patch) {
        // One patch for both states: a press only darkens it.
        this(patch, patch);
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
        pressed = mbl.isPressed();
        if (pressed) {
            // Pressed halves RGB and keeps alpha, e.g. white becomes (0.5, 0.5, 0.5, 1).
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
        Color color = getColor();
        float tempAlpha = color.a * parentAlpha;
        batch.setColor(color.r, color.g, color.b, tempAlpha);

        // Drawn at position and size only; scale and rotation are not applied to nine-patches
        // here.
        region.draw(batch, getX(), getY(), getWidth(), getHeight());

        batch.setColor(c);
    }

    @Override
    public void clicked() {
    }
}
