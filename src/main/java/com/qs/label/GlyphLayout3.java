package com.qs.label;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * The color stack is reused across calls and is left empty after each layout.
 */
public class GlyphLayout3 extends GlyphLayout {
	private final Array<Color> colorStack = new Array(4);
	private float modkerning;

	@Override
	public void setText (BitmapFont font, CharSequence str) {
		setText(font, str, 0, str.length(), font.getColor(), 0, Align.left, false, null);
	}

	@Override
	public void setText (BitmapFont font, CharSequence str, Color targetColor, float targetWidth, int halign, boolean wrap) {
		setText(font, str, 0, str.length(), targetColor, targetWidth, halign, wrap, null);
	}

	/** Lays out the glyphs from start to end, adding the extra kerning set by {@link #setModkerning(float)} between glyphs. */
	@Override
	public void setText (BitmapFont font, CharSequence str, int start, int end, Color color, float targetWidth, int halign,
		boolean wrap, String truncate) {
		// Truncate wrapped text at ellipsis position.
		if (truncate != null) {
			// Truncation works through the wrap path, so it forces wrapping. A target no wider
			// than a space turns wrapping off.
			wrap = true;
		} else if (targetWidth <= font.getData().spaceXadvance) //
			wrap = false;

		BitmapFont.BitmapFontData fontData = font.getData();
		boolean markupEnabled = fontData.markupEnabled;

		Pool<GlyphRun> glyphRunPool = Pools.get(GlyphRun.class);

		Array<GlyphRun> runs = this.runs;
		// Runs from the previous layout go back to the pool before reuse.
		glyphRunPool.freeAll(runs);
		runs.clear();

		Array<Color> colorStack = this.colorStack;
		// The base color sits at index 0 and is not pooled, so cleanup frees only entries from
		// index 1 on.
		colorStack.add(color);
		Pool<Color> colorPool = Pools.get(Color.class);

		// Color of the run being collected, and the color for the run after the next color tag.
		Color runColor = color, nextColor = color;
		float width = 0, x = 0, y = 0;
		int lines = 0, blankLines = 0;

		// Lines are laid out top to bottom according to infinite height but possibly finite width.
		int runStart = start;
		outer:
		while (true) {
			// Each iteration has a color delimited run to process
			int runEnd = -1;
			boolean newline = false;
			boolean tight = false;

			if (start == end) {
				if (runStart == end) break; // End of string with no run to process, we're done.
				runEnd = end; // End of string, use runStart..end as the last run.
			} else {
				char ch = str.charAt(start++);
				if (ch == '\n') {
					runEnd = start - 1; // End of line due to newline, use prior character to exclude newline.
					newline = true;
				} else if (ch == '[' && markupEnabled) {
					int endIndex = parseColorMarkup(str, start, end, colorPool);
					if (endIndex >= 0) {
						runEnd = start - 1; // End of color tag, use prior character to exclude color tag.
						nextColor = colorStack.peek();
						// endIndex is the tag length after '['. For "[RED]" it is 3, so start
						// moves past the ']'.
						start = start + endIndex + 1;
						// The run that ends at a tag is measured tight, which trims padding at its
						// edges.
						tight = true;
					} else if (endIndex == -2) {
						// "[[" is an escaped left square bracket, skip second character.
						start++;
						continue;
					}
				}
			}

			// At the end of a run, or on a newline, wrap or truncate as necessary.
			if (runEnd != -1) {
				// Store the run that has ended.
				if (runEnd != runStart) {
					GlyphRun run = glyphRunPool.obtain();
					run.color.set(runColor);
					run.x = x;
					run.y = y;
					getGlyphs(str, fontData, runStart, runEnd, tight, run);

					// Handle runs with no glyphs (eg, \n\n).
					if (run.glyphs.size == 0)
						glyphRunPool.free(run);
					else {
						runs.add(run);
						float[] xAdvances = run.xAdvances.items;
						for (int ii = 0, nn = run.xAdvances.size; ii < nn; ii++) {
							float xAdvance = xAdvances[ii];
							x += xAdvance;
							// ii > 1 keeps wrapping from happening before the first glyphs of the
							// run are placed.
							if (wrap && x > targetWidth && ii > 1) {
								int count = ii - 1;
								// A wrap happens only if the glyph's visible extent, not just its
								// advance, passes targetWidth. The 0.0001 absorbs float error.
								if (x - xAdvance + (run.glyphs.get(count).xoffset + run.glyphs.get(count).width) * fontData.scaleX
									- 0.0001f > targetWidth) {
									// Truncate run to the character before the wrap location.
									if (truncate != null) {
										truncate(fontData, run, targetWidth, truncate, ii, glyphRunPool);
										x = run.x + run.width;
										// Truncation ends the whole layout, and the remaining text
										// is dropped.
										break outer;
									}

									int wrapIndex = fontData.getWrapIndex(run.glyphs, ii);
									// Wrap at the whitespace found, unless it would leave the line empty or lies past the run.
									if ((run.x != 0 || wrapIndex != 0) && wrapIndex < run.glyphs.size)
										count = wrapIndex;

									GlyphRun lineRun = run;
									if (count != 0) {
										run = wrap(fontData, run, glyphRunPool, count, ii);
										runs.add(run);
									}

									width = Math.max(width, lineRun.x + lineRun.width);
									y += fontData.down;
									lines++;
									run.x = 0;
									run.y = y;
									// The loop resumes over the remainder, whose advances now live
									// in the new run.
									nn = run.xAdvances.size;
									xAdvances = run.xAdvances.items;
									ii = -1; // -1 to increment back to zero after this iteration.
									x = 0;

									continue;
								}
							}
							run.width += xAdvance;
						}
					}
				}
				// End of line.
				if (newline) {
					width = Math.max(width, x);
					float down = fontData.down;
					if (runEnd == runStart) {
						// Blank lines advance by down times blankLineScale and are counted
						// separately, to match the height formula below.
						down *= fontData.blankLineScale;
						blankLines++;
					} else
						lines++;
					y += down;
					x = 0;
				}
				runStart = start; // Prepare to store another run for the text after the color tag.
				runColor = nextColor;
			}
		}
		width = Math.max(width, x);

		// Color stack cleanup.
		for (int i = 1, n = colorStack.size; i < n; i++)
			colorPool.free(colorStack.get(i));
		colorStack.clear();

		// Align runs horizontally.
		if ((halign & Align.left) == 0) {
			boolean center = (halign & Align.center) != 0;
			// lineY starts at the int minimum so the first run always opens a line. The shift
			// applied then covers an empty range.
			float lineWidth = 0, lineY = Integer.MIN_VALUE;
			int lineStart = 0;
			for (int ii = 0, nn = runs.size; ii < nn; ii++) {
				GlyphRun run = runs.get(ii);
				if (run.y != lineY) {
					lineY = run.y;
					// End of line.
					float shift = targetWidth - lineWidth;
					if (center) shift /= 2;
					for (int ai = lineStart; ai < ii; ai++)
						runs.get(ai).x += shift;
					lineWidth = 0;
					lineStart = ii;
				}
				lineWidth += run.width;
			}
			// End of line.
			float shift = targetWidth - lineWidth;
			if (center) shift /= 2;
			for (int ii = lineStart, nn = runs.size; ii < nn; ii++)
				runs.get(ii).x += shift;
		}

		this.width = width;
		// For example, capHeight 10, lineHeight 20, 2 lines and 1 blank line at scale 0.5 give
		// 10+40+10 = 60.
		this.height = fontData.capHeight + lines * fontData.lineHeight + blankLines * fontData.lineHeight * fontData.blankLineScale;
	}

