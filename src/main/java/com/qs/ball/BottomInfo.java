/*
 * Holds a single integer x, set at construction and nothing else.
 */
package com.qs.ball;

public class BottomInfo {
	int x;

	public BottomInfo(int x) {
		super();
		this.x = x;
	}
}
