/*
 * A hidden physics ball used for aiming: it builds a dynamic Box2D body at its start point,
 * inactive until enabled, with a fixture sized by the chosen ball.
 */
package com.qs.ball;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.game.BallWorldBase;

public class AimBallActor implements Box2DActor{
	public Body body;
	public boolean flag=true;
	float startX;
	float startY;
	BallWorldBase ballWorldBase;
	private Fixture fixture;
	int ballindex;
	public AimBallActor(float startX, float startY) {
		super();
		this.startX = startX;
		this.startY = startY;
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
        // Bullet mode turns on continuous collision, so a fast ball does not pass through thin
        // bodies.
        body.setBullet(true);
        body.setActive(false);
        fixture=body.createFixture(ballWorldBase.ballFixtureDef[ballindex]);
        fixture.setUserData(AimBallActor.this);

	}

	public void onBallSizeChange() {
		body.destroyFixture(fixture);
		// createIn must have run first; this reuses the ballindex read in the constructor.
		fixture=body.createFixture(ballWorldBase.ballFixtureDef[ballindex]);
		fixture.setUserData(AimBallActor.this);
	}

}
