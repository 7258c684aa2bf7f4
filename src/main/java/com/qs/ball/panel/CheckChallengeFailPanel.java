/*
 * Result panel shown when a challenge run misses its target. The constructor loads the layout
 * synchronously, logs analytics events, plays the lose sound and wires three buttons. Home shows
 * an interstitial and fades to the menu. Replay starts the daily challenge selected by the current
 * progress. Add-ball offers a rewarded video, and its enabled state is refreshed every frame. The
 * panel also shows the score, the target and the daily progress marks, and unloads its layout once
 * through dispose.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.LevelDetail;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.music.SoundData;
import com.qs.ball.music.SoundPlayer;
import com.qs.ball.screen.GameScreenChallenge2;
import com.qs.ball.screen.MenuScreen2;
import com.qs.ball.trans.BlackTransOutActor;
import com.qs.ball.utils.GroupUtils;
import com.qs.listener.BiggerClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class CheckChallengeFailPanel extends Panel implements Disposable {

    /**
     * Static so getDependencies can describe the same asset without an instance.
     */
    private static final String uipath = "ball1/CheckView/challengeFailView.json";

    boolean lazyload = true;
    boolean unloaded = false;
    boolean sound = false;
    private final ManagerUIEditor ccs;

    public CheckChallengeFailPanel(int thescore) {
        if (lazyload) {
            unloaded = false;
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().finishLoading();
        }
        ccs = (ManagerUIEditor) MyAssets.getManager().get(uipath);

        final Group ccsg = ccs.createGroup();
        maindia.addActor(ccsg);


        // lstr groups levels in tens, nstr is the one-based level, and estr buckets the score up
        // to the next thousand. With nowlevel 23 and score 4500, this gives "DC_Level3",
        // "dc_level24" and "<5000"; a score of exactly 5000 gives "<6000".
        String lstr ="DC_Level" + (BallGame.getGame().nowlevel / 10 + 1);
        String nstr = "dc_level" + (BallGame.getGame().nowlevel + 1);
        String estr ="<" + ((thescore / 1000) + 1) + "000";
        BallGame.getGame().platformAll.doodleHelper.flurry(lstr, nstr, estr);

        BallGame.getGame().platformAll.doodleHelper.flurry("Daily_Challenge", "dc_quit", ""+(BallGame.getGame().nowlevel+1));
        // Removes the backdrop's listeners, so touches on it no longer trigger whatever the base
        // Panel attached.
        blackback.clearListeners();
        SoundPlayer.instance.playsound(SoundData.lose2);
        ccsg.findActor("button_home").setTouchable(Touchable.enabled);
        ccsg.findActor("button_home").addListener(new BiggerClickListener(ccsg.findActor("button_home"), 1.15f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The interstitial is requested first, and the screen only switches when the
                // fade-out runs its runnable.
                BallGame.getGame().platformAll.doodleHelper.showInterstitial();
                CheckChallengeFailPanel.this.getStage().addActor(new BlackTransOutActor(new Runnable() {
                    @Override
                    public void run() {

                        BallGame.getGame().setScreen(new MenuScreen2());
                    }
                }));
            }
        });
        ccsg.findActor("button_replay").setTouchable(Touchable.enabled);
        ccsg.findActor("button_replay").addListener(new BiggerClickListener(ccsg.findActor("button_replay"), 1.15f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // At daily progress 3 or more, replay does nothing. Otherwise it loads the
                // challenge at challenge[daily_progress], not necessarily the level just played.
                if (DailyDatas.data.daily_progress < 3) {
                    // nowmode and nowlevel are set before the transition, and the level file is
                    // read now, synchronously, so the new screen gets a ready LevelDetail.
                    BallGame.getGame().nowmode = 2;
                    final int todo = DailyDatas.data.challenge[DailyDatas.data.daily_progress];

                    final LevelDetail levelDetail = new LevelDetail(Gdx.files.internal("challenge/" + LevelDatas.levelDatas.challengePath.get(todo) + ".txt"));

                    BallGame.getGame().nowlevel = todo;

                    CheckChallengeFailPanel.this.getStage().addActor(new BlackTransOutActor(new Runnable() {
                        @Override
                        public void run() {
                            BallGame.getGame().setScreen(new GameScreenChallenge2(levelDetail));
                        }
                    }));

                }
            }
        });

        final Actor button_addball = ccsg.findActor("button_addball");
        button_addball.setTouchable(Touchable.enabled);
        // Returning false keeps the action running every frame. It only changes the button on a
        // state change: an enabled button is disabled and darkened when no video is ready or the
        // add ball is already used, and re-enabled and lightened once both conditions clear.
        button_addball.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (button_addball.getTouchable().equals(Touchable.enabled) && (BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo") == false || LevelDatas.levelDatas.hasaddball())) {
                    button_addball.setTouchable(Touchable.disabled);
                    GroupUtils.setDark(button_addball);

                } else if (button_addball.getTouchable().equals(Touchable.disabled) && (BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo") == true && LevelDatas.levelDatas.hasaddball() == false)) {
                    button_addball.setTouchable(Touchable.enabled);
                    GroupUtils.setLight(button_addball);
                }
                return false;
            }
        });
        button_addball.addListener(new BiggerClickListener(button_addball, 1.15f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The conditions are checked again at click time, since the per-frame action may
                // lag a frame behind.
                if (BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo") == true && !LevelDatas.levelDatas.hasaddball()) {
                    BallGame.getGame().platformAll.doodleHelper.showVideoAds("rewardedVideo", new Runnable() {
                        @Override
                        public void run() {
                            // The reward callback marks the add ball as used before showing the
                            // receive panel and logging the ad event.
                            LevelDatas.levelDatas.updateaddball();
                            CheckChallengeFailPanel.this.getStage().addActor(new DailyRecieveAddBall());
                            BallGame.getGame().platformAll.doodleHelper.flurry("Ad", "Ad", "ad_add");
                        }
                    });
                }
            }
        });
        ((Label) ccsg.findActor("text_score")).setText("" + BallGame.getNumberFormat().format(thescore));

        ((Label) ccsg.findActor("text_target")).setText("TARGET SCORE: "+BallGame.getNumberFormat().format(LevelDatas.levelDatas.challengscore[BallGame.getGame().nowlevel]));

        Group get_1 = (Group) ccsg.findActor("get_1");
        Group get_2 = (Group) ccsg.findActor("get_2");
        Group get_3 = (Group) ccsg.findActor("get_3");
        // Each get_n group shows yes and gou for finished challenges and no for pending ones. At
        // progress 0 all yes and gou marks are hidden; at 3 or more all no marks are hidden.
        if (DailyDatas.data.daily_progress == 0) {
            get_1.findActor("get_yes").setVisible(false);
            get_1.findActor("get_gou").setVisible(false);
            get_2.findActor("get_yes").setVisible(false);
            get_2.findActor("get_gou").setVisible(false);
            get_3.findActor("get_yes").setVisible(false);
            get_3.findActor("get_gou").setVisible(false);
        } else if (DailyDatas.data.daily_progress == 1) {
            get_1.findActor("get_no").setVisible(false);
            get_2.findActor("get_yes").setVisible(false);
            get_2.findActor("get_gou").setVisible(false);
            get_3.findActor("get_yes").setVisible(false);
            get_3.findActor("get_gou").setVisible(false);
        } else if (DailyDatas.data.daily_progress == 2) {
            get_1.findActor("get_no").setVisible(false);
            get_2.findActor("get_no").setVisible(false);
            get_3.findActor("get_yes").setVisible(false);
            get_3.findActor("get_gou").setVisible(false);
        } else {
            get_1.findActor("get_no").setVisible(false);
            get_2.findActor("get_no").setVisible(false);
            get_3.findActor("get_no").setVisible(false);
        }


        // The bar is hidden at 0 and set to width 250 at 1; at higher progress it keeps its layout
        // width.
        Image progress_front = (Image) ccsg.findActor("progress_front");
        if (DailyDatas.data.daily_progress == 0) {
            progress_front.setVisible(false);
        } else if (DailyDatas.data.daily_progress == 1) {
            progress_front.setWidth(250);
        }

    }


    /**
     * Describes the same path and parameter the constructor loads, so callers can preload the
     * layout.
     */
    public static Array<AssetDescriptor> getDependencies() {

        Array<AssetDescriptor> assets = new Array<AssetDescriptor>();
        final AssetDescriptor ad = new AssetDescriptor(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
        assets.add(ad);
        return assets;
    }

    @Override
    public void show() {
        super.show();
        // A banner is shown along with the panel.
        BallGame.getGame().platformAll.doodleHelper.showBanner(true);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        disposeOnRenderThread(this);
    }

    @Override
    public synchronized void dispose() {
        if (lazyload) {
            // The flag makes dispose idempotent across onclose and finalize.
            if (unloaded == false) {
                unloaded = true;
                MyAssets.getManager().unload(uipath);
            }
        }
    }

    @Override
    protected void onclose() {
        dispose();
    }
}
