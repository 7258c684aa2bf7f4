/*
 * Full-screen black overlay that fades from transparent to opaque over 0.3 seconds, then posts the
 * given callback and removes this group. LoadingScreen passes a callback that switches screens.
 */
package com.qs.ball.trans;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;

public class BlackTransOutActor extends Group implements Disposable {	private final boolean lazyload=false;
		String uipath="tongyong/white.png";
		private boolean unloaded=false;
		public BlackTransOutActor(final Runnable ok)
		{
			Texture texture=(Texture) MyAssets.getManager().get(uipath);
			NinePatch patch=new NinePatch(texture, 1, 1, 1, 1);
			Image image=new Image(patch);
			image.setSize(BallGame.getShipeiExtendViewport().getWorldWidth(),BallGame.getShipeiExtendViewport().getWorldHeight() );
			image.setColor(0, 0, 0, 0);
			// The custom action returns true, so the sequence calls it once and moves on. Posting
			// ok instead of running it defers it to the start of the next frame, outside the
			// stage's act loop.
			image.addAction(Actions.sequence(Actions.alpha(1, 0.3f),new Action(){

				@Override
				public boolean act(float delta) {
					if(ok!=null)
					Gdx.app.postRunnable(ok); 
					return true;
				}
			},Actions.removeActor(this)));
			
			// When bad is set, no fade is added and ok is posted at once; a null ok is skipped on
			// both paths.
			if(BallGame.getGame().bad){
				if(ok!=null)
			Gdx.app.postRunnable(ok); 
				removeActor(this);
			}
			
			else{
				addActor(image);
			}
			// Uses the same offset as BlackTransInActor so the overlay also covers the margins of
			// the extended viewport.
			setPosition(-(BallGame.getShipeiExtendViewport().getWorldWidth() -BallGame.getShipeiExtendViewport().getMinWorldWidth() )/2, -(BallGame.getShipeiExtendViewport().getWorldHeight() -BallGame.getShipeiExtendViewport().getMinWorldHeight())/2);
		
		
		}
		@Override
		public void dispose() {
		}

	}
