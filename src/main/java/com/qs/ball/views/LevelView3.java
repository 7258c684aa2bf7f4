/*
 * Builds a level-select screen and loads its two UI layouts synchronously through the shared asset
 * manager. One button per level is placed along a repeating fifteen-point path, stacked page over
 * page inside a vertical scroll pane, and the pane is scrolled to the unlocked level. The top and
 * bottom bars are then wired: currency, stars, shop, balls, daily reward, challenge and settings.
 * Per-frame actions that never finish poll the shared LevelDatas and DailyDatas objects to refresh
 * counters, countdowns and visibility, so the bars follow changes made elsewhere. dispose unloads
 * both layouts at most once.
 */
package com.qs.ball.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.qs.assets.MyAssets;
import com.qs.ball.BallGame;
import com.qs.ball.LevelDetail;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.panel.DailyPanel2;
import com.qs.ball.panel.SettingPanel;
import com.qs.ball.panel.shop.ShopPanel;
import com.qs.ball.screen.GameScreenChallenge2;
import com.qs.ball.trans.BlackTransOutActor;
import com.qs.ball.utils.Label3Utils;
import com.qs.listener.ActionClickListener;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;

import java.text.DecimalFormat;

/**
 * A Disposable group: the layouts it loads stay in the asset manager until dispose is called.
 */
public class LevelView3 extends Group implements Disposable
{
    private final String uipath = "ball1/MenuView/menuView3.json";
    /**
     * The group built from this layout becomes the scroll content, and its line_back_2 image is
     * the strip repeated once per page.
     */
    private final String levelpathpath="ball1/MenuView/levelPath3.json";
    private final ManagerUIEditor ccs1;
    /**
     * While lazyload is true, the constructor loads the layouts and dispose unloads them; unloaded
     * stops a second dispose from unloading twice.
     */
    boolean lazyload = true;
    boolean unloaded = false;

    /**
     * Centre points of the fifteen level slots on one page, in background-group coordinates. Level
     * i uses point i % 15, lifted by one page step for each of the i / 15 pages below it.
     */
    Vector2[] posvi = {
            new Vector2(142, 224),
            new Vector2(334, 237),
            new Vector2(540, 240),
            new Vector2(649, 402),
            new Vector2(557, 572),
            new Vector2(354, 610),
            new Vector2(152, 610),
            new Vector2(66, 765),
            new Vector2(202, 874),
            new Vector2(406, 875),
            new Vector2(588, 937),
            new Vector2(593, 1136),
            new Vector2(404, 1210),
            new Vector2(199, 1215),
            new Vector2(64, 1321),
    };
    /**
     * Fifteen here, taken from posvi's length so that paging, slot lookup and scrolling all follow
     * the array.
     */
    int lvperpage = posvi.length;

    /**
     * Extra gap between page strips. At 0 the strips touch, and one page step equals the strip
     * height.
     */
    float backplusheight = 0;

