/*
 * Builds the level-complete dialog. It loads the win layout and a star Spine skeleton
 * synchronously, rates the score from 1 to 3 stars against the level's thresholds, saves that
 * rating and plays the star animations. Input on the main dialog stays off until the last awarded
 * star finishes its reveal, which calls showad to turn it back on and show an interstitial. Home
 * and next buttons fade out to the menu or to the following level. An add-ball button, offered
 * through a rewarded video, re-checks its own enabled state every frame. A progress bar and three
 * coin markers show how far the total star count has got within the current reward tier.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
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
import com.qs.spine.MySpineActor;
import com.qs.spine.MySpineStatus;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class CheckWinPanel extends Panel implements Disposable {

	private static final String uipath = "ball1/CheckView/winView.json";
	private static final String skepath = "effects3/star.json";

	/**
	 * Lists the same two assets the constructor loads, with the same UI loader parameter, so a
	 * caller can queue them ahead of time; the constructor still loads and waits on them itself.
	 */
	public static Array<AssetDescriptor> getDependencies() {
		Array<AssetDescriptor> array = new Array<AssetDescriptor>();
		array.add(new AssetDescriptor(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/")));
		array.add(new AssetDescriptor(skepath, SkeletonData.class));
		return array;
	}

	/**
	 * Always true here, so the constructor loads both assets and dispose unloads them; unloaded
	 * then stops a second unload.
	 */
	boolean lazyload = true;
	boolean unloaded = false;
	boolean sound = false;
	private final ManagerUIEditor ccs;

	public CheckWinPanel(final int score) {
		BallGame.getGame().tryaim=false;
		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
			MyAssets.getManager().load(skepath, SkeletonData.class);
			// finishLoading blocks until both assets are ready, because AssetManager.get below
			// throws for an asset that is not loaded yet.
			MyAssets.getManager().finishLoading();
		}
		ccs = MyAssets.getManager().get(uipath);
		Group group = ccs.createGroup();
		maindia.addActor(group);

		// Stays disabled until the final awarded star's reveal completes and showad turns it back
		// on.
		maindia.setTouchable(Touchable.disabled);

		// Analytics and firstwin receive the 1-based level number, nowlevel + 1.
		BallGame.getGame().platformAll.doodleHelper.flurry("Level", "level_win", BallGame.getGame().nowlevel + 1 + "");
		LevelDatas.levelDatas.firstwin(BallGame.getGame().nowlevel+1);
		blackback.clearListeners();// 防止back也被关闭

		SoundPlayer.instance.playsound("sound/pass.ogg");

		group.findActor("button_home").setTouchable(Touchable.enabled);
		group.findActor("button_home").addListener(new BiggerClickListener(group.findActor("button_home"), 1.15f) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				getStage().addActor(new BlackTransOutActor(new Runnable() {
					public void run() {
						BallGame.getGame().setScreen(new MenuScreen2());
					};
				}));
			}
		});
		group.findActor("button_next").setTouchable(Touchable.enabled);
		group.findActor("button_next").addListener(new BiggerClickListener(group.findActor("button_next"), 1.15f) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Wraps to the first level after the last: with 30 level paths and nowlevel 29,
				// nextlevel is 0.
				int nextlevel = (BallGame.getGame().nowlevel + 1)
						% LevelDatas.levelDatas.levelPath.size;
				LevelDatas.levelDatas.playing = nextlevel;
				// The next level file is read here, before the fade starts, so the Runnable only
				// has to switch screens.
				final LevelDetail detail = new LevelDetail(
						Gdx.files.internal("levels/"
								+ LevelDatas.levelDatas.levelPath
										.get(nextlevel) + ".txt"));
				BallGame.getGame().nowlevel = nextlevel;
				getStage().addActor(
						new BlackTransOutActor(new Runnable() {
							public void run() {
								BallGame.getGame().setScreen(new GameScreen5(detail));
							};
						}));
			}
		});

		final Actor button_addball = group.findActor("button_addball");
		button_addball.setTouchable(Touchable.enabled);

		// This action returns false every frame, so it is never removed. The button goes dark and
		// untouchable when no rewarded video is ready or hasaddball is true, and light and
		// touchable again once a video is ready and hasaddball is false.
		button_addball.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				if (button_addball.getTouchable().equals(Touchable.enabled) &&
						(!BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo") || LevelDatas.levelDatas.hasaddball())) {
					
					button_addball.setTouchable(Touchable.disabled);
					GroupUtils.setDark(button_addball);
					
				} else if (button_addball.getTouchable().equals(Touchable.disabled) && 
						BallGame.getGame().platformAll.doodleHelper.isVideoAdsReady("rewardedVideo") && !LevelDatas.levelDatas.hasaddball() ) {
					
					button_addball.setTouchable(Touchable.enabled);
					GroupUtils.setLight(button_addball);
					
				}
				
				return false;
			}
		});
		button_addball.addListener(new BiggerClickListener(button_addball, 1.15f) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Checked again on click, since readiness may have changed since the last frame.
				if (BallGame.getGame().platformAll.doodleHelper
						.isVideoAdsReady("rewardedVideo") && !LevelDatas.levelDatas.hasaddball()) {
					BallGame.getGame().platformAll.doodleHelper.showVideoAds(
							"rewardedVideo", new Runnable() {
								@Override
								public void run() {
									// Runs from the video's completion callback: records the
									// add-ball, shows its popup and logs the ad.
									LevelDatas.levelDatas.updateaddball();
									getStage().addActor(new DailyRecieveAddBall());
									BallGame.getGame().platformAll.doodleHelper.flurry(
											"Ad", "Ad", "ad_add");
								}
							});
				}
			}
		});
		
		// The layout's placeholder star actors are dropped; the Spine actors at the fixed
		// positions below take their place.
		Actor star1 = group.findActor("star1");
		Actor star2 = group.findActor("star2");
		Actor star3 = group.findActor("star3");
		star1.remove();
		star2.remove();
		star3.remove();
		
		SkeletonData skeletonData = MyAssets.getManager().get(skepath);
		
		// Example: with points3 of 1000 and points2 of 500 for this level, a score of 700 gives 2
		// stars and 400 gives 1. There is no 0-star result.
		final int finalStarnum = score >= LevelDatas.levelDatas.points3[LevelDatas.levelDatas.playing] ? 3 : (score >= LevelDatas.levelDatas.points2[LevelDatas.levelDatas.playing] ? 2 : 1);
		
		final MySpineStatus status1 = new MySpineStatus(skeletonData);
		final MySpineActor skeletonActor1 = new MySpineActor(BallGame.getRender() , status1);
		skeletonActor1.setPosition(148, 645);
		// Every star starts on looping 1_1. Its listener switches track 0 to looping 1_3 when 1_2
		// completes. Only the star whose number equals finalStarnum also calls showad, so showad
		// fires once, after the last awarded star.
		status1.animationState.setAnimation(0, "1_1", true);
		if (finalStarnum == 1)
			status1.animationState.addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					 if (entry.getTrackIndex() == 0) {
					 if (entry.getAnimation().getName().equals("1_2")) {
						 status1.animationState.setAnimation(0, "1_3", true);
						 CheckWinPanel.this.showad();
					 }
				 }
				}
			});
		else
			status1.animationState.addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					 if (entry.getTrackIndex() == 0) {
					 if (entry.getAnimation().getName().equals("1_2")) {
						 status1.animationState.setAnimation(0, "1_3", true);
					 }
				 }
				}
			});
		
		group.addActor(skeletonActor1);
		
		final MySpineStatus status2 = new MySpineStatus(skeletonData);
		final MySpineActor skeletonActor2 = new MySpineActor(BallGame.getRender() , status2);
		skeletonActor2.setPosition(353, 645);
		status2.animationState.setAnimation(0, "1_1", true);
		
		// Advances star 2 by 0.8888889 s (and star 3 below by 1.7777778 s) so its 1_1 loop does
		// not run in step with star 1; apply poses the skeleton at that time straight away.
		status2.animationState.update(0.8888889f);
		status2.animationState.apply(status2.skeleton);
		
		if (finalStarnum == 2)
			status2.animationState.addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					 if (entry.getTrackIndex() == 0) {
					 if (entry.getAnimation().getName().equals("1_2")) {
						 status2.animationState.setAnimation(0, "1_3", true);
						 CheckWinPanel.this.showad();
					 }
				 }
				}
			});
		else
			status2.animationState.addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					 if (entry.getTrackIndex() == 0) {
					 if (entry.getAnimation().getName().equals("1_2")) {
						 status2.animationState.setAnimation(0, "1_3", true);
					 }
				 }
				}
			});
		
		group.addActor(skeletonActor2);
		
		final MySpineStatus status3 = new MySpineStatus(skeletonData);
		final MySpineActor skeletonActor3 = new MySpineActor(BallGame.getRender() , status3);
		skeletonActor3.setPosition(557, 645);
		status3.animationState.setAnimation(0, "1_1", true);
		
		status3.animationState.update(1.7777778f);
		status3.animationState.apply(status3.skeleton);
		if (finalStarnum == 3)
			status3.animationState.addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					 if (entry.getTrackIndex() == 0) {
					 if (entry.getAnimation().getName().equals("1_2")) {
						 status3.animationState.setAnimation(0, "1_3", true);
						 CheckWinPanel.this.showad();
					 }
				 }
				}
			});
		else
			status3.animationState.addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					 if (entry.getTrackIndex() == 0) {
					 if (entry.getAnimation().getName().equals("1_2")) {
						 status3.animationState.setAnimation(0, "1_3", true);
					 }
				 }
				}
			});
		
		group.addActor(skeletonActor3);
		
		// Only stars up to finalStarnum get 1_2 queued, so unearned stars keep looping 1_1. Delays
		// count from the start of each track's current entry, and for stars 2 and 3 that already
		// includes the head start. In the three-star case the reveals therefore begin about 0.5,
		// 0.8 (1.6888889 - 0.8888889) and 1.1 (2.8777778 - 1.7777778) s after construction.
		if (finalStarnum == 3) {
			// The rating is saved under playing, while the log uses nowlevel + 1.
			LevelDatas.levelDatas.updateLevel(LevelDatas.levelDatas.playing, 3);
			BallGame.getGame().platformAll.doodleHelper.flurry("Level", "level_3stars", BallGame.getGame().nowlevel + 1 + "");
			
			status1.animationState.addAnimation(0, "1_2", false, 0.5f);
			status2.animationState.addAnimation(0, "1_2", false, 1.6888889f);
			status3.animationState.addAnimation(0, "1_2", false, 2.8777778f);
	    } else if (finalStarnum == 2) {
	    	LevelDatas.levelDatas.updateLevel(LevelDatas.levelDatas.playing, 2);
	    	BallGame.getGame().platformAll.doodleHelper.flurry("Level", "level_2stars", BallGame.getGame().nowlevel + 1 + "");
	    	
	    	status1.animationState.addAnimation(0, "1_2", false, 0.5f);
	    	status2.animationState.addAnimation(0, "1_2", false, 0.8f);
	    } else {
	    	LevelDatas.levelDatas.updateLevel(LevelDatas.levelDatas.playing, 1);
	    	BallGame.getGame().platformAll.doodleHelper.flurry("Level", "level_1star", BallGame.getGame().nowlevel + 1 + "");
	    	
	    	status1.animationState.addAnimation(0, "1_2", false, 0.5f);
		}

		// After half a second, any diamonds added during the level appear in a type-1 DailyRecieve
		// popup; addedDiamond is then reset to 0 so the popup is not repeated.
		addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				if (LevelDatas.levelDatas.addedDiamond > 0) {
					getStage().addActor(
							new DailyRecieve(1, LevelDatas.levelDatas.addedDiamond));
					LevelDatas.levelDatas.addedDiamond = 0;
				}
			}
		})));

		((Label) group.findActor("text_stage"))
				.setText("STAGE-" + (LevelDatas.levelDatas.playing + 1));

		// highest reward tier already reached, searched from the end; 0 if none
		int rewardinde = 0;
		for (int i = LevelDatas.levelDatas.reward.length - 1; i >= 0; i--) {
			if (LevelDatas.levelDatas.starAll >= LevelDatas.levelDatas.reward[i][0]) {
				rewardinde = i;
				break;
			}
		}

		// Row layout used here: [0] is the tier's starting star count, [1], [3] and [5] are the
		// three goals shown as level1 to level3, and [2], [4] and [6] are the coin rewards shown
		// on the markers.
		Group groupp = (Group) group.findActor("group_progress");
		((Label) groupp.findActor("level1"))
				.setText(""
						+ LevelDatas.levelDatas.reward[rewardinde][1]);
		((Label) groupp.findActor("level2"))
		.setText(""
				+ LevelDatas.levelDatas.reward[rewardinde][3]);
		((Label) groupp.findActor("level3"))
		.setText(""
				+ LevelDatas.levelDatas.reward[rewardinde][5]);
		
		Group g1=(Group)groupp.findActor("coin_reward_1");
		Group g1_item1 = (Group) (g1.findActor("unget"));
		((Label) g1_item1.findActor("text_reward"))
		.setText(""
				+ LevelDatas.levelDatas.reward[rewardinde][2]);
		Group g2=(Group)groupp.findActor("coin_reward_2");
		Group g2_item1 = (Group) (g2.findActor("unget"));
		((Label) g2_item1.findActor("text_reward"))
		.setText(""
				+ LevelDatas.levelDatas.reward[rewardinde][4]);
		Group g3=(Group)groupp.findActor("coin_reward_3");
		Group g3_item1 = (Group) (g3.findActor("unget"));
		((Label) g3_item1.findActor("text_reward"))
		.setText(""
				+ LevelDatas.levelDatas.reward[rewardinde][6]);

		// The bar is piecewise linear. Segment 1 covers 0 to 60 px, segment 2 covers 60 to 240 px,
		// and segment 3 covers 240 to 460 px. For example, with goals 10 and 20 and starAll 15,
		// width is 60 + 180*5/10 = 150. At or past goal [5] the bar is full and every coin is
		// got.
		float width = 0;
		// Each branch marks as got the coins whose goal starAll has reached and leaves the rest
		// unget.
		if (LevelDatas.levelDatas.starAll < LevelDatas.levelDatas.reward[rewardinde][1]) {
			width += 60f
					* (LevelDatas.levelDatas.starAll - LevelDatas.levelDatas.reward[rewardinde][0])
					/ (LevelDatas.levelDatas.reward[rewardinde][1] - LevelDatas.levelDatas.reward[rewardinde][0]);
			g1.findActor("unget").setVisible(true);
			g1.findActor("get").setVisible(false);
			g2.findActor("unget").setVisible(true);
			g2.findActor("get").setVisible(false);
			g3.findActor("unget").setVisible(true);
			g3.findActor("get").setVisible(false);
		} else if (LevelDatas.levelDatas.starAll < LevelDatas.levelDatas.reward[rewardinde][3]) {
			width += 60
					+ 180f
					* (LevelDatas.levelDatas.starAll - LevelDatas.levelDatas.reward[rewardinde][1])
					/ (LevelDatas.levelDatas.reward[rewardinde][3] - LevelDatas.levelDatas.reward[rewardinde][1]);
			g1.findActor("unget").setVisible(false);
			g1.findActor("get").setVisible(true);
			g2.findActor("unget").setVisible(true);
			g2.findActor("get").setVisible(false);
			g3.findActor("unget").setVisible(true);
			g3.findActor("get").setVisible(false);
		} else if (LevelDatas.levelDatas.starAll < LevelDatas.levelDatas.reward[rewardinde][5]) {
			width += 240
					+ 220f
					* (LevelDatas.levelDatas.starAll - LevelDatas.levelDatas.reward[rewardinde][3])
					/ (LevelDatas.levelDatas.reward[rewardinde][5] - LevelDatas.levelDatas.reward[rewardinde][3]);
			g1.findActor("unget").setVisible(false);
			g1.findActor("get").setVisible(true);
			g2.findActor("unget").setVisible(false);
			g2.findActor("get").setVisible(true);
			g3.findActor("unget").setVisible(true);
			g3.findActor("get").setVisible(false);
		} else {
			width = 460;
			g1.findActor("unget").setVisible(false);
			g1.findActor("get").setVisible(true);
			g2.findActor("unget").setVisible(false);
			g2.findActor("get").setVisible(true);
			g3.findActor("unget").setVisible(false);
			g3.findActor("get").setVisible(true);
		}

		Image actor = (Image) groupp
				.findActor("progress_front");
		Drawable drawable = actor.getDrawable();
		TextureRegion textureRegion = null;
		if (drawable instanceof TextureRegionDrawable) {
			textureRegion = ((TextureRegionDrawable) drawable).getRegion();
		} else if (drawable instanceof SpriteDrawable) {
			textureRegion = ((SpriteDrawable) drawable).getSprite();
		}

		// The region is copied, so cropping it does not change the region the layout's drawable
		// still holds.
		TextureRegion region = new TextureRegion(textureRegion);
		TextureRegionDrawable drawable2 = new TextureRegionDrawable(region);
		region.setRegionWidth((int) width);
		// Keeps the rightmost width pixels of the source. With a 460 px source at x 100 and width
		// 150, the new region starts at 100 + 460 - 150 = 410. Width is truncated to whole pixels.
		region.setRegion(textureRegion.getRegionX() + textureRegion.getRegionWidth()
				- (int) width, textureRegion.getRegionY(), (int) width,
				textureRegion.getRegionHeight());
		actor.setDrawable(drawable2);
		// The actor is resized too, so the cropped region is drawn at its own width.
		actor.setWidth(width);

	}
	
	/**
	 * Called from the final awarded star's animation listener. It re-enables the input the
	 * constructor turned off and shows an interstitial ad.
	 */
	private void showad() {
		maindia.setTouchable(Touchable.enabled);
		BallGame.getGame().platformAll.doodleHelper.showInterstitial();
	}

	@Override
	public void show() {
		super.show();
		// Turns the banner ad on after the base panel's show.
		BallGame.getGame().platformAll.doodleHelper.showBanner(true);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Passes the panel to disposeOnRenderThread at finalization; if dispose already ran from
		// onclose, the unloaded flag makes any further call do nothing.
		disposeOnRenderThread(this);
	}

	@Override
	public synchronized void dispose() {
		// AssetManager counts references, so each load in the constructor is matched by exactly
		// one unload. The synchronized method and the unloaded flag keep close and finalization
		// from unloading twice.
		if (lazyload && !unloaded) {
			unloaded = true;
			MyAssets.getManager().unload(uipath);
			MyAssets.getManager().unload(skepath);
		}
	}

	@Override
	protected void onclose() {
		// Closing the panel releases the assets it loaded.
		dispose();
	}

}
