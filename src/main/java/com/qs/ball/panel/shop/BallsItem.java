/*
 * Builds one shop row for a ball skin from a layout that the shared asset manager loads
 * synchronously, and ties the row's tap to the skin data. A tap equips a ball the player owns. For
 * a ball not yet owned, the tap buys and then equips it when the diamond balance covers the price;
 * otherwise it switches the open shop panel to its ruby view. An action on the buy button re-reads
 * ownership and the chosen ball every frame, so the row's look follows any tap without an explicit
 * refresh. Because price is read only at tap time, setPrice must run before the row can be tapped.
 */
package com.qs.ball.panel.shop;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.data.LevelDatas;
import com.qs.listener.ActionClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class BallsItem extends Group implements Disposable{

	/**
	 * With lazyload on, the constructor loads the layout and dispose unloads it; unloaded makes
	 * sure dispose unloads only once.
	 */
	boolean lazyload=true;
	boolean unloaded=false;	
	private final String itemPath = "ball1/ShopView/ballItem2.json";
	private String path = itemPath;
	private final Group ccsg;
	
	/**
	 * size is only stored by setBallSize; price is read by the click handler to decide whether the
	 * balance allows a purchase.
	 */
	int size = 12,price;
	
	public BallsItem(final int ballIndex){
		
		if(lazyload){
			unloaded=false;
    		MyAssets.getManager().load(path,ManagerUIEditor.class,new ManagerUILoader.ManagerUIParameter("ball1/"));
    		// finishLoading blocks until every queued asset is loaded, so the get below finds the
    		// layout ready.
    		MyAssets.getManager().finishLoading();
    	}
    	
    	ManagerUIEditor cc = MyAssets.getManager().get(path);
    	ccsg = cc.createGroup();
    	
		setSize(ccsg.getWidth(), ccsg.getHeight());
		addActor(ccsg);
		
		final Group button_buy = (Group) ccsg.findActor("button_buy");
		
		// The 1.03 press scale grows the row around its middle.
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
				super.clicked(event, x, y);
				// A true entry in ballStats at this index means the ball is owned; ballIndex must
				// be a valid index into that array.
				if(LevelDatas.levelDatas.ballStats[ballIndex]){
					//choose
					LevelDatas.levelDatas.chooseBall(ballIndex);
					BallGame.getGame().platformAll.doodleHelper.flurry("Skin","skin_equip","" + ballIndex);
				}else{
					// Example: with a price of 2000, a balance of exactly 2000 buys and equips,
					// while 1999 opens the ruby view.
					if(LevelDatas.levelDatas.diamond >= price){
						//buy
						LevelDatas.levelDatas.buyBall(ballIndex,price);
						BallGame.getGame().platformAll.doodleHelper.flurry("Skin","skin_unlock","" + ballIndex);
						LevelDatas.levelDatas.chooseBall(ballIndex);
						BallGame.getGame().platformAll.doodleHelper.flurry("Skin","skin_equip","" + ballIndex);
					}else{
						//no money
						if(ShopPanel.shopPanel!=null){
							ShopPanel.shopPanel.changeView("ruby");
						}
					}
				}
			}
		});
		
		final Actor back_yellow = ccsg.findActor("back_yellow");
		final Actor back_purple = ccsg.findActor("back_purple");
		final Actor back_blue = ccsg.findActor("back_blue");
		final Actor back_green = ccsg.findActor("back_green");
		
		// The action returns false, so it stays attached and runs every frame, keeping this row in
		// step when another row changes the chosen ball.
		button_buy.addAction(new Action(){

			@Override
			public boolean act(float delta) {
				
				back_yellow.setVisible(false);
				back_purple.setVisible(false);
				back_blue.setVisible(false);
				back_green.setVisible(false);
				
				Actor ruby = button_buy.findActor("ruby1");
				Actor textPrice = button_buy.findActor("text_price");
				Label label = (Label) button_buy.findActor("text_own");
				
				if(LevelDatas.levelDatas.ballStats[ballIndex]){
					
					ruby.setVisible(false);
					textPrice.setVisible(false);
					label.setVisible(true);
					
					// Only the row whose index equals the chosen ball shows the yellow background
					// and the equipped text; other owned rows show EQUIP on green.
					if(LevelDatas.levelDatas.ballChoosen == ballIndex){
						label.setText("EQUIPED");
						label.getColor().set(0x65481eff);
						back_yellow.setVisible(true);
					}else{
						label.setText("EQUIP");
						label.getColor().set(0x093e2fff);
						back_green.setVisible(true);
					}
					
					// Owned rows also hide the price backing; unowned rows show the blue
					// background, the ruby icon and the price text instead.
					ccsg.findActor("price_back").setVisible(false);
				}else{
					back_blue.setVisible(true);
					ruby.setVisible(true);
					textPrice.setVisible(true);
					label.setVisible(false);
				}
				
				return false;
			}
		});
		
	}
	
	/**
	 * Shows only the child of items whose name equals name and hides all the others.
	 */
	public void setPic(String name){
		Group items = (Group) ccsg.findActor("items");
		for(Actor actor: items.getChildren()){
			if(actor.getName().equals(name)){
				actor.setVisible(true);
			}else{
				actor.setVisible(false);
			}
		}
	}
	
	public void setBallSize(int ballSize,String text){
		size = ballSize;
		Label ccsgg =(Label)ccsg.findActor("size");
		ccsgg.setText(text);
	}
	
	public void setPrice(int price){
		this.price = price;
		// The price is formatted with the game's shared number format before it is shown.
		Group button_buy = (Group) ccsg.findActor("button_buy");
		((Label)button_buy.findActor("text_price")).setText(""+BallGame.getNumberFormat().format(price));
	}
	
	public void setText(String text){
		Label ccsgg =(Label)ccsg.findActor("number");
		ccsgg.setText(text);
	}


	@Override
	public synchronized void dispose() {
		// Unloading happens at most once per row, no matter how often dispose is called.
		if(lazyload&&!unloaded){
			unloaded = true;
			MyAssets.getManager().unload(path);
		}
	}
	
}
