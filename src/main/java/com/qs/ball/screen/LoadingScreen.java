/*
 * Shows a loading view while it queues the particle effects, skeleton data and UI layouts used
 * later. Once loading finishes, it fades to black and switches to either the first tutorial level
 * or the menu. show builds the stage and queues the assets. render drives the AssetManager and
 * uses flag to start the transition only once. The next screen is chosen inside the callback that
 * BlackTransOutActor runs after its fade.
 */
package com.qs.ball.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.LevelDetail;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.trans.BlackTransOutActor;
import com.qs.ball.views.LoadView;
import com.qs.stage.ShipeiStage;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class LoadingScreen extends ScreenAdapter
{
	Stage stage;
	
	
	public void show()
	{
		stage=new ShipeiStage(BallGame.getShipeiExtendViewport(), BallGame.getBatch());;
		stage.addListener(new InputListener(){

			public boolean keyDown(InputEvent event, int keycode) {
				// BACK and keycode 131 both exit the app while it is still loading.
				if(keycode == Input.Keys.BACK)
				{
					
					Gdx.app.exit();
				}
				else if(keycode==131)
				{ 
					
					
					Gdx.app.exit();
				}
				return super.keyDown(event, keycode);
			}
			
		});
		Gdx.input.setInputProcessor(stage);
		stage.addActor(new LoadView());
		
		// These calls only queue the assets; nothing is read until render calls update on the
		// manager.
		MyAssets.getManager().load("effects/bomb.atlas", TextureAtlas.class);
		MyAssets.getManager().load("effects2/bomb", ParticleEffect.class);
		MyAssets.getManager().load("effects2/break", ParticleEffect.class);
		MyAssets.getManager().load("effects3/lizi.json", SkeletonData.class);
		MyAssets.getManager().load("effects3/xing.json", SkeletonData.class);
		MyAssets.getManager().load("effects2/2", ParticleEffect.class);
		MyAssets.getManager().load("effects4/baoxiang", ParticleEffect.class);
		MyAssets.getManager().load("effects4/jindutiao", ParticleEffect.class);
		
		MyAssets.getManager().load("ball1/MenuView/menuView3.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
		MyAssets.getManager().load("ball1/MenuView/levelPath3.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
		MyAssets.getManager().load("effects3/liuxing.json", SkeletonData.class);
		
		MyAssets.getManager().load("ball1/DailyView/dailyView2.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
		
		
		
	}
	
	float timepass=0;
	boolean flag=true;
	@Override
	public void render(float delta) {
		
		stage.act(delta);
		
		Gdx.gl.glClearColor(100f / 255f, 149f / 255f, 237f / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		
		timepass+=delta;//1秒后开始判断资源是否加载完成并执行
		// Because of the short-circuit, update is not called in the first second, so the queued
		// assets only start loading after it. update(50) then works for up to about 50 ms per
		// frame and returns true once the queue is empty. It keeps returning true on later frames.
		if(timepass >=1 && MyAssets.getManager().update(50) )
		{
			// Once loading is done this branch is reached every frame, so flag keeps the fade-out
			// actor from being added more than once.
			if(flag)
			{
				flag = false;
				// postRunnable adds the fade actor at the start of the next frame rather than
				// during this render pass.
				Gdx.app.postRunnable(new Runnable(){
					public void run()
					{
						
						
						stage.addActor(new BlackTransOutActor(new Runnable(){
							public void run()
							{
								// Runs after the fade reaches full black. On a first game it loads
								// the first levelPath entry as levels/<name>.txt and sets mode 1
								// and level 0. It switches to GameScreen5 and only then clears the
								// first-game flag; otherwise it opens the menu.
								if(LevelDatas.levelDatas.firstgame)
								{
									//进入新手关
									BallGame.getGame().nowmode = 1;
									LevelDetail	leveldetail = new LevelDetail(Gdx.files.internal("levels/"+LevelDatas.levelDatas.levelPath.get(0)+".txt"));
									BallGame.getGame().nowlevel = 0;
									LevelDatas.levelDatas.playing = 0;
									BallGame.getGame().setScreen(new GameScreen5(leveldetail));
									LevelDatas.levelDatas.nofirstgame();
								}
								else
								{
									BallGame.getGame().setScreen(new MenuScreen2());
								}
							}
							
						}));
					}
				});
			}
			
		}
	}
	
	@Override
	public void resize(int width, int height)
	{
		// The camera is not re-centered here, unlike the resize in MenuScreen2.
		stage.getViewport().update(width, height);
	}
	
	
}