	private void getGlyphs (CharSequence str, BitmapFont.BitmapFontData fontData, int runStart, int runEnd, boolean tight,
		GlyphLayout.GlyphRun run) {
		boolean markupEnabled = fontData.markupEnabled;
		float scaleX = fontData.scaleX;
		BitmapFont.Glyph missingGlyph = fontData.missingGlyph;

		// Guess that the number of glyphs will be the length of the run.
		int runLength = runEnd - runStart;
		Array<BitmapFont.Glyph> glyphs = run.glyphs;
		FloatArray xAdvances = run.xAdvances;
		glyphs.ensureCapacity(runLength);
		// xAdvances holds one more entry than glyphs: a leading offset, one advance between each
		// pair of glyphs, and the last glyph's width.
		xAdvances.ensureCapacity(runLength + 1);

		BitmapFont.Glyph lastGlyph = null;
		for (int i = runStart; i < runEnd; i++) {
			char ch = str.charAt(i);
			BitmapFont.Glyph g = fontData.getGlyph(ch);
			if (g == null) {
				// A character with no glyph is skipped when the font has no missing glyph.
				if (missingGlyph == null) continue;
				g = missingGlyph;
			}

			glyphs.add(g);

			if (lastGlyph == null) // First glyph of the run.
				xAdvances.add(tight && !g.fixedWidth ? -g.xoffset * scaleX - fontData.padLeft : 0);
			else
				// xAdvance = lastGlyph.xadvance + extra kerning + kerning
				xAdvances.add((lastGlyph.xadvance + modkerning + lastGlyph.getKerning(ch)) * scaleX);
			lastGlyph = g;

			// "[[" is an escaped left square bracket, skip second character.
			if (markupEnabled && ch == '[' && i + 1 < runEnd && str.charAt(i + 1) == '[') i++;
		}

		if (lastGlyph != null) {
			// When tight, the final entry is the last glyph's visible extent; otherwise it is its
			// advance plus modkerning.
			float lastGlyphWidth = tight && !lastGlyph.fixedWidth ? lastGlyph.xoffset + lastGlyph.width - fontData.padRight
				: lastGlyph.xadvance + modkerning;
			xAdvances.add(lastGlyphWidth * scaleX);
		}
	}

