/*
 * Runs one brick-breaker round as a scene2d Group on top of a zero-gravity Box2D world, with
 * blocks keyed by grid cell and a row of balls fired one after another from a launch point.
 * Touches on screenWorld move the state from "idle" to "aiming", rebuilding a probe-traced preview
 * with generateAimLine, and the release calls shoot(), which sets "shooting". act() then runs
 * fixed 1/60 s steps that launch the balls, hold their speed constant and drain the removal queues
 * that the contact listener fills. When every ball is parked and its fly-back image has landed,
 * oneShootEnd() deletes broken blocks, tests for a win, moves blocks down and tests for a loss.
 * The item methods and fallback() change blocks and balls between or during shots.
 */
package com.qs.ball.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.CpuPolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.CpuSpriteBatch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.qs.action.MyActions;
import com.qs.actor.MyAnimationActor;
import com.qs.actor.MyParticleActor;
import com.qs.assets.MyAssets;
import com.qs.ball.AimBallActor;
import com.qs.ball.BallActor;
import com.qs.ball.BallGame;
import com.qs.ball.BlockDetail;
import com.qs.ball.BottomInfo;
import com.qs.ball.Box2DActor;
import com.qs.ball.Box2DDebugGroup;
import com.qs.ball.LevelDetail;
import com.qs.ball.block.BlockActor;
import com.qs.ball.block.BlockActorFactory;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.music.SoundPlayer;
import com.qs.ball.panel.CheckContinuePanel;
import com.qs.ball.panel.CheckWinPanel;
import com.qs.spine.MySpineActor;
import com.qs.spine.MySpineStatus;

import java.util.Comparator;

public abstract class BallWorldBase extends Group {

    /**
     * Five ball fixture templates from initShape, with radii from 0.06 to 0.08 m, each with
     * density 1, restitution 1 and no friction, so a ball leaves every bounce at the speed it
     * arrived with.
     */
    public   FixtureDef []ballFixtureDef;

    /**
     * Circle shapes behind ballFixtureDef, kept here so dispose() can free all five.
     */
    CircleShape []ballShape;

    /**
     * Balls of the current shot that reached the bottom while still active. shoot() resets it to
     * 0, and the die label and die image stay hidden while it is 0.
     */
    private  int dieed;


    /**
     * Five block fixture templates from initShape: a full 0.42 m square and four right triangles
     * cut from it.
     */
    public   FixtureDef []fixtureDefs;
    /**
     * totalscore as tosave() saw it at the start of a shot; fallback() puts it back.
     */
    int oldscore;


    /**
     * Set by pause(). While it is true, act() still runs child actions but skips stepping,
     * launching and queue draining.
     */
    boolean pau;
    /**
     * Shapes behind fixtureDefs, indexed the same way and freed in dispose().
     */
    PolygonShape []polygonShapes;

    /**
     * Set by oneShootEnd() when any block other than types 7 to 10 sits in row 1 or below after
     * the move, which plays the alert sound.
     */
    public boolean red;




    /**
     * Circle template with radius 0.1 m and default density, friction and restitution.
     */
    public   FixtureDef roundFixture;
    CircleShape roundShape;




    /**
     * Contact points of the probe body in pixels, gathered by beginContact while generateAimLine
     * steps the world. Its size is the bounce count that ends the preview.
     */
    Array<Vector2> touches=new Array<>();
    /**
     * Probe centre in pixels after each preview step, starting at the launch point. The aim-dot
     * actor draws the entries from index 1 on.
     */
    Array<Vector2> path=new Array<>();

    /**
     * Cleared by beginContact when the probe touches the bottom edge, which ends the preview loop
     * on its next pass.
     */
    boolean aimingalive=true;

    int supernum=5;


    /**
     * Speed-up flags: fast1 runs two physics steps per frame and fast2 runs four. act() sets them
     * from shoottime and clears both whenever the state is not shooting.
     */
    public boolean fast1=false;
    public boolean fast2=false;

    /**
     * Seconds of frame time spent in the shooting state; act() resets it to 0 once the state
     * leaves shooting.
     */
    public  float shoottime=0;


    /**
     * Per-shot availability of the four items. oneShootEnd() sets all of them back to true, and
     * item2() and item4() clear their own flag.
     */
    public  boolean item1can=true;
    public  boolean item2can=true;
    public  boolean item3can=true;
    public  boolean item4can=true;


    /**
     * Sound requests raised during contacts and consumed by act() every second frame, so any
     * number of hits in that window gives one sound of each kind.
     */
    boolean playbump=false;
    boolean playlaser=false;
    boolean playblock=false;



    Pool<Vector2> vector2Pool=new Pool<Vector2>() {
        @Override
        protected Vector2 newObject() {
            return new Vector2();
        }
    };


    /**
     * Speed in metres per second that the probe and every active ball are rescaled to on each
     * step.
     */
    float basevelocity=10;

    /**
     * Fly-back images still travelling to the return point. A finished shot waits in act() until
     * this array is empty before calling oneShootEnd().
     */
    Array<Image> movingimages=new Array<>();


    /**
     * Seconds of shooting after which act() turns on fast1 (timea) and then fast2 (timeb). They
     * count only once every ball has been launched.
     */
    float timea=12;
    float timeb=20;


    /**
     * Physics steps each ball is held on the aim line before the next ball starts. At 3 steps of
     * 1/60 s, balls leave 0.05 s apart.
     */
    int shootint=3;


    int s=0;


    /**
     * Shots fired this level: shoot() raises it, fallback() lowers it, and wingame() reports it.
     */
    int shootcount=0;

    /**
     * Balls added by item2() for one shot. oneShootEnd() takes that many off the front of balls
     * and resets it to 0.
     */
    int item2add=0;


    /**
     * Number of item4() uses so far; it spaces the off-board map keys of each use ten apart.
     */
    int addtime=0;





    final int ball_speed = 1000;


    /** 像素尺寸 */
    final public int block_size = 40;


    /**
     * Gap in pixels between neighbouring blocks and between the outer blocks and the walls. One
     * cell is therefore 43 px, and the centre of cell i sits at 43·i + 23 px.
     */
    public final int block_distance = 3;
    /** 列数 */
     final int block_num_width = 11;
    /** 行数 */
    final int block_num_height = 15;


    /**
     * Metres per pixel: pixels multiplied by this go to Box2D, and metres divided by it go to the
     * stage, so 476 px becomes 4.76 m.
     */
    public final float pix_screen_scale = 0.01f;
    /** 实际尺寸 */
    public float worldWidth;
    public float worldHeight;

    /**
     * Blocks keyed by the cell they were created at. The key does not follow a block when it
     * moves, so row and column tests read nowx and nowy instead.
     */
    ArrayMap<GridPoint2, BlockActor> positon_block;

    /**
     * Balls in launch order; the index shooted marks the one being fired.
     */
    Array<BallActor> balls;


    /**
     * Round phase, one of "idle", "aiming" or "shooting", compared with equals() throughout.
     */
    public String state;

    /**
     * Launch point in stage pixels: the centre of a ball resting one radius above the floor. It is
     * reset from diePosition at each shot end.
     */
    protected Vector2 ballStartPosition;


    /**
     * Target in pixels that act() aims each ball at. generateAimLine keeps it at least 7 degrees
     * above the horizontal.
     */
    Vector2 aimingPosition;
    /**
     * Return point in metres where finished balls are parked. The first ball to touch the bottom
     * in a shot sets it.
     */
    Vector2 diePosition;


    /**
     * Balls to deactivate and park. Contacts and dieAll() fill it, and it is drained at the start
     * of each fixed step.
     */
    private Array<BallActor> toremoveBalls;
    /**
     * Broken blocks whose bodies act() switches off at the start of the next fixed step.
     */
    Array<BlockActor> toremoveBlock;
    /** The laser bars' texture, made for this field and disposed with it. */
    Texture whiteTexture;


    /**
     * Sum of every block award this level.
     */
    public int totalscore;
    /**
     * Award for the next block broken this shot. shoot() resets it to 10 and each break raises it
     * by 10, so three breaks give 10 + 20 + 30 = 60.
     */
    int nowscore;


    /**
     * True once a ball of the current shot has set diePosition; shoot() clears it.
     */
    boolean firstdie;

    /** 平移阵列的行编号 */
    public int move_line;

    /**
     * timePass is the unspent time that act() turns into fixed steps of deltaTime, about 1/60 s.
     */
    float timePass;
    float deltaTime;

    /**
     * shooted is the index of the ball being launched; shootpro counts the steps spent on it, up
     * to shootint.
     */
    int shooted;
    int shootpro;


    /** 物理世界 */
    public World world;
    /**
     * Skin group in which the constructor and helpers look up named images and labels.
     */
    Group skingroup;


    private Label text_block;
    /**
     * Debug view of the world, scaled by 100 so one metre draws as 100 pixels, matching
     * pix_screen_scale.
     */
    public Box2DDebugGroup groupBox2dWorld;


    /** 外部screen的world */
    public final Group screenWorld;


    /**
     * Untouchable overlay above screenWorld for the aim dots, the row and column bars, and the
     * break, bomb and item effects.
     */
    private Group laserGroup;



    /**
     * One flash bar per row and per column, built fully transparent; the laser and bomb helpers
     * animate them.
     */
    private Image[] line_rows;
    private Image[] line_cols;




    /**
     * Index of the ball skin currently shown, compared each frame with
     * LevelDatas.levelDatas.ballChoosen.
     */
    private int nowshow;

    private Image pic_ball;
    private Image ballshoot;

    private Image balldie;

    /**
     * Spine effect played by item2(); it stays null if building it threw.
     */
    private MySpineActor mySpineActor;


    /**
     * Probe body that generateAimLine steps through the world to trace the aim path. At all other
     * times it is parked inactive at the origin.
     */
    AimBallActor aimingBall;


    /**
     * Chosen ball diameter in pixels, read through LevelDatas.ballsizeindex and
     * LevelDatas.ballsizes. Multiplied by pix_screen_scale and halved, it gives the radius in
     * metres.
     */
    int ballsize;


