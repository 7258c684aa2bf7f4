/*
 * Builds the level-failed dialog from a layout that the shared asset manager loads synchronously,
 * then wires three buttons: home, replay, and a rewarded-video add-ball button. It also fills a
 * three-milestone star progress bar from the global LevelDatas state. The constructor does all of
 * this setup. dispose unloads the layout at most once and is reached through onclose or through
 * finalize. getDependencies describes the same layout asset, so a caller can queue it for
 * preloading.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.LevelDetail;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.music.SoundPlayer;
import com.qs.ball.screen.GameScreen5;
import com.qs.ball.screen.MenuScreen2;
import com.qs.ball.trans.BlackTransOutActor;
import com.qs.ball.utils.GroupUtils;
import com.qs.listener.BiggerClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class CheckFailPanel extends Panel implements Disposable{
	private static final String uipath="ball1/CheckView/failView.json";
	boolean lazyload=true;
	/**
	 * Set once the layout has been unloaded, so later dispose calls leave the asset manager's
	 * reference count alone.
	 */
	boolean unloaded=false;
	boolean sound=false;
	private final ManagerUIEditor managerUI;
	public CheckFailPanel() {
		if(lazyload){
			unloaded=false;
			// finishLoading blocks until the queued layout is loaded, so the get call below can
			// return it in the same constructor.
			MyAssets.getManager().load(uipath, ManagerUIEditor.class,new ManagerUILoader.ManagerUIParameter("ball1/"));
			MyAssets.getManager().finishLoading();
		}
		managerUI=MyAssets.getManager().get(uipath);
		final Group group = managerUI.createGroup();
		maindia.addActor(group);
		// Reports the level as 1-based: a nowlevel of 4 is sent as "5".
		BallGame.getGame().platformAll.doodleHelper.flurry("level", "level_fail", String.valueOf(BallGame.getGame().nowlevel+1));
		// Strips every listener from the inherited backdrop actor before the dialog's own buttons
		// are wired.
		blackback.clearListeners();
		
		
		SoundPlayer.instance.playsound("sound/lose2.ogg");
		group.findActor("button_home").setTouchable(Touchable.enabled);
		group.findActor("button_home").addListener(new BiggerClickListener(group.findActor("button_home"),1.15f) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BallGame.getGame().platformAll.doodleHelper.showInterstitial();
				// The screen switch runs inside the transition actor's callback, not directly in
				// the click handler.
				getStage().addActor(new BlackTransOutActor(new Runnable() {
					@Override
					public void run() {
						BallGame.getGame().setScreen(new MenuScreen2());
					}
				}));
			}
		});
		group.findActor("button_replay").setTouchable(Touchable.enabled);
		group.findActor("button_replay").addListener(new BiggerClickListener(group.findActor("button_replay"),1.15f) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The modulo wraps the index into the level list. With 30 level paths and nowlevel
				// 31, the replayed stage is 1. The LevelDetail file is read here at click time,
				// before the transition starts.
				int nowstage = BallGame.getGame().nowlevel % LevelDatas.levelDatas.levelPath.size;
				LevelDatas.levelDatas.playing = nowstage;
				final LevelDetail levelDetail = new  LevelDetail(Gdx.files.internal("levels/" + LevelDatas.levelDatas.levelPath.get(nowstage) + ".txt"));
				BallGame.getGame().nowlevel = nowstage;
				BallGame.getGame().platformAll.doodleHelper.showInterstitial();
				getStage().addActor(new BlackTransOutActor(new Runnable() {
					@Override
					public void run() {
						BallGame.getGame().setScreen(new GameScreen5(levelDetail));
					}
				}));
			}
		});
		final Actor button_addball = group.findActor("button_addball");
		button_addball.setTouchable(Touchable.enabled);
		// The action returns false, so it is never removed and runs every frame. It polls ad
		// readiness and the add-ball flag, and changes touchability and brightness only when the
		// state must flip.
		button_addball.addAction(new Action(){

			@Override
			public boolean act(float delta) {
				if(button_addball.getTouchable().equals(Touchable.enabled)){
					if(!BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")||LevelDatas.levelDatas.hasaddball()){
						button_addball.setTouchable(Touchable.disabled);
						GroupUtils.setDark(button_addball);
					}
				}else if(button_addball.getTouchable().equals(Touchable.disabled)){
					if(BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")&&!LevelDatas.levelDatas.hasaddball()){
						button_addball.setTouchable(Touchable.enabled);
						GroupUtils.setLight(button_addball);
					}
				}
				return false;
			}
			
		});
		button_addball.addListener(new BiggerClickListener(button_addball,1.15f) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Both conditions are checked again at click time, because they may have changed
				// since the last frame's poll.
				if(BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo")&&!LevelDatas.levelDatas.hasaddball()){
					BallGame.getGame().platformAll.doodleHelper.showVideoAds("rewardedVideo",new Runnable(){
						@Override
						public void run() {
							// Runs only once the rewarded video has finished its callback. It
							// records the add-ball, opens the DailyRecieveAddBall panel and logs
							// the ad event.
							LevelDatas.levelDatas.updateaddball();
							getStage().addActor(new DailyRecieveAddBall());
							BallGame.getGame().platformAll.doodleHelper.flurry("Ad", "Ad", "ad_add");
						}});
				}
			}
		});
		((Label)group.findActor("text_stage")).setText("STAGE-"+(LevelDatas.levelDatas.playing+1));
		
		// highest reward tier whose star threshold has been reached
		int nowsec=0;
		// If starAll is below every tier's base value, the loop never breaks and tier 0 is used.
		// For example, with bases 0, 30 and 60 and starAll 45, nowsec becomes 1.
		for (int i = LevelDatas.levelDatas.reward.length-1; i >= 0; i--) {
			if(LevelDatas.levelDatas.starAll>=LevelDatas.levelDatas.reward[i][0]){
				nowsec=i;
				break;
			}
		}
		// Each reward row holds the tier base at index 0, star milestones at indexes 1, 3 and 5
		// (shown as labels), and coin amounts at indexes 2, 4 and 6.
		Group up=(Group)group.findActor("group_progress");
		((Label)up.findActor("level1")).setText(""+LevelDatas.levelDatas.reward[nowsec][1]);
		((Label)up.findActor("level2")).setText(""+LevelDatas.levelDatas.reward[nowsec][3]);
		((Label)up.findActor("level3")).setText(""+LevelDatas.levelDatas.reward[nowsec][5]);
		Group coin_reward_1=(Group)up.findActor("coin_reward_1");
		Group unget1=(Group)coin_reward_1.findActor("unget");
		((Label)unget1.findActor("text_reward")).setText(""+LevelDatas.levelDatas.reward[nowsec][2]);
		Group coin_reward_2=(Group)up.findActor("coin_reward_2");
		Group unget2=(Group)coin_reward_2.findActor("unget");
		((Label)unget2.findActor("text_reward")).setText(""+LevelDatas.levelDatas.reward[nowsec][4]);
		Group coin_reward_3=(Group)up.findActor("coin_reward_3");
		Group unget3=(Group)coin_reward_3.findActor("unget");
		((Label)unget3.findActor("text_reward")).setText(""+LevelDatas.levelDatas.reward[nowsec][6]);
		
		
		// The bar is split into segments of 60, 180 and 220, for a full width of 460. Each branch
		// interpolates linearly within its own segment. For example, with base 0, milestones 10
		// and 20, and starAll 15, the width is 60 + 5 × 180 / 10 = 150.
		float percent=0;
		// Each branch matches a reached milestone: a coin shows "get" once starAll passes its
		// threshold. At or past the third threshold the bar is full and every coin is got.
		if(LevelDatas.levelDatas.starAll<LevelDatas.levelDatas.reward[nowsec][1]){
			percent=(LevelDatas.levelDatas.starAll-LevelDatas.levelDatas.reward[nowsec][0])*60f/
					(LevelDatas.levelDatas.reward[nowsec][1]-LevelDatas.levelDatas.reward[nowsec][0]);
			coin_reward_1.findActor("unget").setVisible(true);
			coin_reward_1.findActor("get").setVisible(false);
			coin_reward_2.findActor("unget").setVisible(true);
			coin_reward_2.findActor("get").setVisible(false);
			coin_reward_3.findActor("unget").setVisible(true);
			coin_reward_3.findActor("get").setVisible(false);
		}else if(LevelDatas.levelDatas.starAll<LevelDatas.levelDatas.reward[nowsec][3]){
			percent=60+(LevelDatas.levelDatas.starAll-LevelDatas.levelDatas.reward[nowsec][1])*180f/
					(LevelDatas.levelDatas.reward[nowsec][3]-LevelDatas.levelDatas.reward[nowsec][1]);
			coin_reward_1.findActor("unget").setVisible(false);
			coin_reward_1.findActor("get").setVisible(true);
			coin_reward_2.findActor("unget").setVisible(true);
			coin_reward_2.findActor("get").setVisible(false);
			coin_reward_3.findActor("unget").setVisible(true);
			coin_reward_3.findActor("get").setVisible(false);
		}else if(LevelDatas.levelDatas.starAll<LevelDatas.levelDatas.reward[nowsec][5]){
			percent=240+(LevelDatas.levelDatas.starAll-LevelDatas.levelDatas.reward[nowsec][3])*220f/
					(LevelDatas.levelDatas.reward[nowsec][5]-LevelDatas.levelDatas.reward[nowsec][3]);
			coin_reward_1.findActor("unget").setVisible(false);
			coin_reward_1.findActor("get").setVisible(true);
			coin_reward_2.findActor("unget").setVisible(false);
			coin_reward_2.findActor("get").setVisible(true);
			coin_reward_3.findActor("unget").setVisible(true);
			coin_reward_3.findActor("get").setVisible(false);
		}else{
			percent=460;
			coin_reward_1.findActor("unget").setVisible(false);
			coin_reward_1.findActor("get").setVisible(true);
			coin_reward_2.findActor("unget").setVisible(false);
			coin_reward_2.findActor("get").setVisible(true);
			coin_reward_3.findActor("unget").setVisible(false);
			coin_reward_3.findActor("get").setVisible(true);
		}
		
		// The width is set once, with no animation.
		up.findActor("progress_front").setWidth(percent);
	}
	
	/**
	 * Uses the same path and loader parameter as the constructor, so a preload lets the
	 * constructor's load and get find the asset already present.
	 */
	public static Array<AssetDescriptor> getDependencies(){
		final Array<AssetDescriptor> deps = new Array();
		deps.add(new AssetDescriptor<ManagerUIEditor>(uipath, ManagerUIEditor.class,new ManagerUILoader.ManagerUIParameter("ball1/")));
		return deps;
	}
	
	@Override
	public void show() {
		super.show();
		// The banner request comes after the base show logic.
		BallGame.getGame().platformAll.doodleHelper.showBanner(true);
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Hands the panel to disposeOnRenderThread when it is garbage-collected, in case it was
		// never closed.
		disposeOnRenderThread(this);
	}
	@Override
	synchronized public void dispose() {
		if(lazyload){
			if(!unloaded){
				unloaded=true;
				MyAssets.getManager().unload(uipath);
			}
		}
	}

	@Override
	protected void onclose() {
		// Closing the panel releases its layout asset through dispose.
		dispose();	
	}
	
}
