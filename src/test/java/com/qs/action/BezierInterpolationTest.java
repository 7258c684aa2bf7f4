package com.qs.action;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BezierInterpolationTest {
	@Test
	public void aStraightCurveMapsEachInputToItself() {
		// Control points a third and two thirds along the diagonal make x(t) = y(t) = t.
		BezierInterpolation straight = new BezierInterpolation(1 / 3f, 1 / 3f, 2 / 3f, 2 / 3f);
		// The ends 0 and 1 are left out, and the 1e-4 tolerance allows for float rounding.
		for (float a : new float[] { 0.05f, 0.25f, 0.5f, 0.85f, 0.95f })
			assertEquals(a, straight.apply(a), 1e-4f);
	}
}
