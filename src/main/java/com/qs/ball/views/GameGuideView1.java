/*
 * Loops a drag-to-aim demonstration over a 720×1280 area that ignores input. Each pass resets the
 * guide hand to (200,400) in the press pose and sets the aim to 0.3. After one second, over 1.5 s,
 * it slides the hand to (520,400) while raising the aim toward 0.7, then waits two seconds. It
 * drives gameScreen5.ballWorld3.dragaim directly.
 */
package com.qs.ball.views;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.ball.screen.GameScreen5;

public class GameGuideView1 extends Group implements Disposable {
    private final GameGuideActor gameGuideActor;
    public GameGuideView1(final GameScreen5 gameScreen5) {
        setSize(720, 1280);

        setTouchable(Touchable.disabled);
        gameGuideActor = new GameGuideActor();
        addActor(gameGuideActor);
        gameGuideActor.setPosition(200, 400, Align.center);
        gameGuideActor.reset();
        gameGuideActor.press();
        gameScreen5.ballWorld3.dragaim(0.3f);
        addAction(Actions.forever(
                Actions.sequence(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the guide's leftover move and press actions so the hand
                                // restarts cleanly at the left point.
                                gameGuideActor.clearActions();
                                gameGuideActor.setPosition(200, 400, Align.center);
                                gameGuideActor.reset();
                                gameGuideActor.press();
                                gameScreen5.ballWorld3.dragaim(0.3f);
                            }
                        }),
                        Actions.delay(1f),
                        Actions.parallel(
                                new Action() {
                                    float progress = 0;

                                    @Override
                                    public boolean act(float delta) {
                                        // For example, after 0.75 s progress is 0.5 and the aim is
                                        // 0.5. The step that reaches 1 returns before calling
                                        // dragaim, so the last aim sent is just under 0.7.
                                        progress += delta / 1.5f;
                                        if (progress >= 1) {
                                            // Calling reset here rearms progress at 0 for the next
                                            // pass of the forever loop.
                                            reset();
                                            return true;
                                        }
                                        gameScreen5.ballWorld3.dragaim(progress * 0.4f + 0.3f);
                                        return false;
                                    }

                                    @Override
                                    public void reset() {
                                        progress = 0;
                                    }
                                },
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The move runs on the guide actor itself, alongside the
                                        // aim ramp on this view.
                                        gameGuideActor.addAction(Actions.moveToAligned(520, 400, Align.center, 1.5f));
                                    }
                                })),
                        Actions.delay(2f))));
    }


    @Override
    public void dispose() {
    }
}
