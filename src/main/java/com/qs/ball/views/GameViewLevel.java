/*
 * Shows the game bar with group_score2 and group_score3 hidden, after GameView has built its
 * layout.
 */
package com.qs.ball.views;

import com.badlogic.gdx.scenes.scene2d.Group;

public class  GameViewLevel extends GameView {

    public GameViewLevel() {
        ((Group) ((Group) ccsg.findActor("ui_up")).findActor("group_score2")).setVisible(false);
        ((Group) ((Group) ccsg.findActor("ui_up")).findActor("group_score3")).setVisible(false);
    }

}
