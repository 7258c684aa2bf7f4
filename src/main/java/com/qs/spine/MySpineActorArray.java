/*
 * Draws one Spine skeleton several times per frame, once at each stored position, all sharing the
 * same skeleton and animation state, so every copy shows the same pose. Positions are stored as
 * bottom-left corners from anchor points, act advances the animation, and draw places the skeleton
 * at each position in turn, optionally clipped to the actor's box.
 */
package com.qs.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.qs.actor.AnchorActor;

/**
 * 骨骼动画，在每个已添加的位置上各绘制一次
 */
public class MySpineActorArray extends AnchorActor {

    private SkeletonRenderer renderer;
    private Skeleton skeleton;
    AnimationState state;
    /**
     * Bottom-left corners of the actor's box, one per copy; empty means nothing is drawn and the
     * animation does not advance.
     */
    Array<Vector2> positions = new Array<>();

    public MySpineActorArray(SkeletonRenderer renderer, Skeleton skeleton, AnimationState state) {
        this.renderer = renderer;
        this.skeleton = skeleton;
        this.state = state;
    }

    public MySpineActorArray(SkeletonRenderer renderer, MySpineStatus mySpineStatus) {
        this.renderer = renderer;
        this.skeleton = mySpineStatus.skeleton;
        this.state = mySpineStatus.animationState;
    }

    boolean clip;

    @Override
    public void act(float delta) {

        // The animation only advances while at least one copy exists, so clearing the positions
        // pauses it at its current pose.
        if (positions.size > 0) {
            state.update(delta);        //update只传入一个时间delta///
            state.apply(skeleton);
        }
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // This Color is the skeleton's own object, so the alpha change below affects every copy
        // and must be undone after the loop.
        Color color = skeleton.getColor();
        float oldAlpha = color.a;
        skeleton.getColor().a *= parentAlpha;
        // The renderer can change the batch's blend function while drawing, so the original is
        // saved and restored after the loop.
        int blendDst = batch.getBlendDstFunc();
        int blendSrc = batch.getBlendSrcFunc();


        for (Vector2 position : positions) {
            // The skeleton's x is the box's horizontal centre and its y is the box's bottom edge;
            // for a width of 100 and a stored x of 250 the skeleton sits at 300.
            skeleton.setPosition(position.x + getWidth() / 2, position.y);
            // Bone world positions are recomputed after each move, otherwise a copy would be drawn
            // with the previous position's transform.
            skeleton.updateWorldTransform();

            if (clip) {
                // Flushing before clipBegin keeps earlier batched sprites out of this clip, and
                // flushing again before clipEnd draws the skeleton while the clip is still active.
                // A box with no area on screen pushes no clip, so nothing is drawn or popped.
                batch.flush();
                if (clipBegin(position.x, position.y, getWidth(), getHeight())) {
                    if (batch instanceof PolygonSpriteBatch)
                        renderer.draw(((PolygonSpriteBatch) batch), skeleton);
                    else
                        renderer.draw(batch, skeleton);
                    batch.flush();
                    clipEnd();
                }
                // Skips the unclipped draw below so each position is drawn at most once.
                continue;
            }
            if (batch instanceof PolygonSpriteBatch)
                renderer.draw(((PolygonSpriteBatch) batch), skeleton);
            else
                renderer.draw(batch, skeleton);
        }

        batch.setBlendFunction(blendSrc, blendDst);
        color.a = oldAlpha;
    }

    public SkeletonRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(SkeletonRenderer renderer) {
        this.renderer = renderer;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public void setSkeleton(Skeleton skeleton) {
        this.skeleton = skeleton;
    }

    public AnimationState getAnimationState() {
        return state;
    }

    public void setAnimationState(AnimationState state) {
        this.state = state;
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }

    public void clearPos() {
        positions.clear();
    }

    public void addAnchorPosition(float x, float y) {
        // Turns an anchor point into the box's bottom-left corner using the inherited anchor
        // fractions; for x 300, width 100 and anchorX 0.5 it stores 250.
        positions.add(new Vector2(x - getWidth() * anchorX, y - getHeight() * anchorY));
    }

}
