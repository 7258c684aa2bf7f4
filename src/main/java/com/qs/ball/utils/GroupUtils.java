package com.qs.ball.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class GroupUtils {

    public static void setDark(Actor actor) {
        actor.getColor().mul(Color.GRAY);
        if (actor instanceof Group) {
            // Children are darkened here and again by the recursive call, so nested groups get
            // GRAY applied more than once per level.
            for ( Actor a:((Group) actor).getChildren()) {
                a.getColor().mul(Color.GRAY);
                if (a instanceof Group) {
                    setDark(a);
                }
            }
        }
    }
    public static void setLight(Actor actor) {
        // Divides by GRAY per channel to undo setDark; alpha is included, so the inverse only
        // matches when the same actors were darkened the same number of times.
        actor.getColor().mul(1/Color.GRAY.r, 1/Color.GRAY.g, 1/Color.GRAY.b, 1/Color.GRAY.a);
        if (actor instanceof Group) {
            for ( Actor a:((Group) actor).getChildren()) {
                a.getColor().mul(1/Color.GRAY.r, 1/Color.GRAY.g, 1/Color.GRAY.b, 1/Color.GRAY.a);
                if (a instanceof Group) {
                    setLight(a);
                }
            }
        }
    }
}
