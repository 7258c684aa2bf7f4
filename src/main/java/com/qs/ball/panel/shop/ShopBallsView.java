/*
 * Lays out ten ball skin rows in a content group 660 wide and 1547 tall, and wraps that group in a
 * scroll pane. Each row gets its picture, display name, size label and a price of 2000. Row i is
 * built for ball index i, so array order decides which skin each row buys and equips.
 */
package com.qs.ball.panel.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;

public class ShopBallsView extends Group {
	
	public ShopBallsView(){
		
		Group bg = new Group();
		bg.setSize(660,1547);
		
		// Index i here is the ball index passed to the row, and it also picks the row's vertical
		// slot.
		BallsItem[] items = new BallsItem[10];
		
		for(int i=0;i<10;i++){
			items[i] = new BallsItem(i);
			// Rows step down by 153 from the top of the 1547-tall content; row 9 starts at
			// 1547-17-9*153=153.
			items[i].setPosition(16, bg.getHeight()-17-i*153,Align.topLeft);
			bg.addActor(items[i]);
		}
		
		// Each row shows the picture whose name matches exactly; the names run from ball_1 for
		// index 0 to ball_10 for index 9.
		items[0].setPic("ball_1");
		items[1].setPic("ball_2");
		items[2].setPic("ball_3");
		items[3].setPic("ball_4");
		items[4].setPic("ball_5");
		items[5].setPic("ball_6");
		items[6].setPic("ball_7");
		items[7].setPic("ball_8");
		items[8].setPic("ball_9");
		items[9].setPic("ball_10");
		
		items[0].setText("Yellow Crystal");
		items[1].setText("Red Crystal");
		items[2].setText("Blue Crystal");
		items[3].setText("Green Crystal");
		items[4].setText("Purple Quartz");
		items[5].setText("Magenta Quartz");
		items[6].setText("Orange Star");
		items[7].setText("Pink Star");
		items[8].setText("Green Flower");
		items[9].setText("Red Heart");

		// The first argument is only stored on the row; the second is the text shown, and row 0
		// shows no size text.
		items[0].setBallSize(12,"");
		items[1].setBallSize(13,"Size+10%");
		items[2].setBallSize(13,"Size+10%");
		items[3].setBallSize(13,"Size+10%");
		items[4].setBallSize(14,"Size+15%");
		items[5].setBallSize(14,"Size+15%");
		items[6].setBallSize(15,"Size+18%");
		items[7].setBallSize(15,"Size+18%");
		items[8].setBallSize(16,"Size+22%");
		items[9].setBallSize(16,"Size+22%");
		
		// Every skin costs the same 2000 diamonds, and a tap compares this value against the
		// balance.
		items[0].setPrice(2000);
		items[1].setPrice(2000);
		items[2].setPrice(2000);
		items[3].setPrice(2000);
		items[4].setPrice(2000);
		items[5].setPrice(2000);
		items[6].setPrice(2000);
		items[7].setPrice(2000);
		items[8].setPrice(2000);
		items[9].setPrice(2000);
		
		ScrollPane scrollPane = new ScrollPane(bg);
		// The viewport is 942 tall over 1547 of content, so the list scrolls by up to 605.
		scrollPane.setSize(660,942);
		
		setSize(660,712);
		setPosition(30, 51);
		
		addActor(scrollPane);
		
	}
}