    public LevelView3()
    {
        if (lazyload)
        {
            unloaded = false;
            MyAssets.getManager().load(uipath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            MyAssets.getManager().load(levelpathpath, ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
            // finishLoading blocks until both layouts are ready, so the get calls below find
            // loaded assets.
            MyAssets.getManager().finishLoading();
        }
        ccs1 = MyAssets.getManager().get(uipath);

        Group uiGroup = ccs1.createGroup();
        addActor(uiGroup);
        // The view takes the size of the layout's root group.
        setSize(uiGroup.getWidth(), uiGroup.getHeight());

        addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                System.out.println(x + " " + y);
                // InputListener.touchDown returns false by default, so this listener only prints
                // the local coordinates and does not claim the touch.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        ManagerUIEditor cc2 = MyAssets.getManager().get(levelpathpath);
        Group background = cc2.createGroup();
        Image line_back2 = ((Image) background.findActor("line_back_2"));
        // The template stays in the group but hidden; the loop adds visible copies that share its
        // drawable.
        line_back2.setVisible(false);


        // Integer division plus one, e.g. 31 levels over 15 per page gives 3. An exact multiple
        // such as 30 also gives 3: the extra item after the last level opens that page.
        int page = LevelDatas.levelDatas.levelPath.size / lvperpage + 1;

        // One background strip per page, the template's own place included
        for (int i = 0; i < page; i++) {
            Image image = new Image(line_back2.getDrawable());
            // Copy i sits one page step above copy i - 1. With 3 pages the copies start at the
            // template's y, y + h and y + 2h, where h is the strip height plus backplusheight.
            image.setPosition(line_back2.getX(), line_back2.getY() + (line_back2.getHeight() + backplusheight) * i);
            background.addActor(image);
            // After the loop the height reaches the top of the last strip, but the block below
            // replaces it with a height based on the last level.
            background.setHeight(image.getY() + (line_back2.getHeight() + backplusheight));
        }
        {
            // Needs at least one level so that lastIndex is 0 or more and can index posvi.
            int lastIndex = LevelDatas.levelDatas.levelPath.size - 1;

            int lastCol = lastIndex % lvperpage;
            int lastPage = lastIndex / lvperpage;
            // The content ends 360 above the last level's centre. Example: 31 levels give
            // lastIndex 30, lastCol 0 and lastPage 2, so the height is 224 + 2h + 360.
            background.setHeight(posvi[lastCol].y + (line_back2.getHeight() + backplusheight) * lastPage + 360);
            // LevelItem4 takes the slot just after the last level.
            LevelItem4 item4 = new LevelItem4();

            int nextCol = LevelDatas.levelDatas.levelPath.size % lvperpage;
            int nextPage = LevelDatas.levelDatas.levelPath.size / lvperpage;
            // Example: 31 levels give nextCol 1 and nextPage 2, so the centre is (434, 237 + 2h +
            // 20), which is the free slot shifted right by 100 and up by 20.
            item4.setPosition(posvi[nextCol].x+100, posvi[nextCol].y + (line_back2.getHeight() + backplusheight) * nextPage+20, Align.center);
            background.addActor(item4);
        }
        // Buttons are added from the highest index down, so lower-numbered buttons are drawn over
        // higher ones where they overlap.
        for (int i = LevelDatas.levelDatas.levelPath.size - 1; i >= 0; i--) {
            LevelItem3 levelItem = new LevelItem3(i);
            // Centred, so posvi holds button centres. Example: level 17 uses
            // posvi[2] lifted by one page height.
            levelItem.setPosition(posvi[i % lvperpage].x, posvi[i % lvperpage].y + (line_back2.getHeight() + backplusheight) * (i / lvperpage), Align.center);
            background.addActor(levelItem);
        }

        final ScrollPane scrollPane = new ScrollPane(background)
        {
        };


        // The pane is 720 wide and as tall as the viewport's world height. It is centred at (360,
        // 640), the middle of a 720 by 1280 layout.
        scrollPane.setSize(720, BallGame.getShipeiExtendViewport().getWorldHeight());
        scrollPane.setOrigin(Align.center);
        scrollPane.setPosition(360, 640, Align.center);
        // validate lays out the pane so that its scroll limits are known; setScrollY clamps to
        // 0..maxY, so without this the scroll set below would be clamped against stale limits.
        scrollPane.validate();
        {

            // Index 0 puts the pane behind the UI already in
            // uiGroup.
            uiGroup.addActorAt(0, scrollPane);
        }


        {


            {
                // Scroll so the unlocked level sits in the middle of the screen
                int unlockCol = LevelDatas.levelDatas.unlock % lvperpage;
                // Scroll Y is measured down from the top of the content while slot positions are
                // measured up from the bottom. The target is height minus the slot's y minus half
                // the world height. Example: height 2000, slot y 900 and world height 1280 give
                // 2000 - 900 - 640 = 460, clamped by the pane to 0..maxY.
                int unlockPage = LevelDatas.levelDatas.unlock / lvperpage;
                scrollPane.setScrollY(background.getHeight() - (posvi[unlockCol].y + (line_back2.getHeight()+backplusheight) * unlockPage) - BallGame.getShipeiExtendViewport().getWorldHeight() / 2);
                // This moves the visual scroll straight to the target, so the pane does not
                // animate there from the top when it first shows.
                scrollPane.updateVisualScroll();
            }

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.font = MyAssets.deffont();
        }

        Group backGroup = new Group();
        backGroup.setSize(720, 1280);
        backGroup.setOrigin(Align.center);
        backGroup.setScale(BallGame.getShipeiExtendViewport().getModScale());
        // Inserting at index 0 puts the backdrop under the scroll pane, which moves up to index 1.
        uiGroup.addActorAt(0, backGroup);
        final BackView backview = new BackView();
        backGroup.addActor(backview);
        // Keep the background in step with the scroll position
        scrollPane.addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // Passes the visual scroll as a fraction of maxY: 0 at the top of the content and
                // 1 at the bottom.
                backview.update(scrollPane.getVisualScrollY() / scrollPane.getMaxY());
                // Returning false keeps the action attached, so it runs on every frame while the
                // pane acts. The other per-frame actions here work the same way.
                return false;
            }
        });
        Group ui_up = (Group) uiGroup.findActor("ui_up");
        float ymore = BallGame.getShipeiExtendViewport().getModY();
        float minWorldHeight = BallGame.getShipeiExtendViewport().getMinWorldHeight();
        // ui_up's top edge goes at minWorldHeight minus getModY, and ui_down's bottom edge goes at
        // getModY, so the two bars track the viewport offsets rather than the layout's own edges.
        ui_up.setY(-(ymore) + minWorldHeight, Align.top);
        Group ui_down = (Group) uiGroup.findActor("ui_down");
        ui_down.setY(ymore, Align.bottom);
        Actor down_back = ui_down.findActor("down_back");
        float x = down_back.getX(Align.center);
        down_back.setWidth(BallGame.getShipeiExtendViewport().getWorldWidth());
        // setWidth grows from the left edge, so the centre is saved first and restored after
        // widening to the full world width.
        down_back.setX(x, Align.center);

