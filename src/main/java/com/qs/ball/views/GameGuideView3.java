/*
 * Calls gameGuideActor.click() every 2 seconds, first at the lower right (680,80). When the
 * screen's controlState becomes "aiming" the tap point moves to the lower left (80,80), and on
 * "items" it moves back. The group is drawn only while ballWorld3.state is "idle", and touch is
 * disabled so the hint cannot take input.
 */
package com.qs.ball.views;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.ball.screen.GameScreen5;

public class GameGuideView3 extends Group implements Disposable {
	private final GameScreen5 gameScreen5;
	private final GameGuideActor gameGuideActor;
	/**
	 * 0 while tapping on the right and 1 on the left. act() switches only on a change, so each
	 * click loop starts once and is not reset every frame.
	 */
	int state = 0;


	public GameGuideView3(GameScreen5 gameScreen5) {
		setSize(720, 1280);
		setTouchable(Touchable.disabled);
		this.gameScreen5 = gameScreen5;


		gameGuideActor = new GameGuideActor();
		addActor(gameGuideActor);
		showTapGuideRight();

	}


	private void showTapGuideRight() {
		// Removes the group's earlier click loop, so only one loop triggers clicks.
		clearActions();
		gameGuideActor.setPosition(680, 80, Align.center);
		gameGuideActor.reset();
		gameGuideActor.clearActions();

		addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
			@Override
			public void run() {
				gameGuideActor.click();
			}
		}), Actions.delay(2))));
	}

	private void showTapGuideLeft() {
		clearActions();
		gameGuideActor.setPosition(80, 80, Align.center);
		gameGuideActor.reset();
		gameGuideActor.clearActions();

		addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
			@Override
			public void run() {
				gameGuideActor.click();
			}
		}), Actions.delay(2))));
	}


	@Override
	public void act(float delta) {
		super.act(delta);

		if (gameScreen5.ballWorld3.state.equalsIgnoreCase("idle")) {
			setVisible(true);
		} else {
			setVisible(false);
		}

		// Both transitions run even while the group is hidden, because visibility does not stop
		// act().
		if (gameScreen5.controlState.equalsIgnoreCase("aiming") && state == 0) {
			state = 1;
			showTapGuideLeft();
		} else if (gameScreen5.controlState.equalsIgnoreCase("items") && state == 1) {
			state = 0;
			showTapGuideRight();
		}


	}

	@Override
	public void dispose() {

	}
}
