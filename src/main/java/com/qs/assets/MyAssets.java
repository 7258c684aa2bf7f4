/*
 * Holds one lazily created AssetManager with custom loaders, plus a map from short atlas names to
 * loaded atlases, all reached through static methods. The constructor inspects screen size,
 * platform and GL support; on weak devices it swaps in reduced texture loaders, switches UI
 * textures to linear filtering without mipmaps and sets flags on the game. Atlases must finish
 * loading in a manager before addHash registers them, and assetRegion and assetNinePath then
 * resolve "atlas-region" strings against that map. dispose frees the font and manager and drops
 * the instance, so the next call builds a new one and reruns the checks.
 */
package com.qs.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.ball.BallGame;
import com.qs.mini.MiniTextureAtlasLoader;
import com.qs.mini.MiniTextureLoader;
import com.qs.spine.SkeletonDataLoader;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.ui.plist.PlistAtlas;
import com.qs.ui.plist.PlistAtlasLoader;

import java.util.HashMap;

/**
 * 
 * 
 * 资源加载
 * 
 */
public class MyAssets {

	/**
	 * Created by the first getAssets call and reset to null by dispose.
	 */
	private static MyAssets asset;
	String uiPath = "slot2/";
	AssetManager internalManager;
	/**
	 * Keyed by atlas file name without folder or extension; filled by addHash, emptied by remHash,
	 * read by assetRegion and assetNinePath.
	 */
	public HashMap<String, TextureAtlas> atlasall;
	BitmapFont defaultFont;

