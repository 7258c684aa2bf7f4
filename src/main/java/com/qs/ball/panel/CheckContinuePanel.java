/*
 * Offers a paid continue after the player loses a level. Paying 400 diamonds clears the world's
 * red flag, calls bomb3line and unpauses it; a rewarded video grants 40 diamonds; the close button
 * gives up. A five-second ring countdown replaces the round_light image, and a five-second delayed
 * action calls fail, which opens the fail panel. The failed flag lets fail act once, and a paid
 * continue also sets it, so the timer then does nothing. show hides the ad banner and remembers
 * whether it was up, and hide restores it.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.qs.actor.RoundProgress;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.game.BallWorldBase;
import com.qs.ball.music.SoundPlayer;
import com.qs.ball.panel.shop.ShopPanel;
import com.qs.ball.utils.Label3Utils;
import com.qs.listener.BiggerClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class CheckContinuePanel extends Panel implements Disposable {

    private static final String uipath = "ball1/CheckView/continueView.json";

    boolean lazyload = true;
    boolean unloaded = false;
    boolean sound = false;
    /**
     * Whether the banner was visible when the panel opened, so that hide re-shows only a banner
     * that show took down.
     */
    boolean closetoshow;
    /**
     * Set by the first fail or by a paid continue; any later fail call returns early.
     */
    boolean failed=false;

    private final ManagerUIEditor uiEditor;

    /**
     * Called by the close button and by the five-second timer. It calls super.hide rather than
     * hide, so the banner hidden in show is not brought back on failure.
     */
    private void fail(){
        if(failed){
            return;
        }
        failed=true;
        getStage().addActor(new CheckFailPanel());
        super.hide();
    }

    public CheckContinuePanel(final BallWorldBase ballWorldBase) {
        if (lazyload) {
            unloaded = false;
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().finishLoading();
        }
        uiEditor = MyAssets.getManager().get(uipath);

        //创建
        Group group = uiEditor.createGroup();
        maindia.addActor(group);

        // Taps on the backdrop are dropped; only the buttons or the timer close this panel.
        blackback.clearListeners();
        SoundPlayer.instance.playsound("sound/lose1.ogg");

        //设置监听器
        {
            Group group1 = (Group) group.findActor("button_continue");
            group1.setTouchable(Touchable.enabled);
            group1.addListener(new BiggerClickListener(group1,1.15f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // A continue costs 400 diamonds. With fewer, a ShopPanel is opened with "ruby"
                    // and this panel stays up with its countdown still running.
                    if (LevelDatas.levelDatas.diamond >= 400) {
                        ballWorldBase.red = false;
                        LevelDatas.levelDatas.addDiamond(-400);
                        BallGame.getGame().platformAll.doodleHelper.flurry("level", "level_continue", "" + (BallGame.getGame().nowlevel + 1));
                        ballWorldBase.bomb3line();
                        ballWorldBase.unpause();
                        // Paid for: the countdown, still running through the close, must not fail it.
                        failed = true;
                        hide();
                    } else {
                        getStage().addActor(new ShopPanel("ruby"));
                    }
                }
            });
            // The static ring image is swapped for a RoundProgress built from the same region at
            // the same position. It is inserted right after the image so draw order is kept; any
            // other drawable type leaves the image as it is.
            final Image round_light=(Image)group1.findActor("round_light");
            Drawable drawable = round_light.getDrawable();
            if (drawable instanceof TextureRegionDrawable) {
                TextureRegion region = ((TextureRegionDrawable) drawable).getRegion();
                final RoundProgress roundProgress = new RoundProgress(region);
                roundProgress.setPosition(round_light.getX(),round_light.getY());
                roundProgress.addAction(new Action() {
                    float pro=360;
                    @Override
                    public boolean act(float delta) {
                        // Sweeps down from 360 at 72 per second, so the ring empties in 5 seconds,
                        // matching the fail timer. The action ends once pro reaches 0, leaving the
                        // last positive value on screen.
                        pro-=delta*360/5.0f;
                        if(pro<=0){
                            return true;
                        }else{
                            roundProgress.setProgress(pro);
                        }
                        return false;
                    }
                });
                round_light.getParent().addActorAfter(round_light,roundProgress);
                round_light.remove();
            }else if (drawable instanceof SpriteDrawable) {
                Sprite sprite= ((SpriteDrawable)drawable).getSprite();
                final RoundProgress roundProgress = new RoundProgress(sprite);
                roundProgress.setPosition(round_light.getX(),round_light.getY());
                roundProgress.addAction(new Action() {
                    float pro=360;
                    @Override
                    public boolean act(float delta) {
                        pro-=delta*360/5.0f;
                        if(pro<=0){
                            return true;
                        }else{
                            roundProgress.setProgress(pro);
                        }
                        return false;
                    }
                });
                round_light.getParent().addActorAfter(round_light,roundProgress);
                round_light.remove();
            }
            final Label text_own=(Label)((Group)(((Group) group.findActor("button_video")).findActor("group_own"))).findActor("text_own");
            // The video button is shown only when views are left today and an ad is ready, checked
            // once on open; its listener is attached either way.
            if (DailyDatas.data.video_left>0 && BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")) {
                group.findActor("button_video").setVisible(true);
                text_own.setText(""+DailyDatas.data.video_left);
            }else{
                group.findActor("button_video").setVisible(false);
            }
            group.findActor("button_video").setTouchable(Touchable.enabled);
            group.findActor("button_video").addListener(new BiggerClickListener(group.findActor("button_video"),1.15f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The runnable fires on a completed view: it adds 40 diamonds, uses one daily
                    // view and refreshes the count label.
                    BallGame.getGame().platformAll.doodleHelper.showVideoAds("rewardedVideo", new Runnable() {
                        @Override
                        public void run() {
                            LevelDatas.levelDatas.addDiamond(40);
                            DailyDatas.data.addVideo(-1);
                            text_own.setText(""+DailyDatas.data.video_left);
                            // The last view of the day hides the button, as the daily panel does.
                            if (DailyDatas.data.video_left <= 0)
                                group.findActor("button_video").setVisible(false);
                            BallGame.getGame().platformAll.doodleHelper.flurry("Ad", "Ad", "ad_level");
                            getStage().addActor(new DailyRecieve(1, 40));
                        }
                    });

                }
            });
            group.findActor("button_close").setTouchable(Touchable.enabled);
            group.findActor("button_close").addListener(new BiggerClickListener(group.findActor("button_close"),1.15f) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Giving up goes straight to the fail panel.
                    fail();
                }
            });
            Label text_coin=(Label)((Group)(group.findActor("group_shop"))).findActor("text_coin");
            // Polls the diamond count each frame and reformats only on a change; oldnm of -1
            // forces a write on the first frame. ensureWidth is passed 110 and a scale of
            // 0.75*0.75 = 0.5625.
            text_coin.addAction(new Action() {
                int oldnm=-1;
                @Override
                public boolean act(float delta) {
                    if(oldnm!=LevelDatas.levelDatas.diamond){
                        oldnm=LevelDatas.levelDatas.diamond;
                        text_coin.setText(""+ BallGame.getNumberFormat().format(LevelDatas.levelDatas.diamond));
                        Label3Utils.ensureWidth(text_coin, 110, 0.75f*0.75f);
                    }
                    return false;
                }
            });
        }
        // Five seconds without a decision fails the level, the same span as the ring countdown.
        // Returning true ends the action after its one call.
        addAction(Actions.sequence(Actions.delay(5),new Action() {
            @Override
            public boolean act(float delta) {
                fail();
                return true;
            }
        }));
    }

    public static Array<AssetDescriptor> getDependencies(){Array<AssetDescriptor> deps=new Array<AssetDescriptor>();
        deps.add(new AssetDescriptor<ManagerUIEditor>(uipath,ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"))); return deps;
    }

    @Override
    public void show() {
        super.show();
        // Remembers whether a banner was up, then hides it while the panel is open.
        if (BallGame.getGame().platformAll.doodleHelper.isBannerVisible()) {
            closetoshow=true;
        }else{
            closetoshow=false;
        }
        BallGame.getGame().platformAll.doodleHelper.showBanner(false);
    }
    @Override
    public void hide() {
        super.hide();
        // Only a banner that show hid is brought back.
        if(closetoshow) {
            BallGame.getGame().platformAll.doodleHelper.showBanner(true);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Dispose can also be reached from garbage collection; the unloaded flag keeps the unload
        // to one call.
        disposeOnRenderThread(this);
    }

    @Override
    public synchronized void dispose() {
        // synchronized together with the flag, so onclose and finalization cannot both unload the
        // layout.
        if(lazyload&&!unloaded) {
            unloaded=true;
            MyAssets.getManager().unload(uipath);
        }
    }

    @Override
    protected void onclose() {
        dispose();
    }
}
