/*
 * Shows a short reward popup: a layout with one reward icon and an X-count, plus a rotating light
 * drawn with additive blending behind the dialog. The constructor picks the icon from type and
 * schedules hide after two seconds. hide also fades the light, which sits outside maindia.
 * getDependencies lets callers preload the same layout, and dispose unloads it once.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class DailyRecieve extends Panel implements Disposable {

	boolean lazyload = true;
	boolean unloaded = false;
	boolean sound = false;

	private static final String uipath = "ball1/DailyView/dailyRecieve.json";

	private ManagerUIEditor ccs;

	private final Group ccsg;
	private final Image group_light2;

	/**
	 * Describes the layout with the same loader parameter the constructor uses, so a preload
	 * satisfies the constructor's load call.
	 */
	public static Array<AssetDescriptor> getDependencies() {
		Array<AssetDescriptor> assets = new Array<AssetDescriptor>();
		assets.add(new AssetDescriptor(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/")));
		return assets;
	}

	public DailyRecieve(int type, int number) {
		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
			// finishLoading blocks, so the layout is ready for the get that follows.
			MyAssets.getManager().finishLoading();
		}
		ccs = MyAssets.getManager().get(uipath);
		ccsg = ccs.createGroup();
		// The popup content ignores touches.
		ccsg.setTouchable(Touchable.disabled);

		// 先处理light
		Image image = (Image) ccsg.findActor("group_light");
		// The layout's light image is removed and rebuilt as a subclass that draws with additive
		// blending.
		image.remove();
		group_light2 = new Image(image.getDrawable()) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				int src = batch.getBlendSrcFunc();
				int dst = batch.getBlendDstFunc();
				int srcAlpha = batch.getBlendSrcFuncAlpha();
				int dstAlpha = batch.getBlendDstFuncAlpha();

				// Saves the batch's blend functions, draws with source-alpha/one blending so the
				// light brightens whatever lies beneath, then restores them for later draws.
				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				super.draw(batch, parentAlpha);

				// 重置其他相关值
				batch.setBlendFunctionSeparate(src, dst, srcAlpha, dstAlpha);
			}
		};
		group_light2.setPosition(image.getX(), image.getY());
		group_light2.setScale(image.getScaleX(), image.getScaleY());
		// The centre origin keeps the endless rotation, one full turn every 4 seconds, spinning in
		// place.
		group_light2.setOrigin(Align.center);
		group_light2.addAction(Actions.forever(Actions.rotateBy(360, 4)));
		group_light2.setTouchable(Touchable.disabled);
		// Added before maindia, so the light draws behind the dialog.
		addActorBefore(maindia, group_light2);

		maindia.addActor(ccsg);

		Group group = (Group) ccsg.findActor("reward");
		// Type 1 maps to icon_diamond and types 2 to 5 map to icon_item1 through icon_item4. Any
		// other type leaves show empty, so no named icon matches.
		String show = "";
		// 1 钻石 2~5 道具
		if (type == 1)
			show = "icon_diamond";
		else if (type == 2)
			show = "icon_item1";
		else if (type == 3)
			show = "icon_item2";
		else if (type == 4)
			show = "icon_item3";
		else if (type == 5)
			show = "icon_item4";
		// Shows only the icon whose name equals show. For example, type 3 shows icon_item2, and a
		// number of 40 makes the label read X40.
		for (Actor icon : group.getChildren())
			if (icon.getName().equals(show))
				icon.setVisible(true);
			else
				icon.setVisible(false);
		((Label) ccsg.findActor("text_num")).setText("X" + number);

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
		// The unloaded flag makes repeated calls do nothing after the first.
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