	private void truncate (BitmapFont.BitmapFontData fontData, GlyphRun gr, float targetWidth, String truncate, int widthIndex,
		Pool<GlyphRun> glyphRunPool) {
		
		// Generate truncate string and get its GlyphRun.
		GlyphRun truncateRun = glyphRunPool.obtain();
		getGlyphs(truncate, fontData, 0, truncate.length(), true, truncateRun);

		// Measure width of truncate string.
		int truncateCount = truncateRun.xAdvances.size;
		float truncateWidth = 0;
		// Index 0 is the leading offset, so only entries from 1 on are summed.
		for (int i = 1; i < truncateCount; i++)
			truncateWidth += truncateRun.xAdvances.get(i);
		// Space for the truncate string is reserved before measuring how many glyphs fit.
		targetWidth -= truncateWidth;

		// Measure width of glyphs that fit before targetWidth.
		float width = gr.x;
		int count;
		for (count = 0; count < gr.xAdvances.size; count++) {
			float xAdvance = gr.xAdvances.get(count);
			width += xAdvance;
			if (width > targetWidth) {
				gr.width = width - gr.x - xAdvance;
				break;
			}
		}
		// count counts xAdvances, so count > 1 means at least one glyph fits.
		if (count > 1) {
			// Some amount of glyphs will fit.
			gr.glyphs.truncate(count - 1); // Remove left over glyphs.
			gr.xAdvances.truncate(count);
			adjustLastGlyph(fontData, gr);
			// Append truncated string.
			gr.glyphs.addAll(truncateRun.glyphs);
			if (truncateRun.xAdvances.size > 0)
				gr.xAdvances.addAll(truncateRun.xAdvances, 1, truncateRun.xAdvances.size - 1);
		} else {
			// There is no room for any glyphs.
			gr.glyphs.clear();
			gr.xAdvances.clear();
			// Append truncated string.
			gr.glyphs.addAll(truncateRun.glyphs);
			gr.xAdvances.addAll(truncateRun.xAdvances);
			if (truncateRun.xAdvances.size > 0) gr.width += truncateRun.xAdvances.get(0);
		}
		gr.width += truncateWidth;

		glyphRunPool.free(truncateRun);
	}

	/** Splits the run at wrapIndex: the glyphs before it stay in gr, the rest move to the returned run. */
	private GlyphRun wrap (BitmapFont.BitmapFontData fontData, GlyphRun gr, Pool<GlyphRun> glyphRunPool, int wrapIndex, int widthIndex) {
		// Store the current run in a new run.
		GlyphRun wrap = glyphRunPool.obtain();
		wrap.color.set(gr.color);
		int glyphCount = gr.glyphs.size;

		// Add the widths up to the wrap location that were not counted yet.
		for (; widthIndex < wrapIndex; widthIndex++)
			gr.width += gr.xAdvances.get(widthIndex);

		// Remove the widths counted past the wrap location.
		while (widthIndex > wrapIndex + 1)
			gr.width -= gr.xAdvances.get(--widthIndex);

		// Move glyphs and xAdvances after the wrap location to a new run.
		if (wrapIndex < glyphCount) {
			Array<BitmapFont.Glyph> glyphs1 = wrap.glyphs;
			Array<BitmapFont.Glyph> glyphs2 = gr.glyphs;
			// gr keeps the first wrapIndex glyphs and wrapIndex+1 advances; the rest move to the
			// returned run.
			glyphs1.addAll(glyphs2, 0, wrapIndex);
			glyphs2.removeRange(0, wrapIndex - 1);
			gr.glyphs = glyphs1;
			wrap.glyphs = glyphs2;

			FloatArray xAdvances1 = wrap.xAdvances;
			FloatArray xAdvances2 = gr.xAdvances;
			xAdvances1.addAll(xAdvances2, 0, wrapIndex + 1);
			xAdvances2.removeRange(1, wrapIndex);
			// The first xAdvance of the new run starts at the left padding of its first glyph.
			xAdvances2.set(0, -glyphs2.first().xoffset * fontData.scaleX - fontData.padLeft);
			gr.xAdvances = xAdvances1;
			wrap.xAdvances = xAdvances2;
		}

		// wrapIndex 0 leaves gr empty, so it is removed. gr must be the last entry in runs,
		// because pop removes it.
		if (wrapIndex == 0) {
			glyphRunPool.free(gr);
			runs.pop();
		} else
			adjustLastGlyph(fontData, gr);

		return wrap;
	}

