package com.qs.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * Draws the skeleton of a MySpineStatus at the actor position and advances its
 * animation state every frame.
 */
public class MySpineActor extends Actor {

    private final SkeletonRenderer renderer;
    private final Skeleton skeleton;
    private final AnimationState state;

    public MySpineActor(SkeletonRenderer renderer, MySpineStatus mySpineStatus) {
        this.renderer = renderer;
        this.skeleton = mySpineStatus.skeleton;
        this.state = mySpineStatus.animationState;
    }

    @Override
    public void act(float delta) {
        state.update(delta);
        state.apply(skeleton);
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // parentAlpha is applied through the skeleton's own colour, which is restored afterwards.
        Color color = skeleton.getColor();
        float oldAlpha = color.a;
        color.a *= parentAlpha;
        // The renderer may change the blend function, so it is saved and restored.
        int blendDst = batch.getBlendDstFunc();
        int blendSrc = batch.getBlendSrcFunc();

        // Placed here, not in act, so a move made after act shows in the same frame.
        skeleton.setPosition(getX(), getY());
        skeleton.updateWorldTransform();
        renderer.draw(batch, skeleton);

        batch.setBlendFunction(blendSrc, blendDst);
        color.a = oldAlpha;
    }

    public AnimationState getAnimationState() {
        return state;
    }
}
