/*
 * Builds blocks by passing its arguments straight to BlockActor's constructor.
 */
package com.qs.ball.block;

import com.badlogic.gdx.scenes.scene2d.Group;

public class BlockActorFactory {
	public static BlockActor createBlock(int x, int y, int type, int num, Group skingroup2) {
		return new BlockActor(x, y, type, num, skingroup2);
	}
}
