/*
 * AssetManager drives the loader in order: getDependencies queues the atlas beside the JSON,
 * loadAsync builds the skeleton off the render thread once that atlas is loaded, and loadSync
 * hands the result back.
 */
package com.qs.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * Loads a Spine JSON skeleton, e.g. "effects3/star.json", with the atlas of the same name beside
 * it ("effects3/star.atlas"), which is loaded and unloaded with it as a dependency.
 */
public class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, AssetLoaderParameters<SkeletonData>> {

	/**
	 * Carries the result from loadAsync to loadSync; loadSync clears it so the loader holds no
	 * reference to data it has returned.
	 */
	private SkeletonData data;

	public SkeletonDataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<SkeletonData> parameter) {
		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		// The atlas is requested with default parameters, so it shares any copy already loaded
		// under the same path and type.
		dependencies.add(new AssetDescriptor<TextureAtlas>(atlasPath(fileName), TextureAtlas.class));
		return dependencies;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<SkeletonData> parameter) {
		// Already loaded, since AssetManager finishes dependencies before it calls loadAsync.
		TextureAtlas atlas = manager.get(atlasPath(fileName), TextureAtlas.class);
		data = new SkeletonJson(atlas).readSkeletonData(file);
	}

	@Override
	public SkeletonData loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<SkeletonData> parameter) {
		SkeletonData skeletonData = data;
		data = null;
		return skeletonData;
	}

	private static String atlasPath(String fileName) {
		// "effects3/star.json" has its last '.' at index 14, giving "effects3/star" + ".atlas";
		// the name must contain a dot, as lastIndexOf returns -1 otherwise and substring throws.
		return fileName.substring(0, fileName.lastIndexOf('.')) + ".atlas";
	}
}
