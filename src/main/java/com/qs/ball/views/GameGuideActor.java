/*
 * Shows an animated hand and ripple circle that demonstrate a tap, using a UI layout loaded
 * synchronously at construction. click plays a full tap: the hand shrinks to 1 while the circle
 * shrinks, then the circle flashes and expands as the hand grows to 1.2. press plays the same
 * ripple but leaves the hand down. dispose unloads the layout only once.
 */
package com.qs.ball.views;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

/**
 * 在（x，y）位置点击一下
 */
public class GameGuideActor extends Group implements Disposable {
    private final String uipath = "ball1/GameView/gameGuide.json";

    boolean lazyload = true;
    boolean unloaded = false;
    private final ManagerUIEditor ccs1;
    private final Actor circle;
    private final Actor hand;

    public GameGuideActor() {
        if (lazyload) {
            unloaded = false;

            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().finishLoading();
        }
        ccs1 = (ManagerUIEditor) MyAssets.getManager().get(uipath);
        Group group = ccs1.createGroup();
        addActor(group);

        setSize(group.getWidth(), group.getHeight());

        circle = group.findActor("circle");
        hand = group.findActor("hand");

        circle.setOrigin(Align.center);
        hand.setOrigin(Align.center);
        // The hand scales about a point 130 above its bottom edge rather than its center.
        hand.setOriginY(130);
        // The circle starts invisible, and the animations fade it in.
        circle.setColor(1,1,1,0);
        hand.setScale(1.5f);

        // Disabled so the guide never catches touches meant for the actors beneath it.
        setTouchable(Touchable.disabled);

    }

    @Override
    public synchronized void dispose() {
        if (lazyload) {
            if (!unloaded) {
                unloaded = true;
                MyAssets.getManager().unload(uipath);
            }
        }
    }

    public void click() {
        // Both circle tracks last 1.17 s. The flash begins at 0.33 s, exactly when the hand
        // reaches scale 1.
        circle.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.delay(0.33f),
                        Actions.alpha(1, 0.27f),
                        Actions.alpha(0, 0.23f),
                        Actions.delay(0.34f)),
                Actions.sequence(
                        Actions.scaleTo(0.25f, 0.25f, 0.33f),
                        Actions.scaleTo(1.215f, 1.215f, 0.5f),
                        Actions.delay(0.34f)
                )));
        hand.addAction(Actions.sequence(
                Actions.scaleTo(1f, 1f, 0.33f),
                Actions.scaleTo(1f, 1f, 0.17f),//缩放停留
                Actions.scaleTo(1.2f, 1.2f, 0.5f),
                Actions.scaleTo(1.2f, 1.2f, 0.17f)//缩放停留
        ));
    }

    /**
     * Same ripple as click, but the hand stays at scale 1 once its 0.5 s finishes.
     */
    public void press() {
        circle.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.delay(0.33f),
                        Actions.alpha(1, 0.27f),
                        Actions.alpha(0, 0.23f),
                        Actions.delay(0.34f)),
                Actions.sequence(
                        Actions.scaleTo(0.25f, 0.25f, 0.33f),
                        Actions.scaleTo(1.215f, 1.215f, 0.5f),
                        Actions.delay(0.34f)
                )));
        hand.addAction(Actions.sequence(
                Actions.scaleTo(1f, 1f, 0.33f),
                Actions.scaleTo(1f, 1f, 0.17f)//缩放停留
        ));
    }



    /**
     * Call before click or press to replay from the start look. Otherwise the scale actions begin
     * from wherever the last animation stopped.
     */
    public void reset(){
        circle.setColor(1,1,1,0);
        hand.setScale(1.5f);
        circle.clearActions();
        hand.clearActions();
    }
}
