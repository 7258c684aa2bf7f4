/*
 * Loads the GameSkin1 layout, waits for it to finish, builds its actor group and adds it as the
 * only child. dispose() releases the layout once.
 */
package com.qs.ball.views;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class GameSkin extends Group implements Disposable {

    private final String uipath = "ball1/GameView/GameSkin1.json";
    boolean lazyload = true;
    boolean unloaded = false;

    private final ManagerUIEditor ccs;
    public final Group ccsg;


    public GameSkin() {

        if (lazyload) {
            unloaded = false;
            // finishLoading blocks until the layout is ready, so the get() below cannot fail for a
            // queued asset.
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().finishLoading();
        }

        ccs = MyAssets.getManager().get(uipath);
        ccsg = ccs.createGroup();

        addActor(ccsg);


    }






    @Override
    public synchronized void dispose() {
        // The unloaded flag makes repeated dispose calls unload only once, which matches the
        // single load.
        if (lazyload && !unloaded) {
            unloaded = true;
            MyAssets.getManager().unload(uipath);
        }

    }


}
