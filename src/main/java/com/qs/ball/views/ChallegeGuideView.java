/*
 * Runs a four-step tutorial overlay. Nine black pieces frame a square hole over the highlighted
 * area, and a dialog with an arrow shows that step's text. The constructor loads the UI
 * synchronously and shows step 0. Each touch animates to the next step through addChange, and a
 * touch after the last step removes the view and unloads its UI. act re-lays the nine pieces from
 * the area fields every frame, so any change to those fields moves the hole.
 */
package com.qs.ball.views;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class ChallegeGuideView extends Group implements Disposable {
    private final String uipath = "ball1/GameView/challengeGuide.json";

    boolean lazyload = true;
    boolean unloaded = false;
    final private ManagerUIEditor ccs1;
    /**
     * Extra width and height that the outer pieces reach past 0 and 720/1280 on each side.
     */
    final private float xmore;
    final private float ymore;
    final private Group black_group;
    /**
     * A 3×3 grid numbered row by row from the bottom: 0–2 lie below the hole, 3–5 are level with
     * it, and 6–8 lie above. Columns run left, middle, right, and piece 4 sits exactly on the
     * area.
     */
    final private Actor black_0;
    final private Actor black_1;
    final private Actor black_2;
    final private Actor black_3;
    final private Actor black_4;
    final private Actor black_5;
    final private Actor black_6;
    final private Actor black_7;
    final private Actor black_8;
    final private Group group_dialog;
    final private Label text_tutorial;
    final private Actor back_round;
    final private Actor back_arrow;
    float areaX;
    float areaY;
    float areaWidth;
    float areaHeight;
    /**
     * Index of the step the next touch shows. The constructor sets it to 1 after showing step 0.
     */
    int changei = 0;

    /**
     * area x, area y, area size, dialog x, dialog y, round height, arrow x
     */
    float[][] positions = {
            {120, 925, 335, 220, 870, 51, 76},
            {250, 925, 335, 225, 900, 83, 186},
            {310, 140, 100, 225, 70, 83, 136},
            {370, 1090, 100, 200, 1010, 83, 196},
    };

    /**
     * Indexed in step with positions.
     */
    String[] text = {
            "You need to pass 3 stages.",
            "Smash bricks and score points\nto pass the stage.",
            "You have only one shoot in\nevery stage.",
            "Win great prize after finishing all\n3 stages."
    };

    /**
     * Seconds for each dialog fade. The hole's move takes twice this, 0.4 s.
     */
    float changeDuration = 0.2f;

    public ChallegeGuideView(float xmore, float ymore) {
        if (lazyload) {
            unloaded = false;

            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().finishLoading();
        }
        ccs1 = (ManagerUIEditor) MyAssets.getManager().get(uipath);
        Group group = ccs1.createGroup();
        addActor(group);
        // Sizing to the layout gives the touch listener a hit area.
        setSize(group.getWidth(), group.getHeight());

        this.xmore = xmore;
        this.ymore = ymore;

        addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // With changei starting at 1, touches one to three show steps 1–3, and the fourth
                // touch closes the view.
                if (changei>=positions.length) {
                    ChallegeGuideView.this.remove();
                    dispose();
                }else{
                    addChange(changei);
                    changei++;
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });



        black_group = group.findActor("black_group");

        black_0 = black_group.findActor("black_0");
        black_1 = black_group.findActor("black_1");
        black_2 = black_group.findActor("black_2");
        black_3 = black_group.findActor("black_3");
        black_4 = black_group.findActor("black_4");
        black_5 = black_group.findActor("black_5");
        black_6 = black_group.findActor("black_6");
        black_7 = black_group.findActor("black_7");
        black_8 = black_group.findActor("black_8");


        group_dialog = group.findActor("group_dialog");
        text_tutorial = group_dialog.findActor("text_tutorial");
        back_round = group_dialog.findActor("back_round");
        back_arrow = group_dialog.findActor("back_arrow");

        setArea(200,200,100,100);
        // Step 0 appears without animation.
        forceChange(changei);
        changei++;
    }




    @Override
    public void act(float delta) {
        // Recomputed every frame from the area fields. For step 0 (120,925,335): columns span
        // −xmore..120, 120..455 and 455..720+xmore; rows span −ymore..925, 925..1260 and
        // 1260..1280+ymore.
        black_0.setX(0-xmore);
        black_3.setX(0-xmore);
        black_6.setX(0-xmore);
        black_0.setWidth(areaX+xmore);
        black_3.setWidth(areaX+xmore);
        black_6.setWidth(areaX+xmore);
        black_1.setX(areaX);
        black_4.setX(areaX);
        black_7.setX(areaX);
        black_1.setWidth(areaWidth);
        black_4.setWidth(areaWidth);
        black_7.setWidth(areaWidth);
        black_2.setX(areaX+areaWidth);
        black_5.setX(areaX+areaWidth);
        black_8.setX(areaX+areaWidth);
        black_2.setWidth(720-areaWidth-areaX+xmore);
        black_5.setWidth(720-areaWidth-areaX+xmore);
        black_8.setWidth(720-areaWidth-areaX+xmore);
        black_0.setY(0-ymore);
        black_1.setY(0-ymore);
        black_2.setY(0-ymore);
        black_0.setHeight((areaY)+ymore);
        black_1.setHeight((areaY)+ymore);
        black_2.setHeight((areaY)+ymore);
        black_3.setY(areaY);
        black_4.setY(areaY);
        black_5.setY(areaY);
        black_3.setHeight(areaHeight);
        black_4.setHeight(areaHeight);
        black_5.setHeight(areaHeight);
        black_6.setY(areaY+areaHeight);
        black_7.setY(areaY+areaHeight);
        black_8.setY(areaY+areaHeight);
        black_6.setHeight(1280-areaHeight-areaY+ymore);
        black_7.setHeight(1280-areaHeight-areaY+ymore);
        black_8.setHeight(1280-areaHeight-areaY+ymore);
        super.act(delta);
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

    /**
     * Takes effect on the next act, unless a running black_group transition overwrites it.
     */
    public void setArea(float x, float y, float width, float height){
        areaX = x;
        areaY = y;
        areaWidth = width;
        areaHeight = height;
    }


    public void setText(String t){
        text_tutorial.setText(t);
    }

    /**
     * Jumps to a step with no animation. An index outside 0–3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void forceChange(int index){
        areaX = positions[index][0];
        areaY = positions[index][1];
        areaWidth = positions[index][2];
        areaHeight = positions[index][2];
        group_dialog.setPosition(positions[index][3], positions[index][4]);
        back_round.setHeight(positions[index][5]);
        // Keeps the round's top edge at 51 while its height changes, so it grows downward.
        back_round.setY(51, Align.top);
        back_arrow.setX(positions[index][6]);
        text_tutorial.setText(text[index]);
    }

    public void addChange(final int index){
        // Clearing first means a quick second touch restarts from the current alpha and hole
        // instead of stacking transitions.
        group_dialog.clearActions();
        black_group.clearActions();
        group_dialog.addAction(Actions.sequence(
                Actions.alpha(0,changeDuration),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        group_dialog.setPosition(positions[index][3], positions[index][4]);
                        back_round.setHeight(positions[index][5]);
                        back_round.setY(51, Align.top);
                        back_arrow.setX(positions[index][6]);
                        text_tutorial.setText(text[index]);
                        return true;
                    }
                },
                Actions.alpha(1,changeDuration)
        ));
        black_group.addAction(new Action() {

            // Captured when addChange is called, so an interrupted transition resumes from
            // wherever the hole was.
            float oldx = areaX;
            float oldy = areaY;
            float oldw = areaWidth;
            float oldh = areaHeight;

            float progress = 0;
            @Override
            public boolean act(float delta) {
                // Adds delta / (2 × changeDuration) each frame. At 60 fps that is about 0.042 per
                // frame, finishing in 0.4 s.
                progress += delta * 1 /changeDuration/2;
                progress = MathUtils.clamp(progress,0,1);
                areaX = oldx*(1-progress)+positions[index][0]*progress;
                areaY = oldy*(1-progress)+positions[index][1]*progress;
                areaWidth = oldw*(1-progress)+positions[index][2]*progress;
                areaHeight = oldh*(1-progress)+positions[index][2]*progress;
                // Finishing removes the action, leaving the area at the target.
                return progress>=1;
            }
        });
    }

}
