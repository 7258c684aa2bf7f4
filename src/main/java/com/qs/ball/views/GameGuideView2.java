/*
 * Shows a hint that follows the screen's input phase. At first it calls gameGuideActor.click()
 * every 2 seconds at the lower right. When controlState becomes "aiming" it slides the actor back
 * and forth along the bottom instead, and it goes back to tapping on "items". The group is drawn
 * only while ballWorld3.state is "idle", and touch is disabled so it never catches input.
 */
package com.qs.ball.views;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.ball.screen.GameScreen5;

public class GameGuideView2 extends Group implements Disposable {
	private final GameScreen5 gameScreen5;
	private final GameGuideActor gameGuideActor;
	/**
	 * 0 while the tap hint runs and 1 while the swipe hint runs. act() switches only on a change,
	 * so each loop starts once instead of restarting every frame.
	 */
	int state = 0;


	public GameGuideView2(GameScreen5 gameScreen5) {
		setSize(720, 1280);
		setTouchable(Touchable.disabled);
		this.gameScreen5 = gameScreen5;


		gameGuideActor = new GameGuideActor();
		addActor(gameGuideActor);
		showTapGuide();

	}


	private void showTapGuide() {
		// Removes the group's earlier forever loop, so only one click loop runs at a time.
		clearActions();
		gameGuideActor.setPosition(680, 80, Align.center);
		gameGuideActor.clearActions();

		addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
			@Override
			public void run() {
				gameGuideActor.click();
			}
		}), Actions.delay(2))));
	}

	private void showSwipeGuide() {
		clearActions();
		gameGuideActor.clearActions();
		gameGuideActor.setPosition(180, 80, Align.center);
		gameGuideActor.reset();

		// Each leg takes 1 second between x=180 and x=540, so one full round trip takes 2 seconds.
		gameGuideActor.addAction(Actions.forever(Actions.sequence(Actions.moveToAligned(540, 80, Align.center, 1),
				Actions.moveToAligned(180, 80, Align.center, 1))));

	}


	@Override
	public void act(float delta) {
		super.act(delta);

		// setVisible only affects drawing, so act() keeps running while hidden and the hint still
		// tracks controlState.
		if (gameScreen5.ballWorld3.state.equalsIgnoreCase("idle")) {
			setVisible(true);
		} else {
			setVisible(false);
		}

		if (gameScreen5.controlState.equalsIgnoreCase("aiming") && state == 0) {
			state = 1;
			showSwipeGuide();
		} else if (gameScreen5.controlState.equalsIgnoreCase("items") && state == 1) {
			state = 0;
			showTapGuide();
		}


	}

	@Override
	public void dispose() {

	}
}
