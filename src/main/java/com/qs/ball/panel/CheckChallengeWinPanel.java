/*
 * Shows the win screen after a daily challenge level. It loads and builds the panel layout,
 * reports analytics, records the win, advances the daily progress counter, and wires up the home,
 * next and extra-ball buttons. The new progress value decides which of the three slot markers are
 * ticked. It then either fills the progress bar over one second with a trailing particle effect,
 * or, once all three challenges are done, shows a 300-diamond reward popup. Taps on the dialog
 * stay off until a one-second delay turns them on and requests an interstitial ad, and dispose
 * unloads the layout at most once.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.qs.actor.MyParticleActor;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.LevelDetail;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.music.SoundPlayer;
import com.qs.ball.screen.GameScreenChallenge2;
import com.qs.ball.screen.MenuScreen2;
import com.qs.ball.trans.BlackTransOutActor;
import com.qs.ball.utils.GroupUtils;
import com.qs.listener.BiggerClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

//胜利面板
public class CheckChallengeWinPanel extends Panel implements Disposable {

    /**
     * Layout asset path. The load in the constructor, getDependencies and the unload in dispose
     * all use this same path and the "ball1/" loader parameter, so they must stay in step.
     */
    private static final String uipath = "ball1/CheckView/challengeWinView.json";

    /**
     * When true, the constructor loads the layout itself and dispose unloads it. The unloaded flag
     * keeps that unload to a single call.
     */
    boolean lazyload = true;
    boolean unloaded = false;
    boolean sound = false;

    private final ManagerUIEditor uiEditor;

    public CheckChallengeWinPanel(int score) {
        BallGame.getGame().tryaim = false;
        if (lazyload) {
            unloaded = false;
            // finishLoading blocks until the layout is ready, so the get below cannot fail on a
            // missing asset. If the layout was already preloaded through getDependencies, this
            // load only adds a reference to it.
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().finishLoading();
        }
        uiEditor=MyAssets.getManager().get(uipath);

        //创建
        final Group group = uiEditor.createGroup();
        maindia.addActor(group);
        // The dialog ignores taps until showad runs one second later, so no button can be hit
        // before the interstitial request.
        maindia.setTouchable(Touchable.disabled);

        // Analytics keys use ten levels per chapter and one-based numbers: nowlevel 23 gives
        // DC_Level3 and dc_level24. The score bucket is the next thousand above the score, so 2500
        // gives "<3000", and exactly 2000 also gives "<3000".
        final String chapter="DC_Level"+(BallGame.getGame().nowlevel/10+1);//dc_level1;<3000
        final String level="dc_level"+(BallGame.getGame().nowlevel+1);
        final String scoreinterval1="<"+((score/1000+1))+"000";
        BallGame.getGame().platformAll.doodleHelper.flurry(chapter,level,scoreinterval1);
        BallGame.getGame().platformAll.doodleHelper.flurry("Daily_Challenge","dc_pass",String.valueOf(BallGame.getGame().nowlevel+1));
        LevelDatas.levelDatas.firstwin(BallGame.getGame().nowlevel+1);

        //设置监听器
        {
            // Clearing the backdrop's listeners means taps outside the dialog do nothing here, so
            // the player can leave only through the buttons.
            blackback.clearListeners();

            SoundPlayer.instance.playsound("sound/pass.ogg");
            group.findActor("button_home").setTouchable(Touchable.enabled);
            group.findActor("button_home").addListener(new BiggerClickListener(group.findActor("button_home"),1.15f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    getStage().addActor(new BlackTransOutActor(new Runnable() {
                        @Override
                        public void run() {
                            BallGame.getGame().setScreen(new MenuScreen2());
                        }
                    }));
                }
            });
            group.findActor("button_next").setTouchable(Touchable.enabled);
            group.findActor("button_next").addListener(new BiggerClickListener(group.findActor("button_next"),1.15f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // daily_progress is read at click time, after addDailyProgress below has
                    // already counted this win. Below 3 it indexes the next challenge of the day,
                    // so progress 1 plays challenge[1].
                    if(DailyDatas.data.daily_progress<3) {
                        BallGame.getGame().nowmode = 2;
                        int nextchalleng=DailyDatas.data.challenge[DailyDatas.data.daily_progress];
                        // The level file is parsed now, before the fade starts, and nowlevel is
                        // switched to the raw challenge index.
                        final LevelDetail levelDetail = new LevelDetail(Gdx.files.internal("challenge/" + LevelDatas.levelDatas.challengePath.get(nextchalleng) + ".txt"));
                        BallGame.getGame().nowlevel = nextchalleng;
                        getStage().addActor(new BlackTransOutActor(new Runnable() {
                            @Override
                            public void run() {
                                BallGame.getGame().setScreen(new GameScreenChallenge2(levelDetail));
                            }
                        }));
                    }
                    else
                    {
                        // When all three challenges are done, this goes straight to the menu,
                        // without the fade used by the other branches.
                        BallGame.getGame().setScreen(new MenuScreen2());
                    }
                }
            });
            final Actor button_addball = group.findActor("button_addball");
            button_addball.setTouchable(Touchable.enabled);
            // Polls every frame and never finishes, since it returns false. The button is dimmed
            // and disabled while no rewarded video is ready or the extra ball was already taken,
            // and relit once both conditions change back. Checking the current touchable state
            // first makes each switch happen once rather than on every frame.
            button_addball.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    if(button_addball.getTouchable().equals(Touchable.enabled)&&(!BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")||LevelDatas.levelDatas.hasaddball())){
                        button_addball.setTouchable(Touchable.disabled);

                        GroupUtils.setDark(button_addball);
                    }else if(button_addball.getTouchable().equals(Touchable.disabled)&&BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")&&(!LevelDatas.levelDatas.hasaddball())){
                        button_addball.setTouchable(Touchable.enabled);
                        GroupUtils.setLight(button_addball);
                    }
                    return false;
                }
            });
            button_addball.addListener(new BiggerClickListener(button_addball, 1.15f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The conditions are checked again on click, because the ad or the extra-ball
                    // flag may have changed since the last poll.
                    if(BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")&&(!LevelDatas.levelDatas.hasaddball())) {
                        BallGame.getGame().platformAll.doodleHelper.showVideoAds("rewardedVideo",new Runnable() {
                            @Override
                            public void run() {
                                // Runs only when the ad reports a completed view; the extra ball
                                // is recorded before its popup is added.
                                LevelDatas.levelDatas.updateaddball();
                                getStage().addActor(new DailyRecieveAddBall());
                                BallGame.getGame().platformAll.doodleHelper.flurry("Ad", "Ad", "ad_add");
                            }
                        });
                    }

                }
            });

            // Counts this win. Everything below, and the click handlers above, see the new value.
            DailyDatas.data.addDailyProgress();

            ((Label)group.findActor("text_score")).setText("" + BallGame.getNumberFormat().format(score));
            ((Label)group.findActor("text_target")).setText("TARGET SCORE: " + BallGame.getNumberFormat().format(LevelDatas.levelDatas.challengscore[BallGame.getGame().nowlevel]));

            Group group1 = (Group) group.findActor("get_1");
            Group group2 = (Group) group.findActor("get_2");
            Group group3 = (Group) group.findActor("get_3");
            // Each slot has get_no for pending and get_yes plus get_gou for done. With progress p,
            // the first p slots hide get_no and the rest hide the done markers; any value of 3 or
            // more ticks all three.
            if (DailyDatas.data.daily_progress == 0) {
                group1.findActor("get_yes").setVisible(false);
                group1.findActor("get_gou").setVisible(false);
                group2.findActor("get_yes").setVisible(false);
                group2.findActor("get_gou").setVisible(false);
                group3.findActor("get_yes").setVisible(false);
                group3.findActor("get_gou").setVisible(false);
            } else if (DailyDatas.data.daily_progress == 1) {
                group1.findActor("get_no").setVisible(false);
                group2.findActor("get_yes").setVisible(false);
                group2.findActor("get_gou").setVisible(false);
                group3.findActor("get_yes").setVisible(false);
                group3.findActor("get_gou").setVisible(false);
            } else if (DailyDatas.data.daily_progress == 2) {
                group1.findActor("get_no").setVisible(false);
                group2.findActor("get_no").setVisible(false);
                group3.findActor("get_yes").setVisible(false);
                group3.findActor("get_gou").setVisible(false);
            } else {
                group1.findActor("get_no").setVisible(false);
                group2.findActor("get_no").setVisible(false);
                group3.findActor("get_no").setVisible(false);
            }

            final Image progress_back = (Image) group.findActor("progress_back");
            final Image progress_front = (Image) group.findActor("progress_front");
            // Day complete: the 300 diamonds are added at once, but their popup appears only after
            // half a second.
            if (DailyDatas.data.daily_progress >= 3) {
                LevelDatas.levelDatas.addDiamond(300);
                BallGame.getGame().platformAll.doodleHelper.flurry("Daily_Challenge","dc_win","dc_win");

                addAction(Actions.sequence(Actions.delay(0.5f),Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        getStage().addActor(new DailyRecieve(1, 300));
                    }
                })));
            }

            // Progress up to 2 animates the bar. The drawable's region is taken so the bar can be
            // cropped rather than stretched.
            if (DailyDatas.data.daily_progress <= 2) {
                Drawable drawable = progress_front.getDrawable();
                final TextureRegion temp1;
                if (drawable instanceof TextureRegionDrawable) {
                    temp1 = ((TextureRegionDrawable) drawable).getRegion();
                } else if (drawable instanceof SpriteDrawable) {
                    temp1 = ((SpriteDrawable) drawable).getSprite();
                } else {
                    temp1 = null;
                }
                float start;
                float targetpro;
                // Bar widths in pixels: progress 1 fills from 8 to 245, and any other value fills
                // from 245 to 490.
                if (DailyDatas.data.daily_progress == 1) {
                    start=8;
                    targetpro = 245;
                } else {
                    start=245;
                    targetpro = 490;
                }
                final float initialProgress=start;
                final float initialTarget=targetpro;
                // Starts narrow; the action sets the real width on its first frame.
                progress_front.setWidth(8);
                // The effect is fetched, not loaded, here, so it must already be in the asset
                // manager. allowCompletion lets any earlier run wind down before this bar restarts
                // it.
                final ParticleEffect particleEffect=MyAssets.getManager().get("effects4/baoxiang");
                particleEffect.allowCompletion();
                // particlePlaying is the instance field declared below, which the bar action
                // shares.
                particlePlaying=false;
                // Never finishes. It grows progress toward the target and draws only the rightmost
                // progress pixels of the source region, so the texture's right end stays at the
                // bar's growing right edge.
                progress_front.addAction(new Action() {
                    TextureRegion tempRegion = new TextureRegion(temp1);
                    TextureRegionDrawable drawable = new TextureRegionDrawable(tempRegion);
                    float progress = initialProgress;
                    // nowtarget starts equal to the start value, so the first act sees a different
                    // target, adopts it and fixes a speed that finishes the fill in one second: 8
                    // to 245 runs at 237 px/s.
                    float nowtarget = initialProgress;
                    final float targetprogress = initialTarget;
                    float speed = 0;

                    @Override
                    public boolean act(float delta) {
                        // On the first frame progress still equals nowtarget, so the effect starts
                        // on the second frame. It is allowed to complete once the clamp reaches
                        // the target.
                        if(progress<nowtarget&&!particlePlaying){
                            particleEffect.start();
                            particlePlaying=true;
                        }
                        if(progress>=nowtarget&&particlePlaying){
                            particleEffect.allowCompletion();
                            particlePlaying=false;
                        }
                        if(targetprogress!=nowtarget){
                            nowtarget=targetprogress;
                            speed=(nowtarget-progress)/1f;
                        }
                        progress += speed * delta;
                        // The clamp holds the width between 8 and the target, so an overshoot from
                        // a large delta stops exactly at the target.
                        progress = MathUtils.clamp(progress, 8, nowtarget);
                        tempRegion.setRegionWidth((int) progress);
                        // The region starts at the source's right edge minus progress. The int
                        // cast drops the fraction, so the region can trail the actor width by
                        // under a pixel.
                        tempRegion.setRegion(temp1.getRegionX() + temp1.getRegionWidth() - (int) progress, temp1.getRegionY(), (int) progress, temp1.getRegionHeight());
                        progress_front.setDrawable(drawable);
                        progress_front.setWidth(progress);
                        return false;
                    }
                });

                final MyParticleActor myParticleActor2=new MyParticleActor(particleEffect,false) ;
                // Added right after the bar in its parent, so the particles draw on top of it.
                progress_front.getParent().addActorAfter(progress_front,myParticleActor2);
                myParticleActor2.addAction(new Action() {
                    @Override
                    public boolean act(float delta) {
                        // Follows the bar's right end each frame, inset by half the bar height and
                        // centred on it vertically.
                        myParticleActor2.setPosition(progress_front.getX(Align.right)-progress_front.getHeight()/2,progress_front.getY()+progress_front.getHeight()/2,Align.center);
                        return false;
                    }
                });
            }
        }
        // One second after construction, the dialog becomes touchable and an interstitial is
        // requested.
        addAction(Actions.delay(1,Actions.run(new Runnable() {
            @Override
            public void run() {
                showad();
            }
        })));
    }

    /**
     * True while the bar's particle effect has been started and not yet told to complete.
     */
    private boolean particlePlaying;

    /**
     * Descriptor for preloading the layout with the same path and loader parameter the constructor
     * uses.
     */
    public static Array<AssetDescriptor> getDependencies(){
        Array<AssetDescriptor> deps=new Array<AssetDescriptor>();
        deps.add(new AssetDescriptor<ManagerUIEditor>(uipath,ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"))); return deps;
    }

    private void showad(){
        maindia.setTouchable(Touchable.enabled);
        BallGame.getGame().platformAll.doodleHelper.showInterstitial();
    }

    @Override
    public void show() {
        super.show();
        // The banner is shown on open, and nothing in this class hides it again.
        BallGame.getGame().platformAll.doodleHelper.showBanner(true);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Dispose can be reached from garbage collection as well as from onclose; the unloaded
        // flag keeps the unload to one call, whichever path comes first.
        disposeOnRenderThread(this);
    }

    @Override
    public synchronized void dispose() {
        // synchronized together with the flag, so the onclose and finalization paths cannot both
        // unload.
        if(lazyload&&!unloaded) {
            unloaded=true;
            MyAssets.getManager().unload(uipath);
        }
    }

    @Override
    protected void onclose() {
        // Closing the panel releases its layout.
        dispose();
    }
}
