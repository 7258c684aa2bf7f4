/*
 * Runs the daily-challenge play screen: show() builds a stage that holds a GameViewChallenge
 * layout and inserts a BallWorldChallenge into it, then links the two. Most links are per-frame
 * Actions that poll world fields (state, red, fast1/fast2, item flags, totalscore) and the shared
 * LevelDatas and DailyDatas values, then set visibility, touchability and slide animations. Input
 * listeners on the buttons and on the drag bar push commands back into the world: items, aiming,
 * shooting, recall and fallback. The back or escape key closes the topmost dismissible panel, or
 * pauses the game when no such panel is open. show() must run before render(), resize() or hide(),
 * and hide() disposes both the stage and the world.
 */
package com.qs.ball.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntArray;
import com.qs.ball.BallGame;
import com.qs.ball.LevelDetail;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.game.BallWorldChallenge;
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
import com.qs.ball.views.ChallegeGuideView;
import com.qs.ball.views.GameSkin;
import com.qs.ball.views.GameViewChallenge;
import com.qs.listener.BiggerClickListener;
import com.qs.stage.ShipeiStage;

public class GameScreenChallenge2 extends ScreenAdapter {
	Stage stage;

	/**
	 * Holds either "items" or "aiming" and is toggled by button_change. Together with the world's
	 * state it decides which of group_items and group_aiming is slid on screen. It starts as
	 * "items", so the item bar is the first one shown.
	 */
	String controlState = "items";

	private GameViewChallenge gameViewLevel;
	private BallWorldChallenge ballWorld3;
	LevelDetail levelDetail;

	/**
	 * Undoes show(): it turns the banner off, then disposes the stage and the world. Both are
	 * rebuilt from scratch the next time show() runs.
	 */
	@Override
	public void hide() {
		BallGame.getGame().platformAll.doodleHelper.showBanner(false);
		super.hide();
		stage.dispose();
		ballWorld3.dispose();
	}

	/**
	 * Only stores the level. Every other field stays null until show() runs.
	 */
	public GameScreenChallenge2(LevelDetail levelDetail) {
		this.levelDetail = levelDetail;
	}

