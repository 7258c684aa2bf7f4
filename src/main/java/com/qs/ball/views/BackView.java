/*
 * Builds a 720×1280 scrolling space backdrop from a tall color-gradient strip plus star, planet
 * and meteor layers, whose UI files are loaded synchronously at construction. Stars fade in and
 * out forever with random timing. A meteor relaunches from a random height every five seconds.
 * update moves every layer by the same scroll fraction of its own extra height. dispose unloads
 * the three layers and the white texture only once.
 */
package com.qs.ball.views;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.actor.MyColorActor2;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class BackView extends Group implements Disposable {
    private final String uipath1 = "ball1/MenuView/starLayer.json";
    private final String uipath2 = "ball1/MenuView/planetLayer.json";
    private final String uipath3 = "ball1/MenuView/liuxingLayer.json";
    boolean lazyload = true;
    /**
     * Set by the first dispose so that later calls unload nothing twice.
     */
    boolean unloaded = false;

    // y, r, g, b
    int[][] ss = {{-100, 78, 4, 27}, {0, 78, 4, 27}, {631, 50, 4, 42}, {1424, 23, 5, 42}, {1934, 11, 11, 39},
            {2554, 9, 20, 38}, {2810, 9, 18, 34}, {4232, 10, 6, 35}, {5440, 14, 6, 36},
            {5540, 14, 6, 36}};

    private final Group ccsg0;
    private final Group ccsg1;
    private final Group ccsg2;
    private final Group ccsg3;
    private final TextureRegion white;

    public BackView() {

        if (lazyload) {
            unloaded = false;

            MyAssets.getManager().load(uipath1, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().load(uipath2, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().load(uipath3, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().finishLoading();
        }
        // A 2×2 patch of the white image that every gradient band stretches over itself. This view
        // owns the texture and disposes it.
        white = new TextureRegion(new Texture("data2/white.png"), 2, 2, 2, 2);

        setSize(720, 1280);
        // Children lying outside this rectangle are skipped when drawing, which matters because
        // most of each tall layer is off-screen.
        setCullingArea(new Rectangle(0, 0, 720, 1280));

        ccsg0 = new Group();
        ccsg0.setSize(720, 5440);
        addActor(ccsg0);

        // One band per adjacent pair of rows, so ten rows give nine bands. Corner colors 1–2 come
        // from row i+1 and corners 3–4 from row i. For example, i=2 puts a band at y
        // 5440−1424=4016 with height 1424−631=793, blending (23,5,42) with (50,4,42).
        for (int i = 0; i < ss.length - 1; i++) {
            MyColorActor2 backactor = new MyColorActor2(white,
                    new Color(ss[i + 1][1]/255f, ss[i + 1][2]/255f, ss[i + 1][3]/255f, 1),
                    new Color(ss[i + 1][1]/255f, ss[i + 1][2]/255f, ss[i + 1][3]/255f, 1),
                    new Color(ss[i][1]/255f, ss[i][2]/255f, ss[i][3]/255f, 1),
                    new Color(ss[i][1]/255f, ss[i][2]/255f, ss[i][3]/255f, 1));
            backactor.setPosition(0, 5440-ss[i+1][0]);
            backactor.setSize(720, ss[i+1][0] - ss[i][0]);
            ccsg0.addActor(backactor);
        }


        ManagerUIEditor ccs1 = (ManagerUIEditor) MyAssets.getManager().get(uipath1);
        ccsg1 = ccs1.createGroup();
        // Only Images that are direct children of the star layer's top-level groups get the
        // twinkle.
        for (Actor a : ccsg1.getChildren()) {
            if (a instanceof Group) {
                for (Actor b: ((Group)a).getChildren()) {
                    if (b instanceof Image) {
                        // The random start delay desynchronises the stars. Each fade length,
                        // 1.5–2.5 s, is drawn once when the action is built, so a star keeps the
                        // same rhythm forever.
                        b.addAction(Actions.sequence(
                                Actions.delay(MathUtils.random(0, 2f)),
                                Actions.forever(
                                        Actions.sequence(
                                                Actions.alpha(0, MathUtils.random(1.5f, 2.5f), Interpolation.sine),
                                                Actions.alpha(1, MathUtils.random(1.5f, 2.5f), Interpolation.sine)))));
                    }
                }
            }
        }
        addActor(ccsg1);


        ManagerUIEditor ccs2 = (ManagerUIEditor) MyAssets.getManager().get(uipath2);
        ccsg2 = ccs2.createGroup();
        addActor(ccsg2);


        ManagerUIEditor ccs3 = (ManagerUIEditor) MyAssets.getManager().get(uipath3);
        ccsg3 = ccs3.createGroup();
        addActor(ccsg3);


        final Actor liuxing = ccsg3.findActor("liuxing");
        liuxing.addAction(new Action() {
            // Starting at 5 makes the first meteor launch on the first frame.
            float elapsed = 5;

            @Override
            public boolean act(float delta) {
                elapsed += delta;
                if (elapsed >= 5) {
                    elapsed = 0;

                    final float y = MathUtils.random(0f, 1280f);
                    // The meteor jumps to (720, 1280+y), then slides for 0.5 s until its top-right
                    // corner reaches (0, y+755).
                    liuxing.addAction(Actions.sequence(
                            Actions.moveTo(720, 1280+y),
                            Actions.moveToAligned(0, y + 755, Align.topRight, 0.5f)));
                }
                // Returning false keeps this timer action attached forever.
                return false;
            }
        });
    }


    @Override
    public void dispose() {
        if (lazyload) {
            if (!unloaded) {
                unloaded = true;
                MyAssets.getManager().unload(uipath1);
                MyAssets.getManager().unload(uipath2);
                MyAssets.getManager().unload(uipath3);
                white.getTexture().dispose();
            }
        }
    }

    public void update(float spos) {
        // spos 1 puts each layer at y 0, showing its bottom part. Lower values shift the layer
        // down to reveal higher parts. For example, the 5440 strip at spos 0.5 sits at 4160 × −0.5
        // = −2080.
        ccsg0.setY((ccsg0.getHeight() - 1280) * (spos - 1));
        ccsg1.setY((ccsg1.getHeight() - 1280) * (spos - 1));
        ccsg2.setY((ccsg2.getHeight() - 1280) * (spos - 1));
        ccsg3.setY((ccsg3.getHeight() - 1280) * (spos - 1));

    }

}
