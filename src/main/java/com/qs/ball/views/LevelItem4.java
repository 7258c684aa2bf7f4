/*
 * Loads the levelButton4 layout synchronously, sizes itself to the layout and adds it unchanged.
 * There is no listener or level state, and dispose() unloads the layout a single time.
 */
package com.qs.ball.views;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class LevelItem4 extends Group implements Disposable {

    private final String levelbuttonpath = "ball1/MenuView/levelButton4.json";
    boolean lazyload = true;
    boolean unloaded = false;

    public LevelItem4() {
        if (lazyload) {
            unloaded = false;
            MyAssets.getManager().load(levelbuttonpath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().finishLoading();
        }

        ManagerUIEditor ccs = MyAssets.getManager().get(levelbuttonpath);
        final Group ccsg = ccs.createGroup();
        // Copying the layout's size gives this group bounds, so it can be laid out and hit-tested
        // like the other level items.
        setSize(ccsg.getWidth(), ccsg.getHeight());





        addActor(ccsg);


    }


    @Override
    public synchronized void dispose() {
        // Paired with the single load in the constructor, so the asset manager's reference count
        // returns to where it was.
        if (lazyload && !unloaded) {
            unloaded = true;
            MyAssets.getManager().unload(levelbuttonpath);
        }


    }

}
