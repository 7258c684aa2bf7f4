/*
 * Shows the game bar with group_score and group_score2 hidden, after GameView has built the
 * layout.
 */
package com.qs.ball.views;

import com.badlogic.gdx.scenes.scene2d.Group;

public class GameViewChallenge extends GameView {

    public GameViewChallenge() {
        ((Group) ((Group) ccsg.findActor("ui_up")).findActor("group_score")).setVisible(false);
        ((Group) ((Group) ccsg.findActor("ui_up")).findActor("group_score2")).setVisible(false);
    }

}
