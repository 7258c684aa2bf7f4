/*
 * Base for modal popups: a dimming backdrop plus a content group, maindia, that subclasses fill,
 * with animated open and close. The constructor builds both children hidden and untouchable, then
 * calls show, whose queued actions play once the panel is on a stage that acts. Pressing the
 * backdrop goes through backhit to hide, which shrinks and fades the content, calls onclose and
 * then removes the panel from its parent. Subclasses hook onopen and onclose, and can route
 * disposal through disposeOnRenderThread.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.actor.MyNinePatchActor;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;

public abstract class Panel extends Group
{
	protected MyNinePatchActor	blackback;
	protected Group				maindia;
	/** The app that loads this panel's assets; once it has ended, its runnables no longer run. */
	private final Application	app	= Gdx.app;

	public Panel()
	{
		Texture texture = (Texture) MyAssets.getManager().get("tongyong/white.png");
		// A white texture stretched through a nine patch with 1-pixel borders, tinted black below,
		// gives a plain dimming rectangle of any size.
		NinePatch np = new NinePatch(new TextureRegion(texture), 1, 1, 1, 1);
		blackback = new MyNinePatchActor(np);
		blackback.setSize(720, 1280);// 全屏
		blackback.setPosition(360, 640, Align.center);
		// The extend viewport's world size replaces the 720x1280 set just above, and the centre is
		// half the minimum world size, e.g. a 720x1280 minimum gives 360,640.
		blackback.setSize(BallGame.getShipeiExtendViewport().getWorldWidth(), BallGame.getShipeiExtendViewport().getWorldHeight());// 全屏
		blackback.setPosition(BallGame.getShipeiExtendViewport().getMinWorldWidth() / 2, BallGame.getShipeiExtendViewport().getMinWorldHeight() / 2, Align.center);
		blackback.setColor(0, 0, 0, 0.5f);
		addActor(blackback);
		blackback.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Hooked on touchDown rather than a click, so the panel starts closing as soon as
				// the backdrop is pressed.
				backhit();
				return super.touchDown(event, x, y, pointer, button);
			}

		});
		maindia = new Group();
		// Centre of a 720x1280 layout, so the 0.8 to 1 and 1 to 0.6 scale animations grow and
		// shrink around that point.
		maindia.setOrigin(360, 640);
		addActor(maindia);

		this.setTouchable(Touchable.disabled);
		this.setVisible(false);
		blackback.setColor(0, 0, 0, 0);
		maindia.setScale(0.8f, 0.8f);
		maindia.setColor(1, 1, 1, 0);
		show();
	}

	protected void backhit()
	{
		hide();
	}

	public void show()
	{
		maindia.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));
		maindia.addAction(Actions.alpha(1, 0.1f));
		blackback.addAction(Actions.alpha(0.7f, 0.1f));
		this.addAction(Actions.touchable(Touchable.enabled));
		this.addAction(Actions.visible(true));
		// Fires onopen after 0.5 s, when the 0.5 s swing-out scale has finished; the fades take
		// only 0.1 s.
		this.addAction(Actions.sequence(Actions.delay(0.5f), new Action()
		{
			@Override
			public boolean act(float delta)
			{
				onopen();
				return true;
			}
		}));
	}

	protected void onopen()
	{

	}

	public void hide()
	{
		maindia.setTouchable(Touchable.disabled);
		maindia.addAction(Actions.scaleTo(0.6f, 0.6f, 0.3f, Interpolation.exp5In));
		maindia.addAction(Actions.sequence(Actions.delay(0.2f), Actions.alpha(0, 0.1f)));
		// Dropping the backdrop listener stops further presses during the exit animation from
		// calling hide again.
		blackback.clearListeners();
		blackback.addAction(Actions.sequence(Actions.delay(0.2f), Actions.alpha(0, 0.1f)));
		this.addAction(Actions.sequence(Actions.delay(0.3f), Actions.touchable(Touchable.disabled)));
		// Timeline: the shrink runs from 0 to 0.3 s and both fades from 0.2 to 0.3 s. At 0.3 s the
		// panel turns invisible and untouchable and onclose runs. Removal follows at 0.5 s.
		this.addAction(Actions.sequence(Actions.delay(0.3f), Actions.visible(false), new Action()
		{
			@Override
			public boolean act(float delta)
			{
				onclose();
				return true;
			}
		}));
		this.addAction(Actions.sequence(Actions.delay(0.5f), new Action()
		{

			@Override
			public boolean act(float delta)
			{
				remove();
				return true;
			}
		}));
	}

	protected void onclose()
	{

	}

	/**
	 * For finalize: unloading belongs to the render thread of the app that loaded the assets, not
	 * to the finalizer's.
	 */
	protected void disposeOnRenderThread(final Disposable disposable)
	{
		app.postRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				disposable.dispose();
			}
		});
	}
}
