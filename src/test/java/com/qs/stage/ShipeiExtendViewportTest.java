/*
 * Checks ShipeiExtendViewport against a 720 × 1280 design, with Gdx's GL and graphics mocked and
 * restored after the test. On 1440 × 1280 the world widens to 1440 and xmore is 360, half of 1440
 * − 720. On 720 × 2560 xmore drops to 0 and ymore becomes 640, while the camera stays at the
 * design centre.
 */
package com.qs.stage;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector3;
import org.junit.After;
import org.junit.Test;

public class ShipeiExtendViewportTest {
	/**
	 * Captured at construction, so whatever Gdx held before the test is put back.
	 */
	private final Graphics oldGraphics = Gdx.graphics;
	private final GL20 oldGl = Gdx.gl;

	@After
	public void restoreGdx() {
		Gdx.graphics = oldGraphics;
		Gdx.gl = Gdx.gl20 = oldGl;
	}

	@Test
	public void designAreaStaysCentredWithEvenMargins() {
		Gdx.gl = Gdx.gl20 = mock(GL20.class);
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(1440);
		when(Gdx.graphics.getHeight()).thenReturn(1280);
		ShipeiExtendViewport viewport = new ShipeiExtendViewport(720, 1280);
		Batch batch = mock(Batch.class);
		// The Stage sizes the viewport to the screen, asking for a centred camera.
		ShipeiStage stage = new ShipeiStage(viewport, batch);

		assertEquals(1440, viewport.getWorldWidth(), 0);
		assertEquals(360, viewport.getXmore(), 0);
		assertEquals(0, viewport.getYmore(), 0);
		assertEquals(2, viewport.getModScale(), 0);
		assertEquals(new Vector3(360, 640, 0), viewport.getCamera().position);

		viewport.update(720, 2560, true);
		assertEquals(0, viewport.getXmore(), 0);
		assertEquals(640, viewport.getYmore(), 0);
		assertEquals(-640, viewport.getModY(), 0);
		assertEquals(2, viewport.getModScale(), 0);
		assertEquals(new Vector3(360, 640, 0), viewport.getCamera().position);

		stage.dispose();
		// The stage disposes without disposing the batch it was given, which stays the caller's.
		verify(batch, never()).dispose();
	}
}
