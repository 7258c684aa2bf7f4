/*
 * Wraps a libGDX ParticleEffect as a positioned actor: act moves the effect to the actor's
 * position and advances it, and draw renders it into the stage batch. The effect starts on
 * construction unless the two-argument constructor is given false, in which case the caller must
 * start it.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class MyParticleActor extends AnchorActor {

    ParticleEffect particleEffect;

    public MyParticleActor(final ParticleEffect particleEffect) {
        this(particleEffect, true);
    }

    public MyParticleActor(final ParticleEffect particleEffect, boolean start) {
        this.particleEffect = particleEffect;
        if (start) {
            particleEffect.start();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Hidden actors neither move nor advance their effect, so it resumes where it stopped once
        // shown again.
        if (isVisible()) {
            this.particleEffect.setPosition(this.getX(), this.getY());
            particleEffect.update(delta);
        }
    }

    @Override
    public void draw(final Batch batch, float parentAlpha) {
        //记录 混合
        int blendDstFunc = batch.getBlendDstFunc();
        // Emitters may switch the batch's blend function while drawing, so both factors are saved
        // first and put back afterwards for the actors drawn next.
        int blendSrcFunc = batch.getBlendSrcFunc();
        particleEffect.draw(batch);
        //draw后必须重置混合函数
        batch.setBlendFunction(blendSrcFunc, blendDstFunc);
    }

    public ParticleEffect getParticleEffect() {
        return particleEffect;
    }
}
