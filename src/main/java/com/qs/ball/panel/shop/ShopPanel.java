/*
 * Shop dialog that loads its layout synchronously, wires the close button and the ruby and balls
 * tabs, and swaps between a ShopRubyView and a ShopBallsView as its content. The constructor
 * stores the panel in the static shopPanel so that rows can switch tabs, and dispose clears it and
 * unloads the layout. Per-frame actions keep the diamond label current and turn queued game
 * callbacks into reward popups, one each frame. show hides the banner ad and records whether it
 * had been visible, so hide can bring it back.
 */
package com.qs.ball.panel.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntArray;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.panel.DailyRecieve2;
import com.qs.ball.panel.Panel;
import com.qs.ball.utils.Label3Utils;
import com.qs.listener.BiggerClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class ShopPanel extends Panel implements Disposable{
	
	public static ShopPanel shopPanel;
	public  boolean closetoshow;//记录ShopPanel显示之前 doodleads banner 是否显示
	private final String uipath = "ball1/ShopView/shopView2.json";
	private final ManagerUIEditor ccs;
	protected final Group ccsg;

	boolean lazyload=true;
	boolean unloaded=false;	
	boolean sound=false;
	
	String nowtype = null;
	Group choosing = null;
	
	public ShopPanel(String viewType){
		
		// Rows reach this instance through the static field, for example to switch to the ruby tab
		// when the player can't afford a ball.
		shopPanel = this;
		
		if(lazyload){
			unloaded=false;
    		MyAssets.getManager().load(uipath,ManagerUIEditor.class,new ManagerUILoader.ManagerUIParameter("ball1/"));
    		MyAssets.getManager().finishLoading();
    	}
    	
    	ccs = MyAssets.getManager().get(uipath);
    	ccsg = ccs.createGroup();
		
		// maindia comes from Panel; the loaded layout becomes its content.
		maindia.addActor(ccsg);
		
		ccsg.findActor("background").setTouchable(Touchable.enabled);
		ccsg.findActor("button_close").setTouchable(Touchable.enabled);
		ccsg.findActor("button_close").addListener(new BiggerClickListener(ccsg.findActor("button_close"),1.15f){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				hide();
			}
			
		});
		
		ccsg.findActor("button_ruby").setTouchable(Touchable.enabled);
		ccsg.findActor("button_ruby").addListener(new BiggerClickListener(ccsg.findActor("button_ruby"),1.05f){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// changeView is deferred to a runnable run later on the app thread rather than
				// called while the click is still being handled.
				Gdx.app.postRunnable(new Runnable(){

					@Override
					public void run() {
						changeView("ruby");
					}});
			}
			
		});
		
		ccsg.findActor("button_balls").setTouchable(Touchable.enabled);
		ccsg.findActor("button_balls").addListener(new BiggerClickListener(ccsg.findActor("button_balls"),1.05f){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.postRunnable(new Runnable(){

					@Override
					public void run() {
						changeView("balls");
					}});
			}
			
		});
		
		Group rubyButton = (Group) ccsg.findActor("button_ruby");
		rubyButton.findActor("text_ruby");
		final Label coinA = (Label) ccsg.findActor("text_coin");
		
		coinA.addAction(new Action(){
			// Starting at -1 makes the first frame set the text for any non-negative balance;
			// after that, the label is rewritten only when the balance changes.
			int oldnm = -1;
			@Override
			public boolean act(float delta) {
				if(oldnm!=LevelDatas.levelDatas.diamond){
					oldnm=LevelDatas.levelDatas.diamond;
					coinA.setText(""+BallGame.getNumberFormat().format(LevelDatas.levelDatas.diamond));
					Label3Utils.ensureWidth(coinA, 110, 0.9f*0.625f);
				}
				return false;
			}
		});
		
		// Any type other than ruby or balls throws, so the constructor fails for an unknown view
		// type.
		changeView(viewType);
		
		this.addAction(new Action(){

			@Override
			public boolean act(float delta) {
				
				// Callbacks are taken from the front of the queue, one per frame; three queued
				// callbacks show three popups over three frames.
				if(BallGame.getGame().callbacks.size>0){
					IntArray callback = BallGame.getGame().callbacks.removeIndex(0);
					ShopPanel.this.getStage().addActor(new DailyRecieve2(callback));
				}
				
				return false;
			}
			
		});
		
		Actor groupShop = ccsg.findActor("group_shop");
		groupShop.remove();
		// group_shop is moved out of the layout and placed just before maindia among this panel's
		// children, so it is drawn behind it.
		addActorBefore(maindia, groupShop);
		
	}

	@Override
	public void show() {
		super.show();
		System.out.println("DoodleAds shopshow 1 " + BallGame.getGame().platformAll.doodleHelper.isBannerVisible());
		// The banner's visibility is recorded before it is hidden, because hide uses closetoshow
		// to decide whether to show it again.
		if(BallGame.getGame().platformAll.doodleHelper.isBannerVisible()){
			closetoshow = true;
			System.out.println("DoodleAds shopshow 2 " + closetoshow);
		}else{
			closetoshow = false;
		}
		
		BallGame.getGame().platformAll.doodleHelper.showBanner(false);
	}

	@Override
	public void hide() {
		super.hide();
		System.out.println("DoodleAds shophide============== shop panel hide: " + closetoshow);
		// If the banner was hidden before the shop opened, it stays hidden after the shop closes.
		if(closetoshow){
			BallGame.getGame().platformAll.doodleHelper.showBanner(true);
		}
	}
	
	public void changeView(String type){
		// Asking for the tab already showing does nothing; switching tabs removes the old view and
		// builds a fresh one, so nothing is kept from its last state.
		if(nowtype !=null&&nowtype.equals(type))return ;
		nowtype = type;
		if(choosing!=null){
			choosing.remove();
		}
		if(type.equals("ruby")){
			choosing = new ShopRubyView();
			ccsg.addActor(choosing);
		}else if(type.equals("balls")){
			choosing = new ShopBallsView();
			ccsg.addActor(choosing);
		}else{
			throw new GdxRuntimeException("Shop Error");
		}
		// Buttons are matched by name ending: button_ruby ends with ruby, so that button shows its
		// chosen background while button_balls shows its normal one.
		updateButton((Group) ccsg.findActor("button_ruby"),type);
		updateButton((Group) ccsg.findActor("button_balls"),type);
	}
	
	private void updateBack(Actor actor,String type){
		if(actor.getName().endsWith(type)){
			actor.setVisible(true);
		}else{
			actor.setVisible(false);
		}
	}
	
	private void updateButton(Group button,String type){
		if(button.getName().endsWith(type)){
			button.findActor("back_choose").setVisible(true);
			button.findActor("back_normal").setVisible(false);
		}else{
			button.findActor("back_choose").setVisible(false);
			button.findActor("back_normal").setVisible(true);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		disposeOnRenderThread(this);
	}


	@Override
	public synchronized void dispose() {
		// The static reference is cleared and the layout unloaded only on the first call.
		if(lazyload&&!unloaded){
			unloaded = true;
			shopPanel = null;
			MyAssets.getManager().unload(uipath);
		}
	}

	@Override
	protected void onclose() {
		// Closing the panel disposes it, which releases the layout and clears shopPanel.
		dispose();
	}
	


}
