/*
 * Runs one level of a ball-shooting game as a libGDX screen. show() builds a stage, sets a
 * BallWorldMainGame inside the HUD layout of a GameViewLevel, and wires every control. Most HUD
 * state comes from endless Actions that poll ballWorld3 fields (state, red, fast1, fast2, the
 * itemNcan flags, totalscore) and LevelDatas once per frame, then toggle visibility and
 * touchability. Click listeners spend owned items or diamonds and call into the world. show()
 * creates the stage and world that render(), resize() and hide() use, so it has to run first;
 * hide() disposes both.
 */
package com.qs.ball.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntArray;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.actor.MyParticleActor;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.LevelDetail;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.game.BallWorldMainGame;
import com.qs.ball.panel.AimBuyPanel;
import com.qs.ball.panel.AimBuyPanelFree;
import com.qs.ball.panel.CheckChallengeFailPanel;
import com.qs.ball.panel.CheckChallengeWinPanel;
import com.qs.ball.panel.CheckContinuePanel;
import com.qs.ball.panel.CheckFailPanel;
import com.qs.ball.panel.CheckWinPanel;
import com.qs.ball.panel.DailyRecieve2;
import com.qs.ball.panel.PausePanel2;
import com.qs.ball.panel.shop.ShopPanel;
import com.qs.ball.trans.BlackTransInActor;
import com.qs.ball.views.GameGuideView1;
import com.qs.ball.views.GameGuideView2;
import com.qs.ball.views.GameGuideView3;
import com.qs.ball.views.GameSkin;
import com.qs.ball.views.GameViewLevel;
import com.qs.listener.BiggerClickListener;
import com.qs.spine.MySpineActor;
import com.qs.spine.MySpineStatus;
import com.qs.stage.ShipeiStage;

/**
 * Keeps only the level detail until show(); everything else is created inside show() so that each
 * showing starts from fresh actors.
 */
public class GameScreen5 extends ScreenAdapter {

    /**
     * Created in show() and disposed in hide(); render() and resize() both dereference it.
     */
    Stage stage;

    /**
     * Holds either "items" or "aiming". button_change flips it, and the group_items and
     * group_aiming pollers read it to decide which bottom panel slides in while the world is
     * aiming or idle.
     */
    public String controlState = "items";
    /**
     * Passed unchanged to the BallWorldMainGame constructor in show().
     */
    LevelDetail levelDetail;
    /**
     * The running level. Nearly every poller and listener in show() reads its public fields or
     * calls its methods, so it has to exist before the stage first acts.
     */
    public BallWorldMainGame ballWorld3;

    /**
     * Tracks whether the progress-bar particle effect is running, so start() and allowCompletion()
     * are each called only once per grow/stop transition instead of every frame.
     */
    private boolean particlePlaying;
    /**
     * The tutorial overlay that is currently shown, or null. Which kind it is decides how it goes
     * away: a stage touch removes GameGuideView1, a slider drag removes GameGuideView2, and tryAim
     * in the free aim panel removes GameGuideView3.
     */
    private Actor gameGuideView;


    public GameScreen5(LevelDetail detail) {
        this.levelDetail = detail;
    }


    /**
     * Releases the stage and world built by show() and turns the banner off. The fields keep
     * pointing at the disposed objects until the next show() replaces them.
     */
    @Override
    public void hide() {
        super.hide();

        stage.dispose();
        ballWorld3.dispose();
        BallGame.getGame().platformAll.doodleHelper.showBanner(false);

    }


    /**
     * Acting before drawing lets every polling action update the HUD from this frame's world state
     * before it is drawn. The clear colour is fixed as RGB 100, 149, 237 on a 0 to 255 scale.
     */
    @Override
    public void render(float delta) {
        stage.act(delta);
        Gdx.gl.glClearColor(100f / 255f, 149f / 255f, 237f / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    @Override
    public void show() {


        // Banner on, then a level_start analytics event and a firstenter record, both with the
        // 1-based level number (nowlevel 0 is reported as "1").
        BallGame.getGame().platformAll.doodleHelper.showBanner(true);
        BallGame.getGame().platformAll.doodleHelper.flurry("Level", "level_start", String.valueOf(BallGame.getGame().nowlevel + 1));
        LevelDatas.levelDatas.firstenter(BallGame.getGame().nowlevel + 1);
        // Built on the game's shared viewport and batch. The root listener added next applies to
        // the whole screen.
        stage = new ShipeiStage(BallGame.getShipeiExtendViewport(), BallGame.getBatch());
        // Root-level listener. A touch anywhere dismisses only the first tutorial overlay, and the
        // back keys close the topmost dismissable panel or else pause the game.
        stage.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (gameGuideView != null) {
                    if (gameGuideView instanceof GameGuideView1)
                        gameGuideView.remove();

                }
                // This returns the InputListener default, so this listener does not claim the
                // touch; child actors still handle it as usual.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public boolean keyDown(InputEvent event, int keycode) {

                // Keycode 131 and BACK are treated alike.
                if (keycode == 131 || keycode == Input.Keys.BACK) {

                    // Scans children from the topmost (last added) downward, and the first match
                    // decides. Pause, shop and aim-buy panels are hidden. Win, fail, continue and
                    // challenge result panels swallow the key with no action. If none is found,
                    // the loop ends and the game pauses. Example: with a ShopPanel opened over a
                    // PausePanel2, the shop is the later child, so only the shop closes.
                    for (int i = stage.getRoot().getChildren().size - 1; i >= 0; i--) {
                        if (stage.getRoot().getChildren().get(i) instanceof PausePanel2) {
                            ((PausePanel2) stage.getRoot().getChildren().get(i)).hide();
                            return super.keyDown(event, keycode);
                        } else if (stage.getRoot().getChildren().get(i) instanceof ShopPanel) {
                            ((ShopPanel) stage.getRoot().getChildren().get(i)).hide();
                            return super.keyDown(event, keycode);
                        } else if (stage.getRoot().getChildren().get(i) instanceof AimBuyPanel) {
                            ((AimBuyPanel) stage.getRoot().getChildren().get(i)).hide();
                            return super.keyDown(event, keycode);
                        } else if (stage.getRoot().getChildren().get(i) instanceof AimBuyPanelFree) {
                            ((AimBuyPanelFree) stage.getRoot().getChildren().get(i)).hide();
                            return super.keyDown(event, keycode);
                        } else if (stage.getRoot().getChildren().get(i) instanceof CheckChallengeWinPanel) {
                            return super.keyDown(event, keycode);
                        } else if (stage.getRoot().getChildren().get(i) instanceof CheckChallengeFailPanel) {
                            return super.keyDown(event, keycode);
                        } else if (stage.getRoot().getChildren().get(i) instanceof CheckContinuePanel) {
                            return super.keyDown(event, keycode);
                        } else if (stage.getRoot().getChildren().get(i) instanceof CheckFailPanel) {
                            return super.keyDown(event, keycode);
                        } else if (stage.getRoot().getChildren().get(i) instanceof CheckWinPanel) {
                            return super.keyDown(event, keycode);
                        }
                    }
                    // gameViewLevel is assigned later in show(), but key events only arrive after
                    // show() returns. This goes through the override below, which also pauses
                    // ballWorld3.
                    gameViewLevel.pause();


                }

                return super.keyDown(event, keycode);
            }
        });

