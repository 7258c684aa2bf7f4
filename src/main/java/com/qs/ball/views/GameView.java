/*
 * Builds the in-game top and bottom bars from a layout file. It also preloads the dependencies of
 * CheckWinPanel and DailyRecieve so those panels find their assets loaded. Four background pieces
 * are stretched by the extend viewport's extra margins so they fill the wider or taller screen,
 * each kept anchored on the side that touches the play area. The shop and pause buttons grow while
 * pressed and open panels on the stage. dispose() releases everything the constructor loaded.
 */
package com.qs.ball.views;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.panel.CheckWinPanel;
import com.qs.ball.panel.DailyRecieve;
import com.qs.ball.panel.PausePanel2;
import com.qs.ball.panel.shop.ShopPanel;
import com.qs.listener.ActionClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class GameView extends Group implements Disposable {

    private static final String uipath = "ball1/GameView/gameView.json";
    boolean lazyload = true;
    boolean unloaded = false;

    private final ManagerUIEditor ccs;
    /**
     * Subclasses reach into this group to hide parts of the layout after this constructor has run.
     */
    public Group ccsg;

    public GameView() {

        if (lazyload) {
            unloaded = false;
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            // The dependencies are only queued here, and the single finishLoading below loads them
            // together with the layout.
            loadAll(CheckWinPanel.getDependencies());
            loadAll(DailyRecieve.getDependencies());

            MyAssets.getManager().finishLoading();
        }

        ccs = MyAssets.getManager().get(uipath);
        ccsg = ccs.createGroup();

        addActor(ccsg);

        {

            //fit
            Actor components = ((Group) ccsg.findActor("ui_up")).findActor("back_up");
            // The bottom-centre point is saved before resizing and restored after it. For example,
            // with getXmore() 40 a 720-wide bar becomes 800 and spreads 40 on each side, and all
            // added height grows upward.
            float nodex = components.getX(Align.bottom);
            float nodey = components.getY(Align.bottom);
            float width = components.getWidth();
            float height = components.getHeight();

            components.setWidth(width + BallGame.getShipeiExtendViewport().getXmore() * 2);
            components.setHeight(height + BallGame.getShipeiExtendViewport().getYmore());
            components.setPosition(nodex, nodey, Align.bottom);
        }
        {

            //fit
            Actor components = ((Group) ccsg.findActor("ui_down")).findActor("down_back");
            // Here the top-centre point is fixed instead, so the extra height grows downward, off
            // the bottom of the screen.
            float nodex = components.getX(Align.top);
            float nodey = components.getY(Align.top);
            float width = components.getWidth();
            float height = components.getHeight();

            components.setWidth(width + BallGame.getShipeiExtendViewport().getXmore() * 2);
            components.setHeight(height + BallGame.getShipeiExtendViewport().getYmore());
            components.setPosition(nodex, nodey, Align.top);
        }


        {
            Actor components = ccsg.findActor("box_left");
            // The right edge is kept, so the added getXmore() width extends this box only to the
            // left.
            float nodex = components.getX(Align.right);
            components.setWidth(components.getWidth() + BallGame.getShipeiExtendViewport().getXmore());
            components.setX(nodex, Align.right);
        }

        {
            Actor components = ccsg.findActor("box_right");
            // The left edge is kept, so this box grows only to the right.
            float nodex = components.getX(Align.left);
            components.setWidth(components.getWidth() + BallGame.getShipeiExtendViewport().getXmore());
            components.setX(nodex, Align.left);
        }




        final Actor button_shop = ccsg.findActor("button_shop");
        // A centre origin makes the 1.15 press scale grow evenly around the button.
        button_shop.setOrigin(Align.center);
        button_shop.setTouchable(Touchable.enabled);
        button_shop.addListener(new ActionClickListener() {
            // True while the button is scaled up. The checks below change the scale only on a real
            // press or release change.
            boolean big;

            @Override
            protected void showUp(InputEvent event) {
                if (!big) return;
                big = false;
                button_shop.setScale(1f);
            }

            @Override
            protected void showDown(InputEvent event) {
                if (big) return;
                big = true;
                button_shop.setScale(1.15f);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getStage() is non-null only while this view is on a stage.
                getStage().addActor(new ShopPanel("ruby"));
            }

        });


        //pause
        {

            final Actor pause_button = ccsg.findActor("button_pause");
            pause_button.setOrigin(Align.center);
            pause_button.setTouchable(Touchable.enabled);
            pause_button.addListener(new ActionClickListener() {
                boolean big;

                @Override
                protected void showUp(InputEvent event) {
                    if (!big) return;
                    big = false;
                    pause_button.setScale(1f);
                }

                @Override
                protected void showDown(InputEvent event) {
                    if (big) return;
                    big = true;
                    pause_button.setScale(1.15f);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Opens the pause panel, and closing it calls onhidepause().
                    pause();
                }

            });

        }


    }


    /**
     * This only queues each descriptor. Nothing is loaded until finishLoading or update runs on
     * the manager.
     */
    public void loadAll(Array<AssetDescriptor> list) {

        for (AssetDescriptor assetDescriptor : list) {
            MyAssets.getManager().load(assetDescriptor);
        }
    }

    /**
     * Each fileName gets one unload, which matches one load call in loadAll.
     */
    public void unloadAll(Array<AssetDescriptor> list) {

        for (AssetDescriptor assetDescriptor : list) {
            MyAssets.getManager().unload(assetDescriptor.fileName);
        }
    }


    public void pause() {
        getStage().addActor(new PausePanel2() {
            @Override
            public void hide() {
                super.hide();
                // This runs after the panel's own hide logic, so subclasses can resume the game
                // from onhidepause().
                onhidepause();
            }
        });

    }


    @Override
    public synchronized void dispose() {
        // The unloaded flag keeps repeated disposal from unloading the layout and panel
        // dependencies more than once.
        if (lazyload && !unloaded) {
            unloaded = true;

            MyAssets.getManager().unload(uipath);
            unloadAll(CheckWinPanel.getDependencies());
            unloadAll(DailyRecieve.getDependencies());

        }


    }


    /**
     * Empty hook that subclasses override to react when the pause panel is hidden.
     */
    public void onhidepause() {
    }
}
