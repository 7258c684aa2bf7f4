/*
 * Builds a dimming mask: nine nine-patch actors tinted half-transparent black tile a 3x3 grid, and
 * the center tile is created but never added, which leaves a clear window. setinbox takes the
 * window's position and size and resizes the eight outer tiles around it, so it must be called
 * again whenever the window or the group's bounds change.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.qs.assets.MyAssets;

/**
 * 九宫格遮罩，中间一格留空
 * 
 */
public class Zhezhao extends Group {

	NinePatch mid = MyAssets.assetNinePath("");
	float[] xs = new float[3];
	float[] ys = new float[3];
	float[] ws = new float[3];
	float[] hs = new float[3];
	MyNinePatchActor[] zhe = new MyNinePatchActor[9];
	float inboxx, inboxy, inboxwid, inboxhei;
	TextureRegion np;

	public Zhezhao() {
		for (int i = 0; i < 9; i++) {
			zhe[i] = new MyNinePatchActor(mid);
			zhe[i].setColor(0, 0, 0, 0.5f);
			if (i != 4)
				addActor(zhe[i]);
		}
	}

	/**
	 * 每次都先计算一下每个位置的值，由中间框的位置和大小生成 9 个格子的位置、宽度和高度。
	 */
	public void setinbox(float inboxx, float inboxy, float inboxwid,
			float inboxhei) {
		this.inboxx = inboxx;
		this.inboxy = inboxy;
		this.inboxwid = inboxwid;
		this.inboxhei = inboxhei;
		xs[0] = getX();
		xs[1] = this.inboxx;
		xs[2] = this.inboxx + this.inboxwid;
		ys[0] = getY();
		ys[1] = this.inboxy;
		ys[2] = this.inboxy + this.inboxhei;

		ws[0] = this.inboxx - getX();
		ws[1] = this.inboxwid;
		ws[2] = getX() + getWidth() - this.inboxwid - inboxx;

		hs[0] = this.inboxy - getY();
		hs[1] = this.inboxhei;
		hs[2] = getY() + getHeight() - this.inboxhei - inboxy;
		// Tile i sits in column i % 3 and row i / 3, with row 0 at the bottom since y grows
		// upward; e.g. group x 0 and width 480 with a window at x 100 and width 200 gives column
		// widths 100, 200 and 180.
		for (int i = 0; i < 9; i++) {
			int x = i % 3;
			int y = i / 3;
			zhe[i].setPosition(xs[x], ys[y]);
			zhe[i].setSize(ws[x], hs[y]);
		}
	}

}
