/*
 * Darkens or lightens a whole actor tree by multiplying each actor's color by GRAY or by its
 * per-channel reciprocal. Child groups are handled by the recursive call, so each actor is scaled
 * exactly once.
 */
package com.qs.ball.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class GroupUtils {

    public static void setDark(Actor actor) {
        actor.getColor().mul(Color.GRAY);
        if (actor instanceof Group) {
            // A child group darkens itself in the recursive call, so each actor gets GRAY once.
            for ( Actor a:((Group) actor).getChildren()) {
                if (a instanceof Group) {
                    setDark(a);
                } else {
                    a.getColor().mul(Color.GRAY);
                }
            }
        }
    }
    public static void setLight(Actor actor) {
        // Dividing by GRAY's channels reverses setDark. For example, with GRAY at about 0.5, a red
        // channel goes 1 → 0.5 → 1.
        actor.getColor().mul(1/Color.GRAY.r, 1/Color.GRAY.g, 1/Color.GRAY.b, 1/Color.GRAY.a);
        if (actor instanceof Group) {
            for ( Actor a:((Group) actor).getChildren()) {
                if (a instanceof Group) {
                    setLight(a);
                } else {
                    a.getColor().mul(1/Color.GRAY.r, 1/Color.GRAY.g, 1/Color.GRAY.b, 1/Color.GRAY.a);
                }
            }
        }
    }
}
