/*
 * Models one block of the ball world as a Box2D static body plus a scene2d group that draws it.
 * The constructor fixes the type, whether the block can move and its starting hit count. createIn
 * binds the block to a BallWorldBase and places its body, and it shows the block only when its row
 * lies in 1..13. show builds the picture for each type and lets the group glide after nowx/nowy,
 * which moveBy and moveTo change together with the body. Labels re-read remain every frame, and
 * changeColor turns remain into a purple shade through the static thresholds in jie, which are
 * shared by every block.
 */
package com.qs.ball.block;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.qs.actor.MyParticleActor;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.Box2DActor;
import com.qs.ball.game.BallWorldBase;

public class BlockActor implements Box2DActor {
	// 底层
	BallWorldBase ballWorld3;
	/**
	 * x and y are the spawn cell and type is the code given at construction; these three never
	 * change.
	 */
	public final int x, y, type;
	/**
	 * Starts equal to type; changeStatus toggles it between 6 and 11 or between 14 and 15, and
	 * every per-frame check reads this field rather than type.
	 */
	public int nowtype;
	public Body body;
	private Fixture fixture;
	/**
	 * True only for codes 5, 13, 14 and 15; it is fixed at construction, so toggling 14 to 15
	 * keeps the block unmoveable.
	 */
	protected final boolean unmoveable;
	Group skingroup;
	/**
	 * The current grid cell in cell units; createIn seeds it and moveBy/moveTo change it, and the
	 * shown group follows it.
	 */
	public float nowx, nowy;
	/**
	 * Built by show and detached by unshow; it is null until the first show.
	 */
	protected Group showgroup;
	public boolean showed = false;
	/**
	 * The starting hit count: the caller's num for the numbered codes, and 1 for codes 5, 7-10 and
	 * 16.
	 */
	final int num;
	/**
	 * The hits still needed; createIn resets it to num, and the labels and the tint read it.
	 */
	public int remain;
	public int oldremain;

	/**
	 * Names for codes 0 to 4; the rest of the class compares nowtype with the literal numbers.
	 */
	public class BlockType {
		final int NORMAL = 0;
		final int TRIAGLE_1 = 1;
		final int TRIAGLE_2 = 2;
		final int TRIAGLE_3 = 3;
		final int TRIAGLE_4 = 4;
	}

