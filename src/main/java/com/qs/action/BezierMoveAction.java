/*
 * Moves an actor along a cubic Bezier curve from p0 to p3, with p1 and p2 bending the path. Each
 * update evaluates the curve at the eased percent and puts the actor's align point on it. The
 * float and default-align overloads wrap the points in new vectors and use bottomLeft. setBezier
 * must be called before the action runs, since update reads the curve.
 */
package com.qs.action;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

public class BezierMoveAction extends TemporalAction {
	
	private Bezier<Vector2>vector2Bezier;
	Vector2 tempPositon=new Vector2();
	private int align;
	
	public void setBezier(float x0,float y0,float x1,float y1,float x2,float y2,float x3,float y3){
		setBezier(new Vector2(x0,y0),new Vector2(x1,y1),new Vector2(x2,y2),new Vector2(x3,y3));
	}
	
	public void setBezier(float x0,float y0,float x1,float y1,float x2,float y2,float x3,float y3,int align){
		setBezier(new Vector2(x0,y0),new Vector2(x1,y1),new Vector2(x2,y2),new Vector2(x3,y3),align);
	}
	
	public void setBezier(Vector2 p0,Vector2 p1,Vector2 p2,Vector2 p3){
		setBezier(p0,p1,p2,p3,Align.bottomLeft);
	}
	
	/**
	 * 设置贝塞尔线的控制点
	 * @param p0起始点
	 * @param p1控制点
	 * @param p2控制点
	 * @param p3目标点
	 * @param align移动点对应于actor的align
	 */
	public void setBezier(Vector2 p0,Vector2 p1,Vector2 p2,Vector2 p3,int align){
		vector2Bezier=new Bezier<Vector2>();
		vector2Bezier.set(p0,p1,p2,p3);
		this.align=align;
	}
	
	@Override
	protected void update(float percent) {
		// valueAt writes into the reused vector, so no frame allocates a new one.
		tempPositon = vector2Bezier.valueAt(tempPositon, percent);
		actor.setPosition(tempPositon.x, tempPositon.y,align);
	}

}
