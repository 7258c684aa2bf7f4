package com.qs.ball;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * A level or challenge read from a text file. Text after '#' is a comment and blank lines are
 * skipped. The line "balls N" gives the number of balls; every other line is one block,
 * "x y type num", e.g. "5 10 0 12" is a normal block with 12 hits in column 5, row 10.
 */
public class LevelDetail {
	public Array<BlockDetail> blockDetails = new Array<BlockDetail>();
	public int ballNum;

	public LevelDetail(FileHandle file) {
		for (String line : file.readString("UTF-8").split("\n")) {
			int comment = line.indexOf('#');
			if (comment >= 0) {
				line = line.substring(0, comment);
			}
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}
			String[] words = line.split("\\s+");
			if (words[0].equals("balls")) {
				ballNum = Integer.parseInt(words[1]);
			} else {
				blockDetails.add(new BlockDetail(Integer.parseInt(words[0]), Integer.parseInt(words[1]),
						Integer.parseInt(words[2]), Integer.parseInt(words[3])));
			}
		}
	}
}
