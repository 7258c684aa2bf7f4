/*
 * Pause dialog built from a UI layout file loaded synchronously into the shared asset manager and
 * placed inside the base panel's content group. Continue and close buttons only hide the panel.
 * Restart and home show an interstitial, then use a black transition actor to switch screens,
 * reading and updating the game's mode and level state. A sound toggle keeps its on and off icons
 * in step with the saved sound flag every frame. When the panel closes, or when it is finalized,
 * dispose unloads the layout once.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.LevelDetail;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.screen.GameScreen5;
import com.qs.ball.screen.GameScreenChallenge2;
import com.qs.ball.screen.MenuScreen2;
import com.qs.ball.trans.BlackTransOutActor;
import com.qs.listener.BiggerClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class PausePanel2 extends Panel implements Disposable
{
	private final String			uipath	= "ball1/PauseView/pauseView2.json";
	private final ManagerUIEditor	ccs;

	boolean							lazyload;
	boolean							unloaded;

	public PausePanel2()
	{
		lazyload = true;
		unloaded = false;
		if (lazyload)
		{
			unloaded = false;
			// lazyload is set true just above, so this branch always runs; finishLoading blocks
			// until the layout is ready, which the get below requires.
			MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
			MyAssets.getManager().finishLoading();
		}
		ccs = MyAssets.getManager().get(uipath);

		final Group group = ccs.createGroup();
		maindia.addActor(group);
		group.findActor("group_continue").addListener(new BiggerClickListener(group.findActor("group_continue"), 1.05f)
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				hide();
			}
		});
		group.findActor("group_restart").addListener(new BiggerClickListener(group.findActor("group_restart"), 1.05f)
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				BallGame.getGame().platformAll.doodleHelper.showInterstitial();
				// 重新开始游戏
				if (BallGame.getGame().nowmode == 1)
				{
					// Wraps the level index into range, e.g. nowlevel 12 with 10 level paths
					// restarts path 2.
					int re = BallGame.getGame().nowlevel % LevelDatas.levelDatas.levelPath.size;
					final LevelDetail levelDetail = new LevelDetail(Gdx.files.internal("levels/" + LevelDatas.levelDatas.levelPath.get(re) + ".txt"));
					BallGame.getGame().nowmode = 1;
					BallGame.getGame().nowlevel = re;
					LevelDatas.levelDatas.playing = re;
					// The new screen is set from the transition's runnable, using the level detail
					// already built here.
					getStage().addActor(new BlackTransOutActor(new Runnable()
					{
						@Override
						public void run()
						{
							BallGame.getGame().setScreen(new GameScreen5(levelDetail));
						}
					}));
				} else if (BallGame.getGame().nowmode == 2)
				{
					// Only the first three daily challenges restart. At progress 3 or more, and in
					// any mode other than 1 or 2, the press only shows the interstitial.
					if (DailyDatas.data.daily_progress < 3)
					{
						BallGame.getGame().nowmode = 2;
						int re2 = DailyDatas.data.challenge[DailyDatas.data.daily_progress];
						final LevelDetail levelDetail = new LevelDetail(Gdx.files.internal("challenge/" + LevelDatas.levelDatas.challengePath.get(re2) + ".txt"));
						BallGame.getGame().nowlevel = re2;
						getStage().addActor(new BlackTransOutActor(new Runnable()
						{
							@Override
							public void run()
							{
								BallGame.getGame().setScreen(new GameScreenChallenge2(levelDetail));
							}
						}));
						// The event carries the 1-based challenge index, e.g. nowlevel 4 sends
						// "5".
						BallGame.getGame().platformAll.doodleHelper.flurry("Daily_Challenge", "dc_quit", String.valueOf(BallGame.getGame().nowlevel + 1));
					}
				}
			}
		});
		group.findActor("group_home").addListener(new BiggerClickListener(group.findActor("group_home"), 1.05f)
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				BallGame.getGame().platformAll.doodleHelper.showInterstitial();
				// 返回主界面
				getStage().addActor(new BlackTransOutActor(new Runnable()
				{
					@Override
					public void run()
					{
						// Checked when the transition finishes, so it reads the mode at that
						// moment.
						if (BallGame.getGame().nowmode == 2)
						{
							BallGame.getGame().platformAll.doodleHelper.flurry("Daily_Challenge", "dc_quit", String.valueOf(BallGame.getGame().nowlevel + 1));
						}
						BallGame.getGame().setScreen(new MenuScreen2());
					}
				}));
			}
		});
		// 音乐开关
		final Group soundGroup = (Group) group.findActor("group_sound");
		final Group group_on = (Group) soundGroup.findActor("group_on");
		// Returning false keeps this action alive, so each frame the icon follows LevelDatas'
		// sound flag; the click below only flips that flag.
		group_on.addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				if (LevelDatas.levelDatas.sound)
				{
					group_on.setVisible(true);
				} else
				{
					group_on.setVisible(false);
				}
				return false;
			}
		});
		final Group group_off = (Group) soundGroup.findActor("group_off");
		group_off.addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				if (LevelDatas.levelDatas.sound)
				{
					group_off.setVisible(false);
				} else
				{
					group_off.setVisible(true);
				}
				return false;
			}
		});
		soundGroup.addListener(new BiggerClickListener(soundGroup, 1.05f)
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				LevelDatas.levelDatas.changeSound();
			}
		});

		// 关闭按钮
		group.findActor("button_close").setTouchable(Touchable.enabled);
		group.findActor("button_close").addListener(new BiggerClickListener(group.findActor("button_close"), 1.15f)
		{

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				hide();
			}
		});
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		disposeOnRenderThread(this);
	}

	@Override
	public synchronized void dispose()
	{
		// The unloaded flag is read and set under the lock, so the unload happens once even though
		// both onclose and the finalizer call dispose; AssetManager.unload lowers the layout's
		// reference count.
		if (lazyload && unloaded == false)
		{
			unloaded = true;
			MyAssets.getManager().unload(uipath);
		}
	}

	@Override
	protected void onclose()
	{
		dispose();
	}
}
