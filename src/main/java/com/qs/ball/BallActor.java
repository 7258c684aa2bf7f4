/*
 * The visible play ball: createIn builds an inactive dynamic Box2D body and a scaled display group
 * on the screen world. Each frame the group's act keeps it in step with the chosen ball in
 * LevelDatas. It rebuilds the fixture when the size index changes and copies the skin image when
 * the choice changes. It shows itself only while the body is active and follows the body's
 * position.
 */
package com.qs.ball;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.game.BallWorldBase;

public class BallActor implements Box2DActor{
	private BallWorldBase ballWorldBase;
	public Body body;
	float startX;
	float startY;
	private Fixture fixture;
	int ballindex;
	int nowshow;
	private Image balliamge;
	private Group showgroup;
	public int dytype;
	float scale;
	Group skingroup;
	
	
	public BallActor(float startX, float startY,Group skingroup) {
		super();
		this.startX = startX;
		this.startY = startY;
		this.skingroup=skingroup;
		ballindex=LevelDatas.ballsizeindex[LevelDatas.levelDatas.ballChoosen];
	}
	@Override
	public void createIn(BallWorldBase ballWorldBase) {
		this.ballWorldBase=ballWorldBase;
		BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.position.x=startX;
        def.position.y=startY;
        body=ballWorldBase.world.createBody(def);
        body.setActive(false);
        fixture=body.createFixture(ballWorldBase.ballFixtureDef[ballindex]);
        fixture.setUserData(BallActor.this);
        showgroup=new Group(){

			@Override
			public void act(float delta) {
				super.act(delta);
				// This is rechecked every frame, so changing ballChoosen elsewhere resizes the
				// fixture on the next act.
				if(ballindex!=LevelDatas.ballsizeindex[LevelDatas.levelDatas.ballChoosen]){
					ballindex=LevelDatas.ballsizeindex[LevelDatas.levelDatas.ballChoosen];
					onBallSizeChange();
				}
				if(body.isActive()){
					setVisible(true);
				}else{
					setVisible(false);
				}
				if(nowshow!=LevelDatas.levelDatas.ballChoosen){
					nowshow=LevelDatas.levelDatas.ballChoosen;
					// Choice 0 maps to actor "pic_ball_1"; skingroup must hold an Image under that
					// name for each choice, or the cast or the drawable call fails.
					Image ss=(Image) (skingroup.findActor("pic_ball_"+(nowshow+1)));
					balliamge.setDrawable(ss.getDrawable());
					balliamge.setSize(ss.getDrawable().getMinWidth(),ss.getDrawable().getMinHeight());
					
				}
				Vector2 pos = body.getTransform().getPosition();
				// Dividing by 0.01 turns Box2D units into screen pixels; for example, a body at
				// 3.6 centres the group at 360.
				setPosition(pos.x/0.01f, pos.y/0.01f, Align.center);
			}
        	
        };
        showgroup.setVisible(false);
		showgroup.setOrigin(Align.center);
		
		// The scale grows linearly with the size table entry for the chosen ball, multiplied by
		// the fixed factor and then divided by 12.
		showgroup.setScale(LevelDatas.ballsizes[LevelDatas.ballsizeindex[LevelDatas.levelDatas.ballChoosen]]*0.6896551724f/12);
		ballWorldBase.screenWorld.addActor(showgroup);
		nowshow=LevelDatas.levelDatas.ballChoosen;
		
		Image ss=(Image) (skingroup.findActor("pic_ball_"+(nowshow+1)));
		balliamge=new Image(ss.getDrawable());
		balliamge.setPosition(0,0,Align.center);
		showgroup.addActor(balliamge);
		
	}
	public void unshow(){
		// Does nothing if createIn has not yet built the display group.
		if(showgroup!=null){
			showgroup.remove();
		}
	}
	
	public void onBallSizeChange() {
		showgroup.setScale(LevelDatas.ballsizes[LevelDatas.ballsizeindex[LevelDatas.levelDatas.ballChoosen]]*0.6896551724f/12);
		body.destroyFixture(fixture);
		fixture=body.createFixture(ballWorldBase.ballFixtureDef[ballindex]);
		fixture.setUserData(BallActor.this);
	}

}