    /**
     * Builds a world of columns × rows cells, the input handling, the overlays and labels, and the
     * probe, but no blocks or balls.
     */
    public BallWorldBase(Group skingroup, int columns, int rows) {
        super();



        // With 11 columns and 15 rows this gives (43·11 + 3)·0.01 = 4.76 m wide and (43·15 +
        // 3)·0.01 = 6.48 m high.
        this.worldWidth = ((block_size + block_distance) * columns+block_distance) * pix_screen_scale;
        this.worldHeight = ((block_size + block_distance) * rows + block_distance) * pix_screen_scale;
        this.positon_block = new ArrayMap<>();

        balls = new Array<>();
        state = "idle";

        this.ballStartPosition = new Vector2();


        this.aimingPosition = new Vector2();
        this.diePosition = new Vector2();

        this.toremoveBalls = new Array<>();
        this.toremoveBlock = new Array<>();


        this.totalscore = 0;
        // Starts at 10, the first award of a shot.
        this.nowscore = 10;
        this.firstdie = false;
        this.move_line = 0;


        this.timePass = 0.0f;
        // Fixed step length, about 1/60 s.
        this.deltaTime = 0.016667f;


        this.shooted = 0;
        this.shootpro = 0;


        // Stage size back in pixels: 476 × 648 for the default grid.
        setSize(worldWidth / pix_screen_scale, worldHeight / pix_screen_scale);


        // No gravity, so balls move only with the velocities act() sets. The second argument lets
        // resting bodies sleep.
        Vector2 gravity = new Vector2(0f, 0f);
        this.world = new World(gravity, true);
        // Box2D treats impacts slower than this threshold as inelastic. Lowering it to 0.01 keeps
        // restitution-1 bounces elastic even at low speed.
        World.setVelocityThreshold(0.01f);



        this.skingroup = skingroup;

        // Source of the label style and font scale for every score and count label.
        this.text_block = (Label) skingroup.findActor("text_block");





        // Collision rules by fixture user data. Fixtures without data (the three walls) hit
        // everything, balls pass through each other and through the probe, and the probe passes
        // through blocks unless super aim is active.
        world.setContactFilter(new ContactFilter() {
            @Override
            public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
                if(fixtureA.getUserData()==null||fixtureB.getUserData()==null) {
                    return true;
                }

                if(fixtureA.getUserData() instanceof BallActor&&fixtureB.getUserData() instanceof BallActor) {
                    return false;
                }
                if(fixtureA.getUserData() instanceof AimBallActor&&fixtureB.getUserData() instanceof BallActor) {
                    return false;
                }
                // Super aim needs the level flag plus either a purchase or the game's trial flag;
                // only then does the preview bounce off blocks.
                boolean superaim=LevelDatas.levelDatas.superaim&&(LevelDatas.levelDatas.super_aim_buy||BallGame.getGame().tryaim);

                if(!superaim) {


                    if (fixtureA.getUserData() instanceof AimBallActor && fixtureB.getUserData() instanceof BlockActor) {

                        return false;
                    }
                    if (fixtureB.getUserData() instanceof AimBallActor && fixtureA.getUserData() instanceof BlockActor) {

                        return false;
                    }

                }

                // Blocks the ball-first, probe-second order; the other order is handled above.
                if(fixtureA.getUserData() instanceof BallActor&&fixtureB.getUserData() instanceof AimBallActor) {
                    return false;
                }


                if (fixtureA.getUserData() instanceof BlockActor && fixtureB.getUserData() instanceof AimBallActor) {
                    return true;
                }
                return true;
            }
        });


        // Only beginContact does work here. It runs inside world.step, both in act() and in the
        // preview loop, so ball removal is queued for act() rather than done here.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture A = contact.getFixtureA();
                Fixture B = contact.getFixtureB();


                Object datA = A.getUserData();
                Object datB = B.getUserData();


                System.out.println(datA+" "+datB);

                // Probe contacts only feed the preview: the contact point is stored, and a bottom
                // hit ends the trace.
                if(datA instanceof AimBallActor||datB instanceof AimBallActor) {
                    AimBallActor aim;
                    Object o;
                    if(datA instanceof AimBallActor) {
                        aim=(AimBallActor)datA;
                        o=datB;
                    }else{
                        aim=(AimBallActor)datB;
                        o=datA;
                    }

                    if(o instanceof BottomInfo) {
                        aimingalive=false;
                    }


                    WorldManifold manifold=contact.getWorldManifold();
                    Vector2[] points=manifold.getPoints();

                    for(int i=0;i<points.length;i++) {
                        System.out.println(points[i]);

                    }


                    // Only the first manifold point is kept, converted from metres to pixels.
                    Vector2 touch=new Vector2().set(manifold.getPoints()[0]).scl(1/pix_screen_scale);
                    touches.add(touch);

                }else{
                    if (datA != null && datB != null) {
                        // 寻找Ball和BottomInfo
                        if (datA instanceof BallActor && datB instanceof BottomInfo) {
                            // The first ball to land sets the return point, then the ball is
                            // queued with dytype 1 for a straight fly-back. Both orders of A and B
                            // are handled.
                            dealColliBottom2((BallActor) datA, (BottomInfo) datB, contact);
                            dealColliBottom((BallActor) datA, (BottomInfo) datB, contact);
                        }
                        if (datA instanceof BottomInfo && datB instanceof BallActor) {
                            dealColliBottom2((BallActor) datB, (BottomInfo) datA, contact);
                            dealColliBottom((BallActor) datB, (BottomInfo) datA, contact);
                        }


                        // 寻找Ball和Block
                        if (datA instanceof BallActor && datB instanceof BlockActor) {
                            // Block hits in either order go to dealColliBlock, which applies the
                            // effect of the block's current type.
                            dealColliBlock((BallActor) datA, (BlockActor) datB);
                        }
                        if (datA instanceof BlockActor && datB instanceof BallActor) {
                            dealColliBlock((BallActor) datB, (BlockActor) datA);
                        }
                    }
                }


