/*
 * Shows a reward popup chosen by p.get(0): 0 a diamond count, 1 an ad-removal reward, 2 a pack of
 * two items plus diamonds, and 3 a super aim item. Each kind picks its layout path before loading.
 * It then shares the rotating additive light, the two-second auto hide and the once-only unload
 * used by the other reward popups. The later entries of p carry counts, so the length p needs
 * depends on the kind.
 */
package com.qs.ball.panel;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.IntArray;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class DailyRecieve2 extends Panel implements Disposable {

	boolean lazyload = true;
	boolean unloaded = false;
	boolean sound = false;

	private final String uipath ;

	private ManagerUIEditor ccs;

	private final Group ccsg;
	private final Image group_light2;

	public DailyRecieve2(IntArray p) {
		
		// Kinds 1, 3 and any other value share the item layout. uipath is final and is assigned
		// exactly once in this chain.
		if(p.get(0)==0){
			uipath="ball1/DailyView/dailyRecieve.json";
		}else if(p.get(0)==1){
			uipath="ball1/DailyView/dailyRecieveItem.json";
		}else if(p.get(0)==2){
			uipath="ball1/DailyView/dailyRecievePack.json";
		}else if(p.get(0)==3){
			uipath="ball1/DailyView/dailyRecieveItem.json";
		}else {
			uipath="ball1/DailyView/dailyRecieveItem.json";
		}
		

		if (lazyload) {
			unloaded = false;
			MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
			// finishLoading blocks, so the chosen layout is ready for the get that follows.
			MyAssets.getManager().finishLoading();
		}
		ccs = MyAssets.getManager().get(uipath);
		ccsg = ccs.createGroup();
		ccsg.setTouchable(Touchable.disabled);

		// 先处理light
		Image image = (Image) ccsg.findActor("group_light");
		image.remove();
		// Rebuilds the layout's light as an image that saves the batch blending, draws additively,
		// then restores it.
		group_light2 = new Image(image.getDrawable()) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				int src = batch.getBlendSrcFunc();
				int dst = batch.getBlendDstFunc();
				int srcAlpha = batch.getBlendSrcFuncAlpha();
				int dstAlpha = batch.getBlendDstFuncAlpha();

				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				super.draw(batch, parentAlpha);

				// 重置其他相关值
				batch.setBlendFunctionSeparate(src, dst, srcAlpha, dstAlpha);
			}
		};
		group_light2.setPosition(image.getX(), image.getY());
		group_light2.setScale(image.getScaleX(), image.getScaleY());
		group_light2.setOrigin(Align.center);
		// The centre origin keeps the endless rotation, one turn every 4 seconds, in place.
		group_light2.addAction(Actions.forever(Actions.rotateBy(360, 4)));
		group_light2.setTouchable(Touchable.disabled);
		// Added before maindia, so the light draws behind the dialog.
		addActorBefore(maindia, group_light2);
		
		// 两秒后消失
		addAction(Actions.sequence(Actions.delay(2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				hide();
			}
		})));

		// Only kinds 0 to 3 add the layout to maindia. For any other kind, only the light appears
		// before the timed hide.
		if (p.get(0)==0) {
			maindia.addActor(ccsg);

			Group group = (Group) ccsg.findActor("reward");
			final String show = "icon_diamond";
			// p needs at least two entries here. For example, {0, 40} shows the diamond icon with
			// X40.
			final int number = p.get(1);
			for (Actor icon : group.getChildren())
				if (icon.getName().equals(show))
					icon.setVisible(true);
				else
					icon.setVisible(false);
			((Label) ccsg.findActor("text_num")).setText("X" + number);

		}else if(p.get(0)==1){
			maindia.addActor(ccsg);

			Group group = (Group) ccsg.findActor("reward");
			// Shows only the icon named noads, with fixed text.
			final String show = "noads";
			for (Actor icon : group.getChildren())
				if (icon.getName().equals(show))
					icon.setVisible(true);
				else
					icon.setVisible(false);
			((Label) ccsg.findActor("text_num")).setText("REMOVE AD");
		}else if(p.get(0)==2){
			maindia.addActor(ccsg);
			
			// 隐藏 item3 item4
			ccsg.findActor("item3").setVisible(false);
			// Kind 2 reads p.get(1) to p.get(3) as the first item, second item and diamond counts,
			// so p needs four entries. For example, {2, 3, 1, 50} shows X3, X1 and X50.
			ccsg.findActor("item4").setVisible(false);
			((Label) ccsg.findActor("number_item1")).setText("X"+p.get(1));
			((Label) ccsg.findActor("number_item2")).setText("X"+p.get(2));
			((Label) ccsg.findActor("number_dia")).setText("X"+p.get(3));
			
		}else if(p.get(0)==3){
			maindia.addActor(ccsg);
			
			Group group = (Group) ccsg.findActor("reward");
			// Shows only the icon named item_aim, with fixed text.
			final String show = "item_aim";
			for (Actor icon : group.getChildren())
				if (icon.getName().equals(show))
					icon.setVisible(true);
				else
					icon.setVisible(false);
			((Label) ccsg.findActor("text_num")).setText("SUPER AIM");
		}
		

	}

	public void show() {
		super.show();
	}

	public void hide() {
		super.hide();
		// The light is outside maindia, so it fades on its own over 0.3 seconds.
		group_light2.addAction(Actions.alpha(0, 0.3f));
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		disposeOnRenderThread(this);
	}

	@Override
	public synchronized void dispose() {
		// Unloads the per-kind path once; later calls do nothing.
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
