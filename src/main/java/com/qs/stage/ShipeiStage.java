package com.qs.stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Stage on the shared viewport and batch; dispose() leaves the batch to its owner.
 */
public class ShipeiStage extends Stage {

	/**
	 * With a batch passed in, Stage does not own it, so several stages can draw with one batch.
	 */
	public ShipeiStage(Viewport viewport, Batch batch) {
		super(viewport, batch);
	}
}
