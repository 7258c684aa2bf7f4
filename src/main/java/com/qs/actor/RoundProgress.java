/*
 * Draws a texture region as a pie-style progress fill whose covered area grows counterclockwise
 * from 12 o'clock as the angle in progress rises from 0 to 360 degrees. setRegion caches the
 * texture and its UV bounds, and draw reads them each frame: it wraps the angle, picks one of five
 * 45- or 90-degree ranges, and sends quads straight to the batch. Full quarters or halves are
 * drawn whole, and each branch draws one quad with a corner that moves along the actor's border.
 * That corner is placed by the tangent of the angle from the nearest axis, so screen position and
 * UV stay in step.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 下面的进度条，先计算，进度的位置距离中点。再用3角形的法则。来计算该三角形，另外一函数的x值；
 * 
 */
public class RoundProgress extends Actor {

	/**
	 * Sweep angle in degrees; draw wraps it into [0, 360) and writes the wrapped value back here.
	 */
	float progress;

	TextureRegion region;

	/**
	 * UV bounds of the region, cached so draw can place texture coordinates in step with screen
	 * positions; regionV is the top edge and is paired with getY() + getHeight().
	 */
	private float regionU, regionV, regionU2, regionV2;

	private Texture regionTexture;

	/**
	 * Size of the region in UV units; half of each times a tangent is the UV offset that matches a
	 * screen offset of half the actor's size times the same tangent.
	 */
	private float UWidth, VHeight;

	public RoundProgress(Texture texture) {
		this(new TextureRegion(texture));
	}

