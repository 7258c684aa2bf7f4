/*
 * A Scene2d group that draws its children, then outlines the bodies and fixtures of a Box2D world
 * over them using the group's own transform.
 */
package com.qs.ball;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.CpuPolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.CpuSpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Box2DDebugGroup extends Group {
	private final World world;
	private final Matrix4 box2dTemp = new Matrix4();
	Box2DDebugRenderer box2DDebugRenderer;

	public Box2DDebugGroup(World world) {
		super();
		this.world = world;
		this.box2DDebugRenderer=new Box2DDebugRenderer();
		box2DDebugRenderer.SHAPE_AWAKE.set(1, 1, 1, 1);
		box2DDebugRenderer.SHAPE_NOT_AWAKE.set(0.5f, 0.5f, 0.5f, 1);
		box2DDebugRenderer.SHAPE_STATIC.set(0.9f, 0.9f, 1, 1);
	}

	/**
	 * The owner must call this, because removing the group from the stage does not free the
	 * renderer.
	 */
	public void dispose() {
		box2DDebugRenderer.dispose();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (batch instanceof CpuSpriteBatch) {
			box2dTemp.set(batch.getProjectionMatrix());
			// Projection times the group transform maps world coordinates through any position and
			// scale the group carries.
			Matrix4 t = computeTransform();
			box2dTemp.mul(t);
			// The batch is ended because the debug renderer draws with its own shape renderer, and
			// it is restarted so that later actors still draw.
			batch.end();
			box2DDebugRenderer.render(world, box2dTemp);
			batch.begin();
		}else if(batch instanceof CpuPolygonSpriteBatch){
			box2dTemp.set(batch.getProjectionMatrix());
			Matrix4 t = computeTransform();
			box2dTemp.mul(t);
			batch.end();
			box2DDebugRenderer.render(world, box2dTemp);
			batch.begin();
		}
	}

}
