package com.qs.spine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * A MySpineActorArray with a single position, the actor's own: draws the skeleton of a
 * MySpineStatus where the actor is and advances its animation state every frame.
 */
public class MySpineActor extends MySpineActorArray {

    public MySpineActor(SkeletonRenderer renderer, MySpineStatus mySpineStatus) {
        super(renderer, mySpineStatus);
        // This is the only position; draw moves it to the actor's x and y each frame.
        positions.add(new Vector2());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Placed here, not in act, so a move made after act shows in the same frame.
        positions.first().set(getX(), getY());
        super.draw(batch, parentAlpha);
    }
}