	/**
	 * Accepts codes 0 to 16. Any other code, such as -1 or 17, throws GdxRuntimeException before
	 * the block is used.
	 */
	public BlockActor(int x, int y, int type, int num, Group skingroup) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.nowtype = type;
		this.skingroup = skingroup;
		if (nowtype == 5 || nowtype == 13 || nowtype == 14 || nowtype == 15) {
			unmoveable = true;
		} else {
			unmoveable = false;
		}
		// The two branches split 0..16 between them, so the else branch is reached only for
		// out-of-range codes.
		if (nowtype >= 0 && nowtype <= 4 || nowtype == 6 || nowtype == 11 || nowtype == 12 || nowtype == 13 || nowtype == 14 || nowtype == 15) {
			this.num = num;
		} else if (nowtype == 5 || nowtype == 7 || nowtype == 8 || nowtype == 9 || nowtype == 10 || nowtype == 16) {
			// 静态方块或者加球方块 计个数1
			this.num = 1;
		} else {
			throw new GdxRuntimeException("Unknown Type");
		}

	}

	/**
	 * Does nothing when the block is not shown. It removes the group from the stage but leaves the
	 * body and remain as they are.
	 */
	public void unshow() {
		if (showed) {
			showed = false;
			showgroup.remove();
		}
	}

	// 绑定底层->加入实体。
	@Override
	public void createIn(BallWorldBase ballWorld3) {
		this.ballWorld3 = ballWorld3;
		// 初始化绘画坐标
		this.nowx = x;
		// Rows are shifted by the world's move_line, so a block spawned at y 20 with move_line 8
		// starts in row 12.
		this.nowy = y - ballWorld3.move_line;
		// 初始化生命值
		remain = num;
		// 绘制模型
		BodyDef def = new BodyDef();
		def.type = BodyType.StaticBody;
		// The pixel centre is cell*43+23, and 0.01 turns it into Box2D units; cell 2 gives 109 px,
		// or 1.09. show, moveBy and moveTo use the same formula, so all four must change together.
		def.position.x = (nowx * 43f + 20f + 3f) * 0.01f;
		def.position.y = (nowy * 43f + 20f + 3f) * 0.01f;
		body = ballWorld3.world.createBody(def);
		// Codes 0-4 pick their own fixture from fixtureDefs by index. Codes 5, 6 and 11-15 share
		// fixtureDefs[0], and codes 7-10 and 16 use the round fixture.
		if (nowtype >= 0 && nowtype <= 4) {
			// 常规方块
			fixture = body.createFixture(ballWorld3.fixtureDefs[nowtype]);
			// Storing the block on the fixture lets contact handling get from a fixture back to
			// this block.
			fixture.setUserData(this);
		} else if (nowtype == 5 || nowtype == 6 || nowtype == 11) {
			// 静态方块和变换1 和 不变换
			fixture = body.createFixture(ballWorld3.fixtureDefs[0]);
			fixture.setUserData(this);
		} else if (nowtype == 12) {
			// 定向爆炸
			fixture = body.createFixture(ballWorld3.fixtureDefs[0]);
			fixture.setUserData(this);
		} else if (nowtype == 13) {
			// 静态方块
			fixture = body.createFixture(ballWorld3.fixtureDefs[0]);
			fixture.setUserData(this);
		} else if (nowtype == 14 || nowtype == 15) {
			// 变换方块
			fixture = body.createFixture(ballWorld3.fixtureDefs[0]);
			fixture.setUserData(this);
		} else if (nowtype == 16) {
			fixture = body.createFixture(ballWorld3.roundFixture);
			fixture.setUserData(this);
			// As a Box2D sensor the fixture reports contacts but does not bounce balls.
			fixture.setSensor(true);
		} else if (nowtype >= 7 && nowtype <= 10) {
			// 加球方块和道具
			fixture = body.createFixture(ballWorld3.roundFixture);
			fixture.setUserData(this);
			fixture.setSensor(true);
		} else {
			throw new GdxRuntimeException("Block type unknown");
		}
		// The body starts inactive, so hidden blocks take no part in collisions until show turns
		// it on.
		body.setActive(false);
		{
			// Rows below 1 or above 13 stay hidden and inactive until show is called for them.
			if (nowy < 1 || nowy > 13) {

			} else {
				// 可见
				show(ballWorld3);
			}
		}
	}

	/**
	 * The showed flag makes repeated calls harmless. It needs createIn first, because it uses
	 * body.
	 */
	public void show(final BallWorldBase ballWorld) {
		if (showed) {
			return;
		}
		showed = true;
		body.setActive(true);
		showgroup = new Group() {
			// Holds the last cell the group moved to. When nowx/nowy differ, act starts a 0.3 s
			// circleOut move to the new centre, using the same cell*43+23 pixel formula as the
			// body.
			int showx = (int) nowx, showy = (int) nowy;

			@Override
			public void act(float delta) {
				super.act(delta);
				Vector2 v = body.getTransform().getPosition();
				if (nowx != showx || nowy != showy) {
					showx = (int) nowx;
					showy = (int) nowy;
					addAction(Actions.moveToAligned(nowx * 43f + 20f + 3f, nowy * 43f + 20f + 3f, Align.center, 0.3f, Interpolation.circleOut));
				}
			}
		};
		// Children are laid out in a 58-unit frame, and the scale of 40/58 draws the block 40 px
		// wide around its centre origin.
		showgroup.setSize(actorsize, actorsize);
		showgroup.setOrigin(actorsize / 2, actorsize / 2);
		showgroup.setScale(40f / actorsize);
		float ax2 = nowx * 43f, ay2 = nowy * 43f;
		showgroup.setPosition(ax2 + 20f + 3f, ay2 + 20f + 3f, Align.center);
		// Starts fully transparent and fades in over 0.3 s.
		showgroup.setColor(1, 1, 1, 0);
		showgroup.addAction(Actions.alpha(1, 0.3f));
		// Named actors in skingroup act as templates. Their drawables and label style are shared
		// into new actors, and the templates stay in place.
		Label textbase = (Label) skingroup.findActor("text_block");
		LabelStyle style = textbase.getStyle();

		if (nowtype >= 0 && nowtype <= 4) {
			// 常规方块
			Label text = new Label("?", style) {
				@Override
				public void act(float delta) {
					super.act(delta);
					this.setText("" + remain);
				}
			};
			text.setOrigin(Align.center);
			text.setAlignment(Align.center);
			// Each triangle uses one drawable under a different rotation: 3 is unrotated, 2 is
			// turned 90, 1 is turned 180 and 4 is turned 270. Its label sits at the matching
			// third-point of the 58 frame, about 19.3 or 38.7.
			if (nowtype == 0) {
				Image image = (Image) skingroup.findActor("pic_block_1");
				Image image2 = new Image(image.getDrawable());
				image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
				showgroup.addActor(image2);
				// The image kept here is the one resetColor and updateColor repaint from remain.
				toupdateColor = image2;
				changeColor(toupdateColor.getColor(), remain);
				text.setPosition(actorsize / 2, actorsize / 2, Align.center);
			} else if (nowtype == 2) {
				Image image = (Image) skingroup.findActor("pic_triangle_1");
				Image image2 = new Image(image.getDrawable());
				image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
				image2.setOrigin(Align.center);
				image2.setRotation(90);
				showgroup.addActor(image2);
				toupdateColor = image2;
				changeColor(toupdateColor.getColor(), remain);
				text.setPosition(actorsize / 3, actorsize / 3 * 2, Align.center);
			} else if (nowtype == 3) {
				Image image = (Image) skingroup.findActor("pic_triangle_1");
				Image image2 = new Image(image.getDrawable());
				image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
				image2.setOrigin(Align.center);
				showgroup.addActor(image2);
				toupdateColor = image2;
				changeColor(toupdateColor.getColor(), remain);
				text.setPosition(actorsize / 3 * 2, actorsize / 3 * 2, Align.center);
			} else if (nowtype == 1) {
				Image image = (Image) skingroup.findActor("pic_triangle_1");
				Image image2 = new Image(image.getDrawable());
				image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
				image2.setOrigin(Align.center);
				image2.setRotation(180);
				showgroup.addActor(image2);
				toupdateColor = image2;
				changeColor(toupdateColor.getColor(), remain);
				text.setPosition(actorsize / 3, actorsize / 3, Align.center);
			} else if (nowtype == 4) {
				Image image = (Image) skingroup.findActor("pic_triangle_1");
				Image image2 = new Image(image.getDrawable());
				image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
				image2.setOrigin(Align.center);
				image2.setRotation(270);
				showgroup.addActor(image2);
				toupdateColor = image2;
				changeColor(toupdateColor.getColor(), remain);
				text.setPosition(actorsize / 3 * 2, actorsize / 3, Align.center);
			}
			float scaleX = textbase.getFontScaleX(), scaleY = textbase.getFontScaleY();
			// On a small screen the template's font scale is doubled. If the check throws, the
			// label keeps the style's own scale.
			try {
				if (BallGame.getGame().smallscreen) {
					text.setFontScale(scaleX * 2, scaleY * 2);
				} else {
					text.setFontScale(scaleX, scaleY);
				}
			} catch (Exception e) {

			}
			showgroup.addActor(text);
		} else if (nowtype == 5) {
			// 静态方块
			Image image = (Image) skingroup.findActor("pic_static");
			Image image2 = new Image(image.getDrawable());
			image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(image2);

		} else if (nowtype == 6 || nowtype == 11) {
			// 有变换的方块
			Image image = (Image) skingroup.findActor("pic_block_1");
			Image image2 = new Image(image.getDrawable());
			image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(image2);
			Label text = new Label("" + remain, style) {
				@Override
				public void act(float delta) {
					super.act(delta);
					this.setText("" + remain);
				}
			};
			text.setPosition(actorsize / 2, actorsize / 2, Align.center);
			text.setAlignment(Align.center);
			text.setOrigin(Align.center);
			float scaleX = textbase.getFontScaleX(), scaleY = textbase.getFontScaleY();
			try {
				if (BallGame.getGame().smallscreen) {
					text.setFontScale(scaleX * 2, scaleY * 2);
				} else {
					text.setFontScale(scaleX, scaleY);
				}
			} catch (Exception e) {

			}
			showgroup.addActor(text);
			Image image3 = (Image) skingroup.findActor("changeA");
			// The visible overlay is picked every frame from nowtype, so after changeStatus the
			// picture switches with no rebuild: changeA shows while the code is 6 and changeB
			// while it is 11.
			Image changea = new Image(image3.getDrawable()) {
				@Override
				public void act(float delta) {
					super.act(delta);
					if (nowtype == 6) {
						this.setVisible(true);
					} else if (nowtype == 11) {
						this.setVisible(false);
					}
				}
			};
			changea.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(changea);
			image3 = (Image) skingroup.findActor("changeB");
			Image changeb = new Image(image3.getDrawable()) {
				@Override
				public void act(float delta) {
					super.act(delta);
					if (nowtype == 6) {
						this.setVisible(false);
					} else if (nowtype == 11) {
						this.setVisible(true);
					}
				}
			};
			changeb.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(changeb);
			toupdateColor = image2;
			changeColor(toupdateColor.getColor(), remain);
		} else if (nowtype == 7) {
			// 加球方块
			Image image = (Image) skingroup.findActor("pic_add_ball");
			Image image2 = new Image(image.getDrawable());
			image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(image2);
		} else if (nowtype == 8) {
			Image image = (Image) skingroup.findActor("pic_clear_line");
			Image image2 = new Image(image.getDrawable());
			image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(image2);
		} else if (nowtype == 9) {
			Image image = (Image) skingroup.findActor("pic_clear_column");
			Image image2 = new Image(image.getDrawable());
			image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(image2);
		} else if (nowtype == 10) {
			Image image = (Image) skingroup.findActor("pic_clear_cross");
			Image image2 = new Image(image.getDrawable());
			image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(image2);
		} else if (nowtype == 12) {
			// 定向爆炸
			Image image = (Image) skingroup.findActor("pic_block_1");
			Image image2 = new Image(image.getDrawable());
			image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(image2);
			Image bombimage = (Image) skingroup.findActor("pic_bomb");
			Image image3 = new Image(bombimage.getDrawable());
			// The bomb overlay sits half a unit off centre.
			image3.setPosition(actorsize / 2 + 0.5f, actorsize / 2 + 0.5f, Align.center);
			showgroup.addActor(image3);
			Label text = new Label("?", style) {
				@Override
				public void act(float delta) {
					this.setText("" + remain);
				}
			};
			text.setPosition(actorsize / 2, actorsize / 2, Align.center);
			text.setAlignment(Align.center);
			text.setOrigin(Align.center);
			float scaleX = textbase.getFontScaleX(), scaleY = textbase.getFontScaleY();
			try {
				if (BallGame.getGame().smallscreen) {
					text.setFontScale(scaleX * 2, scaleY * 2);
				} else {
					text.setFontScale(scaleX, scaleY);
				}
			} catch (Exception e) {

			}
			showgroup.addActor(text);
			toupdateColor = image2;
			changeColor(toupdateColor.getColor(), remain);
			// Only the label is set to white, after the block image has been tinted.
			text.setColor(Color.WHITE);
		} else if (nowtype == 13) {
			// 显示不可移动
			Image image = (Image) skingroup.findActor("pic_block_1");
			Image image2 = new Image(image.getDrawable());
			image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(image2);
			Label text = new Label("" + remain, style) {
				@Override
				public void act(float delta) {
					super.act(delta);
					this.setText("" + remain);
				}
			};
			text.setPosition(actorsize / 2, actorsize / 2, Align.center);
			text.setAlignment(Align.center);
			text.setOrigin(Align.center);
			float scaleX = textbase.getFontScaleX(), scaleY = textbase.getFontScaleY();
			try {
				if (BallGame.getGame().smallscreen) {
					text.setFontScale(scaleX * 2, scaleY * 2);
				} else {
					text.setFontScale(scaleX, scaleY);
				}
			} catch (Exception e) {

			}
			showgroup.addActor(text);
			Image unmoveimage = (Image) skingroup.findActor("unmove");
			Image unmovea = new Image(unmoveimage.getDrawable());
			unmovea.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(unmovea);
			toupdateColor = image2;
			changeColor(toupdateColor.getColor(), remain);
		} else if (nowtype == 14 || nowtype == 15) {
			// 显示不可移动
			Image image = (Image) skingroup.findActor("pic_block_1");
			Image image2 = new Image(image.getDrawable());
			image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(image2);
			Label text = new Label("" + remain, style) {
				@Override
				public void act(float delta) {
					super.act(delta);
					this.setText("" + remain);
				}
			};
			text.setPosition(actorsize / 2, actorsize / 2, Align.center);
			text.setAlignment(Align.center);
			text.setOrigin(Align.center);
			float scaleX = textbase.getFontScaleX(), scaleY = textbase.getFontScaleY();
			try {
				if (BallGame.getGame().smallscreen) {
					text.setFontScale(scaleX * 2, scaleY * 2);
				} else {
					text.setFontScale(scaleX, scaleY);
				}
			} catch (Exception e) {

			}
			showgroup.addActor(text);

			// The same per-frame switch as codes 6/11, here showing changeA for 14 and changeB for
			// 15, under an added unmove marker.
			Image changea = (Image) skingroup.findActor("changeA");
			Image actora = new Image(changea.getDrawable()) {
				@Override
				public void act(float delta) {
					super.act(delta);
					if (nowtype == 14) {
						this.setVisible(true);
					} else if (nowtype == 15) {
						this.setVisible(false);
					}
				}
			};
			actora.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(actora);
			Image changeb = (Image) skingroup.findActor("changeB");
			Image actorb = new Image(changeb.getDrawable()) {
				@Override
				public void act(float delta) {
					super.act(delta);
					if (nowtype == 14) {
						this.setVisible(false);
					} else if (nowtype == 15) {
						this.setVisible(true);
					}
				}
			};
			actorb.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(actorb);

			Image unmoveimage = (Image) skingroup.findActor("unmove");
			Image unmovea = new Image(unmoveimage.getDrawable());
			unmovea.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(unmovea);
			toupdateColor = image2;
			changeColor(toupdateColor.getColor(), remain);
		} else if (nowtype == 16) {
			Image image = (Image) skingroup.findActor("pic_san");
			Image image2 = new Image(image.getDrawable());
			image2.setOrigin(Align.center);
			image2.setPosition(actorsize / 2, actorsize / 2, Align.center);
			showgroup.addActor(image2);
			// Turns one full circle per second, clockwise, with no end.
			RotateByAction ac = Actions.rotateBy(-360, 1);
			image2.addAction(Actions.forever(ac));
			// particle
			Group actor = new Group();
			ParticleEffect particle = (ParticleEffect) MyAssets.getManager().get("effects2/2");
			// Copies the loaded effect, so each block runs its own particle instance.
			ParticleEffect p = new ParticleEffect(particle);
			actor.addActor(new MyParticleActor(p));
			actor.setPosition(actorsize / 2, actorsize / 2);
			actor.setScale(1.5f);
			showgroup.addActor(actor);
		} else {
			throw new GdxRuntimeException("Block type unknown");
		}
		// Attached to the world's screenWorld group, which unshow later removes it from.
		ballWorld.screenWorld.addActor(showgroup);
	}

	/**
	 * Moves the body at once and resets its angle to 0. The drawn group only starts its glide on
	 * its next act.
	 */
	public void moveBy(int dx, int dy) {
		nowx += dx;
		nowy += dy;
		Vector2 vv = new Vector2();
		vv.x = (nowx * 43f + 20f + 3f) * 0.01f;
		vv.y = (nowy * 43f + 20f + 3f) * 0.01f;
		body.setTransform(vv, 0);
	}

	/**
	 * The absolute form of moveBy; it also leaves x and y as the spawn cell.
	 */
	public void moveTo(int x, int y) {
		this.nowx = x;
		this.nowy = y;
		Vector2 vv = new Vector2();
		vv.x = (nowx * 43f + 20f + 3f) * 0.01f;
		vv.y = (nowy * 43f + 20f + 3f) * 0.01f;
		body.setTransform(vv, 0);
	}

	/**
	 * True for codes 0-4, 6, 12, 13 and 14. So 6 can break but its toggled state 11 cannot, and 14
	 * can but 15 cannot.
	 */
	public boolean blockBreakable() {
		if (nowtype >= 0 && nowtype <= 4) {
			// 常规方块
			return true;
		} else if (nowtype == 6) {
			return true;
		} else if (nowtype >= 12 && nowtype <= 14) {
			return true;
		} else {
			return false;
		}
	}

	public boolean blockUnmoveable() {
		return unmoveable;
	}

	/**
	 * Flips only the pairs 6/11 and 14/15 and leaves other codes alone. The pairs do not overlap,
	 * so one call flips at most once.
	 */
	public void changeStatus() {
		if (nowtype == 6) {
			nowtype = 11;
		} else if (nowtype == 11) {
			nowtype = 6;
		}
		if (nowtype == 14) {
			nowtype = 15;
		} else if (nowtype == 15) {
			nowtype = 14;
		}
	}

	/**
	 * Spreads the six thresholds evenly from 0 to maxprogress; 100 gives 0, 20, 40, 60, 80 and
	 * 100. Shown blocks keep their tint until resetColor or updateColor runs.
	 */
	public static void updateColorMax(float maxprogress) {
		float step = maxprogress / 5;
		jie[0] = 0;
		jie[1] = step;
		jie[2] = 2 * step;
		jie[3] = 3 * step;
		jie[4] = 4 * step;
		jie[5] = step * 5;
	}

	/**
	 * Repaints at once with no animation. It does nothing for types that have no tinted image.
	 */
	public void resetColor() {
		if (toupdateColor != null) {
			changeColor(toupdateColor.getColor(), remain);
		}
	}

	// 颜色分段阈值
	static float jie[] = new float[] { 0, 10, 20, 30, 40, 50 };

	/**
	 * Linear blend inside the band that holds remain: weight (remain-low)/(high-low) goes to the
	 * second colour and the rest to the first, so each band ends on the colour the next begins
	 * with. With defaults, remain 15 is half of each colour in band 2. Anything above jie[5] gets
	 * the last colour unmixed.
	 */
	public void changeColor(Color color, int remain) {
		// Color.mul and Color.add act on alpha too. Because the two weights sum to 1, alpha stays
		// 1 in each blended band. With the default thresholds, remain 0 or below gives the first
		// colour.
		if (remain <= jie[1]) {
			color.set(0x9D3E92FF);
			color.mul(1 - (remain - jie[0]) / (jie[1] - jie[0]));
			colorTemp1.set(0x9D388CFF);
			colorTemp1.mul((remain - jie[0]) / (jie[1] - jie[0]));
			color.add(colorTemp1);
		} else if (remain <= jie[2]) {
			color.set(0x9D388CFF);
			color.mul(1 - (remain - jie[1]) / (jie[2] - jie[1]));
			colorTemp1.set(0x90307BFF);
			colorTemp1.mul((remain - jie[1]) / (jie[2] - jie[1]));
			color.add(colorTemp1);

		} else if (remain <= jie[3]) {
			color.set(0x90307BFF);
			color.mul(1 - (remain - jie[2]) / (jie[3] - jie[2]));
			colorTemp1.set(0x6D1F63FF);
			colorTemp1.mul((remain - jie[2]) / (jie[3] - jie[2]));
			color.add(colorTemp1);
		} else if (remain <= jie[4]) {
			color.set(0x6D1F63FF);
			color.mul(1 - (remain - jie[3]) / (jie[4] - jie[3]));
			colorTemp1.set(0x501850FF);
			colorTemp1.mul((remain - jie[3]) / (jie[4] - jie[3]));
			color.add(colorTemp1);
		} else if (remain <= jie[5]) {
			color.set(0x501850FF);
			color.mul(1 - (remain - jie[4]) / (jie[4] - jie[3]));
			colorTemp1.set(0x3B2046FF);
			colorTemp1.mul((remain - jie[4]) / (jie[4] - jie[3]));
			color.add(colorTemp1);
		} else {
			color.set(0x3B2046FF);
		}
	}

	/**
	 * Stays null for codes 5, 7-10 and 16 and before show, which makes resetColor and updateColor
	 * do nothing.
	 */
	Image toupdateColor = null;
	/**
	 * A scratch colour reused by changeColor, so it allocates nothing per call.
	 */
	Color colorTemp1 = new Color();
	/**
	 * The side of the unscaled layout frame used by show.
	 */
	float actorsize = 58;
	/**
	 * Holds the target shade while updateColor's tween runs toward it.
	 */
	Color temp = new Color();

	/**
	 * Flashes the block white, then tweens to the shade for remain over 0.15 s. clearActions drops
	 * any tween still running, so quick repeated hits restart from white.
	 */
	public void updateColor(Group barrierGroup) {
		if (toupdateColor != null) {
			changeColor(temp, remain);
			toupdateColor.getColor().set(0xFFFFFFFF);
			toupdateColor.clearActions();
			toupdateColor.addAction(Actions.color(temp, 0.15f));
		}
	}
}
