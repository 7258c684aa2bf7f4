/*
 * Shows a fixed reward popup whose layout needs no data. The layout is loaded synchronously and
 * shown unchanged inside maindia, with its light rebuilt as a rotating, additively blended image
 * behind the dialog. Two seconds after construction it hides itself and fades the light. dispose
 * unloads the layout once, and getDependencies lets callers preload it.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class DailyRecieveAddBall extends Panel implements Disposable {

	boolean lazyload = true;
	boolean unloaded = false;
	boolean sound = false;


	private static final String uipath = "ball1/DailyView/dailyRecieveAddball.json";


	private ManagerUIEditor ccs;

	private final Group ccsg;
	private final Image group_light2;

	/**
	 * Uses the same path and loader parameter as the constructor, so a preload satisfies its load
	 * call.
	 */
	public static Array<AssetDescriptor> getDependencies() {
		Array<AssetDescriptor> assets = new Array<AssetDescriptor>();
		assets.add(new AssetDescriptor(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/")));
		return assets;
	}
	
	public DailyRecieveAddBall() {

		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
			// finishLoading blocks until the layout is available to get.
			MyAssets.getManager().finishLoading();
		}
		ccs = MyAssets.getManager().get(uipath);
		ccsg = ccs.createGroup();
		ccsg.setTouchable(Touchable.disabled);

		// 先处理light
		Image image = (Image) ccsg.findActor("group_light");
		// The layout's light is taken out and replaced by an image with custom blending.
		image.remove();
		group_light2 = new Image(image.getDrawable()) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				int src = batch.getBlendSrcFunc();
				int dst = batch.getBlendDstFunc();
				int srcAlpha = batch.getBlendSrcFuncAlpha();
				int dstAlpha = batch.getBlendDstFuncAlpha();

				// Saves the batch's blend functions, draws with source-alpha/one blending, then
				// restores them so later draws are unaffected.
				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				super.draw(batch, parentAlpha);

				// 重置其他相关值
				batch.setBlendFunctionSeparate(src, dst, srcAlpha, dstAlpha);
			}
		};
		group_light2.setPosition(image.getX(), image.getY());
		group_light2.setScale(image.getScaleX(), image.getScaleY());
		// The centre origin keeps the endless rotation, one turn every 4 seconds, in place.
		group_light2.setOrigin(Align.center);
		group_light2.addAction(Actions.forever(Actions.rotateBy(360, 4)));
		group_light2.setTouchable(Touchable.disabled);
		// Added before maindia, so the light draws behind the dialog.
		addActorBefore(maindia, group_light2);

		// No fields are filled in; the layout shows exactly as authored.
		maindia.addActor(ccsg);

		
		// 两秒后消失
		addAction(Actions.sequence(Actions.delay(2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				hide();
			}
		})));

	}

	public void show() {
		super.show();
	}

	public void hide() {
		super.hide();
		// The light is outside maindia, so it gets its own 0.3 second fade.
		group_light2.addAction(Actions.alpha(0, 0.3f));
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		disposeOnRenderThread(this);
	}

	@Override
	public synchronized void dispose() {
		// The unloaded flag makes calls from onclose or the finalizer do nothing after the first
		// one.
		if (lazyload)
			if (unloaded == false) {
				unloaded = true;

				MyAssets.getManager().unload(uipath);
			}
	}

	@Override
	protected void onclose() {
		dispose();
	}

}
