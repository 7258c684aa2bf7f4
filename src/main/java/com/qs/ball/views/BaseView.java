package com.qs.ball.views;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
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
    /** The app that loads this view's assets; once it has ended, its runnables no longer run. */
    private final Application app = Gdx.app;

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
     * Also unloads on garbage collection, on the render thread; the flag in dispose keeps this
     * from doubling an explicit dispose.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Unloading belongs to the render thread that loaded the assets, not the finalizer's.
        app.postRunnable(new Runnable() {
            @Override
            public void run() {
                dispose();
            }
        });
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
