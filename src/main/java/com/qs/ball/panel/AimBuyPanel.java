/*
 * Purchase dialog for the super aim. It loads its UI layout synchronously, builds it into maindia,
 * and wires two buttons. The close button hides the panel, and the buy button requests the "super"
 * bill through the platform layer and then hides. The layout asset is unloaded once, on close or
 * on finalization, through dispose.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.listener.BiggerClickListener;
import com.qs.listener.ShadowClickListener3Group;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class AimBuyPanel extends Panel implements Disposable {
    private final String uipath = "ball1/ShopView/aimBuyView.json";
    /**
     * Static reference to the most recently constructed panel, overwritten by each constructor.
     */
    public static AimBuyPanel dailyPanel2;
    public Group button_recieve;

    boolean lazyload = true;
    boolean unloaded = false;
    boolean sound = false;
    private ManagerUIEditor ccs;
    private final Group ccsg;

    public AimBuyPanel() {

        dailyPanel2 = this;
        if (lazyload) {
            unloaded = false;
            // finishLoading blocks until the layout is loaded, so the get below can succeed.
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().finishLoading();
        }
        ccs = (ManagerUIEditor) MyAssets.getManager().get(uipath);

        ccsg = ccs.createGroup();
        maindia.addActor(ccsg);


        // The background is made touchable so it takes touches itself.
        ccsg.findActor("panel_back").setTouchable(Touchable.enabled);

        ccsg.findActor("button_close").setTouchable(Touchable.enabled);
        ccsg.findActor("button_close").addListener(new BiggerClickListener(ccsg.findActor("button_close"), 1.15f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {


                // The panel is hidden before the listener's own click handling runs.
                AimBuyPanel.this.hide();
                super.clicked(event, x, y);
            }

        });

        ccsg.findActor("button_buy").setTouchable(Touchable.enabled);
        ccsg.findActor("button_buy").addListener(new ShadowClickListener3Group() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                BallGame.getGame().platformAll.doodle.doBill("super");
                AimBuyPanel.this.hide();
            }
        });


    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Finalization is a fallback that unloads the layout on the render thread if the panel was
        // never closed.
        disposeOnRenderThread(this);
    }

    @Override
    public synchronized void dispose() {
        // The unloaded flag makes dispose idempotent, so onclose followed by finalize unloads the
        // asset only once.
        if (lazyload) {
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
