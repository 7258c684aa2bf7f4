/*
 * Settings dialog built the same way as the pause panel: a layout file is loaded synchronously
 * into the shared asset manager and placed in the base panel's content group. It offers a close
 * button and a rate button that calls the platform's rate action. Its notification and sound
 * toggles have icons that follow LevelDatas flags every frame, while clicks flip those flags.
 * Closing the panel or finalizing it unloads the layout once through dispose.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.data.LevelDatas;
import com.qs.listener.BiggerClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class SettingPanel extends Panel implements Disposable
{
	private final String			uipath	= "ball1/SettingView/settingView1.json";
	private final ManagerUIEditor	ccs;

	boolean							lazyload;
	boolean							unloaded;
	boolean							sound;

	public SettingPanel()
	{
		lazyload = true;
		unloaded = false;
		sound = false;
		if (lazyload)
		{
			unloaded = false;
			MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
			// Blocks until the layout is loaded, since get below needs it at once; lazyload is
			// always true here.
			MyAssets.getManager().finishLoading();
		}
		ccs = MyAssets.getManager().get(uipath);
		final Group group = ccs.createGroup();
		maindia.addActor(group);
		// Taps on the panel body stop at this touchable actor instead of reaching the backdrop
		// behind it, whose press closes the panel.
		group.findActor("panel_back").setTouchable(Touchable.enabled);
		// 关闭按钮
		group.findActor("button_close").setTouchable(Touchable.enabled);
		group.findActor("button_close").addListener(new BiggerClickListener(group.findActor("button_close"), 1.15f)
		{

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				hide();
				super.clicked(event, x, y);
			}

		});

		// 评分按钮
		group.findActor("button_rate").setTouchable(Touchable.enabled);
		group.findActor("button_rate").addListener(new BiggerClickListener(group.findActor("button_rate"), 1.05f)
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				BallGame.getGame().platformAll.doodle.rate();
			}
		});

		// 通知按钮
		final Group notificationGroup = (Group) group.findActor("button_notification");
		notificationGroup.setTouchable(Touchable.enabled);
		final Group notify_group_on = (Group) notificationGroup.findActor("group_on");
		// Never finishes because act returns false, so on every frame the icon's visibility is
		// reset from the notify flag.
		notify_group_on.addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				if (LevelDatas.levelDatas.notify)
				{
					notify_group_on.setVisible(true);
				} else
				{
					notify_group_on.setVisible(false);
				}
				return false;
			}
		});
		final Group notify_group_off = (Group) notificationGroup.findActor("group_off");
		notify_group_off.addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				if (LevelDatas.levelDatas.notify)
				{
					notify_group_off.setVisible(false);
				} else
				{
					notify_group_off.setVisible(true);
				}
				return false;
			}
		});
		notificationGroup.addListener(new BiggerClickListener(notificationGroup, 1.05f)
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				// Only flips the saved flag; the two icon actions above pick up the new value on
				// the next frame.
				LevelDatas.levelDatas.changeNotify();
			}
		});
		// 音乐开关
		final Group soundGroup = (Group) group.findActor("group_sound");
		soundGroup.setTouchable(Touchable.enabled);
		final Group sound_group_on = (Group) soundGroup.findActor("group_on");
		// Same per-frame sync as the notification icons, driven by the sound flag.
		sound_group_on.addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				if (LevelDatas.levelDatas.sound)
				{
					sound_group_on.setVisible(true);
				} else
				{
					sound_group_on.setVisible(false);
				}
				return false;
			}
		});
		final Group sound_group_off = (Group) soundGroup.findActor("group_off");
		sound_group_off.addAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				if (LevelDatas.levelDatas.sound)
				{
					sound_group_off.setVisible(false);
				} else
				{
					sound_group_off.setVisible(true);
				}
				return false;
			}
		});
		soundGroup.setTouchable(Touchable.enabled);
		soundGroup.addListener(new BiggerClickListener(soundGroup, 1.05f)
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				LevelDatas.levelDatas.changeSound();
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
		// Guarded so the layout is unloaded once, whether onclose or the finalizer's render-thread
		// runnable gets here first.
		if (lazyload && unloaded == false)
		{
			unloaded = true;
			MyAssets.getManager().unload(uipath);
		}
	}

	@Override
	protected void onclose()
	{
		// Runs 0.3 s into hide, after the panel is invisible, releasing the layout before the
		// panel is removed at 0.5 s.
		dispose();
	}
}