        Gdx.input.setInputProcessor(stage);

        // The anonymous subclass ties the HUD's pause to the world. pause() stops the world at
        // once, while onhidepause() waits half a second before resuming it.
        gameViewLevel = new GameViewLevel() {
            @Override
            public void pause() {
                super.pause();
                System.out.println("fff");
                // Without this call the HUD would show paused while the world kept simulating.
                ballWorld3.pause();
            }

            @Override
            public void onhidepause() {
                super.onhidepause();

                // The one-shot action returns true, so libGDX removes it after it unpauses the
                // world, 0.5 s after the pause UI hides.
                addAction(Actions.delay(0.5f, new Action() {
                    @Override
                    public boolean act(float delta) {
                        ballWorld3.unpause();
                        return true;
                    }
                }));
            }
        };
        // Added first, so it is the bottom layer. Panels added later sit above it and are found
        // first by the back-key scan.
        stage.addActor(gameViewLevel);


        GameSkin gameSkin = new GameSkin();


        // The world is given the level detail and the GameSkin's ccsg group.
        ballWorld3 = new BallWorldMainGame(levelDetail, gameSkin.ccsg);

        ballWorld3.setOrigin(Align.center);

        // With the origin centred, the scale grows the world about its middle, and setPosition
        // then centres it at (360, 600) in stage coordinates.
        ballWorld3.setScale(1.4197531f);
        ballWorld3.setPosition(360, 600, Align.center);

        // The world is inserted directly after ui_back inside the ccsg group, so it draws above
        // that background but below the HUD actors that follow it.
        Group ui_back = ((Group) gameViewLevel.ccsg.findActor("ui_back"));
        gameViewLevel.ccsg.findActor("ui_down");
        final Actor red_box = gameViewLevel.ccsg.findActor("red_box");
        gameViewLevel.ccsg.addActorAfter(ui_back, ballWorld3);
        // The red warning overlay starts hidden and ignores touches. Its first action below
        // mirrors ballWorld3.red every frame.
        red_box.setTouchable(Touchable.disabled);
        red_box.setVisible(false);


        Actor fast_forward = gameViewLevel.ccsg.findActor("fast_forward");
        fast_forward.setVisible(false);

