package com.qs.mini;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/**
 * Texture loader for low-memory devices: textures keep their pixel size but use 16-bit pixels
 * (RGBA4444) and no mipmaps.
 */
public class MiniTextureLoader extends TextureLoader {

	public MiniTextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		// Both steps get a copy with the same settings, so format and mipmaps match in the async
		// and sync parts.
		super.loadAsync(manager, fileName, file, mini(parameter));
	}

	@Override
	public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		return super.loadSync(manager, fileName, file, mini(parameter));
	}

	/**
	 * A copy of the parameter, which may be shared, with the low-memory settings.
	 */
	static TextureParameter mini(TextureParameter parameter) {
		TextureParameter mini = new TextureParameter();
		// A null parameter gives the TextureParameter defaults, then the low-memory settings.
		if (parameter != null) {
			// format and genMipMaps are not copied, as shrink overwrites them.
			mini.texture = parameter.texture;
			mini.textureData = parameter.textureData;
			mini.minFilter = parameter.minFilter;
			mini.magFilter = parameter.magFilter;
			mini.wrapU = parameter.wrapU;
			mini.wrapV = parameter.wrapV;
		}
		shrink(mini);
		return mini;
	}

	static void shrink(TextureParameter parameter) {
		// Half the bytes of RGBA8888: a 1024x1024 page takes 2 MB instead of 4 MB.
		parameter.format = Pixmap.Format.RGBA4444;
		parameter.genMipMaps = false;
		parameter.minFilter = noMipMap(parameter.minFilter);
	}

	/** A mipmap filter on a texture without mipmaps would leave it incomplete (drawn black). */
	static Texture.TextureFilter noMipMap(Texture.TextureFilter filter) {
		// Nearest and Linear pass through; every mipmap filter becomes Linear.
		return filter.isMipMap() ? Texture.TextureFilter.Linear : filter;
	}
}
