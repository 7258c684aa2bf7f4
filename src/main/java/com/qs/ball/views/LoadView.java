/*
 * Loads the loading-screen layout synchronously and shows its root group. The background actor is
 * made touchable and scaled about its centre by the viewport's mod scale; dispose unloads the
 * layout at most once.
 */
package com.qs.ball.views;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class LoadView extends Group implements Disposable
{
    private final String uipath = "ball1/LoadingView/loadView.json";
    private final ManagerUIEditor ccs1;
    boolean lazyload = true;
    boolean unloaded = false;

    public LoadView()
    {
        if (lazyload)
        {
            unloaded = false;
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().finishLoading();
        }
        ccs1 = MyAssets.getManager().get(uipath);

        Group uiGroup = ccs1.createGroup();
        addActor(uiGroup);
        setSize(uiGroup.getWidth(), uiGroup.getHeight());
        Actor background = uiGroup.findActor("background");
        // Being touchable, the background takes touches that land on it instead of letting them
        // pass to actors beneath the view.
        background.setTouchable(Touchable.enabled);
        background.setOrigin(Align.center);

        // Scaling about the centre keeps the background centred while it grows or shrinks to the
        // viewport's mod scale.
        background.setScale(BallGame.getShipeiExtendViewport().getModScale());
    }

    @Override
    public synchronized void dispose()
    {
        if (lazyload)
        {
            if (!unloaded)
            {

                unloaded = true;
                MyAssets.getManager().unload(uipath);

            }
        }
    }
}