	/**
	 * Acts before drawing, so the polling actions set up in show() have updated visibility and
	 * touchability before this frame is drawn.
	 */
	@Override
	public void render(float delta) {
		stage.act(delta);
		Gdx.gl.glClearColor(0.392157f, 0.584314f, 0.929412f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	/**
	 * Builds the whole screen. Order matters: later steps look up actors by name in
	 * gameViewLevel.ccsg and insert ballWorld3 into it, so the view must exist first.
	 */
	@Override
	public void show() {
		BallGame.getGame().tryaim = false;
		BallGame.getGame().platformAll.doodleHelper.showBanner(true);
		// nowlevel is 0-based, so level index 0 is reported as "1".
		BallGame.getGame().platformAll.doodleHelper.flurry("Daily_Challenge", "dc_level",
				String.valueOf(BallGame.getGame().nowlevel + 1));

		stage = new ShipeiStage(BallGame.getShipeiExtendViewport(), BallGame.getBatch());

		// Scans the root's children and stops at the first known panel. Pause, shop and aim-buy
		// panels are hidden. Win, fail and continue panels take the key and nothing else happens.
		// Only when none of these is present is the game paused.
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
					boolean showed = false;
					// Walks from the last child, which is drawn on top, so the newest panel is the
					// one affected. For example, with a ShopPanel opened over a PausePanel2, only
					// the shop is hidden.
					for (int i = stage.getRoot().getChildren().size - 1; i >= 0; i--) {
						if (stage.getRoot().getChildren().get(i) instanceof PausePanel2) {
							showed = true;
							((PausePanel2) stage.getRoot().getChildren().get(i)).hide();
							break;
						} else if (stage.getRoot().getChildren().get(i) instanceof ShopPanel) {
							showed = true;
							((ShopPanel) stage.getRoot().getChildren().get(i)).hide();
							break;
						} else if (stage.getRoot().getChildren().get(i) instanceof AimBuyPanel) {
							showed = true;
							((AimBuyPanel) stage.getRoot().getChildren().get(i)).hide();
							break;
						} else if (stage.getRoot().getChildren().get(i) instanceof AimBuyPanelFree) {
							showed = true;
							((AimBuyPanelFree) stage.getRoot().getChildren().get(i)).hide();
							break;
						} else if (stage.getRoot().getChildren().get(i) instanceof CheckChallengeWinPanel) {
							showed = true;
							break;
						} else if (stage.getRoot().getChildren().get(i) instanceof CheckChallengeFailPanel) {
							showed = true;
							break;
						} else if (stage.getRoot().getChildren().get(i) instanceof CheckContinuePanel) {
							showed = true;
							break;
						} else if (stage.getRoot().getChildren().get(i) instanceof CheckFailPanel) {
							showed = true;
							break;
						} else if (stage.getRoot().getChildren().get(i) instanceof CheckWinPanel) {
							showed = true;
							break;
						}
					}

					if (!showed) {
						gameViewLevel.pause();
					}
				}
				// InputListener.keyDown returns false, so the event is not marked as handled.
				return super.keyDown(event, keycode);
			}
		});
		// Set after the stage and its key listener exist, so the stage receives this screen's
		// input.
		Gdx.input.setInputProcessor(stage);

		// Ties the view's pause UI to the world: pausing also pauses ballWorld3, and closing the
		// pause panel resumes it. ballWorld3 is read when these methods are called, so they see
		// the world created further down.
		gameViewLevel = new GameViewChallenge() {
			@Override
			public void pause() {
				super.pause();
				System.out.println("fff");
				ballWorld3.pause();
			}

			@Override
			public void onhidepause() {
				super.onhidepause();

				// Resumes the world 0.5 s after the pause panel is closed instead of at once.
				// Returning true ends the action after that single run.
				addAction(Actions.delay(0.5f, new Action() {
					@Override
					public boolean act(float delta) {
						ballWorld3.unpause();
						return true;
					}

				}));
			}
		};
		stage.addActor(gameViewLevel);

		GameSkin gameSkin = new GameSkin();
		// Built from a fresh GameSkin's ccsg and the level passed to the constructor.
		ballWorld3 = new BallWorldChallenge(levelDetail, gameSkin.ccsg);
		// Scaling about the centre keeps the world centred on (360, 600) whatever its scale
		// factor.
		ballWorld3.setOrigin(Align.center);
		ballWorld3.setScale(1.4197531f);
		ballWorld3.setPosition(360, 600, Align.center);

		final Group ui_back = (Group) gameViewLevel.ccsg.findActor("ui_back");
		final Actor ui_down = gameViewLevel.ccsg.findActor("ui_down");

		final Actor red_box = gameViewLevel.ccsg.findActor("red_box");
		// Placed after red_box in the group's child order, so the world draws on top of red_box.
		// red_box is made untouchable so it is never hit by touches.
		gameViewLevel.ccsg.addActorAfter(red_box, ballWorld3);
		red_box.setTouchable(Touchable.disabled);
		red_box.setVisible(false);

		final Actor fast_forward = gameViewLevel.ccsg.findActor("fast_forward");
		fast_forward.setVisible(false);

		// Mirrors ballWorld3.red every frame. Returning false keeps the action running for as long
		// as the actor lives; every polling action below relies on this.
		red_box.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				if (ballWorld3.red) {
					red_box.setVisible(true);
				} else {
					red_box.setVisible(false);
				}
				return false;
			}

		});

		// While visible, the box fades from alpha 1 to 0 over 0.4 s and back over 0.4333 s,
		// looping forever. The poll above decides whether it is seen at all.
		red_box.addAction(Actions.forever(Actions.sequence(Actions.alpha(0f, 0.4f, Interpolation.sine),
				Actions.alpha(1, 0.4333f, Interpolation.sine))));

		// Keeps the last seen fast1 and fast2 values, so the flash starts only on a false-to-true
		// change, not on every frame the flag stays true. Each flash fades in and out twice at
		// 0.25 s per fade, 1 s in all, then hides the actor again.
		fast_forward.addAction(new Action() {
			boolean lastFast1 = false;
			boolean lastFast2 = false;

			@Override
			public boolean act(float delta) {
				if (lastFast1 != ballWorld3.fast1) {
					lastFast1 = ballWorld3.fast1;
					if (lastFast1) {
						fast_forward.addAction(Actions.sequence(Actions.visible(true),
								Actions.alpha(0f), Actions.repeat(2, Actions.sequence(
										Actions.alpha(1f, 0.25f, Interpolation.sine), Actions.alpha(0,
												0.25f, Interpolation.sine))),
								Actions.visible(false)));
					}
				}

				if (lastFast2 != ballWorld3.fast2) {
					lastFast2 = ballWorld3.fast2;
					if (lastFast2) {
						fast_forward.addAction(Actions.sequence(Actions.visible(true),
								Actions.alpha(0f), Actions.repeat(2, Actions.sequence(
										Actions.alpha(1f, 0.25f, Interpolation.sine), Actions.alpha(0,
												0.25f, Interpolation.sine))),
								Actions.visible(false)));
					}
				}

				return false;
			}

		});

		final Group button_shop = (Group) gameViewLevel.ccsg.findActor("button_shop");
		// The shop is usable only while the world state is "aiming" or "idle". Otherwise the
		// button ignores touches and shows its picd and backd images in place of pic and back.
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

		final Group group_items = (Group) gameViewLevel.ccsg.findActor("group_items");
		// Slides only when the computed visibility changes. Showing moves the bottom-left corner
		// to (0, 0). Hiding moves the top-left corner to (0, 0), which shifts the group down by
		// its own height while it fades out over 0.3 s.
		group_items.addAction(new Action() {
			// Starts true, and controlState starts as "items", so the item bar is not animated on
			// the first frame when the world is aiming or idle.
			boolean show = true;
			boolean tmpshow = true;

			@Override
			public boolean act(float delta) {

				if ((ballWorld3.state.equals("aiming") || ballWorld3.state.equals("idle"))
						&& controlState.equals("items")) {
					tmpshow = true;
				} else {
					tmpshow = false;
				}

				if (show != tmpshow) {
					show = tmpshow;
					if (show == true) {
						group_items.addAction(Actions.moveToAligned(0, 0, Align.bottomLeft, 0.3f,
								Interpolation.swingOut));
						group_items.addAction(Actions.alpha(1, 0.3f));
					} else {
						group_items.addAction(Actions
								.moveToAligned(0, 0, Align.topLeft, 0.3f, Interpolation.swingOut));
						group_items.addAction(Actions.alpha(0, 0.3f));
					}
				}

				return false;
			}

		});
		// item -----------------------

		gameViewLevel.ccsg.findActor("button_change").setTouchable(Touchable.enabled);
		// Toggles between the item bar and the aiming bar. Each click rotates the icon a further
		// 180 degrees, so it alternates between two orientations.
		gameViewLevel.ccsg.findActor("button_change")
				.addListener(new BiggerClickListener(gameViewLevel.ccsg.findActor("button_change"), 1.15f) {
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

		// Item slots 1 to 4 follow one pattern. The price label is fixed to "400", which must
		// match the diamond cost checked in the click listener.
		final Group group_item_1 = (Group) group_items.findActor("group_item_1");
		group_item_1.setTouchable(Touchable.enabled);
		((Label) ((Group) group_item_1.findActor("group_price")).findActor("text_own"))
				.setText("400");

		// An owned item is spent first, then 400 diamonds. For example, with item1 at 0 and 450
		// diamonds, the item is used and 50 diamonds remain; with 399 diamonds, a ShopPanel is
		// opened instead.
		group_item_1.addListener(new BiggerClickListener(group_item_1, 1.15f) {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (LevelDatas.levelDatas.item1 >= 1) {
					LevelDatas.levelDatas.addItem(1, -1);
					ballWorld3.item1();
				} else {
					if (LevelDatas.levelDatas.diamond >= 400) {
						LevelDatas.levelDatas.addDiamond(-400);
						ballWorld3.item1();
					} else {
						stage.addActor(new ShopPanel("ruby"));
					}
				}
			}
		});

		// Looks up group_own and group_price once, when the action is created. Each frame it shows
		// the owned count when above zero, otherwise the price. item1can switches between the
		// normal and dimmed images and also disables touch, so the click listener fires only while
		// the world allows the item.
		group_item_1.addAction(new Action() {
			Group group_own = (Group) group_item_1.findActor("group_own");
			Group group_price = (Group) group_item_1.findActor("group_price");

			@Override
			public boolean act(float delta) {
				if (LevelDatas.levelDatas.item1 > 0) {
					group_own.setVisible(true);
					((Label) group_own.findActor("text_own"))
							.setText("" + LevelDatas.levelDatas.item1);
					group_price.setVisible(false);
				} else {
					group_own.setVisible(false);
					group_price.setVisible(true);
				}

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

		/*------------------------------------------------*/

		final Group group_item_2 = (Group) group_items.findActor("group_item_2");
		group_item_2.setTouchable(Touchable.enabled);
		((Label) ((Group) group_item_2.findActor("group_price")).findActor("text_own"))
				.setText("400");
		// Same spend order as item 1, using item2 and item2().
		group_item_2.addListener(new BiggerClickListener(group_item_2, 1.15f) {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (LevelDatas.levelDatas.item2 >= 1) {
					LevelDatas.levelDatas.addItem(2, -1);
					ballWorld3.item2();
				} else {
					if (LevelDatas.levelDatas.diamond >= 400) {
						LevelDatas.levelDatas.addDiamond(-400);
						ballWorld3.item2();
					} else {
						stage.addActor(new ShopPanel("ruby"));
					}
				}
			}
		});

		// Same display rules as item 1, driven by item2 and item2can.
		group_item_2.addAction(new Action() {
			Group group_own = (Group) group_item_2.findActor("group_own");
			Group group_price = (Group) group_item_2.findActor("group_price");

			@Override
			public boolean act(float delta) {
				if (LevelDatas.levelDatas.item2 > 0) {
					group_own.setVisible(true);
					((Label) group_own.findActor("text_own"))
							.setText("" + LevelDatas.levelDatas.item2);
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

		/*------------------------------------------------*/

		final Group group_item_3 = (Group) group_items.findActor("group_item_3");
		group_item_3.setTouchable(Touchable.enabled);
		((Label) ((Group) group_item_3.findActor("group_price")).findActor("text_own"))
				.setText("400");
		// Same spend order as item 1, using item3 and item3().
		group_item_3.addListener(new BiggerClickListener(group_item_3, 1.15f) {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (LevelDatas.levelDatas.item3 >= 1) {
					LevelDatas.levelDatas.addItem(3, -1);
					ballWorld3.item3();
				} else {
					if (LevelDatas.levelDatas.diamond >= 400) {
						LevelDatas.levelDatas.addDiamond(-400);
						ballWorld3.item3();
					} else {
						stage.addActor(new ShopPanel("ruby"));
					}
				}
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
					((Label) group_own.findActor("text_own"))
							.setText("" + LevelDatas.levelDatas.item3);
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

		/*------------------------------------------------*/

		final Group group_item_4 = (Group) group_items.findActor("group_item_4");
		group_item_4.setTouchable(Touchable.enabled);
		((Label) ((Group) group_item_4.findActor("group_price")).findActor("text_own"))
				.setText("400");
		// Same spend order as item 1, using item4 and item4().
		group_item_4.addListener(new BiggerClickListener(group_item_4, 1.15f) {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (LevelDatas.levelDatas.item4 >= 1) {
					LevelDatas.levelDatas.addItem(4, -1);
					ballWorld3.item4();
				} else {
					if (LevelDatas.levelDatas.diamond >= 400) {
						LevelDatas.levelDatas.addDiamond(-400);
						ballWorld3.item4();
					} else {
						stage.addActor(new ShopPanel("ruby"));
					}
				}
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
					((Label) group_own.findActor("text_own"))
							.setText("" + LevelDatas.levelDatas.item4);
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

		final Group group_aiming = (Group) gameViewLevel.ccsg.findActor("group_aiming");
		// Same slide logic as group_items, but needs controlState "aiming". show starts true while
		// controlState starts as "items", so on the first frame the condition is false and the
		// group slides out of view.
		group_aiming.addAction(new Action() {
			boolean show = true;
			boolean tmpshow = false;

			@Override
			public boolean act(float delta) {

				if ((ballWorld3.state.equals("aiming") || ballWorld3.state.equals("idle"))
						&& controlState.equals("aiming")) {
					tmpshow = true;
				} else {
					tmpshow = false;
				}

				if (show != tmpshow) {
					show = tmpshow;
					if (show == true) {
						group_aiming.addAction(Actions.moveToAligned(0, 0, Align.bottomLeft, 0.3f,
								Interpolation.swingOut));
						group_aiming.addAction(Actions.alpha(1, 0.3f));
					} else {
						group_aiming.addAction(Actions.moveToAligned(0, 0, Align.topLeft, 0.3f,
								Interpolation.swingOut));
						group_aiming.addAction(Actions.alpha(0, 0.3f));
					}
				}

				return false;
			}

		});
		// aiming -----------------------
		final Group button_superaim = (Group) group_aiming.findActor("button_superaim");
		button_superaim.setOrigin(Align.center);
		button_superaim.setTouchable(Touchable.enabled);

		// Shows one of three children: group_pay while super aim is not bought, otherwise group_on
		// or group_off according to the superaim flag.
		button_superaim.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				if (LevelDatas.levelDatas.super_aim_buy) {
					if (LevelDatas.levelDatas.superaim) {
						button_superaim.findActor("group_on").setVisible(true);
						button_superaim.findActor("group_off").setVisible(false);
						button_superaim.findActor("group_pay").setVisible(false);
					} else {
						button_superaim.findActor("group_on").setVisible(false);
						button_superaim.findActor("group_off").setVisible(true);
						button_superaim.findActor("group_pay").setVisible(false);
					}
				} else {
					button_superaim.findActor("group_on").setVisible(false);
					button_superaim.findActor("group_off").setVisible(false);
					button_superaim.findActor("group_pay").setVisible(true);

				}
				return false;
			}

		});

		// Once super aim is bought, a click toggles it. Before that, a click opens the purchase
		// panel.
		button_superaim.addListener(new BiggerClickListener(button_superaim, 1.15f) {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (LevelDatas.levelDatas.super_aim_buy) {
					LevelDatas.levelDatas.changeSuperAim();
				} else {
					stage.addActor(new AimBuyPanel());
				}
			}
		});

		// shooting -----------------------
		final Group group_shooting = (Group) gameViewLevel.ccsg.findActor("group_shooting");
		// Visible only while the world state is "shooting". show starts true, so on a first frame
		// that is not shooting the group slides out.
		group_shooting.addAction(new Action() {
			boolean show = true;
			boolean tmpshow = false;

			@Override
			public boolean act(float delta) {
				if (ballWorld3.state.equals("shooting")) {
					tmpshow = true;
				} else {
					tmpshow = false;
				}

				if (show != tmpshow) {
					show = tmpshow;
					if (show == true) {
						group_shooting.addAction(Actions.moveToAligned(0, 0, Align.bottomLeft, 0.3f,
								Interpolation.swingOut));
						group_shooting.addAction(Actions.alpha(1, 0.3f));
					} else {
						group_shooting.addAction(Actions.moveToAligned(0, 0, Align.topLeft, 0.3f,
								Interpolation.swingOut));
						group_shooting.addAction(Actions.alpha(0, 0.3f));

					}
				}

				return false;
			}

		});

		// 瞄准 ----------------------------------------
		final Actor drag_back = group_aiming.findActor("drag_back");
		final Actor drag_pin = group_aiming.findActor("drag_pin");

		drag_back.setTouchable(Touchable.enabled);
		drag_back.addListener(new InputListener() {
			// Moves the pin's centre to the touch x in the parent's coordinates and passes the
			// fraction x / width to the world. x is already clamped, so the fraction lies between
			// 0 and 1.
			private void pinDrag(float x, float y) {
				Vector2 vector2 = new Vector2(x, y);
				drag_back.localToParentCoordinates(vector2);
				drag_pin.setX(vector2.x, Align.center);
				ballWorld3.dragaim(x / drag_back.getWidth());
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Clamps x to the bar. For example, with a 400-wide bar a touch at 500 becomes 400
				// (fraction 1.0), and a touch at -20 becomes 0.
				float ddx = Math.max(x, 0);
				ddx = Math.min(ddx, drag_back.getWidth());

				pinDrag(ddx, y);
				// Returning true claims the touch, so libGDX sends the later drag and up events to
				// this listener.
				return true;

			};

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {

				float ddx = Math.max(x, 0);
				ddx = Math.min(ddx, drag_back.getWidth());
				pinDrag(ddx, y);

			};

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				// Releasing puts the pin back at the bar's centre and always fires a shot,
				// wherever the drag ended.
				Vector2 vector = new Vector2(drag_back.getWidth() / 2, drag_back.getHeight() / 2);
				drag_back.localToParentCoordinates(vector);
				drag_pin.setPosition(vector.x, vector.y, Align.center);
				ballWorld3.shoot();
			}
		});

		final Group button_ballback = (Group) group_shooting.findActor("button_ballback");
		button_ballback.setTouchable(Touchable.enabled);

		button_ballback.addAction(new Action() {
			// -1 differs from any chosen ball, so the first frame always sets the images.
			int nowball = -1;

			@Override
			public boolean act(float delta) {

				if (nowball != LevelDatas.levelDatas.ballChoosen) {
					nowball = LevelDatas.levelDatas.ballChoosen;
					// Shows only ball_(ballChoosen + 1) among ball_1 to ball_10. For example,
					// ballChoosen 3 shows ball_4. A value outside 0 to 9 hides all ten.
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
				// Deferred with postRunnable, so dieAll runs on the render thread before the next
				// frame, outside the current input-event dispatch.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						ballWorld3.dieAll(2);
					}
				});
			}
		});

		final Group button_cancel = (Group) group_shooting.findActor("button_cancel");
		button_cancel.setTouchable(Touchable.enabled);
		((Label) button_cancel.findActor("text_price")).setText("350");
		// Attached to group_shooting but drives button_cancel. It is enabled only with at least
		// 350 diamonds during "shooting"; otherwise it is dimmed, and the price label changes
		// between two RGBA8888 colours.
		group_shooting.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				if (LevelDatas.levelDatas.diamond >= 350 && ballWorld3.state.equals("shooting")) {
					button_cancel.setTouchable(Touchable.enabled);
					button_cancel.findActor("pic").setVisible(true);
					button_cancel.findActor("picd").setVisible(false);
					button_cancel.findActor("text_price").getColor().set(0X43d9ffff);
				} else {
					button_cancel.setTouchable(Touchable.disabled);
					button_cancel.findActor("pic").setVisible(false);
					button_cancel.findActor("picd").setVisible(true);
					button_cancel.findActor("text_price").getColor().set(0Xff4040ff);
				}

				return false;
			}

		});
		button_cancel.addListener(new BiggerClickListener(button_cancel, 1.15f) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Rechecks the same condition at click time, so diamonds are taken only when the
				// recall can actually happen.
				if (LevelDatas.levelDatas.diamond >= 350 && ballWorld3.state.equals("shooting")) {
					LevelDatas.levelDatas.addDiamond(-350);
					ballWorld3.fallback();
					// Logs the 1-based level number, as in show().
					BallGame.getGame().platformAll.doodleHelper.flurry("level", "level_recall",
							String.valueOf(BallGame.getGame().nowlevel + 1));
				}
			}
		});
		// score-----------------------------------

		final Group group12 = (Group) gameViewLevel.ccsg.findActor("group_score3");
		Label text_score = (Label) group12.findActor("text_score");
		// Rewrites the formatted total score every frame.
		text_score.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				((Label) group12.findActor("text_score"))
						.setText(BallGame.getNumberFormat().format(ballWorld3.totalscore));

				return false;
			}

		});

		((Label) group12.findActor("text_targetscore")).setText("TARGET: "
				+ BallGame.getNumberFormat().format(LevelDatas.levelDatas.challengscore[BallGame.getGame().nowlevel]));

		Group group13 = (Group) group12.findActor("get_1");
		Group group14 = (Group) group12.findActor("get_2");
		Group group15 = (Group) group12.findActor("get_3");

		// Markers before daily_progress keep get_yes and get_gou, the marker at daily_progress
		// keeps get_yes only, and later markers keep get_no. For example, progress 1 leaves get_1
		// with get_yes and get_gou, get_2 with get_yes, and get_3 with get_no. Any other value,
		// including 3, falls to the last branch.
		if (DailyDatas.data.daily_progress == 0) {
			group13.findActor("get_no").setVisible(false);
			group13.findActor("get_gou").setVisible(false);
			group14.findActor("get_yes").setVisible(false);
			group14.findActor("get_gou").setVisible(false);
			group15.findActor("get_yes").setVisible(false);
			group15.findActor("get_gou").setVisible(false);
		} else if (DailyDatas.data.daily_progress == 1) {

			group13.findActor("get_no").setVisible(false);
			group14.findActor("get_no").setVisible(false);
			group14.findActor("get_gou").setVisible(false);
			group15.findActor("get_yes").setVisible(false);
			group15.findActor("get_gou").setVisible(false);

		} else if (DailyDatas.data.daily_progress == 2) {
			group13.findActor("get_no").setVisible(false);
			group14.findActor("get_no").setVisible(false);
			group15.findActor("get_no").setVisible(false);
			group15.findActor("get_gou").setVisible(false);

		} else {
			group13.findActor("get_no").setVisible(false);
			group14.findActor("get_no").setVisible(false);
			group15.findActor("get_no").setVisible(false);

		}

		Image progress_front = (Image) group12.findActor("progress_front");

		// Progress 0 hides the bar and progress 1 sets its width to 145. Other values keep the
		// width from the layout.
		if (DailyDatas.data.daily_progress == 0) {
			progress_front.setVisible(false);
		} else if (DailyDatas.data.daily_progress == 1) {
			progress_front.setWidth(145);
		}

		// The guide is shown only while firstchallenge is set, and nofirstchallenge() is then
		// called.
		if (LevelDatas.levelDatas.firstchallenge) {
			stage.addActor(new ChallegeGuideView(BallGame.getShipeiExtendViewport().getXmore(),
					BallGame.getShipeiExtendViewport().getYmore()));
			LevelDatas.levelDatas.nofirstchallenge();
		}

		// Added after the other stage actors, so the fade-in is drawn over them.
		stage.addActor(new BlackTransInActor());

		// Takes at most one queued callback per frame, oldest first, and opens it as a
		// DailyRecieve2 panel. For example, two pending entries open two panels on two consecutive
		// frames.
		stage.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				if (BallGame.getGame().callbacks.size > 0) {
					IntArray pop = BallGame.getGame().callbacks.removeIndex(0);
					stage.addActor(new DailyRecieve2(pop));
				}
				return false;
			}
		});

	}

	@Override
	public void resize(int width, int height) {
		// Uses update without centring the camera. This is the only handling of window size
		// changes after show().
		stage.getViewport().update(width, height);
	}
}
