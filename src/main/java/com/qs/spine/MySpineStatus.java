/*
 * Groups a skeleton's data with a skeleton, animation mix data and animation state built from it,
 * ready to hand to the multi-position actor. The no-argument constructor leaves all four fields
 * null.
 */
package com.qs.spine;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public class MySpineStatus {
    public SkeletonData skeletondata;
    public Skeleton skeleton;
    public AnimationStateData animationStateData;
    public AnimationState animationState;

    public MySpineStatus() {
    }

    public MySpineStatus(SkeletonData skeletondata) {
        this.skeletondata = skeletondata;
        // The skeleton and the state data are each built from the same data, and the animation
        // state is built from that state data.
        skeleton = new Skeleton(this.skeletondata);
        animationStateData = new AnimationStateData(skeletondata);
        animationState = new AnimationState(animationStateData);
    }
}
