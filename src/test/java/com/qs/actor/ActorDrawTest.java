/*
 * Draws several custom actors against a mocked Batch whose getColor and setColor all go through
 * one shared Color, so any tint an actor leaves behind shows up in batchColor after the draw.
 * Regions are cut from a mocked 256x256 texture. The tests check that the colour is put back,
 * which region and x the batch receives, and that a zero scale or a clip with no area can be
 * drawn; tests with no assertion pass when nothing throws.
 */
package com.qs.actor;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.qs.spine.MySpineActorArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

/** The actors' draws against a batch whose colour is one live object, as SpriteBatch keeps it. */
public class ActorDrawTest {
	/**
	 * Starts white, which is the value a restored tint is compared against.
	 */
	private final Color batchColor = new Color(Color.WHITE);
	private final Batch batch = mock(Batch.class);
	private final Texture texture = mock(Texture.class);

	public ActorDrawTest() {
		when(batch.getColor()).thenReturn(batchColor);
		// Both setColor overloads write into batchColor, so a tint set by one call is what the
		// next getColor returns.
		doAnswer(i -> batchColor.set(i.<Float>getArgument(0), i.getArgument(1), i.getArgument(2), i.getArgument(3)))
				.when(batch).setColor(anyFloat(), anyFloat(), anyFloat(), anyFloat());
		doAnswer(i -> batchColor.set(i.<Color>getArgument(0))).when(batch).setColor(any(Color.class));
		// The size lets AtlasRegion work out texture coordinates for regions up to 100 wide and 20
		// tall.
		when(texture.getWidth()).thenReturn(256);
		when(texture.getHeight()).thenReturn(256);
	}

	private TextureAtlas.AtlasRegion region(int width) {
		return new TextureAtlas.AtlasRegion(texture, 0, 0, width, 20);
	}

	@Test
	public void aTintedButtonPutsTheBatchColourBack() {
		MyImageButton button = new MyImageButton(region(20), region(20));
		// Red at half alpha: after drawing, the batch must be plain white again.
		button.setColor(1, 0, 0, 0.5f);
		button.draw(batch, 1);
		assertEquals(Color.WHITE, batchColor);
	}

	@Test
	public void progressFramesWidenAgainAndSpacedTextStartsAtTheLeftEdge() {
		MyProgressActor progress = new MyProgressActor(new Array<TextureRegion>(new TextureRegion[] { region(100) }));
		progress.act(0);
		// A 40-wide effect first narrows the 100-wide frame, then 400 must draw it at full width
		// again.
		progress.effectWidth = 40;
		progress.draw(batch, 1);
		progress.effectWidth = 400;
		progress.draw(batch, 1);
		ArgumentCaptor<TextureRegion> drawn = ArgumentCaptor.forClass(TextureRegion.class);
		verify(batch, atLeastOnce()).draw(drawn.capture(), anyFloat(), anyFloat());
		// getValue is the last captured region, from the 400 draw, which must be back to 100 wide.
		assertEquals(100, drawn.getValue().getRegionWidth());

		MySpecialFontLabel label = new MySpecialFontLabel();
		label.setNum('1', region(10));
		label.setAlign(1);
		// Three 10-wide glyphs with a spacing of -2 and alignment 1; verify without a count means
		// exactly one glyph may start at x 0.
		label.setDisdown(-2);
		label.setstr("111");
		label.draw(batch, 1);
		verify(batch).draw(any(TextureRegion.class), eq(0f), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat());
	}

	@Test
	public void aLabelScaledFromZeroMeasuresNothingUntilItGrows() {
		// An empty font and scale 0 make the measured text empty; the draw must not throw, and
		// scaling back to 1 must then work.
		MyBMFontLabel label = new MyBMFontLabel("", new BitmapFont(new BitmapFont.BitmapFontData(), new TextureRegion(texture), false));
		label.setScale(0);
		label.setText("1");
		label.draw(batch, 1);
		label.setScale(1);
	}

	@Test
	public void aClippedSkeletonWithNoAreaPopsNoClip() throws Exception {
		SkeletonData data = new SkeletonData();
		MySpineActorArray spine = new MySpineActorArray(new SkeletonRenderer(), new Skeleton(data), new AnimationState(new AnimationStateData(data)));
		// The clip flag is private, so reflection switches it on.
		Field clip = MySpineActorArray.class.getDeclaredField("clip");
		clip.setAccessible(true);
		clip.setBoolean(spine, true);
		// One anchor at 0,0 gives a clip area of no size.
		spine.addAnchorPosition(0, 0);
		spine.draw(batch, 1);
	}
}
