package com.qs.ball.views;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class BaseView extends Group implements Disposable {
    private final String uipath = "ball1/PauseView/pauseView.json";
    boolean lazyload = true;
    boolean unloaded = false;
    boolean sound = false;
    private final ManagerUIEditor ccs;

    public BaseView() {
        if (lazyload) {
            unloaded = false;
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().finishLoading();
        }
        ccs = (ManagerUIEditor) MyAssets.getManager().get(uipath);

        addActor(ccs.createGroup());

    }


    /**
     * Also unloads on garbage collection; the flag in dispose keeps this from doubling an explicit
     * dispose.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        dispose();
    }

    @Override
    synchronized public void dispose() {
        if (lazyload) {
            if (!unloaded) {
                unloaded = true;
                MyAssets.getManager().unload(uipath);
            }
        }
    }
}
