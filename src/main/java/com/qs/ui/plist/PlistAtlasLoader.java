package com.qs.ui.plist;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Loads a sprite sheet written as JSON:
 * {"texture": "x.png", "frames": {"name": {"x":0, "y":0, "w":64, "h":64}, ...}}.
 * The texture path is relative to the sheet's folder and is loaded as a Texture dependency;
 * frame y is measured from the top of the image.
 */
public class PlistAtlasLoader extends SynchronousAssetLoader<PlistAtlas, PlistAtlasLoader.PlistAtlasParameter> {

	private JsonValue sheet;

	public PlistAtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, PlistAtlasParameter parameter) {
		// Parsed here because the texture path is inside the sheet; load and texturePath reuse it.
		sheet = new JsonReader().parse(file);
		TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
		// Without a parameter the plain TextureParameter defaults apply (no mipmaps); the class
		// defaults below apply only when a parameter is passed.
		if (parameter != null) {
			textureParameter.minFilter = parameter.minFilter;
			textureParameter.magFilter = parameter.magFilter;
			textureParameter.genMipMaps = parameter.genMipMaps;
		}
		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		// For example, "ui/sheet.plist" with "texture": "x.png" depends on "ui/x.png".
		dependencies.add(new AssetDescriptor<Texture>(texturePath(fileName), Texture.class, textureParameter));
		return dependencies;
	}

	@Override
	public PlistAtlas load(AssetManager manager, String fileName, FileHandle file, PlistAtlasParameter parameter) {
		Texture texture = manager.get(texturePath(fileName), Texture.class);
		ObjectMap<String, TextureRegion> frames = new ObjectMap<String, TextureRegion>();
		// A sheet without "frames" fails here.
		for (JsonValue frame : sheet.get("frames")) {
			// TextureRegion counts y from the top, as the sheet does, so the frame's numbers are
			// used unchanged.
			frames.put(frame.name, new TextureRegion(texture, frame.getInt("x"), frame.getInt("y"), frame.getInt("w"), frame.getInt("h")));
		}
		// Cleared after use, so texturePath works only between getDependencies and this point.
		sheet = null;
		return new PlistAtlas(frames);
	}

	private String texturePath(String fileName) {
		// A name without '/' gives -1 + 1 = 0, so the texture is looked up at the root beside the
		// sheet.
		return fileName.substring(0, fileName.lastIndexOf('/') + 1) + sheet.getString("texture");
	}

	public static class PlistAtlasParameter extends AssetLoaderParameters<PlistAtlas> {
		/** The sheet texture's filters and mipmaps; by default smooth, with mipmaps. */
		public Texture.TextureFilter minFilter = Texture.TextureFilter.MipMapLinearLinear;
		public Texture.TextureFilter magFilter = Texture.TextureFilter.Linear;
		public boolean genMipMaps = true;
	}
}