        red_box.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (ballWorld3.red) {
                    red_box.setVisible(true);
                } else {
                    red_box.setVisible(false);
                }
                // Returning false keeps the action attached for the life of the actor; returning
                // true would make libGDX remove it after one frame.
                return false;
            }
        });
        // An endless alpha pulse of about 0.83 s per cycle (0.4 s down, 0.4333 s up). It keeps
        // running while the box is hidden, so the phase continues across show and hide.
        red_box.addAction(Actions.forever(Actions.sequence(Actions.alpha(0, 0.4f, Interpolation.sine), Actions.alpha(1, 0.4333F, Interpolation.sine))));


        // Edge detector. Only a false-to-true change of fast1 or fast2 triggers a blink; staying
        // true or turning false does nothing visible. The last values are kept in the action's own
        // fields.
        fast_forward.addAction(new Action() {

            boolean lastFast1 = false;
            boolean lastFast2 = false;

            @Override
            public boolean act(float delta) {


                if (lastFast1 != ballWorld3.fast1) {
                    lastFast1 = ballWorld3.fast1;
                    if (lastFast1) {
                        // Shows the actor at alpha 0, fades in and out twice at 0.25 s per fade (1
                        // s in total), then hides it. A second edge inside that second queues a
                        // parallel sequence on the same actor.
                        fast_forward.addAction(Actions.sequence(Actions.visible(true), Actions.alpha(0), Actions.repeat(2, Actions.sequence(Actions.alpha(1, 0.25f, Interpolation.sine),
                                Actions.alpha(0, 0.25f, Interpolation.sine))), Actions.visible(false)));
                    }
                }
                if (lastFast2 != ballWorld3.fast2) {
                    lastFast2 = ballWorld3.fast2;
                    if (lastFast2) {
                        fast_forward.addAction(Actions.sequence(Actions.visible(true), Actions.alpha(0), Actions.repeat(2, Actions.sequence(Actions.alpha(1, 0.25f, Interpolation.sine),
                                Actions.alpha(0, 0.25f, Interpolation.sine))), Actions.visible(false)));
                    }
                }
                return false;
            }
        });


        Group button_shop = ((Group) gameViewLevel.ccsg.findActor("button_shop"));

        // The shop button is usable only while the world state is "aiming" or "idle". Otherwise it
        // is untouchable and shows the dimmed picd and backd images in place of pic and back.
        button_shop.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (ballWorld3.state.equals("aiming") || ballWorld3.state.equals("idle")) {
                    button_shop.setTouchable(Touchable.enabled);
                    button_shop.findActor("pic").setVisible(true);
                    button_shop.findActor("picd").setVisible(false);
                    button_shop.findActor("back").setVisible(true);
                    button_shop.findActor("backd").setVisible(false);

                } else {
                    button_shop.setTouchable(Touchable.disabled);
                    button_shop.findActor("pic").setVisible(false);
                    button_shop.findActor("picd").setVisible(true);
                    button_shop.findActor("back").setVisible(false);
                    button_shop.findActor("backd").setVisible(true);
                }
                return false;
            }
        });


        final Group group_items = ((Group) gameViewLevel.ccsg.findActor("group_items"));


        // Slides the items panel in or out when its wanted visibility changes. show starts true,
        // matching a panel that begins on screen, so nothing animates on the first frame while
        // controlState is "items".
        group_items.addAction(new Action() {
            boolean show = true;
            boolean tmpshow = true;

            @Override
            public boolean act(float delta) {
                if ((ballWorld3.state.equals("aiming") || ballWorld3.state.equals("idle")) && controlState.equals("items")) {
                    tmpshow = true;

                } else {
                    tmpshow = false;
                }

                if (show != tmpshow) {
                    show = tmpshow;
                    if (show) {
                        // moveToAligned with bottomLeft puts the panel's bottom-left corner at (0,
                        // 0), which is on screen in its parent. With topLeft, the top-left corner
                        // goes to (0, 0), so the panel sits wholly below its parent's origin.
                        // swingOut makes the slide overshoot slightly before settling.
                        group_items.addAction(Actions.moveToAligned(0, 0, Align.bottomLeft, 0.3f, Interpolation.swingOut));
                        group_items.addAction(Actions.alpha(1, 0.3f));
                    } else {
                        group_items.addAction(Actions.moveToAligned(0, 0, Align.topLeft, 0.3f, Interpolation.swingOut));
                        group_items.addAction(Actions.alpha(0, 0.3f));
                    }
                }

                return false;
            }
        });


        // Each click flips controlState and adds another 180° turn of 0.3 s. Quick repeated clicks
        // stack rotations rather than restarting one.
        gameViewLevel.ccsg.findActor("button_change").setTouchable(Touchable.enabled);
        gameViewLevel.ccsg.findActor("button_change").addListener(new BiggerClickListener(gameViewLevel.ccsg.findActor("button_change"), 1.15f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (controlState.equals("aiming")) {
                    controlState = "items";

                } else {
                    controlState = "aiming";

                }
                gameViewLevel.ccsg.findActor("button_change").addAction(Actions.rotateBy(180, 0.3f));


            }
        });


        // Item purchase flow, used the same way for items 1 to 4. The price label is set to 400,
        // matching the diamond cost charged in clicked().
        final Group group_item_1 = ((Group) group_items.findActor("group_item_1"));
        group_item_1.setTouchable(Touchable.enabled);

        ((Label) ((Group) group_item_1.findActor("group_price")).findActor("text_own")).setText("400");
        group_item_1.addListener(new BiggerClickListener(group_item_1, 1.15f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {


                // An owned item is used first. Otherwise 400 diamonds are charged, and only that
                // path also logs a "pay" event with the item index. If neither is possible, the
                // shop opens on its "ruby" section and nothing is used.
                if (LevelDatas.levelDatas.item1 >= 1) {
                    LevelDatas.levelDatas.addItem(1, -1);

                    ballWorld3.item1();
                    BallGame.getGame().platformAll.doodleHelper.flurry("Item", "item1", String.valueOf(BallGame.getGame().nowlevel + 1));

                } else if (LevelDatas.levelDatas.diamond >= 400) {
                    LevelDatas.levelDatas.addDiamond(-400);
                    ballWorld3.item1();


                    BallGame.getGame().platformAll.doodleHelper.flurry("Item", "item1", String.valueOf(BallGame.getGame().nowlevel + 1));
                    BallGame.getGame().platformAll.doodleHelper.flurry("Item", "pay", String.valueOf(1));
                } else {
                    stage.addActor(new ShopPanel("ruby"));
                }
                return;
            }


        });

        // group_own and group_price are looked up once, when this action is built. Each frame the
        // action shows the owned count when it is above zero, or the price otherwise, and it
        // enables the button only while ballWorld3.item1can is true.
        group_item_1.addAction(new Action() {
            Group group_own = (Group) group_item_1.findActor("group_own");
            Group group_price = (Group) group_item_1.findActor("group_price");

            @Override
            public boolean act(float delta) {


                if (LevelDatas.levelDatas.item1 > 0) {
                    group_own.setVisible(true);
                    ((Label) group_own.findActor("text_own")).setText("" + LevelDatas.levelDatas.item1);

                    group_price.setVisible(false);
                } else {
                    group_own.setVisible(false);

                    group_price.setVisible(true);
                }

                // While item1can is false the button cannot be touched at all, so clicked() never
                // runs and neither an item nor diamonds can be spent.
                if (ballWorld3.item1can) {

                    group_item_1.findActor("item").setVisible(true);
                    group_item_1.findActor("itemd").setVisible(false);
                    group_item_1.setTouchable(Touchable.enabled);
                } else {

                    group_item_1.findActor("item").setVisible(false);
                    group_item_1.findActor("itemd").setVisible(true);
                    group_item_1.setTouchable(Touchable.disabled);
                }

                return false;
            }
        });


        final Group group_item_2 = ((Group) group_items.findActor("group_item_2"));
        group_item_2.setTouchable(Touchable.enabled);
        ((Label) ((Group) group_item_2.findActor("group_price")).findActor("text_own")).setText("400");
        // Same flow as item 1, using item2, ballWorld3.item2() and pay index 2.
        group_item_2.addListener(new BiggerClickListener(group_item_2, 1.15f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {


                if (LevelDatas.levelDatas.item2 >= 1) {
                    LevelDatas.levelDatas.addItem(2, -1);

                    ballWorld3.item2();
                    BallGame.getGame().platformAll.doodleHelper.flurry("Item", "item2", String.valueOf(BallGame.getGame().nowlevel + 1));


                } else if (LevelDatas.levelDatas.diamond >= 400) {
                    LevelDatas.levelDatas.addDiamond(-400);
                    ballWorld3.item2();

                    BallGame.getGame().platformAll.doodleHelper.flurry("Item", "item2", String.valueOf(BallGame.getGame().nowlevel + 1));
                    BallGame.getGame().platformAll.doodleHelper.flurry("Item", "pay", String.valueOf(2));
                } else {
                    stage.addActor(new ShopPanel("ruby"));
                }
                return;
            }


        });


        // Same display rules as item 1, driven by LevelDatas.item2 and ballWorld3.item2can.
        group_item_2.addAction(new Action() {
            Group group_own = (Group) group_item_2.findActor("group_own");
            Group group_price = (Group) group_item_2.findActor("group_price");

            @Override
            public boolean act(float delta) {


                if (LevelDatas.levelDatas.item2 > 0) {
                    group_own.setVisible(true);
                    ((Label) group_own.findActor("text_own")).setText("" + LevelDatas.levelDatas.item2);

                    group_price.setVisible(false);
                } else {
                    group_own.setVisible(false);

                    group_price.setVisible(true);
                }

                if (ballWorld3.item2can) {

                    group_item_2.findActor("item").setVisible(true);
                    group_item_2.findActor("itemd").setVisible(false);
                    group_item_2.setTouchable(Touchable.enabled);
                } else {

                    group_item_2.findActor("item").setVisible(false);
                    group_item_2.findActor("itemd").setVisible(true);
                    group_item_2.setTouchable(Touchable.disabled);
                }


                return false;
            }
        });


        final Group group_item_3 = ((Group) group_items.findActor("group_item_3"));
        group_item_3.setTouchable(Touchable.enabled);
        ((Label) ((Group) group_item_3.findActor("group_price")).findActor("text_own")).setText("400");
        // Same flow as item 1, using item3 and pay index 3.
        group_item_3.addListener(new BiggerClickListener(group_item_3, 1.15f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {


                if (LevelDatas.levelDatas.item3 >= 1) {
                    LevelDatas.levelDatas.addItem(3, -1);

                    ballWorld3.item3();
                    BallGame.getGame().platformAll.doodleHelper.flurry("Item", "item3", String.valueOf(BallGame.getGame().nowlevel + 1));

                } else if (LevelDatas.levelDatas.diamond >= 400) {
                    LevelDatas.levelDatas.addDiamond(-400);
                    ballWorld3.item3();
                    BallGame.getGame().platformAll.doodleHelper.flurry("Item", "item3", String.valueOf(BallGame.getGame().nowlevel + 1));
                    BallGame.getGame().platformAll.doodleHelper.flurry("Item", "pay", String.valueOf(3));
                } else {
                    stage.addActor(new ShopPanel("ruby"));
                }
                return;
            }


        });


        // Same display rules as item 1, driven by item3 and item3can.
        group_item_3.addAction(new Action() {

            Group group_own = (Group) group_item_3.findActor("group_own");
            Group group_price = (Group) group_item_3.findActor("group_price");

            @Override
            public boolean act(float delta) {


                if (LevelDatas.levelDatas.item3 > 0) {
                    group_own.setVisible(true);
                    ((Label) group_own.findActor("text_own")).setText("" + LevelDatas.levelDatas.item3);

                    group_price.setVisible(false);
                } else {
                    group_own.setVisible(false);

                    group_price.setVisible(true);
                }

                if (ballWorld3.item3can) {

                    group_item_3.findActor("item").setVisible(true);
                    group_item_3.findActor("itemd").setVisible(false);
                    group_item_3.setTouchable(Touchable.enabled);
                } else {

                    group_item_3.findActor("item").setVisible(false);
                    group_item_3.findActor("itemd").setVisible(true);
                    group_item_3.setTouchable(Touchable.disabled);
                }


                return false;
            }
        });


        final Group group_item_4 = ((Group) group_items.findActor("group_item_4"));
        group_item_4.setTouchable(Touchable.enabled);
        ((Label) ((Group) group_item_4.findActor("group_price")).findActor("text_own")).setText("400");
        // Same flow as item 1, using item4 and pay index 4.
        group_item_4.addListener(new BiggerClickListener(group_item_4, 1.15f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {


                if (LevelDatas.levelDatas.item4 >= 1) {
                    LevelDatas.levelDatas.addItem(4, -1);

                    ballWorld3.item4();

                    BallGame.getGame().platformAll.doodleHelper.flurry("Item", "item4", String.valueOf(BallGame.getGame().nowlevel + 1));

                } else if (LevelDatas.levelDatas.diamond >= 400) {
                    LevelDatas.levelDatas.addDiamond(-400);
                    ballWorld3.item4();


                    BallGame.getGame().platformAll.doodleHelper.flurry("Item", "item4", String.valueOf(BallGame.getGame().nowlevel + 1));
                    BallGame.getGame().platformAll.doodleHelper.flurry("Item", "pay", String.valueOf(4));
                } else {
                    stage.addActor(new ShopPanel("ruby"));
                }
                return;
            }


        });


        // Same display rules as item 1, driven by item4 and item4can.
        group_item_4.addAction(new Action() {

            Group group_own = (Group) group_item_4.findActor("group_own");
            Group group_price = (Group) group_item_4.findActor("group_price");

            @Override
            public boolean act(float delta) {


                if (LevelDatas.levelDatas.item4 > 0) {
                    group_own.setVisible(true);
                    ((Label) group_own.findActor("text_own")).setText("" + LevelDatas.levelDatas.item4);

                    group_price.setVisible(false);
                } else {
                    group_own.setVisible(false);

                    group_price.setVisible(true);
                }

                if (ballWorld3.item4can) {

                    group_item_4.findActor("item").setVisible(true);
                    group_item_4.findActor("itemd").setVisible(false);
                    group_item_4.setTouchable(Touchable.enabled);
                } else {

                    group_item_4.findActor("item").setVisible(false);
                    group_item_4.findActor("itemd").setVisible(true);
                    group_item_4.setTouchable(Touchable.disabled);
                }


                return false;
            }
        });


        final Group group_aiming = ((Group) gameViewLevel.ccsg.findActor("group_aiming"));


        // Same slide logic as the items panel, but show starts true and tmpshow false. When
        // controlState begins as "items", the first frame sees a mismatch and animates the aiming
        // panel out, so it starts hidden.
        group_aiming.addAction(new Action() {
            boolean show = true;
            boolean tmpshow = false;

            @Override
            public boolean act(float delta) {
                if ((ballWorld3.state.equals("aiming") || ballWorld3.state.equals("idle")) && controlState.equals("aiming")) {
                    tmpshow = true;

                } else {
                    tmpshow = false;
                }

                if (show != tmpshow) {
                    show = tmpshow;
                    if (show) {
                        group_aiming.addAction(Actions.moveToAligned(0, 0, Align.bottomLeft, 0.3f, Interpolation.swingOut));
                        group_aiming.addAction(Actions.alpha(1, 0.3f));
                    } else {
                        group_aiming.addAction(Actions.moveToAligned(0, 0, Align.topLeft, 0.3f, Interpolation.swingOut));
                        group_aiming.addAction(Actions.alpha(0, 0.3f));
                    }
                }
                return false;
            }
        });


        final Group button_superaim = ((Group) group_aiming.findActor("button_superaim"));

        button_superaim.setTouchable(Touchable.enabled);
        button_superaim.setOrigin(Align.center);


        // Three mutually exclusive faces. group_pay shows when super aim is neither bought nor on
        // trial. Otherwise group_on or group_off shows, following LevelDatas.superaim.
        button_superaim.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (!LevelDatas.levelDatas.super_aim_buy && !BallGame.getGame().tryaim) {
                    button_superaim.findActor("group_on").setVisible(false);
                    button_superaim.findActor("group_off").setVisible(false);
                    button_superaim.findActor("group_pay").setVisible(true);
                } else {

                    if (LevelDatas.levelDatas.superaim) {

                        button_superaim.findActor("group_on").setVisible(true);
                        button_superaim.findActor("group_off").setVisible(false);
                        button_superaim.findActor("group_pay").setVisible(false);

                    } else {


                        button_superaim.findActor("group_on").setVisible(false);
                        button_superaim.findActor("group_off").setVisible(true);
                        button_superaim.findActor("group_pay").setVisible(false);
                    }
                }

                return false;
            }
        });


        // When super aim is neither bought nor on trial, a click opens a purchase panel. Otherwise
        // it only toggles super aim.
        button_superaim.addListener(new BiggerClickListener(button_superaim, 1.15f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!LevelDatas.levelDatas.super_aim_buy && !BallGame.getGame().tryaim) {


                    // The free variant is offered only while the third tutorial overlay is current
                    // and firstgame4 is still set; any other case gets the regular AimBuyPanel.
                    if (gameGuideView != null && gameGuideView instanceof GameGuideView3 && LevelDatas.levelDatas.firstgame4) {
                        stage.addActor(new AimBuyPanelFree() {


                            // The tutorial overlay is hidden while this panel is open and restored
                            // on close, so it does not cover the panel.
                            @Override
                            protected void onopen() {
                                if (gameGuideView != null) {
                                    gameGuideView.setVisible(false);
                                }
                                super.onopen();
                            }

                            @Override
                            protected void onclose() {
                                if (gameGuideView != null) {
                                    gameGuideView.setVisible(true);
                                }
                                super.onclose();
                            }

                            // Taking the trial ends the third tutorial for good: the overlay is
                            // removed and firstgame4 is cleared.
                            @Override
                            public void tryAim() {
                                if (gameGuideView != null)
                                    gameGuideView.remove();
                                super.tryAim();
                                LevelDatas.levelDatas.nofirstgame4();
                            }
                        });
                    } else {
                        stage.addActor(new AimBuyPanel());
                    }
                } else {
                    LevelDatas.levelDatas.changeSuperAim();
                }
                return;
            }


        });


        final Group group_shooting = (Group) gameViewLevel.ccsg.findActor("group_shooting");

        // The shooting panel is wanted only in the "shooting" state. As with the aiming panel, the
        // true/false start makes the first frame slide it out unless a shot is already in
        // progress.
        group_shooting.addAction(new Action() {
            boolean show = true;
            boolean tmpshow = false;

            @Override
            public boolean act(float delta) {
                if ((ballWorld3.state.equals("shooting"))) {
                    tmpshow = true;
                } else {
                    tmpshow = false;
                }

                if (show != tmpshow) {
                    show = tmpshow;
                    if (show) {
                        group_shooting.addAction(Actions.moveToAligned(0, 0, Align.bottomLeft, 0.3f, Interpolation.swingOut));
                        group_shooting.addAction(Actions.alpha(1, 0.3f));
                    } else {
                        group_shooting.addAction(Actions.moveToAligned(0, 0, Align.topLeft, 0.3f, Interpolation.swingOut));
                        group_shooting.addAction(Actions.alpha(0, 0.3f));
                    }
                }
                return false;
            }
        });
        final Actor drag_back = group_aiming.findActor("drag_back");
        final Actor drag_pin = group_aiming.findActor("drag_pin");
        drag_back.setTouchable(Touchable.enabled);
        // Horizontal aim slider. The touch x is clamped to the track width, the pin follows it,
        // and the world gets the position as a 0 to 1 fraction.
        drag_back.addListener(new InputListener() {
            // Example: track width 400 and touch x = 100 give dragaim(0.25).
            // localToParentCoordinates moves the point into the parent's space, because the pin is
            // the track's sibling and is placed in that space.
            private void pinDrag(float x, float y) {
                Vector2 vector2 = new Vector2(x, y);
                drag_back.localToParentCoordinates(vector2);
                drag_pin.setX(vector2.x, Align.center);
                ballWorld3.dragaim(x / drag_back.getWidth());

                // The first drag completes the second tutorial: the overlay is removed and
                // firstgame3 is cleared, so it will not return.
                if (gameGuideView != null && gameGuideView instanceof GameGuideView2) {
                    gameGuideView.remove();
                    LevelDatas.levelDatas.nofirstgame3();
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                x = MathUtils.clamp(x, 0, drag_back.getWidth());
                pinDrag(x, y);
                // Returning true claims the touch, which is what makes libGDX send touchDragged
                // and touchUp for this pointer to this listener.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                x = MathUtils.clamp(x, 0, drag_back.getWidth());
                pinDrag(x, y);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // release: pin snaps back to the center and the ball is shot
                Vector2 vector2 = new Vector2(drag_back.getWidth() / 2f, drag_back.getHeight() / 2f);
                drag_back.localToParentCoordinates(vector2);
                drag_pin.setPosition(vector2.x, vector2.y, Align.center);
                // Any release fires the shot, even a tap without a drag, because touchDown already
                // aimed from the tap position.
                ballWorld3.shoot();

            }
        });

        Group button_ballback = (Group) group_shooting.findActor("button_ballback");

        button_ballback.setTouchable(Touchable.enabled);
        // Shows only the icon ball_(ballChoosen + 1) out of ball_1 to ball_10. The starting value
        // -1 forces an update on the first frame. A ballChoosen outside 0 to 9 leaves all ten
        // hidden.
        button_ballback.addAction(new Action() {
            int nowball = -1;

            @Override
            public boolean act(float delta) {
                if (nowball != LevelDatas.levelDatas.ballChoosen) {
                    nowball = LevelDatas.levelDatas.ballChoosen;
                    for (int i = 0; i < 10; i++) {
                        if (i != nowball) {
                            button_ballback.findActor("ball_" + (i + 1)).setVisible(false);
                        } else {
                            button_ballback.findActor("ball_" + (i + 1)).setVisible(true);
                        }
                    }
                }
                return false;
            }
        });
        button_ballback.addListener(new BiggerClickListener(button_ballback, 1.15f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // dieAll(2) is posted to run on the render thread before the next frame, not
                // inside the click event.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ballWorld3.dieAll(2);
                    }
                });
            }
        });


        // The recall button costs 350 diamonds, which matches the label text and the check in the
        // poller and listener below.
        final Group button_cancel = ((Group) group_shooting.findActor("button_cancel"));
        button_cancel.setTouchable(Touchable.enabled);
        ((Label) button_cancel.findActor("text_price")).setText("350");


        // A second action on group_shooting that runs alongside the slide action. The button is
        // enabled, with its normal picture and one price colour, only with at least 350 diamonds
        // during "shooting"; otherwise it is disabled, dimmed and shows the other price colour.
        group_shooting.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (LevelDatas.levelDatas.diamond >= 350 && ballWorld3.state.equals("shooting")) {



                    button_cancel.setTouchable(Touchable.enabled);
                    button_cancel.findActor("pic").setVisible(true);
                    button_cancel.findActor("picd").setVisible(false);
                    ((Label) button_cancel.findActor("text_price")).getColor().set(0x43D9FFFF);

                } else {
                    button_cancel.setTouchable(Touchable.disabled);
                    button_cancel.findActor("pic").setVisible(false);
                    button_cancel.findActor("picd").setVisible(true);
                    ((Label) button_cancel.findActor("text_price")).getColor().set(0xFF4040FF);


                }

                return false;
            }
        });

        button_cancel.addListener(new BiggerClickListener(button_cancel, 1.15f) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The same condition is checked again at click time, so nothing is charged if the
                // state or balance changed after the poller last ran.
                if (LevelDatas.levelDatas.diamond >= 350 && ballWorld3.state.equals("shooting")) {
                    LevelDatas.levelDatas.addDiamond(-350);
                    ballWorld3.fallback();
                    BallGame.getGame().platformAll.doodleHelper.flurry("level", "level_recall", String.valueOf(BallGame.getGame().nowlevel+1));
                }
            }
        });


        //scoring
        final Actor text_score = ((Group) gameViewLevel.ccsg.findActor("group_score")).findActor("text_score");
        ((Label) text_score).setText("" + ballWorld3.totalscore);


        // Refreshes the label only when totalscore changes, instead of rebuilding the text every
        // frame.
        text_score.addAction(new Action() {

            int oldscore = ballWorld3.totalscore;

            @Override
            public boolean act(float delta) {
                if (oldscore != ballWorld3.totalscore) {
                    oldscore = ballWorld3.totalscore;
                    ((Label) text_score).setText("" + ballWorld3.totalscore);
                }
                return false;
            }
        });

        //进度条
        int points2 = LevelDatas.levelDatas.points2[LevelDatas.levelDatas.playing];
        // Score thresholds for the second and third stars of the level indexed by
        // LevelDatas.playing. The progress bar below maps them to the half-full and full marks.
        int points3 = LevelDatas.levelDatas.points3[LevelDatas.levelDatas.playing];
        Group group_progress = (Group) ((Group) gameViewLevel.ccsg.findActor("group_score")).findActor("group_progress");

        group_progress.findActor("star1");
        final Actor star2 = group_progress.findActor("star2");
        final Actor star3 = group_progress.findActor("star3");

        // Two instances of the same star-burst skeleton, one centred on star2 and one on star3.
        // Each has its own state and stays hidden until its star is earned.
        SkeletonData xingSkeletonData = MyAssets.getManager().get("effects3/xing.json", SkeletonData.class);
        MySpineStatus mySpineStatus2 = new MySpineStatus(xingSkeletonData);
        final MySpineActor mySpineActor = new MySpineActor(BallGame.getRender(), mySpineStatus2);
        mySpineActor.setVisible(false);
        mySpineStatus2.animationState.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                // When the one-shot animation "1" completes, the effect hides itself again.
                if (entry.getAnimation().getName().equals("1")) {
                    mySpineActor.setVisible(false);
                }
            }
        });
        mySpineActor.setPosition(star2.getX(Align.center), star2.getY(Align.center), Align.center);
        group_progress.addActor(mySpineActor);


        MySpineStatus mySpineStatus22 = new MySpineStatus(xingSkeletonData);
        final MySpineActor mySpineActor2 = new MySpineActor(BallGame.getRender(), mySpineStatus22);
        mySpineActor2.setVisible(false);
        mySpineStatus22.animationState.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                if (entry.getAnimation().getName().equals("1")) {
                    mySpineActor2.setVisible(false);
                }
            }
        });
        mySpineActor2.setPosition(star3.getX(Align.center), star3.getY(Align.center), Align.center);
        group_progress.addActor(mySpineActor2);

        star2.setVisible(false);
        // Fires once per screen: the white flag stops the burst from replaying while the score
        // stays at or above points2.
        star2.addAction(new Action() {

            boolean white = false;

            @Override
            public boolean act(float delta) {
                if (!white && ballWorld3.totalscore >= points2) {
                    white = true;
                    mySpineActor.setVisible(true);
                    mySpineActor.getAnimationState().setAnimation(0, "1", false);
                    star2.setVisible(true);
                }
                return false;
            }
        });

        star3.setVisible(false);
        // Same one-shot reveal for the third star at points3.
        star3.addAction(new Action() {

            boolean white = false;

            @Override
            public boolean act(float delta) {
                if (!white && ballWorld3.totalscore >= points3) {
                    white = true;
                    mySpineActor2.setVisible(true);
                    mySpineActor2.getAnimationState().setAnimation(0, "1", false);
                    star3.setVisible(true);
                }
                return false;
            }
        });
        Actor progress_back = group_progress.findActor("progress_back");
        Image progress_front = (Image) group_progress.findActor("progress_front");


        Drawable drawable = progress_front.getDrawable();

        // The bar's texture must come from a TextureRegionDrawable or SpriteDrawable, because the
        // progress action copies this region when it is created.
        final TextureRegion scoreRegion = drawable instanceof TextureRegionDrawable ? ((TextureRegionDrawable) drawable)
                .getRegion() : (drawable instanceof SpriteDrawable ? ((SpriteDrawable) drawable).getSprite() : null);
        // Starts at 8, the same minimum width the progress action clamps to.
        progress_front.setWidth(8);

        ParticleEffect particleEffect = MyAssets.getManager().get("effects4/jindutiao");
        // Stops the shared effect from emitting until the bar actually grows.
        particleEffect.allowCompletion();
        particlePlaying = false;
        // Animates the fill width toward a target computed from the score, then shows the matching
        // slice of the texture.
        progress_front.addAction(new Action() {
            TextureRegion tempRegion = new TextureRegion(scoreRegion);
            TextureRegionDrawable drawable = new TextureRegionDrawable(tempRegion);
            float progress = 8;
            float nowtarget = 8;
            float targetprogress = 8;
            float speed = 0;


            @Override
            public boolean act(float delta) {


                // Piecewise mapping: scores up to points2 fill the first half, and points2 to
                // points3 fill the second half. Example: points2 = 1000, points3 = 3000, track
                // width 400. A score of 500 gives 0.25 × 400 = 100, and a score of 2000 gives
                // (1000 × 0.5 / 2000 + 0.5) × 400 = 300.
                if (ballWorld3.totalscore < points2) {
                    float target = ballWorld3.totalscore * 0.5f / points2;
                    target *= progress_back.getWidth();
                    targetprogress = target;
                } else {
                    float target = (ballWorld3.totalscore - points2) * 0.5f / (points3 - points2) + 0.5f;
                    target *= progress_back.getWidth();
                    targetprogress = target;
                }
                // The particle runs only while the fill is still growing toward its target, and is
                // allowed to finish once the target is reached.
                if (progress < nowtarget) {
                    if (!particlePlaying) {
                        particleEffect.start();
                        particlePlaying = true;
                    }
                }
                if (progress >= nowtarget) {
                    if (particlePlaying) {
                        particleEffect.allowCompletion();
                        particlePlaying = false;
                    }
                }

                // Scores beyond points3 are clamped to the full track width, and zero is held at
                // 8.
                targetprogress = MathUtils.clamp(targetprogress, 8, progress_back.getWidth());

                if (targetprogress != nowtarget) {
                    nowtarget = targetprogress;
                    // A new target sets a speed that covers the remaining gap in 0.3 s. Example:
                    // from 100 to 300 the speed is about 667 units per second.
                    speed = (nowtarget - progress) / 0.3f;

                }

                progress = progress + speed * delta;

                // The upper clamp stops overshoot. It also means a lower target makes the fill
                // drop at once instead of animating down.
                progress = MathUtils.clamp(progress, 8, nowtarget);

                tempRegion.setRegionWidth((int) progress);
                // Takes the rightmost progress pixels of the source region. Example: a region at x
                // = 0 that is 400 wide, with progress 100, uses columns 300 to 399. The fill
                // therefore reveals the texture from its right end.
                tempRegion.setRegion(scoreRegion.getRegionX() + scoreRegion.getRegionWidth() - ((int) progress), scoreRegion.getRegionY(), (int) progress, scoreRegion.getRegionHeight());
                progress_front.setDrawable(drawable);
                progress_front.setWidth(progress);
                return false;
            }
        });

        final MyParticleActor myParticleActor2 = new MyParticleActor(particleEffect, false);
        // Inserted right after progress_front, so the particle draws just above the bar.
        progress_front.getParent().addActorAfter(progress_front, myParticleActor2);
        myParticleActor2.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // Follows the bar's growing right end each frame, set back by half the bar height
                // and centred vertically on it.
                myParticleActor2.setPosition(progress_front.getX(Align.right) - progress_front.getHeight() / 2f, progress_front.getY() + progress_front.getHeight() / 2f, Align.center);
                return false;
            }
        });


        // Tutorials, each centred at (360, 640). Level 0 shows the first guide and clears its flag
        // immediately. Level 2 shows the second, whose flag is cleared on the first slider drag.
        // From level 3 on, without bought super aim, the third shows, and its flag is cleared by
        // the free trial.
        if (LevelDatas.levelDatas.firstgame2 && BallGame.getGame().nowlevel == 0) {
            gameGuideView = new GameGuideView1(this);
            gameGuideView.setPosition(360, 640, Align.center);
            stage.addActor(gameGuideView);
            LevelDatas.levelDatas.nofirstgame2();
        }
        if (LevelDatas.levelDatas.firstgame3 && BallGame.getGame().nowlevel == 2) {
            gameGuideView = new GameGuideView2(this);
            gameGuideView.setPosition(360, 640, Align.center);
            stage.addActor(gameGuideView);
        }
        if (LevelDatas.levelDatas.firstgame4 && BallGame.getGame().nowlevel >= 3 && !LevelDatas.levelDatas.super_aim_buy) {
            gameGuideView = new GameGuideView3(this);
            gameGuideView.setPosition(360, 640, Align.center);
            stage.addActor(gameGuideView);

        }

        // Added after everything else, so it is the topmost actor on the stage.
        stage.addActor(new BlackTransInActor());



        // Drains the game's queued callbacks one per frame, oldest first, and opens a
        // DailyRecieve2 panel for each.
        stage.addAction(new Action() {
            @Override
            public boolean act(float delta) {


                if (BallGame.getGame().callbacks.size > 0) {
                    IntArray callback = BallGame.getGame().callbacks.removeIndex(0);
                    stage.addActor(new DailyRecieve2(callback));
                }
                return false;
            }
        });
    }

    /**
     * Assigned in show() before any code that reads it runs. The back-key handler and the pause
     * overrides use it.
     */
    private GameViewLevel gameViewLevel;


    /**
     * Keeps the stage viewport in step with the window size. Calling this before show() would fail
     * because the stage does not exist yet.
     */
    @Override
    public void resize(int width, int height) {

        stage.getViewport().update(width, height);

    }
}
