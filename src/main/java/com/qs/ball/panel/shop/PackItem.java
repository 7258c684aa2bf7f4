/*
 * Builds one purchasable pack row from a layout that the shared asset manager loads synchronously;
 * a tap passes the stored sku to the platform billing call. The caller fills in the sku, the price
 * and the contents after construction. The sku is read only when the row is tapped, so it has to
 * be set before then. Each setter writes into a named label or picture of the layout.
 */
package com.qs.ball.panel.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.listener.ActionClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

public class PackItem extends Group implements Disposable{

	String sku;
	boolean lazyload=true;
	boolean unloaded=false;	
	private final String itemPath = "ball1/ShopView/packItem2.json";
	private String path = itemPath;
	private final Group ccsg;
	
	public PackItem(int pack){
		
		if(lazyload){
			unloaded=false;
    		MyAssets.getManager().load(path,ManagerUIEditor.class,new ManagerUILoader.ManagerUIParameter("ball1/"));
    		MyAssets.getManager().finishLoading();
    	}
    	
    	ManagerUIEditor cc = MyAssets.getManager().get(path);
    	ccsg = cc.createGroup();
    	
		setSize(ccsg.getWidth(), ccsg.getHeight());
		addActor(ccsg);
		
		// These two item slots are always hidden in this row; only the diamond count and items 1
		// and 2 have setters.
		ccsg.findActor("item3").setVisible(false);
		ccsg.findActor("item4").setVisible(false);
		
		this.setOrigin(Align.center);
		this.addListener(new ActionClickListener(){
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
				// The tap only forwards the sku; any result of the purchase is handled outside
				// this row.
				BallGame.getGame().platformAll.doodle.doBill(sku);
			}
		});
		
	}
	
	public void setSku(String sku){
		this.sku=sku;
	}
	
	public void setPrice(float price){
		Label ccsgg=(Label)ccsg.findActor("text_price");
		// markupEnabled sits on the font's shared data, so every label using this font will also
		// parse colour tags.
		ccsgg.getStyle().font.getData().markupEnabled = true;
		// Example: a price of 4.99 renders as "$4.99", with the dollar sign in the first colour
		// and the number in white.
		ccsgg.setText("[#FCEB8FFF]$[][#FFFFFFFF]"+price+"[]");
	}
	
	public void setPriceText(String text){
		Label ccsgg2=(Label)ccsg.findActor("text_price2");
		// The free-form price text replaces the numeric price label rather than appearing next to
		// it.
		ccsg.findActor("text_price").setVisible(false);
		ccsgg2.setVisible(true);
		ccsgg2.getStyle().font.getData().markupEnabled = true;
		ccsgg2.setText(""+text);
	}
	
	public void setDiamond(int count){
		
		// Counts below 10000 show pic_dia1 and larger counts show pic_dia2; for example, 9999
		// picks the first and 10000 the second.
		if(count<10000){
			ccsg.findActor("pic_dia1").setVisible(true);
			ccsg.findActor("pic_dia2").setVisible(false);
		}else{
			ccsg.findActor("pic_dia1").setVisible(false);
			ccsg.findActor("pic_dia2").setVisible(true);
		}
		
		Label ccsgg=(Label)ccsg.findActor("number_dia");
		// The count is shown with a multiplication sign in front and formatted with the game's
		// number format, for example "×1,000" in locales that group digits with commas.
		ccsgg.setText("×"+BallGame.getNumberFormat().format(count));
	}
	
	public void setItem1(int count){
		Label ccsgg=(Label)ccsg.findActor("number_item1");
		ccsgg.setText("×"+BallGame.getNumberFormat().format(count));
	}

	public void setItem2(int count){
		Label ccsgg=(Label)ccsg.findActor("number_item2");
		ccsgg.setText("×"+BallGame.getNumberFormat().format(count));
	}

	@Override
	public synchronized void dispose() {
		// Unloads the layout at most once, however many times dispose is called.
		if(lazyload&&!unloaded){
			unloaded = true;
			MyAssets.getManager().unload(path);
		}
	}
	
}
