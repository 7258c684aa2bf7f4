/*
 * Plays a looping frame animation and draws only the left part of the current frame, effectWidth
 * pixels wide, so it can show a bar that fills from the left. act advances the clock and picks the
 * frame; draw crops it, tints it with the actor colour and parentAlpha, and can blend it
 * additively.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class MyProgressActor extends AnchorActor {

    private Animation<TextureRegion> animation;
    private float stateTime;
    private TextureRegion currentRegion;
    private final TextureRegion drawRegion = new TextureRegion();
    /**
     * Visible width in pixels, clamped to the frame width when drawn.
     */
    public int effectWidth = 400;
    public boolean addtive = true;
    public float frameDuration;

    public MyProgressActor(
            Array<? extends TextureRegion> frames
    ) {
        // The first frame sets the actor's size, so frames must not be empty.
        TextureRegion re = frames.get(0);
        setSize(re.getRegionWidth(), re.getRegionHeight());
        // About 15 frames per second until setFrameDuration changes it.
        frameDuration = 0.0667f;
        animation = new Animation<TextureRegion>(frameDuration, frames);
        animation.setPlayMode(Animation.PlayMode.LOOP);
    }

    public void setFrameDuration(float duration) {
        frameDuration = duration;
        animation.setFrameDuration(frameDuration);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // stateTime grows without bound; LOOP mode wraps it back onto the frames.
        stateTime += delta;

        currentRegion = animation.getKeyFrame(stateTime);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn before the first act has picked a frame.
        if (currentRegion == null)
            return;

        //修复边界
        int wid = effectWidth;
        // Example: with a frame 300 wide, effectWidth 400 gives 300 (the full frame), 150 gives
        // the left half and a negative value gives 0.
        wid = MathUtils.clamp(wid, 0, currentRegion.getRegionWidth());
        // Cut into a region of its own, so the shared frame keeps its full width for later draws.
        drawRegion.setRegion(currentRegion, 0, 0, wid, currentRegion.getRegionHeight());

        //修复透明度
        Color c = batch.getColor().cpy();
        Color color = getColor();
        float tempAlpha = parentAlpha * color.a;
        batch.setColor(color.r, color.g, color.b, tempAlpha);

        // Additive mode brightens what lies behind; afterwards the batch is set to standard alpha
        // blending.
        if (addtive)
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        // Drawn at region size, so the actor's scale and rotation are not applied.
        batch.draw(drawRegion, getX(), getY());
        if (addtive)
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        batch.setColor(c);
    }


}
