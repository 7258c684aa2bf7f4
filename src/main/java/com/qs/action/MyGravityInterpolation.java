/*
 * A parabola through 0 and 1 that overshoots before it lands, like a thrown object.
 */
package com.qs.action;

import com.badlogic.gdx.math.Interpolation;

public class MyGravityInterpolation extends Interpolation {
	float quadraticCoefficient;
	private final float top;
	float linearCoefficient;
	public MyGravityInterpolation(float top) {
		super();
		// Clamping keeps 2·top−1 away from zero, where the coefficients would divide by zero.
		if(top<0.6f){
			top=0.6f;
		}else if(top>1.0f){
			top=1.0f;
		}
		this.top = top;

		// These make f(1)=1 and put the peak at a=top with height top²/(2·top−1); for example, top
		// 0.6 peaks at 1.8.
		quadraticCoefficient = 1 / (1 - this.top * 2);
		linearCoefficient = (this.top * 2) / (this.top * 2 - 1);
	}

	@Override
	public float apply(float a) {
		return a * a * quadraticCoefficient + a * linearCoefficient;
	}
	
	
}
