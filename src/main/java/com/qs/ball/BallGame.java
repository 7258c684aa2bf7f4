/*
 * The application entry: create synchronously loads the shared sounds and white texture,
 * initialises game data and sound, then opens the loading screen. It owns the sprite batch,
 * skeleton renderer and viewport. Screens reach these through static getters that cast the running
 * application listener, so the getters only work while this game is that listener. When
 * BGSettings.debug is set, render draws an overlay of frame rate, draw calls and Java heap use
 * after the current screen.
 */
package com.qs.ball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.CpuPolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.qs.assets.MyAssets;
import com.qs.ball.data.DataAll;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.music.SoundPlayer;
import com.qs.ball.platform.PlatformAll;
import com.qs.ball.screen.LoadingScreen;
import com.qs.stage.ShipeiExtendViewport;

import java.text.DecimalFormat;

public class BallGame extends Game {
	CpuPolygonSpriteBatch polygonBatch;
	SkeletonRenderer skeletonRenderer;
	ShipeiExtendViewport viewport;
	public PlatformAll platformAll;
	public int nowlevel;
	public int nowmode;
	public boolean tryaim=false;
	public boolean bad;
	public boolean smallscreen;
	/**
	 * Groups thousands; for example, 1234567 becomes 1,234,567, using the default locale's
	 * separator.
	 */
	private DecimalFormat numberFormat = new DecimalFormat("#,###");
	public String model="";
	/**
	 * Each entry is the level list from one addStoreCallback call, kept in call order.
	 */
	public Array<IntArray> callbacks=new Array<IntArray>();

	public static BallGame getGame(){
		return (BallGame) Gdx.app.getApplicationListener();
	}

	public BallGame(PlatformAll platformAll) {
		this.platformAll = platformAll;
		// Half-transparent copies: sub lowers alpha from 1 to 0.5 and leaves the library colours
		// untouched.
		debugGreen=new Color(Color.GREEN).sub(0, 0, 0, 0.5f);
		debugYellow=new Color(Color.YELLOW).sub(0, 0, 0, 0.5f);
		debugRed=new Color(Color.RED).sub(0, 0, 0, 0.5f);
	}

	@Override
	public void create () {
		// These fields exist only when debug is set at this point; render, resize and dispose test
		// the same flag, so it must not change after create.
		if(BGSettings.debug){
			debugFont = new BitmapFont();
			debugBatch = new SpriteBatch();
			debugCamera = new OrthographicCamera();
		}

		// The back key goes to the game's input handling instead of leaving the app.
		Gdx.input.setCatchBackKey(true);

		polygonBatch=new CpuPolygonSpriteBatch();
		skeletonRenderer=new SkeletonRenderer();
		viewport=new ShipeiExtendViewport(720,1280);//通用适配



		MyAssets.getManager().load("sound/button_click.ogg",Sound.class);
		MyAssets.getManager().load("sound/level_click.ogg",Sound.class);
		MyAssets.getManager().load("sound/bomb.ogg",Sound.class);
		MyAssets.getManager().load("sound/add.ogg",Sound.class);
		MyAssets.getManager().load("sound/laser.ogg",Sound.class);
		MyAssets.getManager().load("sound/bump.ogg",Sound.class);
		MyAssets.getManager().load("sound/pass.ogg",Sound.class);
		MyAssets.getManager().load("sound/alert.ogg",Sound.class);
		MyAssets.getManager().load("sound/lose1.ogg",Sound.class);
		MyAssets.getManager().load("sound/lose2.ogg",Sound.class);
		MyAssets.getManager().load("sound/block.ogg",Sound.class);
		MyAssets.getManager().load("tongyong/white.png", Texture.class);
		// Blocks until every queued asset is loaded, so screens can get these sounds at once.
		MyAssets.getManager().finishLoading();

		DataAll.init();
		// Runs after DataAll.init and takes its music and sound flags from LevelDatas.levelDatas.
		SoundPlayer.init(LevelDatas.levelDatas.music,LevelDatas.levelDatas.sound);

		setScreen(new LoadingScreen());
	}

