package com.qs.ball;

/**
 * One block of a level file: column x (0..10), row y (1 and up; rows above 13 wait off screen),
 * block type (0..16) and its hit count num.
 */
public class BlockDetail {
	public int x;
	public int y;
	public int type;
	public int num;

	public BlockDetail(int x, int y, int type, int num) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.num = num;
	}
}
