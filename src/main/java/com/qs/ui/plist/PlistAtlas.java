package com.qs.ui.plist;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * A sprite sheet: named frames of one texture. The texture belongs to the AssetManager.
 */
public class PlistAtlas {
	private final ObjectMap<String, TextureRegion> frames;

	public PlistAtlas(ObjectMap<String, TextureRegion> frames) {
		// The map is kept, not copied.
		this.frames = frames;
	}

	/** The frame of that name, or null. */
	public TextureRegion findRegion(String name) {
		return frames.get(name);
	}
}
