/*
 * Builds one shop row from one of two layouts, chosen by type 1 or 2 and loaded synchronously
 * through the shared asset manager. When the sku is video_1, a tap plays a rewarded video;
 * finishing it uses up one video, adds 40 diamonds, reloads the ruby view and shows a reward
 * popup. Any other sku goes to the platform billing call. A price of zero or less turns the row
 * into a video row that shows the remaining video count; a positive price hides the video parts
 * and shows the price instead.
 */
package com.qs.ball.panel.shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.panel.DailyRecieve;
import com.qs.listener.ActionClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class RubyItem extends Group implements Disposable{

	String sku;
	boolean lazyload=true;
	boolean unloaded=false;
	private final String itemPath = "ball1/ShopView/rubyItem2.json";
	private final String itemPath2 = "ball1/ShopView/itemItem.json";
	private String path;
	private final Group ccsg;
	
	public RubyItem(int type){
		
		// Only types 1 and 2 assign a layout path.
		if(type==1){
			path=itemPath;
		}else if(type==2){
			path=itemPath2;
		}
		
		if(lazyload){
			unloaded=false;
			// The path chosen above is the one loaded here and later unloaded by dispose.
			MyAssets.getManager().load(path,ManagerUIEditor.class,new ManagerUILoader.ManagerUIParameter("ball1/"));
    		MyAssets.getManager().finishLoading();
    	}
    	
		
    	ManagerUIEditor cc = MyAssets.getManager().get(path);
    	ccsg = cc.createGroup();
    	
		setSize(ccsg.getWidth(), ccsg.getHeight());
		addActor(ccsg);
		
		this.setOrigin(Align.center);
		this.addListener(new ActionClickListener(){
			// big records whether the pressed scale is applied, so repeated down or up callbacks
			// don't reapply it.
			boolean big;
			@Override
			protected void showUp(InputEvent event) {
				if(!big)return ;
				big = false;
				setScale(1);
			}
			
			@Override
			protected void showDown(InputEvent event) {
				if(big)return ;
				big = true;
				setScale(1.03f);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// sku must be set before a tap, since it is compared here.
				if(sku.equals("video_1")){
					
					// The stage is captured at tap time because the reward callback runs later and
					// needs it to add the popup.
					final Stage stage = getStage();
					
					BallGame.getGame().platformAll.doodleHelper.showVideoAds("rewardedVideo",new Runnable(){
	
						@Override
						public void run() {
							
							// Uses up one of the day's videos and credits 40 diamonds; the popup
							// below is given the same 40.
							DailyDatas.data.addVideo(-1);
							LevelDatas.levelDatas.addDiamond(40);
							// The ruby view is reloaded only if one currently exists, so the row
							// can refresh its remaining-video count.
							if(ShopRubyView.shopRubyView!=null){
								ShopRubyView.shopRubyView.reload();
							}
							BallGame.getGame().platformAll.doodleHelper.flurry("Ad","Ad","ad_shop");
							stage.addActor(new DailyRecieve(1, 40));
							
						}
						
					});
						
					
				}else{
					BallGame.getGame().platformAll.doodle.doBill(sku);
				}
				
			}
		});
	}
	
	public void setPrice( float price ){
		// Zero or negative prices mean a video row: the price text is hidden and the owned count
		// shows how many videos are left.
		if(price<=0){
			Label ccsgg=(Label)ccsg.findActor("text_price");
			ccsgg.setVisible(false);
			Group group_own = (Group) ccsg.findActor("group_own");
			Label ccsgg2=(Label)group_own.findActor("text_own");
			ccsgg2.setText(""+DailyDatas.data.video_left);
			ccsg.findActor("back_green").setVisible(false);
			
		}else{
			Label ccsgg=(Label)ccsg.findActor("text_price");
			ccsg.findActor("film").setVisible(false);
			ccsg.findActor("group_own").setVisible(false);
			ccsgg.setVisible(true);
			ccsgg.getStyle().font.getData().markupEnabled = true;
			// Example: a price of 1.99 shows "$1.99", with the dollar sign in the first colour;
			// the number follows the white tag.
			ccsgg.setText("[#FCEB8FFF]$[][#FFFFFFFF]"+price+"");
		}
	}
	
	public void setDiamond(int count){
		
		// A count of zero hides the number label instead of showing "×0".
		if(count==0){
			((Label)ccsg.findActor("number")).setVisible(false);
		}else{
			((Label)ccsg.findActor("number")).setVisible(true);
			((Label)ccsg.findActor("number")).setText("×"+BallGame.getNumberFormat().format(count));
		}
	}
	
	/**
	 * Matches by name ending, so several children that share the suffix can all be shown at once.
	 */
	public void setPic(String suffix){
		Group items = (Group) ccsg.findActor("items");
		for(Actor actor:items.getChildren()){
			if(actor.getName().endsWith(suffix)){
				actor.setVisible(true);
			}else{
				actor.setVisible(false);
			}
		}
	}
	
	public void setSku(String sku){
		this.sku=sku;
	}
	
	/**
	 * Reuses the number label for free text, shown at a font scale of 0.625.
	 */
	public void setText(String text){
		((Label)ccsg.findActor("number")).setVisible(true);
		((Label)ccsg.findActor("number")).setText(text);
		((Label)ccsg.findActor("number")).setFontScale(0.625f,0.625f);
	}


	@Override
	public synchronized void dispose() {
		// Unloads whichever of the two layouts this row loaded, at most once.
		if(lazyload&&!unloaded){
			unloaded = true;
			MyAssets.getManager().unload(path);
		}
	}

	@Override
	public Stage getStage() {
		return super.getStage();
	}

	@Override
	protected void setStage(Stage stage) {
		if(stage!=null){
			super.setStage(stage);
		}else{
			super.setStage(stage);
		}
	}
	
	/**
	 * Hides the video parts and the numeric price so that only the free-form price text is
	 * visible.
	 */
	public void setPriceText(String text){
		Label ccsgg2=(Label)ccsg.findActor("text_price2");
		ccsg.findActor("film").setVisible(false);
		ccsg.findActor("group_own").setVisible(false);
		ccsg.findActor("text_price").setVisible(false);
		ccsgg2.setVisible(true);
		ccsgg2.getStyle().font.getData().markupEnabled = true;
		ccsgg2.setText(""+text);
	}
	
}
