/*
 * Free version of the aim dialog. It loads, closes and disposes the same way as AimBuyPanel. Its
 * buy button turns on the aim through two flags instead of billing. A guide actor repeatedly plays
 * a tap animation over the panel to draw attention to the button.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.views.GameGuideActor;
import com.qs.listener.BiggerClickListener;
import com.qs.listener.ShadowClickListener3Group;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class AimBuyPanelFree extends Panel implements Disposable {
    private final String uipath = "ball1/ShopView/aimBuyViewFree.json";
    /**
     * Static reference to the most recently constructed panel, overwritten by each constructor.
     */
    public static AimBuyPanelFree dailyPanel2;
    public Group button_recieve;

    boolean lazyload = true;
    boolean unloaded = false;
    boolean sound = false;
    private ManagerUIEditor ccs;
    private final Group ccsg;

    public AimBuyPanelFree() {

        dailyPanel2 = this;
        if (lazyload) {
            unloaded = false;
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            // Synchronous load, so the get below finds the layout.
            MyAssets.getManager().finishLoading();
        }
        ccs = (ManagerUIEditor) MyAssets.getManager().get(uipath);

        ccsg = ccs.createGroup();
        maindia.addActor(ccsg);


        ccsg.findActor("panel_back").setTouchable(Touchable.enabled);

        ccsg.findActor("button_close").setTouchable(Touchable.enabled);
        ccsg.findActor("button_close").addListener(new BiggerClickListener(ccsg.findActor("button_close"), 1.15f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {


                AimBuyPanelFree.this.hide();
                super.clicked(event, x, y);
            }

        });

        ccsg.findActor("button_buy").setTouchable(Touchable.enabled);
        ccsg.findActor("button_buy").addListener(new ShadowClickListener3Group() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The flags are set before hiding, so they are already in place when the panel
                // closes.
                AimBuyPanelFree.this.tryAim();
                AimBuyPanelFree.this.hide();
            }
        });

        // The guide is centred at (360, 310).
        GameGuideActor ma=new GameGuideActor();
        ma.setPosition(360,310, Align.center);
        // Every 2 seconds, the forever sequence clears the guide's actions and calls click,
        // restarting its animation instead of stacking copies.
        this.addAction(Actions.forever(Actions.sequence(
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ma.clearActions();
                        ma.click();
                    }
                }),Actions.delay(2))));
        this.maindia.addActor(ma);


    }
    public void tryAim(){

        // Sets both the game-wide flag and the one kept in LevelDatas.
        BallGame.getGame().tryaim=true;
        LevelDatas.levelDatas.superaim=true;

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        disposeOnRenderThread(this);
    }

    @Override
    public synchronized void dispose() {
        if (lazyload) {
            // The flag keeps onclose and finalize from unloading the layout twice.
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