	public int debugRendercall;
	private SpriteBatch debugBatch;
	private OrthographicCamera debugCamera;
	private BitmapFont debugFont;
	private Color debugGreen;
	private Color debugYellow;
	private Color debugRed;
	@Override
	public void dispose() {
		super.dispose();
		if(BGSettings.debug){
			debugFont.dispose();
			debugBatch.dispose();
		}

		polygonBatch.dispose();

		// The whole MyAssets goes, so a game started again in this process makes a new one.
		MyAssets.getAssets().dispose();
	}

	@Override
	public void render () {
		debugRendercall=0;

		super.render();
		debugRendercall+=polygonBatch.renderCalls;

		if(BGSettings.debug) {
			int fps = Gdx.graphics.getFramesPerSecond();
			long jh = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
			long jt = Runtime.getRuntime().totalMemory();
			long jmax = Runtime.getRuntime().maxMemory();


			debugBatch.setProjectionMatrix(debugCamera.combined);
			debugBatch.begin();

			Color color = debugFont.getColor();

			// Above 40 fps is green, above 20 is yellow, otherwise red; the draw call line below
			// uses bands at 40 and 80 in the same way.
			if (fps > 40) {
				debugFont.setColor(debugGreen);
			}else if (fps > 20) {
				debugFont.setColor(debugYellow);
			}else{
				debugFont.setColor(debugRed);
			}
			debugFont.draw(debugBatch,"FPS:"+fps,0, 120);

			if(debugRendercall<40){
				debugFont.setColor(debugGreen);
			}else if(debugRendercall<80){
				debugFont.setColor(debugYellow);
			}else{
				debugFont.setColor(debugRed);
			}
			debugFont.draw(debugBatch,"RC: "+debugRendercall, 0, 100);

			long np = 50;
			setColorByPercent(np);
			debugFont.draw(debugBatch, "NP: "+np + "% / "+ 100 +"%",0,80);

			debugFont.draw(debugBatch, "NH: "+0+"K / "+0+"K / "+0+"K", 0, 60);

			// Used heap as a percent of the current heap: for example, 30 MB used of 60 MB gives
			// 50, shown yellow; the second figure is the current heap as a percent of the maximum.
			long jp = (jh) * 100 / jt;
			setColorByPercent(jp);
			debugFont.draw(debugBatch, "JP: "+jp + "% / "+ 100 * jt / jmax + "%",0,40);

			debugFont.draw(debugBatch, "JH: "+(jh / 1024)+"K / "+(jt / 1024)+"K / "+(jmax / 1024)+"K", 0, 20);
			debugFont.setColor(color);
			debugBatch.end();
		}
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		if(BGSettings.debug) {
			// The camera works in window pixels, so the overlay lines at y 20 to 120 sit at the
			// bottom left whatever the viewport does.
			debugCamera.setToOrtho(false, width, height);
		}
	}

	private void setColorByPercent(long num){
		// Below 50 is green, 50 to 74 is yellow, and 75 and up is red.
		if (num < 50) {
			debugFont.setColor(debugGreen);
		} else if (num < 75) {
			debugFont.setColor(debugYellow);
		} else {
			debugFont.setColor(debugRed);
		}
	}



	public static CpuPolygonSpriteBatch getBatch() {
		return getGame().polygonBatch;
	}
	public static ShipeiExtendViewport getShipeiExtendViewport() {
		return getGame().viewport;
	}
	public void setBad(boolean bad){
		this.bad=bad;
	}

	public void setSmallScreen(boolean screen){
		this.smallscreen=screen;
	}

	public void addStoreCallback(int ...levels){
		// Copies the varargs into an IntArray; a call with no levels still adds an empty entry,
		// and addStoreCallback(3, 5) appends [3, 5].
		IntArray temp=new IntArray();
		for (int i=0;i<levels.length;i++){
			temp.add(levels[i]);
		}
		callbacks.add(temp);
	}

	public static DecimalFormat getNumberFormat() {
		return getGame().numberFormat;
	}


	public static SkeletonRenderer getRender() {
		return getGame().skeletonRenderer;
	}
}
