/*
 * Builds the main menu stage with the level view, checks the daily gift against the server time,
 * and keeps polling a shared callback queue for gift results to show. show does all setup in a
 * fixed order and ends by placing a fade-in overlay on top. render only acts and draws the stage.
 * The back key closes the topmost daily, shop or settings panel before it would exit.
 */
package com.qs.ball.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.panel.DailyPanel2;
import com.qs.ball.panel.DailyRecieve2;
import com.qs.ball.panel.SettingPanel;
import com.qs.ball.panel.shop.ShopPanel;
import com.qs.ball.trans.BlackTransInActor;
import com.qs.ball.views.LevelView3;
import com.qs.stage.ShipeiStage;

public class MenuScreen2 extends ScreenAdapter {

	Stage stage;
	BitmapFont bitmapFont=MyAssets.deffont();
	
	@Override
	public void render(float delta) {
		
		
		stage.act(delta);
		
		Gdx.gl.glClearColor(100f / 255f, 149f / 255f, 237f / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		
	}

	@Override
	public void show()//进入页面
	{
		// Resets the game-wide tryaim flag each time the menu is entered.
		BallGame.getGame().tryaim=false;
		stage=new ShipeiStage(BallGame.getShipeiExtendViewport(), BallGame.getBatch());
		stage.addListener(new InputListener() {

			public boolean keyDown(InputEvent event, int keycode) {

				// BACK and keycode 131 close the topmost open daily, shop or settings panel,
				// searching the stage's children from last to first. The app exits only when none
				// of those panels is open.
				if (keycode == Input.Keys.BACK || keycode == 131) {
					// Scanning from the last child finds the panel drawn on top first, so each key
					// press closes only one panel.
					for(int i=stage.getRoot().getChildren().size-1;i>=0;i--)
					{
						
						if (stage.getRoot()
								.getChildren().get(i) instanceof DailyPanel2 ) {
							((DailyPanel2) stage.getRoot().getChildren().get(i)).hide();
							return super.keyDown(event, keycode);
						}
						else if(stage.getRoot().getChildren().get(i) instanceof ShopPanel)
						{
							((ShopPanel) stage.getRoot().getChildren().get(i)).hide();
							return super.keyDown(event, keycode);
						}
						else if(stage.getRoot().getChildren().get(i) instanceof SettingPanel)
						{
							((SettingPanel) stage.getRoot().getChildren().get(i)).hide();
							return super.keyDown(event, keycode);
						}
						
					}
					Gdx.app.exit();
					return super.keyDown(event, keycode);

				} else
					return super.keyDown(event, keycode);

			}

		});
		Gdx.input.setInputProcessor(stage);

		stage.addActor(new LevelView3());
		
		// This relies on effects2/2 having been queued and loaded by LoadingScreen, since
		// AssetManager.get throws for an asset that is not loaded. Linear filtering is then set on
		// every sprite texture of every emitter.
		Array<ParticleEmitter> pemitters=((ParticleEffect) MyAssets.getManager().get("effects2/2")).getEmitters();
		for(ParticleEmitter pe:pemitters)
		{
			for(Sprite s:pe.getSprites())
			{
				s.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		}
		
		
		long serverTime = BallGame.getGame().platformAll.doodle.getServerTime();
		
		
		// A server time of zero or less skips both the daily-day refresh and the DailyPanel2
		// check.
		if(serverTime>0)
		{
			//刷新每日礼包
			DailyDatas.data.getDailyDay(serverTime);
			if(!DailyDatas.data.dailyReceived())
			{
				//未领取，去领取
				stage.addActor(new DailyPanel2());
			}
			
		}
		
		//刷新时间
		LevelDatas.levelDatas.updateGametime();
		
		// Returns false, so the action never finishes and runs on every stage act. It takes at
		// most one entry per frame from the front of callbacks, so several queued results open one
		// DailyRecieve2 per frame, in arrival order.
		stage.addAction(new Action(){

			@Override
			public boolean act(float delta) {
				if(BallGame.getGame().callbacks.size>0)
				{
					IntArray recieveDaySeq=BallGame.getGame().callbacks.removeIndex(0);
					stage.addActor(new DailyRecieve2(recieveDaySeq));
				}
				return false;
			}
		});
		
		
		// Added after the other actors so the fading black overlay draws above them.
		stage.addActor(new BlackTransInActor());
	
		// getServerTime is queried again here instead of reusing serverTime, and the result is
		// passed on even when it is not positive.
		DailyDatas.data.updateTime(BallGame.getGame().platformAll.doodle.getServerTime());
	}
	
	
	@Override
	public void resize(int width, int height)
	{
		// The true argument re-centers the camera on the new world size.
		stage.getViewport().update(width, height, true);
	}

}
