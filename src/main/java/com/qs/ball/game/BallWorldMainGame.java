/*
 * Main-game world that adds nothing to BallWorldBase and only forwards the level and group.
 */
package com.qs.ball.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.qs.ball.LevelDetail;

public class BallWorldMainGame extends BallWorldBase {


    public BallWorldMainGame(LevelDetail ld, Group group) {
        super(ld, group);
    }
}
