/*
 * Full-screen black overlay that fades from opaque to transparent over 0.3 seconds and then
 * removes this group from its parent, acting as a fade-in when a screen appears.
 */
package com.qs.ball.trans;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;

public class BlackTransInActor extends Group implements Disposable
{	private final boolean lazyload=false;
	String uipath="tongyong/white.png";
	private boolean unloaded=false;
	public BlackTransInActor()
	{
		Texture texture=(Texture) MyAssets.getManager().get(uipath);
		NinePatch patch=new NinePatch(texture, 1, 1, 1, 1);
		Image image=new Image(patch);
		// The image spans the whole world of the extended viewport. setPosition shifts the group
		// back by half the extra width and height beyond the minimum world, e.g. world width 1200
		// with minimum 1000 gives x = -100, so the image covers both margins.
		image.setSize(BallGame.getShipeiExtendViewport().getWorldWidth(),BallGame.getShipeiExtendViewport().getWorldHeight() );
		image.setColor(0, 0, 0,1);
		image.addAction(Actions.sequence(Actions.alpha(0, 0.3f),Actions.removeActor(this)));
		
		if(BallGame.getGame().bad)removeActor(this);
		else{
			addActor(image);
		}
	
		setPosition(-(BallGame.getShipeiExtendViewport().getWorldWidth() -BallGame.getShipeiExtendViewport().getMinWorldWidth() )/2, -(BallGame.getShipeiExtendViewport().getWorldHeight() -BallGame.getShipeiExtendViewport().getMinWorldHeight())/2);
	
	
	}
	@Override
	public void dispose() {
	}

}
