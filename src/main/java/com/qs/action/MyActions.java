/*
 * Static factories that take each custom action from the scene2d pool, set its target, duration
 * and interpolation, and return it for an actor to run.
 */
package com.qs.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class MyActions {
	public static AnchorMoveAction anchorTo (float x, float y) {
		// A zero duration makes the action finish on its first act, so the actor jumps straight to
		// the target.
		return anchorTo(x, y, 0, null);
	}

	public static AnchorMoveAction anchorTo (float x, float y, float duration) {
		return anchorTo(x, y, duration, null);
	}

	public static AnchorMoveAction anchorTo (float x, float y, float duration, Interpolation interpolation) {
		// Actions.action gets the instance from the pool for its class and gives it that pool, so
		// the action goes back there once it is done.
		AnchorMoveAction action = Actions.action(AnchorMoveAction.class);
		action.setPosition(x, y);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	/**
	 * The start point p0 is given here, not read from the actor, so a start point that differs
	 * from where the actor stands makes it jump when the move begins.
	 */
	public static BezierMoveAction bezierMoveActionTo(float p0X,float p0Y,float p1X,float p1Y,float p2X,float p2Y,float p3X,float p3Y,int align,float duration,Interpolation interpolation){
		BezierMoveAction action = Actions.action(BezierMoveAction.class);
		action.setBezier(p0X, p0Y, p1X, p1Y, p2X, p2Y, p3X, p3Y,align);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	public static LabelScaleToAction labelScaleTo(float xx,float yy){
			return labelScaleTo(xx, yy, 0, null);
	}
	public static LabelScaleToAction labelScaleTo(float xx,float yy ,float duration){
		return labelScaleTo(xx, yy, duration, null);
	}
	
	public static LabelScaleToAction labelScaleTo(float xx,float yy ,float duration,Interpolation interpolation){
		LabelScaleToAction action = Actions.action(LabelScaleToAction.class);
		action.setScale(xx,yy);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
}
