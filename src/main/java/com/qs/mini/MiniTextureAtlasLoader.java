package com.qs.mini;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/**
 * Atlas loader for low-memory devices: pages keep their pixel size but use 16-bit pixels
 * (RGBA4444) and no mipmaps.
 */
public class MiniTextureAtlasLoader extends TextureAtlasLoader {

	public MiniTextureAtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle atlasFile, TextureAtlasParameter parameter) {
		Array<AssetDescriptor> dependencies = super.getDependencies(fileName, atlasFile, parameter);
		// The page parameters are new objects made by super, so they are changed in place.
		for (AssetDescriptor dependency : dependencies) {
			// The cast holds because TextureAtlasLoader's dependencies are the page Textures, each
			// with a TextureParameter.
			MiniTextureLoader.shrink((TextureLoader.TextureParameter) dependency.params);
		}
		return dependencies;
	}

	@Override
	public TextureAtlas load(AssetManager assetManager, String fileName, FileHandle file, TextureAtlasParameter parameter) {
		TextureAtlas atlas = super.load(assetManager, fileName, file, parameter);
		// TextureAtlas sets the filters written in the atlas file again, mipmap ones included.
		for (Texture texture : atlas.getTextures()) {
			// The mag filter is kept. A mipmap min filter becomes Linear, as shrink has already
			// turned mipmaps off for the pages.
			texture.setFilter(MiniTextureLoader.noMipMap(texture.getMinFilter()), texture.getMagFilter());
		}
		return atlas;
	}
}
