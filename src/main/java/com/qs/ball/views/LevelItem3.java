/*
 * Builds one level-select button for the zero-based levelid and shows levelid + 1 as its number.
 * The display depends on how levelid compares with LevelDatas.levelDatas.unlock. Earlier levels
 * show filled or dimmed stars. The unlock level shows a rotating ring and a looping spine
 * animation. Later levels show only the locked number and get no click listener. Clicking an
 * unlocked button stores the chosen level and starts a black transition toward GameScreen5. The
 * button layout and the spine data are loaded for every item and released together in dispose().
 */
package com.qs.ball.views;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.assets.MyAssets;
import com.qs.ball.BGSettings;
import com.qs.ball.BallGame;
import com.qs.ball.LevelDetail;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.music.SoundPlayer;
import com.qs.ball.screen.GameScreen5;
import com.qs.ball.trans.BlackTransOutActor;
import com.qs.listener.ActionClickListener;
import com.qs.spine.MySpineActor;
import com.qs.spine.MySpineStatus;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class LevelItem3 extends Group implements Disposable {

    private final String levelbuttonpath = "ball1/MenuView/levelButton3.json";
    private final String donghuapath = "effects3/qi.json";

    boolean lazyload = true;
    boolean unloaded = false;

    public LevelItem3(final int levelid) {
        if (lazyload) {
            unloaded = false;
            MyAssets.getManager().load(levelbuttonpath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().load(donghuapath, SkeletonData.class);

            MyAssets.getManager().finishLoading();
        }

        ManagerUIEditor ccs = MyAssets.getManager().get(levelbuttonpath);
        final Group ccsg = ccs.createGroup();
        // The group takes the layout's size, so its bounds form the touch area even where no child
        // is hit.
        setSize(ccsg.getWidth(), ccsg.getHeight());


        {
            Group group_unlock = (Group) ccsg.findActor("group_unlock");


            Label num_level_label = (Label) group_unlock.findActor("num_level");
            Label bottom_num = (Label) ((Group) ccsg.findActor("group_lock")).findActor("num_level");

            final int lefttext = levelid + 1;
            num_level_label.setText(lefttext + "");


            // The two cases split two-digit from three-digit numbers. For example, levelid 98
            // shows "99" at 0.9375, and levelid 99 shows "100" at 0.703125 so it still fits. The
            // group_lock label is scaled the same way.
            if (lefttext <= 99) {
                num_level_label.setFontScale(0.9375f, 0.9375f);
                bottom_num.setFontScale(0.9375f, 0.9375f);
            } else if (lefttext >= 100) {
                float fontScaleX = num_level_label.getFontScaleX();
                float fontScaleY = num_level_label.getFontScaleY();
                num_level_label.setFontScale(0.703125f, 0.703125f);
                bottom_num.setFontScale(0.703125f, 0.703125f);
            }

        }


        // This is the actor that scales on press. For the unlock level it is replaced by
        // group_playing below.
        Actor button_current = ccsg.findActor("group_unlock");


        Group group_played = (Group) ccsg.findActor("group_played");
        final Group group_playing = (Group) ccsg.findActor("group_playing");

        Group group_lock =(Group) ccsg.findActor("group_lock");

        button_current.setOrigin(Align.center);
        group_playing.setOrigin(Align.center);

        if (levelid <= LevelDatas.levelDatas.unlock) {

            if (levelid < LevelDatas.levelDatas.unlock) {

                group_lock.setVisible(false);
                //当前关卡
                group_playing.setVisible(false);


                // stars[levelid] must exist for every level below unlock. Each of the three stars
                // shows its filled or dimmed ("d") variant. For example, 2 stars shows star1 and
                // star2 filled and star3d dimmed.
                if (LevelDatas.levelDatas.stars[levelid] >= 1) {
                    group_played.findActor("star1").setVisible(true);
                    group_played.findActor("star1d").setVisible(false);
                } else {
                    group_played.findActor("star1").setVisible(false);
                    group_played.findActor("star1d").setVisible(true);
                }

                if (LevelDatas.levelDatas.stars[levelid] >= 2) {
                    group_played.findActor("star2").setVisible(true);
                    group_played.findActor("star2d").setVisible(false);
                } else {
                    group_played.findActor("star2").setVisible(false);
                    group_played.findActor("star2d").setVisible(true);
                }

                if (LevelDatas.levelDatas.stars[levelid] >= 3) {
                    group_played.findActor("star3").setVisible(true);
                    group_played.findActor("star3d").setVisible(false);
                } else {
                    group_played.findActor("star3").setVisible(false);
                    group_played.findActor("star3d").setVisible(true);

                }
            } else if (levelid == LevelDatas.levelDatas.unlock) {


                button_current.setVisible(false);

                group_lock.setVisible(false);
                group_played.setVisible(false);


                Actor pic_round = group_playing.findActor("pic_round");

                // The pivot point (52.5, 52.5) is in group_playing coordinates. It is converted to
                // pic_round's local space so the ring spins about that point.
                Vector2 vector2 = new Vector2(52.5f, 52.5f);
                pic_round.parentToLocalCoordinates(vector2);
                pic_round.setOrigin(vector2.x, vector2.y);
                // 180 degrees every 0.6667 seconds is one full turn about every 1.33 seconds.
                pic_round.addAction(Actions.forever(Actions.rotateBy(180, 0.6667f)));


                SkeletonData skeletonData = MyAssets.getManager().get(donghuapath);

                MySpineStatus qiStatus = new MySpineStatus(skeletonData);
                MySpineActor qiActor = new MySpineActor(BallGame.getRender(), qiStatus);
                qiActor.setPosition(51, 52);
                // Track 0 loops the "qi" animation, and the static "qizi" image is then removed
                // from group_playing.
                qiStatus.animationState.setAnimation(0, "qi", true);


                group_playing.addActor(qiActor);
                group_playing.removeActor(group_playing.findActor("qizi"));

                // the current level's button scales the playing group instead
                button_current = group_playing;

            }

            // A final copy is needed so the anonymous listener can capture whichever actor was
            // chosen above.
            final Actor scaleActor = button_current;

            // The listener is added to this group, so a press anywhere in its bounds scales
            // scaleActor by 1.15.
            addListener(new ActionClickListener() {

                boolean big = false;

                @Override
                protected void showUp(InputEvent event) {
                    if (!big) return;
                    big = false;
                    scaleActor.setScale(1f);
                }

                @Override
                protected void showDown(InputEvent event) {
                    if (big) return;
                    big = true;
                    scaleActor.setScale(1.15f);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {

                    BallGame.getGame().nowmode = 1;
                    // The level file is read at click time from levelPath.get(levelid), before the
                    // transition starts, so it is ready for the new screen.
                    final LevelDetail levelDetail = new LevelDetail(Gdx.files.internal("levels/" + LevelDatas.levelDatas.levelPath.get(levelid) + ".txt"));
                    BallGame.getGame().nowlevel = levelid;
                    LevelDatas.levelDatas.playing = levelid;


                    BlackTransOutActor blackTransOutActor=new BlackTransOutActor(new Runnable() {
                        @Override
                        public void run() {
                            // The screen switch happens only when BGSettings.ad is false.
                            if(!BGSettings.ad){
                                BallGame.getGame().setScreen(new GameScreen5(levelDetail));
                            }
                        }
                    });
                    getStage().addActor(blackTransOutActor);


                }

                @Override
                protected void playSound() {
                    SoundPlayer.instance.playsound("sound/level_click.ogg");
                }

            });

        } else {

            // Only the group_lock part stays visible for a level beyond unlock.
            button_current.setVisible(false);

            group_played.setVisible(false);
            group_playing.setVisible(false);


            {

                Label label = (Label) group_lock.findActor( "num_level");
                // White: each colour channel at its full value.
                label.getColor().set(Color.WHITE);
                // This is the same label that was scaled earlier as bottom_num. Only locked
                // buttons set its text.
                label.setText((levelid + 1) + "");


            }



        }

        addActor(ccsg);


    }


    @Override
    public synchronized void dispose() {
        // Both paths were loaded by this instance. The flag makes sure each is unloaded only once,
        // even if dispose is called again.
        if (lazyload && !unloaded) {
            unloaded = true;
            MyAssets.getManager().unload(levelbuttonpath);
            MyAssets.getManager().unload(donghuapath);
        }


    }

}