	/** Ensures the alpha of the last glyph will not overlap the left xoffset padding. */
	private void adjustLastGlyph (BitmapFont.BitmapFontData fontData, GlyphRun gr) {
		BitmapFont.Glyph lastGlyph = gr.glyphs.peek();
		if (fontData.isWhitespace((char)lastGlyph.id)) {
			// The run is ending in whitespace, don't adjust.
		} else {
			float lastGlyphWidth = lastGlyph.width;
			lastGlyphWidth = (lastGlyphWidth + lastGlyph.xoffset) * fontData.scaleX - fontData.padRight;
			// Replaces the last advance with the visible width and adjusts the run width by the
			// difference.
			gr.width += lastGlyphWidth - gr.xAdvances.peek();
			gr.xAdvances.set(gr.xAdvances.size - 1, lastGlyphWidth);
		}
	}

	/**
	 * Returns the tag length up to ']' for a color or close tag, -2 for an escaped '[', and -1
	 * when the text is not a tag.
	 */
	private int parseColorMarkup (CharSequence str, int start, int end, Pool<Color> colorPool) {
		if (start == end) return -1;
		switch (str.charAt(start)) {
		case '#':
			int colorInt = 0;
			for (int i = start + 1; i < end; i++) {
				char ch = str.charAt(i);
				if (ch == ']') {
					// Accepts 1 to 8 hex digits between '#' and ']'. "#FF0000]" has colorIndex 7,
					// is shifted two nibbles and gets alpha, giving 0xFF0000FF.
					if (i >= start + 2 && i <= start + 9) {
						int colorIndex = i - start;
						// Short forms are shifted into place and get full alpha.
						if (colorIndex <= 7) {
							for (int j = 0; j < 9 - colorIndex; j++)
								colorInt <<= 4;
							colorInt |= 0xff;
						}
						Color color = colorPool.obtain();
						colorStack.add(color);
						Color.rgba8888ToColor(color, colorInt);
						return colorIndex;
					}
					break;
				}
				if (ch >= '0' && ch <= '9')
					colorInt = colorInt * 16 + (ch - '0');
				else if (ch >= 'a' && ch <= 'f')
					colorInt = colorInt * 16 + (ch - ('a' - 10));
				else if (ch >= 'A' && ch <= 'F')
					colorInt = colorInt * 16 + (ch - ('A' - 10));
				else
					break;
			}
			return -1;
		case '[':
			return -2;
		case ']':
			// The base color at index 0 is never popped, so an extra "[]" has no effect.
			if (colorStack.size > 1) colorPool.free(colorStack.pop());
			return 0;
		}
		int i = start + 1;
		while (true) {
			if (i == end) return -1;
			if (str.charAt(i) == ']') break;
			i++;
		}
		// Other text is looked up as a named color. An unknown name returns -1, and the bracket
		// stays plain text.
		Color namedColor = Colors.get(str.subSequence(start, i).toString());
		if (namedColor == null) return -1;
		Color color = colorPool.obtain();
		colorStack.add(color);
		color.set(namedColor);
		return i - start;
	}

	public float getModkerning() {
		return modkerning;
	}

	/**
	 * This takes effect on the next setText. The value is in font units and is multiplied by
	 * scaleX.
	 */
	public void setModkerning(float modkerning) {
		this.modkerning = modkerning;
	}
}