                // Any ball contact asks for a sound. Blocks whose type is 8, 9 or 10 ask for the
                // laser sound; every other block, the walls and the bottom ask for the bump sound.
                if(datA instanceof BallActor||datB instanceof BallActor) {
                    if(datA instanceof BlockActor||datB instanceof BlockActor) {
                        BlockActor block;
                        if(datA instanceof BlockActor) {
                            block=(BlockActor)datA;
                        }else{
                            block=(BlockActor)datB;
                        }
                        if(block.type==8||block.type==9||block.type==10) {
                            playlaser=true;
                        }else{
                            playbump=true;
                        }
                    }else {
                        playbump = true;
                    }
                }


            }

            @Override
            public void endContact(Contact contact) {
                Fixture A = contact.getFixtureA();
                Fixture B = contact.getFixtureB();


                Object datA = A.getUserData();
                Object datB = B.getUserData();
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        });


        groupBox2dWorld=new Box2DDebugGroup(world);
        groupBox2dWorld.setScale(100);





        // Pixel-space container for the count labels, the lock images, the ball icons and the
        // fly-back images. Its draw can hand over to a ShapeRenderer using the batch projection
        // multiplied by this group's transform.
        screenWorld = new Group() {
            float areaHeight = worldHeight / pix_screen_scale;
            float areaWidth = worldWidth / pix_screen_scale;
            Matrix4 box2dTemp = new Matrix4();
            Vector2 cross = new Vector2();
            Vector2 cross2v = new Vector2();
            Vector2 crossTarget = new Vector2();
            Vector2 leftBottom = new Vector2(0, 0);
            Vector2 leftTop = new Vector2(0, worldHeight / pix_screen_scale);
            Vector2 rightBottom = new Vector2(worldWidth / pix_screen_scale, 0);
            Vector2 rightTop = new Vector2(worldWidth / pix_screen_scale, worldHeight / pix_screen_scale);


            ShapeRenderer shapeRenderer = new ShapeRenderer();

            {
                shapeRenderer.setAutoShapeType(true);
            }




            // With a CPU sprite batch, the batch is ended before shapeDraw and begun again after
            // it, because a sprite batch and a ShapeRenderer cannot draw at the same time. Other
            // batch types skip the shape pass.
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // 绘制组件
                super.draw(batch, parentAlpha);

                if (batch instanceof CpuSpriteBatch) {
                    box2dTemp.set(batch.getProjectionMatrix());
                    box2dTemp.mul(this.computeTransform());
                    batch.end();
                    shapeDraw();
                    batch.begin();
                } else if (batch instanceof CpuPolygonSpriteBatch) {
                    box2dTemp.set(batch.getProjectionMatrix());
                    box2dTemp.mul(this.computeTransform());
                    batch.end();
                    shapeDraw();
                    batch.begin();
                }

            }

            // Frees the shape renderer when the group leaves its parent; dispose() relies on this
            // through screenWorld.remove().
            @Override
            public boolean remove() {
                shapeRenderer.dispose();
                return super.remove();
            }

            public void shapeDraw() {
                shapeRenderer.begin();
                shapeRenderer.setProjectionMatrix(box2dTemp);


                if (BallWorldBase.this.state.equals("aiming")) {
                }
                shapeRenderer.end();
            }
        };


        addActor(screenWorld);

        screenWorld.setSize(worldWidth/pix_screen_scale,worldHeight/pix_screen_scale);


        // Drag to aim, release to shoot. A press is taken only in idle or aiming, and returning
        // true makes the listener receive the drag and release events.
        screenWorld.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(!(BallWorldBase.this.state.equals("idle")||BallWorldBase.this.state.equals("aiming"))) {
                    return super.touchDown(event,x,y,pointer,button);
                }


                // Touch heights under 12 px are raised to 12 before the aim line is built.
                float dy=y;
                if(dy<12) {
                    dy=12;
                }

                generateAimLine(x,dy);

                BallWorldBase.this.state="aiming";

                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                if(BallWorldBase.this.state.equals("aiming")) {
                    // Leaving the play area while dragging drops back to idle, so the later
                    // release does not shoot.
                    if(x<0||x>screenWorld.getWidth()||y<0||y>screenWorld.getHeight()) {
                        BallWorldBase.this.state="idle";
                    }else {


                        float dy=y;
                        if(dy<12) {
                            dy=12;
                        }

                        generateAimLine(x, dy);
                    }
                }
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A release fires only if the press or drag left the state at aiming.
                if(BallWorldBase.this.state.equals("aiming")) {
                    shoot();
                }
                super.touchUp(event, x, y, pointer, button);
            }


        });



        // Walls are built first, then the shared shapes, both before the probe is added at the end
        // of the constructor.
        createBottom();
        createEdges();

        initShape();



        // Matches the play area in pixels and ignores touches, so input reaches screenWorld
        // underneath.
        laserGroup=new Group();
        laserGroup.setSize(worldWidth/pix_screen_scale,worldHeight/pix_screen_scale);
        laserGroup.setTouchable(Touchable.disabled);

        addActor(laserGroup);




        // Draws the aim dots: while aiming, the "ball2" drawable is stamped at 0.6 scale, in a
        // sand tint, at each path point after the first.
        laserGroup.addActor(new Actor() {
            TransformDrawable drawable=(TransformDrawable) ((Image)BallWorldBase.this.skingroup.findActor("ball2")).getDrawable();
            Color color;

            {
                // Shrinks the drawable's minimum size by block_size/58, so a 58 px minimum becomes
                // 40 px. This changes the drawable held by the skin image itself.
                drawable.setMinWidth(drawable.getMinWidth()*BallWorldBase.this.block_size/58);
                drawable.setMinHeight(drawable.getMinHeight()*BallWorldBase.this.block_size/58);
                color=new Color(0xD7B589FF);
            }


            @Override

            public void draw(Batch batch, float parentAlpha) {


                batch.setColor(color);

                if(BallWorldBase.this.state.equals("aiming")) {

                    // Index 0 is the launch point itself, so the dots start from the first
                    // simulated step.
                    for(int i=1;i<BallWorldBase.this.path.size;i++) {

                        Vector2 p=BallWorldBase.this.path.get(i);


                        drawable.draw(batch,  p.x-drawable.getMinWidth()/2,  p.y-drawable.getMinHeight()/2,
                                drawable.getMinWidth()/2, drawable.getMinHeight()/2, drawable.getMinWidth(), drawable.getMinHeight(),
                                0.6f, 0.6f, 0);



                    }


                }

                // Resets the tint so actors drawn after this one are not coloured.
                batch.setColor(Color.WHITE);

            }

        });




        // A 4 × 4 region of the white texture becomes a nine-patch with 1 px borders, so one
        // drawable can stretch to every bar size.
        whiteTexture=new Texture("data2/white.png");
        TextureRegion region=new TextureRegion(whiteTexture,1,1,4,4);

        NinePatch ninePatch=new NinePatch(region,1,1,1,1);
        NinePatch patchCopy=new NinePatch(ninePatch);



        NinePatchDrawable rectanglePatch=new NinePatchDrawable(patchCopy);

        // Row bars span the full board, 11·43 + 3 = 476 px wide and 25 px high, centred on row i
        // at y = 43·i + 23. This is the same centre used for labels and effects.
        line_rows=new Image[block_num_height];


        for(int i=0;i<line_rows.length;i++) {

            line_rows[i]=new Image(rectanglePatch);
            line_rows[i].setSize((block_num_width)*(block_size+block_distance)+block_distance, block_size-15);
            line_rows[i].setOrigin(Align.center);
            line_rows[i].setPosition(((block_num_width)*(block_size+block_distance)+block_distance)/2,(block_size+block_distance)*i+block_size/2+block_distance,Align.center);

            line_rows[i].setColor(1,1,1,0);
            laserGroup.addActor(line_rows[i]);
        }

        line_cols=new Image[block_num_width];

        for(int i=0;i<line_cols.length;i++) {

            line_cols[i]=new Image(rectanglePatch);
            // Column bars are 25 px wide and 648 px high, centred on column i at x = 43·i + 23.
            line_cols[i].setSize(block_size-15, (block_size+block_distance)*(block_num_height)+block_distance);
            line_cols[i].setOrigin(Align.center);
            line_cols[i].setPosition((block_size+block_distance)*i+block_size/2+block_distance,((block_size+block_distance)*(block_num_height)+block_distance)/2,Align.center);
            line_cols[i].setColor(1,1,1,0);
            laserGroup.addActor(line_cols[i]);
        }




        // The two lock images shrink to two thirds and start invisible; their actions below show
        // them while aiming.
        Image lock_left= (Image) skingroup.findActor("lock_left");
        lock_left.setSize(lock_left.getWidth()*2/3,lock_left.getHeight()*2/3);
        lock_left.setColor(1,1,1,0);
        screenWorld.addActor(lock_left);

        final Image lock_right= (Image) skingroup.findActor("lock_right");
        lock_right.setSize(lock_right.getWidth()*2/3,lock_right.getHeight()*2/3);
        lock_right.setColor(1,1,1,0);
        screenWorld.addActor(lock_right);


        // Each frame it snaps to full alpha when aiming starts, fades out over 0.3 s when aiming
        // ends, and sits at the bottom just left of the launch point. Returning false keeps the
        // action running forever.
        lock_left.addAction(new Action() {
            boolean showing=false;



            @Override
            public boolean act(float delta) {

                boolean equals=BallWorldBase.this.state.equals("aiming");
                if(showing!=equals) {
                    showing=equals;
                    if(showing) {
                        lock_left.addAction(Actions.alpha(1,0));

                    }else{
                        lock_left.addAction(Actions.alpha(0,.3f));

                    }
                }


                lock_left.setPosition(ballStartPosition.x,1,Align.bottomRight );



                return false;
            }
        });

        // Same behaviour for the right image, placed just right of the launch point.
        lock_right.addAction(new Action() {

            boolean showing=false;
            @Override
            public boolean act(float delta) {


                boolean equals=BallWorldBase.this.state.equals("aiming");
                if(showing!=equals) {
                    showing=equals;
                    if(showing) {
                        lock_right.addAction(Actions.alpha(1,0));

                    }else{
                        lock_right.addAction(Actions.alpha(0,.3f));

                    }
                }


                lock_right.setPosition(ballStartPosition.x,1,Align.bottomLeft);



                return false;
            }
        });




        Label.LabelStyle style2=text_block.getStyle();

        final Label labelremain=new Label("100",style2);
        labelremain.setAlignment(Align.center);

        // Shows the number of balls still to launch, above the launch point. During shooting that
        // is balls.size minus shooted, and the label hides at zero; otherwise it shows the full
        // ball count.
        labelremain.addAction(new Action() {

            @Override
            public boolean act(float delta) {

                labelremain.setPosition(ballStartPosition.x,ballStartPosition.y,Align.bottom);
                if(BallWorldBase.this.state.equals("shooting")) {
                    int remainballnum=balls.size-shooted;
                    if(remainballnum==0) {
                        labelremain.setVisible(false);
                    }else{
                        labelremain.setVisible(true);
                    }
                    labelremain.setText(remainballnum+"");
                }else{

                    labelremain.setVisible(true);
                    labelremain.setText(balls.size+"");
                }

                return false;
            }
        });
        // The font scale is block_size/58 of the style label, doubled on small screens. If reading
        // the game flag throws, the label keeps its current scale.
        try {
            if (BallGame.getGame().smallscreen) {
                labelremain.setFontScale(text_block.getFontScaleX() * block_size * 2 / 58, text_block.getFontScaleY() * block_size * 2 / 58);
            } else {
                labelremain.setFontScale(text_block.getFontScaleX() * block_size / 58, text_block.getFontScaleY() * block_size / 58);
            }
        }catch (Exception e) {

        }
        screenWorld.addActor(labelremain);


        Label.LabelStyle style=text_block.getStyle();
        final Label labelballdie=new Label("100", style);
        labelballdie.setAlignment(Align.center);

        // Shows dieed above the return point, converted to pixels, only during shooting and only
        // once at least one ball has come back.
        labelballdie.addAction(new Action() {

            @Override
            public boolean act(float delta) {

                labelballdie.setPosition(diePosition.x/pix_screen_scale,diePosition.y/pix_screen_scale,Align.bottom);
                if(BallWorldBase.this.state.equals("shooting")) {
                    if(dieed==0) {
                        labelballdie.setVisible(false);
                    }else{
                        labelballdie.setVisible(true);
                    }
                    labelballdie.setText(dieed+"");
                }else{

                    labelballdie.setVisible(false);
                }

                return false;
            }
        });
        try {
            if (BallGame.getGame().smallscreen) {
                labelballdie.setFontScale(text_block.getFontScaleX() * block_size * 2 / 58, text_block.getFontScaleY() * block_size * 2 / 58);
            } else {

                labelballdie.setFontScale(text_block.getFontScaleX() * block_size / 58, text_block.getFontScaleY() * block_size / 58);
            }
        }catch (Exception e) {

        }
        screenWorld.addActor(labelballdie);




        // Skin images are named "pic_ball_1" onward, one above the zero-based choice index.
        nowshow= LevelDatas.levelDatas.ballChoosen;

        pic_ball=(Image)skingroup.findActor("pic_ball_"+(nowshow+1));



        // The base scale is diameter × 0.6896552 / 12, so a 12 px ball draws at 0.6896552; ball
        // choice 9 is scaled by a further 0.9.
        int ballsizemulty=LevelDatas.ballsizes[LevelDatas.ballsizeindex[LevelDatas.levelDatas.ballChoosen]];

        ballshoot=new Image(pic_ball.getDrawable());


        // Ball icon at the launch point, hidden during a shot once every ball has left.
        ballshoot.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if(state.equals("shooting")) {
                    if(balls.size-shooted==0) {
                        ballshoot.setVisible(false);
                    }else{
                        ballshoot.setVisible(true);
                    }
                }else{
                    ballshoot.setVisible(true);
                }
                ballshoot.setPosition(ballStartPosition.x, ballStartPosition.y, Align.center);

                return false;
            }
        });

        ballshoot.setOrigin(Align.center);
        if(nowshow==9) {
            ballshoot.setScale(ballsizemulty*0.6896552f/12*0.9f);
        }else{
            ballshoot.setScale(ballsizemulty*0.6896552f/12);
        }


        screenWorld.addActor(ballshoot);

        balldie=new Image(pic_ball.getDrawable());

        // Ball icon at the return point, shown only during a shot after the first ball is back.
        balldie.addAction(new Action() {
            @Override
            public boolean act(float delta) {

                if(state.equals("shooting")) {
                    if(dieed==0) {
                        balldie.setVisible(false);
                    }else{
                        balldie.setVisible(true);
                    }
                }else{
                    balldie.setVisible(false);
                }
                balldie.setPosition(diePosition.x/pix_screen_scale, diePosition.y/pix_screen_scale, Align.center);

                return false;
            }
        });
        balldie.setOrigin(Align.center);
        if(nowshow==9) {
            balldie.setScale(ballsizemulty*0.6896552f/12*0.9f);
        }else{
            balldie.setScale(ballsizemulty*0.6896552f/12);
        }


        screenWorld.addActor(balldie);



        // Whenever the choice changes, swaps both icons to the newly chosen skin and resizes them
        // to its minimum size.
        screenWorld.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if(nowshow!=LevelDatas.levelDatas.ballChoosen) {
                    nowshow=LevelDatas.levelDatas.ballChoosen;
                    pic_ball=(Image)skingroup.findActor("pic_ball_"+(nowshow+1));
                    ballshoot.setDrawable(pic_ball.getDrawable());
                    balldie.setDrawable(pic_ball.getDrawable());
                    ballshoot.setSize(pic_ball.getDrawable().getMinWidth(),pic_ball.getDrawable().getMinHeight());
                    balldie.setSize(pic_ball.getDrawable().getMinWidth(),pic_ball.getDrawable().getMinHeight());
                }
                return false;
            }
        });



        // Spine effect for item2(), built inside try so that a failure there leaves mySpineActor
        // null. It hides itself when its one-shot "animation" completes, and it follows the launch
        // point each frame.
        SkeletonData skeletonData=MyAssets.getManager().get("effects3/lizi.json",SkeletonData.class);

        try {
            MySpineStatus nodeStatus = new MySpineStatus(skeletonData);
            SkeletonRenderer render = BallGame.getRender();
            mySpineActor = new MySpineActor(render, nodeStatus);
            mySpineActor.setVisible(false);

            laserGroup.addActor(mySpineActor);

            nodeStatus.animationState.addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    if(entry.getAnimation().getName().equals("animation")) {
                        mySpineActor.setVisible(false);
                    }
                }
            });


            mySpineActor.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    mySpineActor.setPosition(ballStartPosition.x + 5, ballStartPosition.y - 3, Align.bottom);
                    return false;
                }
            });


            mySpineActor.setPosition(100, 100);


            // Plays once at build time while still hidden.
            nodeStatus.animationState.setAnimation(0, "animation", false);
        }catch (Exception e) {

        }




        // Probe body, added through add() so that it is created in this world.
        aimingBall=new AimBallActor(0,0);

        add(aimingBall);





    }





    /**
     * Default 11 × 15 grid, the same sizes the row and column bars are built for.
     */
    public BallWorldBase(Group skingroup) {

        this(skingroup,11,15);
    }

    /**
     * Rebuilds the aim preview for a touch at (x, y) in pixels. The probe starts at the launch
     * point with the aimed velocity, and the shared world is stepped up to 1000 times at 0.02 s,
     * recording each position in path and each probe contact in touches. Afterwards the probe is
     * parked and the clamped target is stored in aimingPosition.
     */
    private void generateAimLine(float x, float y) {

        aimingBall.body.setTransform(ballStartPosition.x * pix_screen_scale,ballStartPosition.y * pix_screen_scale,0);

        Vector2 touch = new Vector2(x,y);
        Vector2 direction = touch.sub(ballStartPosition);

        float angle = direction.angle();


        // Keeps the direction between 7° and 173° so the shot always climbs; a touch at 3° becomes
        // 7°.
        if(angle<7) {
            direction.setAngle(7);
        }else if(angle>173){
            direction.setAngle(173);

        }

        direction.setLength(basevelocity);
        aimingBall.body.setLinearVelocity(direction);
        aimingBall.body.setActive(true);
        System.out.println("f1");
        touches.clear();
        path.clear();
        aimingalive=true;

        // Super aim lets the preview run through 5 contacts instead of 1.
        boolean superaim=LevelDatas.levelDatas.superaim&&(LevelDatas.levelDatas.super_aim_buy||BallGame.getGame().tryaim);
        int aimnum;
        if(superaim) {
            aimnum=5;
        }else{
            aimnum=1;
        }
        int i=0;
        int j=0;
        // Each pass records the position, restores full speed and steps the world. The loop stops
        // on a bottom hit, eight steps after reaching aimnum contacts, at once when past aimnum,
        // or after 1000 steps.
        for(;i<1000;i++) {

            if(!aimingalive) {
                break;
            }

            Vector2 linearVelocity=aimingBall.body.getLinearVelocity();

            Vector2 perfect=new Vector2().set(aimingBall.body.getPosition()).scl(1/pix_screen_scale);
            path.add(perfect);

            // Contacts can change the speed, so it is reset to basevelocity before every step, as
            // act() does for real balls, though the preview steps 0.02 s rather than 1/60 s.
            linearVelocity.setLength(basevelocity);



            aimingBall.body.setLinearVelocity(linearVelocity);
            System.out.println("FFFF");
            world.step(0.020000001f,8,3);
            aimingBall.flag=true;
            // 碰撞次数到达上限后再多走几步
            if(touches.size==aimnum) {
                // With aimnum 1, the first contact starts this counter, and the trace ends eight
                // steps later or sooner on a second contact.
                j++;
                if(j>7) {
                    break;
                }
            }else if(touches.size>aimnum) {
                break;
            }
        }

        System.out.println(touches);



        // Parked inactive at the origin so it takes no part in real shots.
        aimingBall.body.setActive(false);
        aimingBall.body.setTransform(0,0,0);
        System.out.println("f2");


        // Example: launch point (238, 6) and touch (438, 10) give an offset of (200, 4). Since
        // 200·tan 7° ≈ 24.6, the target becomes (438, 30.6).
        aimingPosition.set(x, y);
        aimingPosition.sub(ballStartPosition);

        if(aimingPosition.y < Math.abs(aimingPosition.x) * Math.tan(7 * Math.PI / 180)) {
            aimingPosition.y=(float) ( Math.abs(aimingPosition.x) * Math.tan(7 * Math.PI / 180));
        }

        aimingPosition.add(ballStartPosition);

    }



    /**
     * Level constructor: builds the default grid, adds the level's blocks and balls, and follows
     * ball-size changes.
     */
    public BallWorldBase(LevelDetail levelDetail,Group skingroup) {
        this(skingroup);



        createBlocks(levelDetail.blockDetails);




        int ballnum = levelDetail.ballNum;

        // Five extra balls when the add-ball bonus is owned.
        if(LevelDatas.levelDatas.hasaddball()) {
            ballnum+=5;
        }

        int ballType=LevelDatas.levelDatas.ballChoosen;


        ballsize=LevelDatas.ballsizes[LevelDatas.ballsizeindex[ballType]];

        createBalls(ballsize,ballnum);


        // Each frame compares the size of the chosen ball with ballsize; on a change it moves the
        // launch and return points to suit.
        addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if(LevelDatas.ballsizes[LevelDatas.ballsizeindex[LevelDatas.levelDatas.ballChoosen]]!=ballsize) {
                    ballsize=LevelDatas.ballsizes[LevelDatas.ballsizeindex[LevelDatas.levelDatas.ballChoosen]];
                    onBallSizeChange();
                }

                return false;
            }
        });



    }

    private void onBallSizeChange() {
        // Clamps the return point so the resized ball fits between the walls and rests one radius
        // up; a 16 px ball allows x from 0.08 to 4.68 m.
        float x = MathUtils.clamp(diePosition.x,ballsize*pix_screen_scale/2,worldWidth-ballsize*pix_screen_scale/2);
        diePosition.set(x,ballsize*pix_screen_scale/2);
        ballStartPosition.set(diePosition.x/pix_screen_scale,diePosition.y/pix_screen_scale);

        aimingBall.onBallSizeChange();


        // The icon scale follows the same rule as in the constructor.
        int scale=LevelDatas.ballsizes[LevelDatas.ballsizeindex[LevelDatas.levelDatas.ballChoosen]];
        if(LevelDatas.levelDatas.ballChoosen==9) {
            ballshoot.setScale(scale*0.6896552f/12*0.9f);
            balldie.setScale(scale*0.6896552f/12*0.9f);
        }else{
            ballshoot.setScale(scale*0.6896552f/12);
            balldie.setScale(scale*0.6896552f/12);
        }
    }


    /**
     * Plays a copy of the break particle effect centred on grid cell (x, y), at pixel (23 + 43·x,
     * 23 + 43·y). The copy gives each break its own state, and the actor removes itself when the
     * effect completes.
     */
    public void addBlockBreak(float x, float y) {
        ParticleEffect particleEffect = MyAssets.getManager().get("effects2/break");
        final ParticleEffect particleEffectCopy = new ParticleEffect(particleEffect);
        final MyParticleActor myParticleActor1 = new MyParticleActor(particleEffectCopy);
        myParticleActor1.setPosition(block_size / 2 + block_distance + (block_size + block_distance) * (x),
                block_size / 2 + block_distance + (block_size + block_distance) * (y), Align.center);
        myParticleActor1.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (particleEffectCopy.isComplete()) {
                    myParticleActor1.setVisible(false);
                    myParticleActor1.remove();
                }
                return false;
            }
        });
        laserGroup.addActor(myParticleActor1);


    }


    /**
     * Plays the bomb atlas frames at 0.0333 s each, at twice size on grid cell (x, y), and removes
     * the actor once its time passes the animation length.
     */
    public void addBlockBomb(float x, float y) {
        TextureAtlas effectsatlas = MyAssets.getManager().get("effects/bomb.atlas");
        Array<TextureAtlas.AtlasRegion> regions3 = effectsatlas.findRegions("q");
        Animation<TextureRegion> animationbomb = new Animation<TextureRegion>(0.0333f, regions3);
        final MyAnimationActor anim1 = new MyAnimationActor(animationbomb);
        anim1.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (anim1.dtime > anim1.anim.getAnimationDuration()) {
                    anim1.setVisible(false);
                    anim1.remove();
                    return true;
                }
                return false;
            }
        });
        anim1.setPosition(block_size / 2 + block_distance + (block_size + block_distance) * (x),
                block_size / 2 + block_distance + (block_size + block_distance) * (y), Align.center);
        anim1.setVisible(true);
        anim1.setOrigin(Align.center);
        anim1.setScale(2);
        laserGroup.addActor(anim1);
    }


    /**
     * Per frame, after the children act and unless paused, turns frame time into fixed steps. Each
     * step drains the removal queues, launches the next ball, keeps speeds constant, ends the shot
     * when due and steps the world; pending sounds play after the loop.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        if(pau) {
            return;
        }



        if(state.equals("shooting")){
            shoottime+=delta;
        }


        // Only once all balls are launched does shoot time speed things up: two steps per frame
        // from 12 s, four from 20 s.
        if(shooted>=balls.size) {

            for(int i=0;i<(balls.size);i++) {
                balls.get(i).body.isActive();
            }

            if(shoottime>=timea) {
                fast1=true;
            }

            if(shoottime>=timeb) {
                fast1=true;
                fast2=true;
            }

        }

        // Time is added in whole fixed steps rather than from delta, so the step count per frame
        // depends only on the speed-up level. Because the loop needs strictly more than one step,
        // the first frame yields none and later frames one each, with the remainder carried.
        if(fast2) {
            timePass += deltaTime*4;
        }else if(fast1) {
            timePass += deltaTime*2;
        }else{
            timePass += deltaTime;
        }


        while (timePass>deltaTime) {
            timePass-=deltaTime;

            // Bodies of blocks broken in contact callbacks are switched off here, outside
            // world.step.
            for(int i=this.toremoveBlock.size-1;i>=0;i--) {
                BlockActor blockActor=this.toremoveBlock.removeIndex(i);

                blockActor.body.setActive(false);
                playblock=true;

            }



            // Each queued ball is deactivated and moved to the return point. With dytype 1 an
            // image flies straight there, with 2 it follows a curve after a short random delay,
            // and any other value, such as 3 from fallback(), moves the ball with no image.
            for(int i=toremoveBalls.size-1;i>=0;i--) {
                BallActor ball=toremoveBalls.removeIndex(i);


                // Counts only balls that are still active, so a ball queued twice in one step is
                // counted once.
                if(ball.body.isActive()) {
                    dieed++;
                }

                float fromX=ball.body.getPosition().x/pix_screen_scale;
                float fromY=ball.body.getPosition().y/pix_screen_scale;
                float toX=diePosition.x/pix_screen_scale;
                float toY=diePosition.y/pix_screen_scale;

                if(ball.dytype==1) {


                    final Image ballmoving=new Image(pic_ball.getDrawable());
                    movingimages.add(ballmoving);

                    ballmoving.setScale(LevelDatas.ballsizes[LevelDatas.ballsizeindex[LevelDatas.levelDatas.ballChoosen]]*0.6896552f/12);

                    screenWorld.addActor(ballmoving);



                    Vector2 vector2tem=new Vector2(toX,toY);
                    vector2tem.sub(fromX,fromY);

                    // Flight time is distance over 1000 px/s, so a 500 px trip takes 0.5 s.
                    float len=vector2tem.len();

                    ballmoving.setOrigin(Align.center);
                    ballmoving.setPosition(fromX,fromY,Align.center);
                    ballmoving.addAction(Actions.sequence(
                            Actions.moveToAligned(toX,toY,Align.center,len/1000, Interpolation.sineOut)
                            ,Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    movingimages.removeValue(ballmoving,true);

                                }
                            }),Actions.removeActor()));

                }else if(ball.dytype==2) {


                    final Image ballmoving=new Image(pic_ball.getDrawable());
                    movingimages.add(ballmoving);

                    ballmoving.setScale(LevelDatas.ballsizes[LevelDatas.ballsizeindex[LevelDatas.levelDatas.ballChoosen]]*0.6896552f/12);

                    screenWorld.addActor(ballmoving);



                    Vector2 vector2tem=new Vector2(toX,toY);
                    vector2tem.sub(fromX,fromY);

                    float len=vector2tem.len();

                    ballmoving.setOrigin(Align.center);
                    ballmoving.setPosition(fromX,fromY,Align.center);
                    // Curved flight: after 0.05 to 0.3 s, the image follows a cubic Bezier through
                    // the horizontal midpoint at the start height and through the target x at half
                    // height.
                    ballmoving.addAction(Actions.sequence(
                            Actions.delay(MathUtils.random(0.05f,0.3f)),
                            MyActions.bezierMoveActionTo(fromX,fromY,(fromX*1+toX)/2,fromY,toX,(fromY*1+toY)/2,toX,toY,Align.center,len/1000,Interpolation.sineOut)
                            ,Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    movingimages.removeValue(ballmoving,true);

                                }
                            }),Actions.removeActor()));

                }
                // diePosition is in metres, as setTransform expects.
                ball.body.setActive(false);
                ball.body.setTransform(diePosition, 0);




            }
            // The ball at index shooted gets the aimed velocity and is activated on every step for
            // shootint steps. Only then does shooted move on, so with 3 the balls leave three
            // steps apart.
            if (state.equals("shooting")&&shooted<balls.size) {
                BallActor cb =balls.get(shooted);
                Body body =cb.body;
                Vector2 linearVelocity=body.getLinearVelocity();
                // The returned vector is overwritten with the aim direction at basevelocity and
                // handed back to the body.
                linearVelocity.set(aimingPosition).sub(ballStartPosition);
                linearVelocity.setLength(basevelocity);
                body.setLinearVelocity(linearVelocity);

                body.setActive(true);

                shootpro++;

                if (shootpro >= shootint) {

                    shootpro-=shootint;

                    shooted++;
                }


            }


            // The shot is over when no ball is active and all have launched. oneShootEnd() is
            // called only once every fly-back image has landed, and the loop stops either way,
            // keeping the remaining time for the next frame.
            boolean allStop = true;
            if (state.equals("shooting")) {
                for (int i = 0; i < balls.size; i++) {
                    BallActor cb = balls.get(i);
                    Body body = cb.body;
                    if (body.isActive()) {
                        Vector2 linearVelocity = body.getLinearVelocity();
                        linearVelocity.setLength(basevelocity);
                        body.setLinearVelocity(linearVelocity);
                        allStop = false;
                    }
                }
                if (shooted < balls.size) {
                    allStop = false;
                }

                if (allStop) {
                    if(movingimages.size<=0) {
                        oneShootEnd();
                    }
                    break;
                }
            }



            // Only a shot advances the physics; outside a shot the speed-up state is reset.
            if(state.equals("shooting")) {
                world.step(deltaTime, 8, 3);
            }else {

                fast1 = false;
                fast2 = false;
                shoottime=0;
            }



        }





        // Sounds requested by contacts play at most once per two frames.
        s++;
        if(s>=2){
            s=0;


            if(playbump) {
                SoundPlayer.instance.playsound("sound/bump.ogg");
                playbump=false;
            }


            if(playblock) {



                playblock=false;
            }
            if(playlaser) {

                SoundPlayer.instance.playsound("sound/laser.ogg");
                playlaser=false;
            }
        }


    }


    /**
     * Lets a Box2D actor build its body in this group's world.
     */
    public void add(Box2DActor box2DActor) {
        box2DActor.createIn(this);
    }



    /**
     * Places the launch point at the centre of the floor, one radius up, and creates num balls
     * there. A 12 px ball gives (2.38, 0.06) m, which is (238, 6) px, and diePosition starts at
     * the same point in metres.
     */
    protected void createBalls(int ballsize,int num) {


        Vector2 start = new Vector2();
        start.set(worldWidth / 2, ballsize*pix_screen_scale/2);
        this.ballStartPosition.set(start.x/pix_screen_scale, start.y/pix_screen_scale);

        this.diePosition.set(start);
        this.balls.clear();
        for (int i = 0; i < num; i++) {
            BallActor ball = new BallActor(start.x, start.y,skingroup);
            add(ball);
            this.balls.add(ball);
        }




    }


    /**
     * Adds one ball at the launch point; oneShootEnd() calls it once for each cleared type-7
     * block.
     */
    protected void addOneBall() {
        // ballStartPosition is in pixels; pix_screen_scale converts it to metres.
        BallActor ball = new BallActor(ballStartPosition.x*pix_screen_scale, ballStartPosition.y*pix_screen_scale,skingroup);
        add(ball);
        this.balls.add(ball);
    }

    /**
     * Creates the level's blocks, then sets the colour range from the highest remaining count
     * among shown blocks and recolours them. GridPoint2 keys compare by value, so a second detail
     * at the same cell replaces the first in the map while both actors stay in the world.
     */
    protected void createBlocks(Array<BlockDetail> blocks) {
        for (BlockDetail block : blocks) {
            final int x = block.x;
            final int y = block.y;
            final BlockActor b = BlockActorFactory.createBlock(block.x, block.y, block.type, block.num,skingroup);

            add(b);
            this.positon_block.put(new GridPoint2(x, y), b);
        }

        int max = 0;
        for (BlockActor blockActor : this.positon_block.values()) {
            if (blockActor.showed) {
                max = Math.max(max, blockActor.remain);
            }
        }
        BlockActor.updateColorMax(max);

        for (BlockActor blockActor : this.positon_block.values()) {
            if (blockActor.showed) {
                blockActor.resetColor();
            }
        }
    }

    /**
     * Floor edge across the full width, tagged with BottomInfo so that contacts with it can be
     * told apart. Box2D copies the shape into the fixture, so the shape is disposed straight
     * after.
     */
    protected void createBottom() {
        EdgeShape edgeShape = new EdgeShape();
        edgeShape.set(0f, 0f, worldWidth, 0f);

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;

        Body body = this.world.createBody(bodyDef);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = edgeShape;

        Fixture fixture = body.createFixture(fixtureDef);
        fixture.setUserData(new BottomInfo(1));

        edgeShape.dispose();
    }

    /**
     * Ceiling, left and right edges with no user data, so the contact filter lets everything hit
     * them and the listener only raises the bump sound for them.
     */
    protected void createEdges() {
        float width = worldWidth;
        float height = worldHeight;

        {
            EdgeShape edgeShape = new EdgeShape();
            edgeShape.set(0f, height, width, height);

            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;

            Body body = this.world.createBody(bodyDef);

            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = edgeShape;

            body.createFixture(fixtureDef);

            edgeShape.dispose();
        }


        {
            EdgeShape edgeShape = new EdgeShape();
            edgeShape.set(0, 0f, 0, height);

            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;

            Body body = this.world.createBody(bodyDef);

            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = edgeShape;

            body.createFixture(fixtureDef);

            edgeShape.dispose();
        }


        {
            EdgeShape edgeShape = new EdgeShape();
            edgeShape.set(width, 0, width, height);

            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;

            Body body = this.world.createBody(bodyDef);

            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = edgeShape;

            body.createFixture(fixtureDef);

            edgeShape.dispose();
        }
    }


    /**
     * Applies one ball hit according to the block's current type. Types 0 to 4, 6, 13 and 14 lose
     * one hit and break at zero; 12 also clears its row; 7 is collected at once; 8, 9 and 10 fire
     * row or column lasers; 16 sends the ball off at a random angle; other types do nothing.
     */
    private void dealColliBlock(BallActor ball, BlockActor blockActor) {

        if (blockActor.nowtype >= 0 && blockActor.nowtype <= 4) {

            blockActor.remain--;

            blockActor.updateColor(laserGroup);
            if (blockActor.remain <= 0) {
                // A block already queued, for example by a laser in the same step, is not scored a
                // second time.
                if(this.toremoveBlock.contains(blockActor,true)) {
                    return;
                }
                blockActor.unshow();
                this.toremoveBlock.add(blockActor);



                // Awards nowscore and then raises it, so successive breaks in one shot score 10,
                // 20, 30 and so on.
                totalscore += nowscore;

                Label label = new Label("+" + nowscore,  text_block.getStyle());
                label.setFontScale(text_block.getFontScaleX(), text_block.getFontScaleY());
                label.setPosition(blockActor.nowx * (block_size + block_distance) + block_size / 2 + block_distance, blockActor.nowy * (block_size + block_distance) + block_size / 2 + block_distance, Align.center);
                label.setColor(0.63529414f, 0.80784315f, 0.21960784f, 1);
                // The green "+n" label rises 40 px while fading over one second, then removes
                // itself.
                label.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 40, 1), Actions.alpha(0, 1, Interpolation.sineIn)), Actions.removeActor()));
                this.screenWorld.addActor(label);


                nowscore += 10;
                addBlockBreak(blockActor.nowx,blockActor.nowy);
            }
        }else if (blockActor.nowtype == 6) {
            // Counts down like the plain blocks, but the award shows as an orange label without
            // the plus sign.
            blockActor.remain--;

            blockActor.updateColor(laserGroup);
            if (blockActor.remain <= 0) {
                if(this.toremoveBlock.contains(blockActor,true)) {
                   return;
                }
                blockActor.unshow();
                this.toremoveBlock.add(blockActor);
                totalscore += nowscore;

                Label label = new Label( nowscore + "", text_block.getStyle());
                label.setFontScale(text_block.getFontScaleX(), text_block.getFontScaleY());
                label.setPosition(blockActor.nowx * (block_size + block_distance) + block_size / 2 + block_distance, blockActor.nowy * (block_size + block_distance) + block_size / 2 + block_distance, Align.center);
                label.setColor(Color.ORANGE);
                label.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 40, 1), Actions.alpha(0, 1)), Actions.removeActor()));
                this.screenWorld.addActor(label);

                nowscore += 10;
                addBlockBreak(blockActor.nowx,blockActor.nowy);
            }
        }else if (blockActor.nowtype == 13||blockActor.nowtype == 14) {
            // Types 13 and 14 count down the same way.
            blockActor.remain--;

            blockActor.updateColor(laserGroup);
            if (blockActor.remain <= 0) {

                if(this.toremoveBlock.contains(blockActor,true)) {
                    return;
                }

                blockActor.unshow();
                this.toremoveBlock.add(blockActor);
                totalscore += nowscore;

                Label label = new Label( nowscore + "", text_block.getStyle());
                label.setFontScale(text_block.getFontScaleX(), text_block.getFontScaleY());
                label.setPosition(blockActor.nowx * (block_size + block_distance) + block_size / 2 + block_distance, blockActor.nowy * (block_size + block_distance) + block_size / 2 + block_distance, Align.center);
                label.setColor(Color.ORANGE);
                label.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 40, 1), Actions.alpha(0, 1)), Actions.removeActor()));
                this.screenWorld.addActor(label);

                nowscore += 10;
                addBlockBreak(blockActor.nowx,blockActor.nowy);
            }
        } else if (blockActor.nowtype == 12) {

            blockActor.remain--;

            blockActor.updateColor(laserGroup);
            if (blockActor.remain <= 0) {
                if(this.toremoveBlock.contains(blockActor,true)) {
                    return;
                }
                blockActor.unshow();
                this.toremoveBlock.add(blockActor);
                totalscore += nowscore;

                Label label = new Label(nowscore + "", text_block.getStyle());
                label.setFontScale(text_block.getFontScaleX(), text_block.getFontScaleY());
                label.setPosition(blockActor.nowx * (block_size + block_distance) + block_size / 2 + block_distance, blockActor.nowy * (block_size + block_distance) + block_size / 2 + block_distance, Align.center);
                label.setColor(Color.ORANGE);
                label.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 40, 1), Actions.alpha(0, 1)), Actions.removeActor()));
                this.screenWorld.addActor(label);


                nowscore += 10;


                // After the usual award, every breakable or type-5 block in the row breaks too,
                // with a bar flash and the bomb animation.
                SoundPlayer.instance.playsound("sound/bomb.ogg");
                bombRowLogic(blockActor.nowy);

                bombRowShow(blockActor.nowy);



                addBlockBomb(blockActor.nowx, blockActor.nowy);
            }
        }else if (blockActor.nowtype == 7) {

            // Collected on first contact; the contains check stops a second ball in the same step
            // from starting another icon.
            blockActor.remain=0;

            if(this.toremoveBlock.contains(blockActor,true)) {
                return;
            }


            float fromX=blockActor.body.getPosition().x/pix_screen_scale;
            float fromY=blockActor.body.getPosition().y/pix_screen_scale;
            float toX=diePosition.x/pix_screen_scale;
            float toY=diePosition.y/pix_screen_scale;
            final Image picaddball=new Image(((Image)skingroup.findActor("pic_add_ball")).getDrawable());

            movingimages.add(picaddball);

            picaddball.setScale(0.6896552f);
            screenWorld.addActor(picaddball);

            // The icon flies straight down and then across to the return point, each leg at 1000
            // px/s; oneShootEnd() adds the ball for it.
            float t1=Math.abs((toY-fromY)/1000);
            float t2=Math.abs((toX-fromX)/1000);

            picaddball.setOrigin(Align.center);
            picaddball.setPosition(fromX,fromY,Align.center);
            picaddball.addAction(Actions.sequence(
                    Actions.moveToAligned(fromX,toY,Align.center,t1, Interpolation.linear),
                    Actions.moveToAligned(toX,toY,Align.center,t2, Interpolation.sineOut)
                    ,Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            movingimages.removeValue(picaddball,true);

                        }
                    }),Actions.removeActor()));



            blockActor.unshow();
            toremoveBlock.add(blockActor);
        }else if (blockActor.nowtype == 8) {

            // Laser blocks drop to zero but are not queued, so the body stays active and fires on
            // every hit until oneShootEnd() removes blocks with nothing left.
            blockActor.remain=0;

            subRowLogic(blockActor.nowy);
            subRowShow(blockActor.nowy);

        }else if (blockActor.nowtype == 9) {
            blockActor.remain=0;

            subColLogic(blockActor.nowx);
            subColShow(blockActor.nowx);

        }else if (blockActor.nowtype == 10) {
            blockActor.remain=0;

            subRowLogic(blockActor.nowy);
            subColLogic(blockActor.nowx);
            subColShow(blockActor.nowx);
            subRowShow(blockActor.nowy);
        }else if(blockActor.nowtype==16) {
            // Redirects the ball at basevelocity to a random angle between 10° and 170°, always
            // upward. With remain at 0, the block is removed at shot end.
            blockActor.remain=0;

            Vector2 bodyVelocity=new Vector2(basevelocity,0);
            bodyVelocity.setAngle(MathUtils.random(10,170));
            ball.body.setLinearVelocity(bodyVelocity);
        }

    }


    /**
     * Flashes row nowy orange: held for 0.333 s and then faded over 0.133 s, while it stretches to
     * 2.364 times its height over 0.467 s. Earlier bar actions are cleared first, and rows outside
     * the bar array are ignored.
     */
    public void bombRowShow(float nowy) {

        if(nowy<0||nowy>=line_rows.length) {
            return;
        }


        line_rows[MathUtils.round(nowy)].clearActions();
        line_rows[MathUtils.round(nowy)].setScale(1,1);
        line_rows[MathUtils.round(nowy)].setColor(1,0.53333336f,0.2627451f,1);
        line_rows[MathUtils.round(nowy)].addAction(Actions.sequence(
                Actions.delay(.3333f),
                Actions.alpha(0,0.1334f)

        ));
        line_rows[MathUtils.round(nowy)].addAction(Actions.sequence(


                        Actions.scaleTo(1,2.364f , 0.4667f ,Interpolation.sineOut)

        ));
    }


    /**
     * Breaks every active block in the row that is breakable or of type 5, whatever its count.
     * Each break scores and raises nowscore like a normal break.
     */
    private void bombRowLogic(float nowy) {

        int nowrow= MathUtils.round(nowy);

        Array<BlockActor> array = positon_block.values().toArray();


        for (BlockActor blockActor : array) {

            if (MathUtils.round(blockActor.nowy) != nowrow || !blockActor.body.isActive() || !(blockActor.blockBreakable() || blockActor.nowtype == 5)) {
                continue;
            }


            blockActor.remain=0;

            blockActor.unshow();
            this.toremoveBlock.add(blockActor);

            totalscore += nowscore;

            Label label = new Label(nowscore + "", text_block.getStyle());
            label.setFontScale(text_block.getFontScaleX(), text_block.getFontScaleY());
            label.setPosition(blockActor.nowx * (block_size + block_distance) + block_size / 2 + block_distance, blockActor.nowy * (block_size + block_distance) + block_size / 2 + block_distance, Align.center);
            label.setColor(Color.ORANGE);
            label.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 40, 0.5f), Actions.alpha(0, 0.5f)), Actions.removeActor()));
            this.screenWorld.addActor(label);


            nowscore += 10;
            addBlockBreak(blockActor.nowx,blockActor.nowy);
        }
    }

    /**
     * Queues the ball for a straight fly-back; repeated contacts can queue it again, which the
     * drain in act() tolerates.
     */
    private void dealColliBottom(BallActor ball, BottomInfo bottomInfo, Contact contact) {
        ball.dytype = 1;
        this.toremoveBalls.add(ball);

    }

    /**
     * For the first ball landing in a shot, moves the return point to where it touched, clamped so
     * the ball stays inside the walls, and one radius up. With a 12 px ball, a touch at x = 0.02 m
     * becomes 0.06 m.
     */
    private void dealColliBottom2(BallActor ball, BottomInfo bottomInfo, Contact contact) {
        if (!this.firstdie) {

            this.firstdie = true;


            Vector2 point = contact.getWorldManifold().getPoints()[0];

            System.out.println(point);

            float x = point.x;

            System.out.println("x "+x);
            float newX = MathUtils.clamp(x, ballsize*pix_screen_scale / 2,worldWidth-ballsize*pix_screen_scale / 2);



            this.diePosition.set(newX, ballsize*pix_screen_scale / 2);

        }
    }

    /**
     * Ends the current shot: marks every ball as launched so no more fire, and queues all of them
     * with the given dytype.
     */
    public void dieAll(int dytype) {
        this.shooted = this.balls.size;
        for (BallActor ball : this.balls) {
            ball.dytype = dytype;
            this.toremoveBalls.add(ball);
        }
    }

    /**
     * Frees the shared shapes, the world, the shape renderer (through screenWorld.remove()), the
     * debug view and the bar texture; none of them may be used afterwards.
     */
    public void dispose() {
        polygonShapes[0].dispose();
        polygonShapes[1].dispose();
        polygonShapes[2].dispose();
        polygonShapes[3].dispose();
        polygonShapes[4].dispose();

        ballShape[0].dispose();
        ballShape[1].dispose();
        ballShape[2].dispose();
        ballShape[3].dispose();
        ballShape[4].dispose();

        roundShape.dispose();

        this.world.dispose();

        screenWorld.remove();

        this.groupBox2dWorld.dispose();

        whiteTexture.dispose();
    }

    /**
     * Aims from a slider value. x from 0 to 1 maps to 7° to 173° measured from the left, so 0
     * points up-left near horizontal, 0.5 straight up and 1 up-right. The target is the point one
     * pixel from the launch point in that direction.
     */
    public void dragaim(float x) {
        this.state = "aiming";

        Vector2 start=aimingPosition.set(ballStartPosition);

        double len=(x*166+7)*3.141593/180;

        start.add(-(float) Math.cos(len),(float) Math.sin(len));


        generateAimLine(aimingPosition.x, aimingPosition.y);


    }


    /**
     * Builds the shared shapes. Blocks are 0.42 m (42 px) squares, and each triangle lacks one
     * corner: index 1 top-right, 2 bottom-right, 3 bottom-left, 4 top-left. Ball circles have
     * radii from 0.06 to 0.08 m, 12 to 16 px across.
     */
    protected void initShape() {
        this.polygonShapes = new PolygonShape[5];
        this.fixtureDefs=new FixtureDef[5];

        polygonShapes[0] = new PolygonShape();
        polygonShapes[0].setAsBox(.21f, .21f);

        this.polygonShapes[1] = new PolygonShape();
        this.polygonShapes[1].set(new Vector2[]{
                new Vector2(.21f, -.21f),
                new Vector2(-.21f, -.21f),
                new Vector2(-.21f, .21f)});

        this.polygonShapes[2] = new PolygonShape();
        this.polygonShapes[2].set(new Vector2[]{
                new Vector2(.21f, .21f),
                new Vector2(-.21f, -.21f),
                new Vector2(-.21f, .21f)});

        this.polygonShapes[3] = new PolygonShape();
        this.polygonShapes[3].set(new Vector2[]{
                new Vector2(.21f, .21f),
                new Vector2(.21f, -.21f),
                new Vector2(-.21f, .21f)
        });

        this.polygonShapes[4] = new PolygonShape();
        this.polygonShapes[4].set(new Vector2[]{
                new Vector2(.21f, .21f),
                new Vector2(.21f, -.21f),
                new Vector2(-.21f, -.21f)});

        fixtureDefs[0]=new FixtureDef();
        fixtureDefs[0].shape=polygonShapes[0];
        fixtureDefs[1]=new FixtureDef();
        fixtureDefs[1].shape=polygonShapes[1];
        fixtureDefs[2]=new FixtureDef();
        fixtureDefs[2].shape=polygonShapes[2];
        fixtureDefs[3]=new FixtureDef();
        fixtureDefs[3].shape=polygonShapes[3];
        fixtureDefs[4]=new FixtureDef();
        fixtureDefs[4].shape=polygonShapes[4];

        this.ballShape=new CircleShape[5];
        ballFixtureDef=new FixtureDef[5];
        this.ballShape[0]=new CircleShape();
        this.ballShape[0].setRadius(0.06f);
        this.ballShape[1] = new CircleShape();
        this.ballShape[1].setRadius(0.065f);
        this.ballShape[2] = new CircleShape();
        this.ballShape[2].setRadius(0.07f);
        this.ballShape[3] = new CircleShape();
        this.ballShape[3].setRadius(0.075f);
        this.ballShape[4] = new CircleShape();
        this.ballShape[4].setRadius(0.08f);

        for(int i=0;i<5;i++) {
            ballFixtureDef[i]=new FixtureDef();
            ballFixtureDef[i].shape=ballShape[i];
            ballFixtureDef[i].density=1.0f;
            // Full restitution and no friction keep bounces lossless; act() still resets speeds
            // each step.
            ballFixtureDef[i].restitution=1.0F;
            ballFixtureDef[i].friction=0.0F;

        }

        roundShape= new CircleShape();
        roundShape.setRadius(0.1f);
        roundFixture=new FixtureDef();
        roundFixture.shape=roundShape;

    }

    /**
     * Advances one row. Every block updates its status, then each movable block whose cell below
     * is empty moves down one row and is shown once it reaches row 13 or lower. Blocks are visited
     * in ascending order of their y field, and the vacancy test sees moves already made in this
     * pass, so the order decides which of two stacked blocks moves.
     */
    protected void moveDown() {
        this.move_line++;
        Array<BlockActor> blocks = this.positon_block.values().toArray();
        blocks.sort(new Comparator<BlockActor>() {
            @Override
            public int compare(BlockActor o1, BlockActor o2) {
                return o1.y - o2.y;
            }
        });
        for (BlockActor block : blocks) {


            block.changeStatus();

            if (block.blockUnmoveable()) {
                continue;
            }
            int x = MathUtils.round(block.nowx);
            int y = MathUtils.round(block.nowy);
            boolean isFirst = true;
            for (BlockActor cmp : this.positon_block.values().toArray()) {
                int tempx = MathUtils.round(cmp.nowx);
                int tempy = MathUtils.round(cmp.nowy);
                if (x == tempx && y - 1 == tempy) {
                    isFirst = false;
                }
            }
            if (isFirst) {
                block.moveBy(0, -1);

                if (MathUtils.round(block.nowy) <= block_num_height - 2) {
                    block.show(this);
                }



            }
        }

    }

    /**
     * Finishes a shot. It moves the launch point to where the balls returned, deletes blocks with
     * nothing left, tests for a win, moves the grid down, warns or ends the game when blocks reach
     * the bottom, and re-enables the items.
     */
    public void oneShootEnd() {

        // Returns unless a shot is running, so the work is done only once per shot.
        if(!state.equals("shooting")) {
            return;
        }

        ballStartPosition.set(diePosition.x/pix_screen_scale,diePosition.y/pix_screen_scale);



        this.state = "idle";


        Array<BlockActor> array = this.positon_block.values().toArray();

        for (int j = array.size - 1; j >= 0; j--) {
            BlockActor blockActor = array.get(j);

            if (blockActor.remain <= 0) {
                this.world.destroyBody(blockActor.body);
                this.positon_block.removeValue(blockActor, true);

                blockActor.unshow();
                blockActor.body = null;

                // Each type-7 block collected this shot adds one ball here.
                if(blockActor.nowtype==7) {
                    addOneBall();
                }

            }

        }


        int count = 0;


        for (BlockActor blockActor : this.positon_block.values().toArray()) {
            // Counts the blocks still to clear, by type field 0 to 4, 6, 11 or 12 to 15. Broken or
            // inactive blocks on the board are skipped, while blocks above the board count
            // whatever their state.
            if (blockActor.nowy<block_num_height&&(blockActor.remain<=0||!blockActor.body.isActive())) {
                System.out.println("FUUCKKK1: "+blockActor.nowtype+" "+blockActor.nowx+" "+blockActor.nowy+" "+blockActor.remain);
            }else{
                System.out.println("FUUCKKK2: "+blockActor.nowtype+" "+blockActor.nowx+" "+blockActor.nowy+" "+blockActor.remain);
                if (blockActor.type >= 0 && blockActor.type <= 4) {
                    count++;
                }else if(blockActor.type==6||blockActor.type==11) {
                    count++;
                }else if(blockActor.type>=12&&blockActor.type<=15) {
                    count++;
                }
            }

        }






        if(count<=0) {

            // Win handling is deferred to the next frame's runnables rather than run inside act().
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    wingame();
                }
            });
            return;
        }else {
            moveDown();
        }

        int max = 0;

        for (BlockActor blockActor : this.positon_block.values()) {
            if(blockActor.showed) {
                max = Math.max(max, blockActor.remain);
            }
        }
        BlockActor.updateColorMax(max);


        for (BlockActor blockActor : this.positon_block.values()) {
            if(blockActor.showed) {
                blockActor.resetColor();
            }
        }




        // Alert when a block other than types 7 to 10 is in row 0 or 1. At row 0, types 7 to 10
        // are simply deleted, while any other block posts the continue panel and pauses, at most
        // once per call.
        red=false;

        for (BlockActor blockActor : this.positon_block.values().toArray()) {
            if (blockActor.nowy<=1&&(blockActor.nowtype<7||blockActor.nowtype>10)) {
                red=true;
            }

            if(blockActor.nowy<=0) {
                if(blockActor.nowtype>=7&&blockActor.nowtype<=10) {
                    world.destroyBody(blockActor.body);
                    positon_block.removeValue(blockActor,true);
                    blockActor.unshow();
                    blockActor.body=null;
                }else{
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            BallWorldBase.this.getStage().addActor(new CheckContinuePanel(BallWorldBase.this));
                            pause();
                        }
                    });
                    break;
                }
            }
        }

        if(red) {
            SoundPlayer.instance.playsound("sound/alert.ogg");
        }


        // All four items are available again for the next shot.
        item1can=true;
        item2can=true;
        item3can=true;
        item4can=true;




        // Takes back the balls item2() added by deleting that many from the front of balls, so the
        // count returns to its earlier value: 4 extra on 9 balls leaves 9.
        if(item2add>0) {
            for(int i=0;i<item2add;i++) {
                BallActor b=balls.get(0);
                this.world.destroyBody(b.body);
                b.unshow();
                b.body=null;
                balls.removeIndex(0);
            }
            item2add=0;
        }



    }

    /**
     * Reports the shot count with the world index nowlevel/10 + 1, so level 23 is world 3, capping
     * the count at 21 to stand for more than 20. It then opens the win panel with the score.
     */
    private void wingame() {




        int worldSubIndex1 = BallGame.getGame().nowlevel/ 10 + 1;
        if (shootcount > 20) {
            shootcount = 21;
        }

        BallGame.getGame().platformAll.doodleHelper.flurry("Try" + worldSubIndex1, "level_" + BallGame.getGame().nowlevel, shootcount + "");

        getStage().addActor(new CheckWinPanel( totalscore));
    }

    /**
     * Starts a shot from the aiming state. It snapshots the score and block counts for fallback(),
     * resets the per-shot counters and sets shooting; act() does the launching.
     */
    public void shoot() {
        if (this.state.equals("aiming")) {

            tosave();


            shootcount++;


            shooted=0;

            firstdie = false;
            this.state = "shooting";
            this.nowscore = 10;

            dieed=0;


        }
    }


    /**
     * Column laser: each active block in the column within the board, of type 0 to 4 or 6, loses
     * one hit and breaks at zero with the usual award.
     */
    private void subColLogic(float nowx) {
        int nowcol= MathUtils.round(nowx);


        for (BlockActor blockActor : this.positon_block.values().toArray()) {

            int x= MathUtils.round(blockActor.nowx);
            int y= MathUtils.round(blockActor.nowy);



            if(x!=nowcol||y<0||y>=block_num_height) {
                continue;
            }

            if (!blockActor.body.isActive()) {
                continue;
            }

            if (blockActor.nowtype >= 0 && blockActor.nowtype <= 4||blockActor.nowtype == 6) {
                blockActor.remain--;


                blockActor.updateColor(laserGroup);
                if (blockActor.remain <= 0) {

                    blockActor.unshow();
                    this.toremoveBlock.add(blockActor);


                    totalscore += nowscore;

                    Label label = new Label( nowscore+"", text_block.getStyle());
                    label.setFontScale(text_block.getFontScaleX(), text_block.getFontScaleY());
                    label.setPosition(blockActor.nowx * (block_size + block_distance) + block_size / 2 + block_distance, blockActor.nowy * (block_size + block_distance) + block_size / 2 + block_distance, Align.center);
                    label.setColor(Color.ORANGE);
                    label.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 40, 0.5f), Actions.alpha(0, 0.5f)), Actions.removeActor()));
                    this.screenWorld.addActor(label);


                    nowscore += 10;

                    addBlockBreak(blockActor.nowx,blockActor.nowy);
                }
            }
        }
    }

    /**
     * Row laser: each active block in the row that blockBreakable() accepts loses one hit and
     * breaks at zero with the usual award.
     */
    private void subRowLogic(float nowy) {

        int nowrow = MathUtils.round(nowy);

        for (BlockActor blockActor : this.positon_block.values().toArray()) {


            if (MathUtils.round(blockActor.nowy) != nowrow) {
                continue;
            }
            if (!blockActor.body.isActive()) {
                continue;
            }

            if (blockActor.blockBreakable()) {
                blockActor.remain--;


                blockActor.updateColor(laserGroup);
                if (blockActor.remain <= 0) {


                    blockActor.unshow();
                    this.toremoveBlock.add(blockActor);

                    totalscore += nowscore;

                    Label label = new Label( nowscore+"", text_block.getStyle());
                    label.setFontScale(text_block.getFontScaleX(), text_block.getFontScaleY());
                    label.setPosition(blockActor.nowx * (block_size + block_distance) + block_size / 2 + block_distance, blockActor.nowy * (block_size + block_distance) + block_size / 2 + block_distance, Align.center);
                    label.setColor(Color.ORANGE);
                    label.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 40, 0.5f), Actions.alpha(0, 0.5f)), Actions.removeActor()));
                    this.screenWorld.addActor(label);


                    nowscore += 10;
                    addBlockBreak(blockActor.nowx, blockActor.nowy);
                }
            }
        }
    }


    /**
     * Flashes column bar nowx cyan, squeezing its width to zero over 0.2 s. A bar already
     * animating restarts only when its scale action is past halfway, so at 0.12 s of 0.2 s (rate
     * 0.6) it restarts and at 0.08 s it does not.
     */
    private void subColShow(float nowx) {
        if(!line_cols[MathUtils.round(nowx)].hasActions()) {


            line_cols[MathUtils.round(nowx)].setColor(0.14509805f, 0.59607846f, 0.69803923f, 1);
            line_cols[MathUtils.round(nowx)].setScale(1);
            line_cols[MathUtils.round(nowx)].addAction(Actions.scaleTo(0,1,0.2f));

        }else{
            // The first action is expected to be the scale action. Any other action type throws,
            // the exception is printed, and the running animation is kept.
            try {

                ScaleToAction action=(ScaleToAction) line_cols[MathUtils.round(nowx)].getActions().get(0);


                float time=action.getTime();
                float duration=action.getDuration();
                float rate=time/duration;


                if(rate>0.5f) {

                    line_cols[MathUtils.round(nowx)].clearActions();
                    line_cols[MathUtils.round(nowx)].setColor(0.14509805f, 0.59607846f, 0.69803923f, 1);
                    line_cols[MathUtils.round(nowx)].setScale(1);
                    line_cols[MathUtils.round(nowx)].addAction(Actions.scaleTo(0,1,0.2f));

                }



            } catch (Exception e) {


                e.printStackTrace();
            }

        }


    }
    /**
     * Same as subColShow for row bar nowy, squeezing its height. While a bomb flash's sequence
     * actions are on the bar, the cast fails and that flash is kept.
     */
    private void subRowShow(float nowy) {

        if(!line_rows[MathUtils.round(nowy)].hasActions()) {


            line_rows[MathUtils.round(nowy)].setColor(0.14509805f, 0.59607846f, 0.69803923f, 1);
            line_rows[MathUtils.round(nowy)].setScale(1);
            line_rows[MathUtils.round(nowy)].addAction(Actions.scaleTo(1,0,0.2f));

        }else{
            try {

                ScaleToAction action=(ScaleToAction) line_rows[MathUtils.round(nowy)].getActions().get(0);


                float time=action.getTime();
                float duration=action.getDuration();
                float rate=time/duration;


                if(rate>0.5f) {

                    line_rows[MathUtils.round(nowy)].clearActions();
                    line_rows[MathUtils.round(nowy)].setColor(0.14509805f, 0.59607846f, 0.69803923f, 1);
                    line_rows[MathUtils.round(nowy)].setScale(1);
                    line_rows[MathUtils.round(nowy)].addAction(Actions.scaleTo(1,0,0.2f));

                }



            } catch (Exception e) {


                e.printStackTrace();
            }

        }

    }

    /**
     * Bomb item: every block loses about a third of its hits. 3 goes to 2 and 2 to 1, counts of 1
     * or less stay, and larger counts become remain·2/3 + 1 in integer maths, so 10 becomes 7.
     */
    public void item1() {
        if(!(this.state.equals("idle")||this.state.equals("aiming"))) {
            return;
        }

        SoundPlayer.instance.playsound("sound/bomb.ogg");


        ParticleEffect particleEffect = MyAssets.getManager().get("effects2/bomb");
        final ParticleEffect particleEffectCopy = new ParticleEffect(particleEffect);
        MyParticleActor myParticleActor = new MyParticleActor(particleEffectCopy);

            // Centred on the board, at (238, 324) px for the default grid.
            myParticleActor.setPosition((block_num_width*(block_size+block_distance)+block_distance)/2,
                    (block_num_height*(block_size+block_distance)+block_distance)/2,Align.center);
        laserGroup.addActor(myParticleActor);



        for (BlockActor blockActor : this.positon_block.values().toArray()) {
            System.out.println(blockActor.remain);
            if (blockActor.remain == 3) {
                blockActor.remain = 2;

                blockActor.updateColor(laserGroup);
            } else if (blockActor.remain == 2) {
                blockActor.remain = 1;

                blockActor.updateColor(laserGroup);
            } else {
                if (blockActor.remain == 1) {
                    continue;
                } else if (blockActor.remain <= 0) {
                    continue;
                } else {

                    blockActor.remain = blockActor.remain * 2 / 3 + 1;

                    blockActor.updateColor(laserGroup);
                }
            }
        }

    }

    /**
     * Adds half the current ball count, at least one ball, at the launch point for the next shot,
     * and plays the spine effect when it exists; oneShootEnd() removes these balls again.
     */
    public void item2() {
        if(!(this.state.equals("idle")||this.state.equals("aiming"))) {
            return;
        }

        SoundPlayer.instance.playsound("sound/add.ogg");


        if (mySpineActor != null) {
            mySpineActor.setVisible(true);
            mySpineActor.getAnimationState().setAnimation(0, "animation", false);
        }


        item2add=balls.size/2;


        if(item2add<1) {
            item2add=1;
        }



        synchronized(world) {
            for(int i=0;i<item2add;i++) {


                BallActor ball = new BallActor(ballStartPosition.x*pix_screen_scale, ballStartPosition.y*pix_screen_scale,skingroup);
                add(ball);
                this.balls.add(ball);
            }
        }


        item2can=false;
    }

    /**
     * Clears the lowest row holding a live block of a clearable kind (breakable, or type 6, 11, 14
     * or 15), without scoring, and ends the level if nothing is left to clear. Nothing happens
     * when no such block exists or its row is above row 13.
     */
    public void item3() {

        if(!(this.state.equals("idle")||this.state.equals("aiming"))) {
            return;
        }

        //先获取可爆炸的方块。
        int minrow=Integer.MAX_VALUE;
        int maxrow=Integer.MIN_VALUE;

        for (BlockActor blockActor : this.positon_block.values().toArray()) {
            if (!(blockActor.blockBreakable()||blockActor.nowtype==14||blockActor.nowtype==15||blockActor.nowtype==6||blockActor.nowtype==11)) {
                continue;
            }

            if(blockActor.remain<=0) {
                continue;
            }



            minrow=Math.min(MathUtils.round(blockActor.nowy),minrow);
            maxrow=Math.max(MathUtils.round(blockActor.nowy),maxrow);


        }

        // With no candidate, minrow stays Integer.MAX_VALUE and this returns.
        if(minrow>block_num_height-2) {
            return;
        }
        bombRowShow(minrow);



        for (BlockActor blockActor : this.positon_block.values().toArray()) {
            if (MathUtils.round(blockActor.nowy) != minrow) {
                continue;
            }

            if (blockActor.blockBreakable()||blockActor.nowtype==14||blockActor.nowtype==15||blockActor.nowtype==6||blockActor.nowtype==11) {

                blockActor.remain=0;

                // Broken blocks are queued; act() switches their bodies off on its next step, and
                // oneShootEnd() later deletes them.
                blockActor.unshow();
                this.toremoveBlock.add(blockActor);
            }
        }





        // Same win count as in oneShootEnd(); the cleared blocks now have remain 0 and drop out.
        int count = 0;


        for (BlockActor blockActor : this.positon_block.values().toArray()) {
            if (blockActor.nowy<block_num_height&&(blockActor.remain<=0||!blockActor.body.isActive())) {
                System.out.println("FUUCKKK1: "+blockActor.nowtype+" "+blockActor.nowx+" "+blockActor.nowy+" "+blockActor.remain);
            }else{
                System.out.println("FUUCKKK2: "+blockActor.nowtype+" "+blockActor.nowx+" "+blockActor.nowy+" "+blockActor.remain);
                if (blockActor.type >= 0 && blockActor.type <= 4) {
                    count++;
                }else if(blockActor.type==6||blockActor.type==11) {
                    count++;
                }else if(blockActor.type>=12&&blockActor.type<=15) {
                    count++;
                }
            }

        }


        if(count<=0) {

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    wingame();
                }
            });
            return;
        }

    }

    /**
     * Drops four one-hit laser blocks, each a row or column laser at random, onto random empty
     * cells in columns 0 to 10 and rows 1 to 13.
     */
    public void item4() {
        if(!(this.state.equals("idle")||this.state.equals("aiming"))) {
            return;
        }

        Array<GridPoint2> nullpositions=new Array<>();

        for(int i=0;i<block_num_width;i++) {
            for(int j=1;j<block_num_height-1;j++) {
                nullpositions.add(new GridPoint2(i,j));
            }
        }

        for (BlockActor blockActor : this.positon_block.values().toArray()) {

            int nowx= MathUtils.round(blockActor.nowx);
            int nowy= MathUtils.round(blockActor.nowy);
            // removeValue with identity false compares with equals, so an occupied cell is removed
            // from the candidates by value.
            nullpositions.removeValue(new GridPoint2(nowx,nowy),false);


        }


        int needcube=4;

        // Selection sampling: going down the list, cell i is taken with probability needed/(i +
        // 1), which picks an even random set. With 4 needed and 10 cells left the chance is 0.4;
        // it reaches 1 when the number needed equals the cells left, so with fewer than 4 free
        // cells all of them are filled.
        for(int i=nullpositions.size-1;i>=0;i--) {
            float shouldityprob=(float)needcube/(i+1);
            boolean should=MathUtils.randomBoolean(shouldityprob);

            if(should) {
                GridPoint2 pointused = nullpositions.get(i);

                int newx = pointused.x;
                // The row is offset by move_line.
                int newy = pointused.y + move_line;


                BlockActor b ;
                if (MathUtils.randomBoolean()) {
                    b = BlockActorFactory.createBlock(newx, newy, 8, 1,skingroup);
                } else {
                    b = BlockActorFactory.createBlock(newx, newy, 9, 1,skingroup);
                }
                add(b);

                // The map key sits off the board at x = 11 + needcube + 10·addtime, so the keys
                // are 15, 14, 13, 12 on the first use and 25 down to 22 on the second, and never
                // meet a real cell.
                int oldkey=block_num_width+needcube+addtime*10;

                this.positon_block.put(new GridPoint2(oldkey,move_line), b);


                needcube--;
            }



        }



        addtime++;

        item4can=false;
    }

    /**
     * Snapshot for fallback(): the score and each block's remaining hits.
     */
    public void tosave() {

        oldscore=totalscore;

        for (BlockActor blockActor : this.positon_block.values().toArray()) {


            blockActor.oldremain=blockActor.remain;
        }
    }

    /**
     * Undoes the running shot. The state returns to idle with one shot fewer and the old score,
     * every ball is parked without an image at the launch point, and each block's count is
     * restored, with blocks broken during the shot shown and activated again.
     */
    public void fallback() {
        if (this.state.equals("shooting")) {
            this.state = "idle";
            this.shootcount--;

            totalscore=oldscore;


            dieAll(3);


            for(BallActor cube :balls) {
                cube.body.setActive(false);
                // The launch point is in pixels and diePosition in metres, so the balls queued by
                // dieAll() are parked where they were launched on the next step.
                this.diePosition.set(ballStartPosition.x*pix_screen_scale,ballStartPosition.y*pix_screen_scale);
            }


            for (BlockActor block : this.positon_block.values().toArray()) {


                if(block.oldremain!=block.remain) {
                    boolean shows=false;

                    // Only blocks that went from alive to broken need showing again.
                    if(block.remain<=0&&block.oldremain>0) {
                        shows=true;
                    }

                    block.remain=block.oldremain;

                    if(shows) {
                        // A removal still queued from the shot's last step would switch it off again.
                        this.toremoveBlock.removeValue(block, true);
                        block.body.setActive(true);
                        block.show(this);
                    }

                }




            }

        }
    }

    /**
     * Clears the lowest row that holds a clearable block and the two rows above it, flashing those
     * up to row 13, without scoring; then checks for a win as item3() does.
     */
    public void bomb3line() {
        if(!(this.state.equals("idle")||this.state.equals("aiming"))) {
            return;
        }

        SoundPlayer.instance.playsound("sound/bomb.ogg");
        //先获取可爆炸的方块。
        int minrow=Integer.MAX_VALUE;
        // Tracks the lowest row among live clearable blocks.
        int maxrow=Integer.MIN_VALUE;

        for (BlockActor blockActor : this.positon_block.values().toArray()) {
            if (!(blockActor.blockBreakable()||blockActor.nowtype==14||blockActor.nowtype==15||blockActor.nowtype==6||blockActor.nowtype==11)) {
                continue;
            }

            if(blockActor.remain<=0) {
                continue;
            }



            minrow=Math.min(MathUtils.round(blockActor.nowy),minrow);
            maxrow=Math.max(MathUtils.round(blockActor.nowy),maxrow);


        }

        // With no candidate, minrow + 1 and minrow + 2 wrap to negative values that bombRowShow
        // rejects, and the filter below then skips every block.
        for(int i=0;i<3;i++) {

                int crow=minrow+i;

                if(crow<=block_num_height-2) {
                    bombRowShow(crow);
                }

        }



        // Any clearable block at or below row minrow + 2 is broken.
        for (BlockActor blockActor : this.positon_block.values().toArray()) {
            if (MathUtils.round(blockActor.nowy) > minrow+2) {
                continue;
            }

            if (blockActor.blockBreakable()||blockActor.nowtype==14||blockActor.nowtype==15||blockActor.nowtype==6||blockActor.nowtype==11) {

                blockActor.remain=0;

                blockActor.unshow();
                this.toremoveBlock.add(blockActor);
            }

        }





        int count = 0;


        for (BlockActor blockActor : this.positon_block.values().toArray()) {
            if (blockActor.nowy<block_num_height&&(blockActor.remain<=0||!blockActor.body.isActive())) {
                System.out.println("FUUCKKK1: "+blockActor.nowtype+" "+blockActor.nowx+" "+blockActor.nowy+" "+blockActor.remain);
            }else{
                System.out.println("FUUCKKK2: "+blockActor.nowtype+" "+blockActor.nowx+" "+blockActor.nowy+" "+blockActor.remain);
                if (blockActor.type >= 0 && blockActor.type <= 4) {
                    count++;
                }else if(blockActor.type==6||blockActor.type==11) {
                    count++;
                }else if(blockActor.type>=12&&blockActor.type<=15) {
                    count++;
                }
            }

        }


        if(count<=0) {

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    wingame();
                }
            });
            return;
        }




    }

    /**
     * Freezes the round: act() returns right after running the child actions.
     */
    public void pause() {
        this.pau= true;



    }
    /**
     * Stepping resumes on the next frame.
     */
    public void unpause() {
        this.pau=false;

    }
}
