/*
 * Builds a ManagerUIEditor in AssetManager's steps: getDependencies parses the layout and collects
 * each distinct image path in the whole node tree, loadAsync turns each path into a TextureRegion
 * from its loaded Texture or sheet frame, and loadSync returns the editor. The parsed layout, the
 * image set and the editor wait in fields between steps and are cleared once passed on. All layout
 * textures and sheets are requested with the two static parameter objects, so changing them
 * affects every later load.
 */
package com.qs.ui.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.plist.PlistAtlas;
import com.qs.ui.plist.PlistAtlasLoader;

/**
 * Loads a UI layout (JSON, see ManagerUIEditor). Its images are loaded as dependencies: a path
 * "pics/a.png" as the Texture folder + "pics/a.png", a path "sheet.plist#frame" as frame "frame"
 * of the PlistAtlas folder + "sheet.plist", where folder is the parameter's.
 */
public class ManagerUILoader extends AsynchronousAssetLoader<ManagerUIEditor, ManagerUILoader.ManagerUIParameter> {

	/** Parameters of every layout texture; smooth, with mipmaps, unless MyAssets turns them down. */
	public static TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
	/** Parameters of every layout sprite sheet. */
	public static PlistAtlasLoader.PlistAtlasParameter plistAtlasParameter = new PlistAtlasLoader.PlistAtlasParameter();

	static {
		// A mipmap min filter needs genMipMaps true; whoever turns mipmaps off must also pick a
		// non-mipmap min filter.
		textureParameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		textureParameter.magFilter = Texture.TextureFilter.Linear;
		textureParameter.genMipMaps = true;
	}

	/**
	 * Shared between the load steps of one layout; set in getDependencies, cleared in loadAsync.
	 */
	private JsonValue layout;
	private ObjectSet<String> images;
	private ManagerUIEditor editor;

	public ManagerUILoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ManagerUIParameter parameter) {
		// The parameter must not be null, as its folder is read below.
		layout = new JsonReader().parse(file);
		images = new ObjectSet<String>();
		// A set, so a picture used by several nodes yields one dependency and one region.
		addImages(layout);
		// Several frames of one sheet need the sheet once.
		ObjectSet<String> files = new ObjectSet<String>();
		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		for (String image : images) {
			// For "sheet.plist#frame" the '#' is at 11: the sheet is "sheet.plist" and the frame
			// name "frame".
			int frame = image.indexOf('#');
			if (frame < 0) {
				dependencies.add(new AssetDescriptor<Texture>(parameter.folder + image, Texture.class, textureParameter));
			} else if (files.add(image.substring(0, frame))) {
				// add returns false for a sheet already queued, so it is not listed twice.
				dependencies.add(new AssetDescriptor<PlistAtlas>(parameter.folder + image.substring(0, frame), PlistAtlas.class, plistAtlasParameter));
			}
		}
		return dependencies;
	}

	private void addImages(JsonValue node) {
		String image = node.getString("image", null);
		if (image != null) images.add(image);
		JsonValue children = node.get("children");
		if (children == null) return;
		for (JsonValue child : children) {
			addImages(child);
		}
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
		ObjectMap<String, TextureRegion> regions = new ObjectMap<String, TextureRegion>();
		// The same set as in getDependencies, so every path here has its file loaded.
		for (String image : images) {
			int frame = image.indexOf('#');
			if (frame < 0) {
				regions.put(image, new TextureRegion(manager.get(parameter.folder + image, Texture.class)));
			} else {
				PlistAtlas atlas = manager.get(parameter.folder + image.substring(0, frame), PlistAtlas.class);
				// An unknown frame name puts null into the map.
				regions.put(image, atlas.findRegion(image.substring(frame + 1)));
			}
		}
		editor = new ManagerUIEditor(layout, regions);
		// Released now that the editor holds the layout.
		layout = null;
		images = null;
	}

	@Override
	public ManagerUIEditor loadSync(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
		ManagerUIEditor managerUIEditor = editor;
		editor = null;
		return managerUIEditor;
	}

	/**
	 * The folder is prepended as it stands, so it needs its trailing slash: "ball1/" +
	 * "pics/a.png" gives "ball1/pics/a.png".
	 */
	public static class ManagerUIParameter extends AssetLoaderParameters<ManagerUIEditor> {
		/** Folder the layout's image paths are relative to, e.g. "ball1/". */
		final String folder;

		public ManagerUIParameter(String folder) {
			this.folder = folder;
		}
	}
}
