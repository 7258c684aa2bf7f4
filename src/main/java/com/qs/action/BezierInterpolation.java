/*
 * Eases along a cubic Bezier curve from (0,0) to (1,1) with two given inner control points.
 * setCurve samples the curve once into a table, and apply reads the output from that table by
 * straight-line interpolation between samples, so setCurve must run before apply.
 */
package com.qs.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

/**
 * 自定义贝塞尔插值器
 *
 */
public class BezierInterpolation extends Interpolation {
	/**
	 * Nine x,y pairs are stored, in indices 0 to 17, one for each step of the curve.
	 */
	private static final int BEZIER_SIZE = 10 * 2 - 1;
	   private final float[] curves;

	   BezierInterpolation () {
	      curves = new float[BEZIER_SIZE];
	   }

	   public BezierInterpolation (float cp1x, float cp1y, float cp2x, float cp2y) {
	      this();
	      setCurve(cp1x, cp1y, cp2x, cp2y);
	   }

	   public void setCurve (float cp1x, float cp1y, float cp2x, float cp2y) {
	      // forward differencing with a subdivision step of 0.1
	      float tmp1x = (-cp1x * 2 + cp2x) * 0.03f;
	      float tmp1y = (-cp1y * 2 + cp2y) * 0.03f;
	      float dddfx = ((cp1x - cp2x) * 3 + 1) * 0.006f;
	      float dddfy = ((cp1y - cp2y) * 3 + 1) * 0.006f;
	      float ddfx = tmp1x * 2 + dddfx;
	      // These start values give the curve at t=0.1, for example x 0.028 for x control values 0
	      // and 1; the nine loop turns go on up to t=0.9.
	      float fx = cp1x * 0.3f + tmp1x + dddfx * (1f / 6);
	      float fy = cp1y * 0.3f + tmp1y + dddfy * (1f / 6);
	      float ddfy = tmp1y * 2 + dddfy;
	      float[] curves = this.curves;
	      float dfx = fx;
	      float dfy = fy;
	      for (int i = 0, n = BEZIER_SIZE - 1; i < n; i += 2) {
	         curves[i] = fx;
	         curves[i + 1] = fy;
	         dfx += ddfx;
	         dfy += ddfy;
	         ddfx += dddfx;
	         ddfy += dddfy;
	         fx += dfx;
	         fy += dfy;
	      }
	   }

	   @Override
	   public float apply (float a) {
	      a = MathUtils.clamp(a, 0, 1);
	      float x = 0, y = 0;
	      float[] curves = this.curves;
	      found:
	      {
	         for (int i = 0; i < BEZIER_SIZE - 1; i += 2) {
	            x = curves[i];
	            // The first sample at or beyond a brackets it; below the first sample, the point
	            // (0,0) is the left end.
	            if (x >= a) {
	               float prevX;
	               float prevY;
	               if (i == 0) {
	                  prevX = 0;
	                  prevY = 0;
	               } else {
	                  prevX = curves[i - 2];
	                  prevY = curves[i - 1];
	               }
	               y = prevY + (curves[i + 1] - prevY) * (a - prevX) / (x - prevX);
	               break found;
	            }
	         }
	         // No sample reached a, so x still holds the last sample's x, and the segment runs
	         // from that pair to (1,1).
	         float prevY = curves[BEZIER_SIZE - 2];
	         y = prevY + (1 - prevY) * (a - x) / (1 - x);
	      }
	      return y;
	   }
}
