/*
 * Contract for objects that build their Box2D bodies inside a BallWorldBase world.
 */
package com.qs.ball;

import com.qs.ball.game.BallWorldBase;

public interface Box2DActor {
	/** 被加到包含World的Stage时调用,用以创建实体*/
	void createIn(BallWorldBase ballWorldBase);
}
