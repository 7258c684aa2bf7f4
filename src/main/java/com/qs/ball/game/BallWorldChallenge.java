/*
 * Challenge-mode world that ends a run and posts a win or fail panel. The panel choice compares
 * totalscore with the target in LevelDatas.challengscore, indexed by the current level.
 * oneShootEnd decides after the first shot that ends while the state is "shooting". item3 clears
 * the lowest row of live blocks, and when no counted blocks remain it shows the same result. Each
 * panel is added through Gdx.app.postRunnable, so the stage change runs on the render thread.
 */
package com.qs.ball.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.qs.ball.BallGame;
import com.qs.ball.LevelDetail;
import com.qs.ball.block.BlockActor;
import com.qs.ball.data.LevelDatas;
import com.qs.ball.panel.CheckChallengeFailPanel;
import com.qs.ball.panel.CheckChallengeWinPanel;

public class BallWorldChallenge extends BallWorldBase {

    /**
     * Latch so oneShootEnd posts a result panel at most once for this world, even if further shots
     * end later.
     */
    boolean checkShowed = false;

    @Override
    public void oneShootEnd() {


        // A shot ending in any other state neither shows a panel nor sets the latch.
        if (state.equals("shooting")) {
            if (checkShowed) {
                return;
            }
            checkShowed = true;


            int thescore = LevelDatas.levelDatas.challengscore[BallGame.getGame().nowlevel];

            // Reaching the target exactly counts as a win; with a target of 5000, a score of 5000
            // wins and 4999 fails.
            if (totalscore >= thescore) {
                //show check panel

                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        BallWorldChallenge.this.getStage().addActor(new CheckChallengeWinPanel(totalscore));

                    }
                });

            } else {

                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        BallWorldChallenge.this.getStage().addActor(new CheckChallengeFailPanel(totalscore));

                    }
                });

            }
        }


    }

    public BallWorldChallenge(LevelDetail ld, Group group) {
        super(ld, group);

    }

    @Override
    public void item3() {
        // The bomb item only acts while idle or aiming; during a shot the call does nothing.
        if (state.equals("idle") || state.equals("aiming")) {
        } else {
            return;
        }


        // The extremes let the first qualifying block set the row. If no breakable block has hits
        // left, minr stays Integer.MAX_VALUE and the removal loop below matches nothing.
        int minr = Integer.MAX_VALUE;
        int maxr = Integer.MIN_VALUE;

        for (BlockActor blockActor : positon_block.values().toArray()) {
            if (blockActor.blockBreakable() && blockActor.remain > 0) {
                int r = MathUtils.round(blockActor.nowy);
                minr = Math.min(r, minr);
                maxr = Math.max(r, maxr);

            }

        }

        // The row effect is shown for the chosen row before its blocks are cleared.
        bombRowShow(minr);

        for (BlockActor blockActor : positon_block.values().toArray()) {

            int r = MathUtils.round(blockActor.nowy);
            if (r == minr) {
                // Besides breakable blocks, types 14, 15, 6 and 11 in that row are cleared too;
                // other types stay.
                if (blockActor.blockBreakable() || blockActor.nowtype == 14 || blockActor.nowtype == 15 || blockActor.nowtype == 6 || blockActor.nowtype == 11) {
                    // The block stays in positon_block and is only queued in toremoveBlock, so the
                    // count below still iterates over it.
                    blockActor.remain = 0;

                    blockActor.unshow();
                    toremoveBlock.add(blockActor);
                }
            }
        }

        int count = 0;
        for (BlockActor blockActor : positon_block.values().toArray()) {
            // Blocks below block_num_height with no hits left or an inactive body are skipped,
            // which excludes the row just bombed.
            if (blockActor.nowy < block_num_height) {

                if (blockActor.remain <= 0 || (blockActor.body.isActive() == false)) {
                    System.out.println("FUUCKKK1: " + blockActor.nowtype + " " + blockActor.nowx + " " + blockActor.nowy + " " + blockActor.remain);


                    continue;
                }
            }

            System.out.println("FUUCKKK2: " + blockActor.nowtype + " " + blockActor.nowx + " " + blockActor.nowy + " " + blockActor.remain);
            // Only types 0 to 4, 6 and 11 count as remaining; this test reads type, while the
            // clearing above reads nowtype.
            if (blockActor.type >= 0 && blockActor.type <= 4) {
                count++;
            } else if (blockActor.type == 6 || blockActor.type == 11) {
                count++;
            }

        }
        // The same win or fail test as oneShootEnd, but this path does not set checkShowed.
        if (count <= 0) {
            // no blocks left: show the result panel
            int thescore = LevelDatas.levelDatas.challengscore[BallGame.getGame().nowlevel];

            if (totalscore >= thescore) {
                //show check panel

                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        BallWorldChallenge.this.getStage().addActor(new CheckChallengeWinPanel(totalscore));

                    }
                });

            } else {

                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        BallWorldChallenge.this.getStage().addActor(new CheckChallengeFailPanel(totalscore));

                    }
                });

            }
        }


    }


}