        Group group_shop_up = (Group) ui_up.findActor("group_shop_up");
        group_shop_up.setTouchable(Touchable.enabled);


        Actor button_add = group_shop_up.findActor("button_add");
        button_add.setOrigin(Align.center);
        button_add.setTouchable(Touchable.enabled);
        // big makes showDown and showUp act once per press, so repeated events do not rescale the
        // button. The other buttons below use the same pattern.
        button_add.addListener(new ActionClickListener()
        {
            boolean big;

            @Override
            protected void showUp(InputEvent event)
            {
                if (!big)
                {
                    return;
                }
                big = false;
                button_add.setScale(1f);
            }

            @Override
            protected void showDown(InputEvent event)
            {
                if (big)
                {
                    return;
                }
                big = true;
                button_add.setScale(1.15f);
            }

            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // The panel's show and hide hide the top shop group while the panel is open and
                // show it again on close.
                ShopPanel shopPanel = new ShopPanel("ruby")
                {
                    @Override
                    public void show() {
                        group_shop_up.setVisible(false);
                        super.show();
                    }

                    @Override
                    public void hide() {
                        group_shop_up.setVisible(true);
                        super.hide();
                    }
                };

                // getStage expects the view to be on a stage by the time of the click.
                LevelView3.this.getStage().addActor(shopPanel);
            }
        });

        Label text_coin = ((Label) ui_up.findActor("text_coin"));
        text_coin.addAction(new Action()
        {
            // Starting at -1 makes the first frame set the text unless diamond is itself -1. After
            // that the label is reformatted only when the count changes.
            int oldnm = -1;

            @Override
            public boolean act(float delta)
            {
                if (oldnm != LevelDatas.levelDatas.diamond)
                {
                    oldnm = LevelDatas.levelDatas.diamond;
                    text_coin.setText("" + BallGame.getNumberFormat().format(LevelDatas.levelDatas.diamond));
                    Label3Utils.ensureWidth(text_coin, 110, 0.5625f);
                }
                return false;
            }
        });
        Label text_stars = ((Label) ui_up.findActor("text_stars"));
        text_stars.addAction(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // Unlike the diamond label, this one is reformatted on every frame.
                text_stars.setText(""+BallGame.getNumberFormat().format(LevelDatas.levelDatas.starAll));
                return false;
            }
        });

        Actor group_daily = uiGroup.findActor("group_daily");
        group_daily.setTouchable(Touchable.enabled);
        group_daily.setOrigin(Align.center);
        group_daily.addListener(new ActionClickListener() {
            boolean big;
            @Override
            protected void showUp(InputEvent event) {
                if(!big)return;
                big = false;
                group_daily.setScale(1);
            }

            @Override
            protected void showDown(InputEvent event) {
                if(big)return;
                big = true;
                group_daily.setScale(1.15f);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                long currentTimeMillis = BallGame.getGame().platformAll.doodle.getServerTime();
                // getDailyDay is called with the server time before the panel is created, and its
                // result is not used here.
                DailyDatas.data.getDailyDay(currentTimeMillis);
                LevelView3.this.getStage().addActor(new DailyPanel2());
            }
        });

        Group group_addball = (Group) uiGroup.findActor("group_addball");
        Label text_time_remain = (Label) group_addball.findActor("text_time_remain");
        group_addball.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // The extra-ball group is shown only while hasaddball is true, checked on every
                // frame.
                if(LevelDatas.levelDatas.hasaddball()) {
                    group_addball.setVisible(true);
                }else{
                    group_addball.setVisible(false);
                }
                return false;
            }
        });
        // Pads to two digits, so 5 becomes "05".
        final DecimalFormat df2 = new DecimalFormat("00");
        // Countdown (mm:ss) until the next extra ball, 360 seconds after the last one
        text_time_remain.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: 100 s after lastaddball gives 360 - 100 = 260, shown as "04:20". Past
                // 360 s it stays at "00:00". A clock earlier than lastaddball makes the elapsed
                // time negative and the value clamps to 360, shown as "06:00".
                int time = (int) MathUtils.clamp(360L - (currentTimeMillis - LevelDatas.levelDatas.lastaddball) / 1000L, 0L, 360L);
                int t0 = time/60;
                int t1 = time%60;
                text_time_remain.setText(df2.format(t0)+":"+df2.format(t1));
                return false;
            }
        });

        final Group group_shop = (Group) uiGroup.findActor("group_shop");
        group_shop.setTouchable(Touchable.enabled);
        group_shop.findActor("backd").setVisible(false);
        group_shop.findActor("pics").setOrigin(Align.center);
        group_shop.addListener(new ActionClickListener()
        {
            boolean big;

            @Override
            protected void showUp(InputEvent event)
            {
                if (!big)
                {
                    return;
                }
                big = false;
                group_shop.findActor("backd").setVisible(false);
                group_shop.findActor("back").setVisible(true);
                group_shop.findActor("pics").setScale(1f);
            }

            @Override
            protected void showDown(InputEvent event)
            {
                if (big)
                {
                    return;
                }
                big = true;
                group_shop.findActor("backd").setVisible(true);
                group_shop.findActor("back").setVisible(false);
                group_shop.findActor("pics").setScale(1.15f);
            }

            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                ShopPanel shopPanel = new ShopPanel("ruby")
                {
                    @Override
                    public void show() {
                        group_shop_up.setVisible(false);
                        super.show();
                    }

                    @Override
                    public void hide() {
                        group_shop_up.setVisible(true);
                        super.hide();
                    }
                };
                LevelView3.this.getStage().addActor(shopPanel);
            }
        });

        final Group group_balls = (Group) uiGroup.findActor("group_balls");
        group_balls.setTouchable(Touchable.enabled);
        group_balls.findActor("backd").setVisible(false);
        group_balls.findActor("pics").setOrigin(Align.center);
        group_balls.addListener(new ActionClickListener()
        {
            boolean big;

            @Override
            protected void showUp(InputEvent event)
            {
                if (!big)
                {
                    return;
                }
                big = false;
                group_balls.findActor("backd").setVisible(false);
                group_balls.findActor("back").setVisible(true);
                group_balls.findActor("pics").setScale(1f);
            }

            @Override
            protected void showDown(InputEvent event)
            {
                if (big)
                {
                    return;
                }
                big = true;
                group_balls.findActor("backd").setVisible(true);
                group_balls.findActor("back").setVisible(false);
                group_balls.findActor("pics").setScale(1.15f);
            }

            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                ShopPanel shopPanel = new ShopPanel("balls")
                {
                    @Override
                    public void show() {
                        group_shop_up.setVisible(false);
                        super.show();
                    }

                    @Override
                    public void hide() {
                        group_shop_up.setVisible(true);
                        super.hide();
                    }
                };
                LevelView3.this.getStage().addActor(shopPanel);
            }
        });

        final Group group_challenge = (Group) uiGroup.findActor("group_challenge");
        group_challenge.setTouchable(Touchable.enabled);
        group_challenge.findActor("backd").setVisible(false);
        final Group challengePics = ((Group) group_challenge.findActor("pics"));
        challengePics.setOrigin(Align.center);
        group_challenge.addListener(new ActionClickListener()
        {
            boolean big;

            @Override
            protected void showUp(InputEvent event)
            {
                if (!big)
                {
                    return;
                }
                big = false;
                group_challenge.findActor("backd").setVisible(false);
                group_challenge.findActor("back").setVisible(true);
                challengePics.setScale(1f);
            }

            @Override
            protected void showDown(InputEvent event)
            {
                if (big)
                {
                    return;
                }
                big = true;
                group_challenge.findActor("backd").setVisible(true);
                group_challenge.findActor("back").setVisible(false);
                challengePics.setScale(1.15f);
            }

            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Start the next of today's three challenge levels
                if(DailyDatas.data.daily_progress<3) {
                    LevelDatas.levelDatas.nofirstgame5();
                    if(DailyDatas.data.daily_progress==0){
                        // dc_start is logged only for the first challenge of the day, while
                        // dc_enter is logged on every entry.
                        BallGame.getGame().platformAll.doodleHelper.flurry("Daily_Challenge", "dc_start", "dc_start");
                    }
                    BallGame.getGame().platformAll.doodleHelper.flurry("Daily_Challenge", "dc_enter", "dc_enter");
                    BallGame.getGame().nowmode = 2;
                    // daily_progress picks today's challenge index, and that index picks a file
                    // name from challengePath.
                    int chall5level = DailyDatas.data.challenge[DailyDatas.data.daily_progress];
                    // The level file is read on the click, before the transition, so any failure
                    // to read it happens here and not on the screen switch.
                    final LevelDetail levelDetail = new LevelDetail(Gdx.files.internal("challenge/" + LevelDatas.levelDatas.challengePath.get(chall5level) + ".txt"));
                    BallGame.getGame().nowlevel = chall5level;
                    // The screen switch runs through the transition actor's runnable, with
                    // levelDetail captured as final.
                    LevelView3.this.getStage().addActor(new BlackTransOutActor(new Runnable() {
                        @Override
                        public void run() {
                            BallGame.getGame().setScreen(new GameScreenChallenge2(levelDetail));
                        }
                    }));
                }
            }
        });
        Actor panel_time_remain = challengePics.findActor("panel_time_remain");
        panel_time_remain.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // The countdown panel shows only after all three challenges are done, the same
                // condition that turns the button's click into a no-op.
                if(DailyDatas.data.daily_progress<3){
                    panel_time_remain.setVisible(false);
                }else{
                    panel_time_remain.setVisible(true);
                }
                return false;
            }
        });
        Label text_time_remain2 = (Label) challengePics.findActor("text_time_remain");
        // Countdown (hh:mm:ss) until the next day's challenges
        text_time_remain2.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if(DailyDatas.data.daily_progress<3){
                    text_time_remain2.setVisible(false);
                }else{
                    text_time_remain2.setVisible(true);
                }
                // Integer division drops the milliseconds. Any negative result, or one past a day,
                // shows "Time Error" instead of a countdown.
                long secondsLeft = (DailyDatas.data.next_day_time - System.currentTimeMillis()) / 1000;
                if(secondsLeft<0){
                    text_time_remain2.setText("Time Error");
                }else if(secondsLeft>86400){
                    text_time_remain2.setText("Time Error");
                }else {
                    // In this branch secondsLeft is already within 0..86400, so the clamp leaves
                    // it unchanged.
                    long time = MathUtils.clamp(secondsLeft, 0L, 86400L);
                    int h = (int) ((time / 60) / 60);
                    int mi = (int) time;
                    int m = (mi / 60) % 60;
                    int s = mi % 60;
                    // Example: 3725 s gives h = 1, m = 62 % 60 = 2 and s = 5, shown as "01:02:05".
                    text_time_remain2.setText(df2.format(h)+":"+df2.format(m)+":"+df2.format(s));
                }
                return false;
            }
        });

        final Group group_settings = (Group) uiGroup.findActor("group_settings");
        group_settings.setTouchable(Touchable.enabled);
        group_settings.findActor("backd").setVisible(false);
        group_settings.findActor("pics").setOrigin(Align.center);
        group_settings.addListener(new ActionClickListener()
        {
            boolean big;

            @Override
            protected void showUp(InputEvent event)
            {
                if (!big)
                {
                    return;
                }
                big = false;
                group_settings.findActor("backd").setVisible(false);
                group_settings.findActor("back").setVisible(true);
                group_settings.findActor("pics").setScale(1f);
            }

            @Override
            protected void showDown(InputEvent event)
            {
                if (big)
                {
                    return;
                }
                big = true;
                group_settings.findActor("backd").setVisible(true);
                group_settings.findActor("back").setVisible(false);
                group_settings.findActor("pics").setScale(1.15f);
            }

            @Override
            public void clicked(InputEvent event, float x, float y)
            {

                SettingPanel settingPanel = new SettingPanel();
                LevelView3.this.getStage().addActor(settingPanel);
            }
        });
        // The guide is built only while firstgame5 is set when the view is created.
        if(LevelDatas.levelDatas.firstgame5)
        {
            final GameGuideActor gameGuideActor = new GameGuideActor();
            gameGuideActor.setPosition(450, 90 - BallGame.getShipeiExtendViewport().getYmore(), Align.center);
            // The run step comes first in the sequence, so the guide clicks at once and then every
            // 2 seconds, for as long as it stays on the stage.
            gameGuideActor.addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable()
            {
                @Override
                public void run()
                {
                    gameGuideActor.click();
                }
            }), Actions.delay(2))));
            gameGuideActor.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    // Hides the guide while the challenge countdown panel is visible, tied to the
                    // daily progress reaching 3.
                    if(panel_time_remain.isVisible()){
                        gameGuideActor.setVisible(false);
                    }else{
                        gameGuideActor.setVisible(true);
                    }
                    return false;
                }
            });
            addActor(gameGuideActor);
        }
    }

    @Override
    public synchronized void dispose()
    {
        if (lazyload)
        {
            if (!unloaded)
            {

                unloaded = true;
                MyAssets.getManager().unload(uipath);
                MyAssets.getManager().unload(levelpathpath);
            }
        }
    }

}