	public MyAssets() {
		internalManager = new AssetManager();
		// Custom loaders are registered before any load, because the manager picks a loader by
		// asset type when the load is queued.
		internalManager.setLoader(SkeletonData.class, new SkeletonDataLoader(
				internalManager.getFileHandleResolver()));
		internalManager.setLoader(ManagerUIEditor.class, new ManagerUILoader(
				internalManager.getFileHandleResolver()));
		internalManager.setLoader(PlistAtlas.class, new PlistAtlasLoader(
				internalManager.getFileHandleResolver()));

		int wid = Gdx.graphics.getWidth();
		int hei = Gdx.graphics.getHeight();
		/**
		 * 
		 * 分辨率低、Android 2.3 以下、不支持 GL2.0 或在黑名单中的机型，按小内存处理。
		 */
		try {
			// && binds tighter than ||, so the version test only counts on Android; a 320x480
			// screen has 153600 pixels and already counts as low. Any exception here ends this
			// block silently, so the setup may be skipped or only partly applied.
			if (wid <= 400 || hei <= 240 || wid * hei <= 320 * 480 // 分辨率判断
					|| Gdx.app.getType().equals(Application.ApplicationType.Android)
					&& Gdx.app.getVersion() < 9 // 安卓内存低
					|| Gdx.gl20 == null // 不支持 GL2.0 ，直接指定小内存
					|| BallGame.getGame().model.equals("DROID X2") // 黑名单
			) {
				BallGame.getGame().setBad(true);
				// Texture and atlas loads from here on use the reduced loaders; the
				// ManagerUILoader parameters are static, so they affect every UI load that reads
				// them.
				internalManager.setLoader(Texture.class,
						new MiniTextureLoader(internalManager
								.getFileHandleResolver()));
				internalManager.setLoader(TextureAtlas.class,
						new MiniTextureAtlasLoader(internalManager
								.getFileHandleResolver()));

				ManagerUILoader.textureParameter.minFilter = Texture.TextureFilter.Linear;
				ManagerUILoader.textureParameter.magFilter = Texture.TextureFilter.Linear;
				ManagerUILoader.textureParameter.genMipMaps = false;
				ManagerUILoader.plistAtlasParameter.minFilter = Texture.TextureFilter.Linear;
				ManagerUILoader.plistAtlasParameter.magFilter = Texture.TextureFilter.Linear;
				ManagerUILoader.plistAtlasParameter.genMipMaps = false;
			}
		} catch (Exception e) {

		}
		// 安卓低版本使用 linear 过滤，不生成 mipmap
		if (Gdx.app.getType().equals(Application.ApplicationType.Android)
				&& Gdx.app.getVersion() <= 15) {
			// Runs regardless of the block above, so Android API 15 and below get the same
			// filtering even on a large screen.
			ManagerUILoader.textureParameter.minFilter = Texture.TextureFilter.Linear;
			ManagerUILoader.textureParameter.magFilter = Texture.TextureFilter.Linear;
			ManagerUILoader.textureParameter.genMipMaps = false;
			ManagerUILoader.plistAtlasParameter.minFilter = Texture.TextureFilter.Linear;
			ManagerUILoader.plistAtlasParameter.magFilter = Texture.TextureFilter.Linear;
			ManagerUILoader.plistAtlasParameter.genMipMaps = false;
		}
		System.out.println(Gdx.gl20);

		// Uses the same resolution test but sets its own flag, so a blacklisted large-screen
		// device is marked bad but not small.
		if (wid <= 400 || hei <= 240 || wid * hei <= 320 * 480) { // 分辨率判断
			BallGame.getGame().setSmallScreen(true);
		}

		atlasall = new HashMap<String, TextureAtlas>();
		// The default font's texture gets linear filtering so it smooths rather than blocks when
		// scaled.
		defaultFont = new BitmapFont();
		defaultFont.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	/**
	 * The first call runs the constructor, which reads Gdx.graphics and Gdx.app, so the libGDX
	 * application must already be running.
	 */
	public static MyAssets getAssets() {
		if (asset == null) {
			asset = new MyAssets();
		}
		return asset;
	}

	public static AssetManager getManager() {
		return getAssets().internalManager;
	}

	public static BitmapFont deffont() {
		return getAssets().defaultFont;
	}

	/**
	 * "main-button" splits into atlas "main" and region "button"; "main-btn-ok" looks up region
	 * "btn" only. No dash or an unknown atlas throws and returns null, and findRegion gives null
	 * for an unknown region.
	 */
	public static TextureAtlas.AtlasRegion assetRegion(String str) {
		String[] stra = str.split("-");
		try {
			return getAssets().atlasall.get(stra[0]).findRegion(stra[1]);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Same split as assetRegion, but a missing region makes createPatch throw, so every failure
	 * ends as null.
	 */
	public static NinePatch assetNinePath(String str) {
		String[] stra = str.split("-");
		try {
			return getAssets().atlasall.get(stra[0]).createPatch(stra[1]);
		} catch (Exception e) {
			return null;
		}
	}

	public static void addHash(String atlas) {
		// get throws unless the atlas has finished loading in internalManager. An atlas with the
		// same file name in another folder replaces the earlier entry.
		TextureAtlas temp = getAssets().internalManager.get(atlas, TextureAtlas.class);
		// The key is the file name without folder or extension, so "ui/main.atlas" becomes "main";
		// a file name with no dot throws.
		String key = atlas.substring(atlas.lastIndexOf("/") + 1,
				atlas.indexOf(".", atlas.lastIndexOf("/")));
		getAssets().atlasall.put(key, temp);
	}

	/**
	 * 
	 * 添加素材
	 * 
	 * 
	 */
	public static void addHash(AssetManager manager, String atlas) {
		// The atlas still belongs to the given manager; unloading it there leaves a stale entry
		// here until remHash runs.
		TextureAtlas temp = manager.get(atlas, TextureAtlas.class);
		String key = atlas.substring(atlas.lastIndexOf("/") + 1,
				atlas.indexOf(".", atlas.lastIndexOf("/")));
		getAssets().atlasall.put(key, temp);
	}

	/**
	 * Only drops the map entry; the atlas stays loaded in the manager.
	 */
	public static void remHash(String atlas) {
		String key = atlas.substring(atlas.lastIndexOf("/") + 1,
				atlas.indexOf(".", atlas.lastIndexOf("/")));
		getAssets().atlasall.remove(key);
	}

	public static void remHash(AssetManager manager, String atlas) {
		String key = atlas.substring(atlas.lastIndexOf("/") + 1,
				atlas.indexOf(".", atlas.lastIndexOf("/")));
		getAssets().atlasall.remove(key);
	}

	/**
	 * clear unloads every asset in the manager before it is disposed; nulling asset makes the next
	 * getAssets build a fresh instance and rerun the device checks.
	 */
	public void dispose() {
		defaultFont.dispose();
		internalManager.clear();
		internalManager.dispose();
		asset = null;
	}

}
