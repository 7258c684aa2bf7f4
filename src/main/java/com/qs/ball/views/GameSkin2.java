/*
 * Builds its content from the GameSkin2 layout, loaded synchronously and created as one child
 * group. dispose() unloads that layout a single time.
 */
package com.qs.ball.views;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class GameSkin2
        extends Group implements Disposable {

    private final String uipath = "ball1/GameView/GameSkin2.json";
    boolean lazyload = true;
    boolean unloaded = false;

    private final ManagerUIEditor ccs;
    public final Group ccsg;


    public GameSkin2() {

        if (lazyload) {
            unloaded = false;
            // The asset manager is reference-counted, so this load needs exactly one matching
            // unload in dispose().
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().finishLoading();
        }

        ccs = MyAssets.getManager().get(uipath);
        ccsg = ccs.createGroup();

        addActor(ccsg);


    }






    @Override
    public synchronized void dispose() {
        // After the first call, unloaded stays true and later calls do nothing.
        if (lazyload && !unloaded) {
            unloaded = true;
            MyAssets.getManager().unload(uipath);
        }

    }


}