	public RoundProgress(TextureRegion region) {
		setRegion(region);
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
		// The actor takes the region's pixel size; draw builds every vertex from getWidth() and
		// getHeight(), so resizing the actor later stretches the shape with it.
		setSize(region.getRegionWidth(), region.getRegionHeight());
		regionTexture = region.getTexture();
		regionU = region.getU();
		regionV = region.getV();
		regionU2 = region.getU2();
		regionV2 = region.getV2();
		UWidth = regionU2 - regionU;
		VHeight = regionV2 - regionV;
		System.out.println(tanDeg(45));
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	/**
	 * draw only passes angles in [-45, 45], so the cosine stays at about 0.71 or more and the
	 * result lies in [-1, 1], which keeps every moving vertex on the actor's edge.
	 */
	public float tanDeg(float degree) {
		return MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (region == null)
			return;
		// 角度归一化到 0-360
		progress = (progress % 360);
		progress = progress + 360;
		progress = progress % 360;
		// A copy is kept because getColor may return the batch's own Color, which the setColor
		// below would overwrite before the restore at the end.
		Color color = batch.getColor().cpy();
		Color c = getColor();
		float alpha = c.a * parentAlpha;
		// Tinting the batch makes batch.getPackedColor() below carry the actor color and
		// parentAlpha into every vertex.
		batch.setColor(c.r, c.g, c.b, alpha);
		/** 0°-45° **/
		if (progress < 45) {
			// The moving vertex slides left along the top edge from the top middle: progress 30 on
			// a 100-wide actor gives tan ≈ 0.577, about 28.9 pixels left of center, and 45 reaches
			// the top-left corner.
			float tan45 = tanDeg(progress);
			// Each array is one quad of four vertices with five floats each (x, y, packed color,
			// u, v), hence the count of 20; repeating the first vertex turns this quad into a
			// triangle.
			batch.draw(
					regionTexture,
					new float[] {
							getX() + getWidth() / 2 - getWidth() / 2 * (tan45),
							getY() + getHeight(), batch.getPackedColor(),
							(regionU2 + regionU) / 2 - UWidth / 2 * (tan45),
							regionV,
							getX() + getWidth() / 2 - getWidth() / 2 * (tan45),
							getY() + getHeight(), batch.getPackedColor(),
							(regionU2 + regionU) / 2 - UWidth / 2 * (tan45),
							regionV,
							getX() + getWidth() / 2, getY() + getHeight(),
							batch.getPackedColor(), (regionU2 + regionU) / 2,
							regionV,
							getX() + getWidth() / 2, getY() + getHeight() / 2,
							batch.getPackedColor(), (regionU2 + regionU) / 2,
							(regionV2 + regionV) / 2 }, 0, 20);

		} else if (progress < 45 + 90) {
			// With 90 - progress the moving vertex runs down the left edge: 45 puts it at the
			// top-left corner, 90 at mid-height, and toward 135 it nears the bottom-left corner,
			// while the rest of the quad fills the top-left quarter.
			float tan45 = tanDeg(90 - progress);
			batch.draw(
					regionTexture,
					// 45-135
					new float[] { getX(),
							getY() + getHeight() / 2 + getHeight() / 2
									* (tan45), batch.getPackedColor(), regionU,
							(regionV2 + regionV) / 2 - VHeight / 2 * (tan45),
							getX(), getY() + getHeight(),
							batch.getPackedColor(), regionU, regionV,
							getX() + getWidth() / 2, getY() + getHeight(),
							batch.getPackedColor(), (regionU2 + regionU) / 2,
							regionV, getX() + getWidth() / 2,
							getY() + getHeight() / 2, batch.getPackedColor(),
							(regionU2 + regionU) / 2, (regionV2 + regionV) / 2 },
					0, 20);

		} else if (progress < 225) {

			// The top-left quarter is drawn whole; the second quad then fills the lower-left part
			// up to a vertex that moves right along the bottom edge.
			batch.draw(regionTexture,
					// 左上四分之一
					new float[] { getX(), getY() + getHeight() / 2,
							batch.getPackedColor(), regionU,
							(regionV2 + regionV) / 2,
							getX(), getY() + getHeight(),
							batch.getPackedColor(), regionU, regionV,
							getX() + getWidth() / 2, getY() + getHeight(),
							batch.getPackedColor(), (regionU2 + regionU) / 2,
							regionV,
							getX() + getWidth() / 2, getY() + getHeight() / 2,
							batch.getPackedColor(), (regionU2 + regionU) / 2,
							(regionV2 + regionV) / 2 }, 0, 20);

			// progress - 180 runs from -45 to 45 here: 135 puts the vertex at the bottom-left
			// corner, 180 at the bottom middle, and toward 225 it nears the bottom-right corner.
			float anglex = progress - 180;
			float tan = tanDeg(anglex);

			batch.draw(regionTexture,
					// 180-225
					new float[] { getX(), getY(), batch.getPackedColor(),
							regionU, regionV2,
							getX(), getY() + getHeight() / 2,
							batch.getPackedColor(), regionU,
							(regionV + regionV2) / 2,

							getX() + getWidth() / 2,
							getY() + getHeight() / 2, batch.getPackedColor(),
							(regionU2 + regionU) / 2, (regionV + regionV2) / 2,

							getX() + getWidth() / 2 + getWidth() * tan / 2,
							getY(), batch.getPackedColor(),
							(regionU2 + regionU) / 2 + UWidth / 2 * tan,
							regionV2 }, 0, 20);

		} else if (progress < 315) {
			// From here on the whole left half is drawn as one quad.
			batch.draw(
					regionTexture,
					// 左半边
					new float[] { getX(), getY(), batch.getPackedColor(),
							regionU, regionV2,
							getX(), getY() + getHeight(),
							batch.getPackedColor(), regionU, regionV,
							getX() + getWidth() / 2, getY() + getHeight(),
							batch.getPackedColor(), (regionU2 + regionU) / 2,
							regionV,
							getX() + getWidth() / 2, getY(),
							batch.getPackedColor(), (regionU2 + regionU) / 2,
							regionV2 }, 0, 20);

			// progress - 270 spans -45 to 45: the vertex climbs the right edge from the
			// bottom-right corner at 225, through mid-height at 270, toward the top-right corner
			// at 315; V subtracts the offset because V grows toward the bottom of the image.
			float angle = progress - 270;
			float tan = tanDeg(angle);
			batch.draw(regionTexture,
					// 225-315度
					new float[] { getX() + getWidth() / 2, getY(),
							batch.getPackedColor(), (regionU + regionU2) / 2,
							regionV2,
							getX() + getWidth() / 2, getY() + getHeight() / 2,
							batch.getPackedColor(), (regionU + regionU2) / 2,
							(regionV + regionV2) / 2,
							getX() + getWidth(),
							getY() + getHeight() / 2 + getHeight() / 2 * (tan),
							batch.getPackedColor(),
							regionU2,
							(regionV + regionV2) / 2 - VHeight / 2 * (tan),
							getX() + getWidth(), getY(), batch.getPackedColor(),
							regionU2, regionV2

					}, 0, 20);
		} else {
			/** 剩余 ***/
			// 球型区域可以重叠，所以不存在重复画的问题，只是会降低帧数。
			batch.draw(
					regionTexture,
					// 左半边
					new float[] { getX(), getY(), batch.getPackedColor(),
							regionU, regionV2,
							getX(), getY() + getHeight(),
							batch.getPackedColor(), regionU, regionV,
							getX() + getWidth() / 2, getY() + getHeight(),
							batch.getPackedColor(), (regionU2 + regionU) / 2,
							regionV,
							getX() + getWidth() / 2, getY(),
							batch.getPackedColor(), (regionU2 + regionU) / 2,
							regionV2 }, 0, 20);
			// The bottom-right quarter is drawn whole, leaving only the top-right quarter partial.
			batch.draw(
					regionTexture,
					// 右下四分之一
					new float[] { getX() + getWidth() / 2, getY(),
							batch.getPackedColor(), (regionU2 + regionU) / 2,
							regionV2,
							getX() + getWidth() / 2, getY() + getHeight() / 2,
							batch.getPackedColor(), (regionU2 + regionU) / 2,
							(regionV + regionV2) / 2,
							getX() + getWidth(), getY() + getHeight() / 2,
							batch.getPackedColor(), regionU2,
							(regionV + regionV2) / 2,
							getX() + getWidth(), getY(), batch.getPackedColor(),
							regionU2, regionV2

					}, 0, 20);

			// 360 - progress shrinks from 45 toward 0: at 315 the vertex sits at the top-right
			// corner, and as progress nears 360 it moves left toward the top middle, almost
			// closing the circle.
			float anglex = 360 - progress;
			float tan = tanDeg(anglex);
			batch.draw(
					regionTexture,
					// 315-360度
					new float[] { getX() + getWidth() / 2,
							getY() + getHeight() / 2, batch.getPackedColor(),
							(regionU2 + regionU) / 2, (regionV + regionV2) / 2,
							getX() + getWidth() / 2 + getWidth() / 2 * (tan),
							getY() + getHeight(), batch.getPackedColor(),
							(regionU2 + regionU) / 2 + UWidth / 2 * tan,
							regionV,
							getX() + getWidth(), getY() + getHeight(),
							batch.getPackedColor(), (regionU2), regionV,
							getX() + getWidth(), getY() + getHeight() / 2,
							batch.getPackedColor(), (regionU2),
							(regionV + regionV2) / 2
					}, 0, 20);

		}
		// Restores the saved batch color so later actors are not drawn with this tint.
		batch.setColor(color);
	}

}
