/*
 * Runs ManagerUILoader and PlistAtlasLoader through a real AssetManager on a headless app, reading
 * a layout, a PNG and a plist sheet written to a temporary folder. The test builds two trees from
 * one loaded layout and checks their names, nesting, sizes, touchability and visibility. It also
 * checks that the trees share no actors or drawables, and that unloading the layout unloads its
 * textures.
 */
package com.qs.ui.loader;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.qs.assets.MyAssets;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.plist.PlistAtlas;
import com.qs.ui.plist.PlistAtlasLoader;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ManagerUILoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private static HeadlessApplication app;

	@BeforeClass
	public static void startGdx() {
		app = new HeadlessApplication(new ApplicationAdapter() {});
		// GL is mocked so textures can be created without a GPU, and the graphics mock reports a
		// 720 × 1280 screen.
		Gdx.gl = Gdx.gl20 = mock(GL20.class);
		// Labels use MyAssets' font; MyAssets takes the headless 0x0 screen for a small one, which needs a running BallGame.
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(720);
		when(Gdx.graphics.getHeight()).thenReturn(1280);
	}

	@AfterClass
	public static void stopGdx() {
		MyAssets.getAssets().dispose();
		app.exit();
	}

	/**
	 * Writes a blank image; only its size matters to the layout.
	 */
	private void png(FileHandle file, int width, int height) {
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		PixmapIO.writePNG(file, pixmap);
		pixmap.dispose();
	}

	@Test
	public void layoutBuildsNewNamedTreesFromItsImagesAndSheets() {
		String dir = tmp.getRoot().getPath();
		// Each asset name resolves under the temp root; the manager and both loaders share this
		// resolver, so dependencies resolve the same way.
		FileHandleResolver resolver = fileName -> Gdx.files.absolute(dir + "/" + fileName);
		png(resolver.resolve("ball1/pics/red.png"), 4, 2);
		png(resolver.resolve("ball1/sheet.png"), 8, 8);
		// Frame dot sits at x 2, y 1 and is 3 × 5 inside the 8 × 8 sheet.
		resolver.resolve("ball1/sheet.plist").writeString("{\"texture\":\"sheet.png\",\"frames\":{\"dot\":{\"x\":2,\"y\":1,\"w\":3,\"h\":5}}}", false);
		resolver.resolve("ball1/View/view.json").writeString("{\"width\":720,\"height\":1300,\"children\":["
				+ "{\"type\":\"group\",\"name\":\"button_buy\",\"x\":100,\"y\":200,\"children\":["
				+ "  {\"type\":\"image\",\"name\":\"back\",\"image\":\"pics/red.png\",\"width\":300},"
				+ "  {\"type\":\"label\",\"name\":\"text_price\",\"text\":\"$0.99\",\"touchable\":\"disabled\"}]},"
				+ "{\"type\":\"image\",\"name\":\"dot\",\"image\":\"sheet.plist#dot\",\"visible\":false},"
				+ "{\"type\":\"group\",\"name\":\"group_own\",\"touchable\":\"enabled\"}]}", false);

		AssetManager manager = new AssetManager(resolver);
		manager.setLoader(ManagerUIEditor.class, new ManagerUILoader(resolver));
		manager.setLoader(PlistAtlas.class, new PlistAtlasLoader(resolver));
		// The "ball1/" prefix goes before the layout's image paths, which is why pics/red.png
		// loads as ball1/pics/red.png and sheet.plist brings in ball1/sheet.png.
		manager.load("ball1/View/view.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ball1/"));
		manager.finishLoading();
		ManagerUIEditor editor = manager.get("ball1/View/view.json");
		Group g1 = editor.createGroup();
		Group g2 = editor.createGroup();

		assertEquals(720, g1.getWidth(), 0);
		assertEquals(1300, g1.getHeight(), 0);
		// Groups default to childrenOnly unless the layout sets touchable, as group_own does;
		// images default to enabled.
		assertEquals(Touchable.childrenOnly, g1.getTouchable());
		Group button = g1.findActor("button_buy");
		assertSame(g1, button.getParent());
		assertEquals(200, button.getY(), 0);
		assertEquals(Touchable.childrenOnly, button.getTouchable());
		Image back = g1.findActor("back");
		assertSame(button, back.getParent());
		assertEquals(300, back.getWidth(), 0);
		// Only width is given, so the height comes from the 4 × 2 image: 2.
		assertEquals(2, back.getHeight(), 0);
		assertEquals(Touchable.enabled, back.getTouchable());
		assertEquals(Texture.TextureFilter.MipMapLinearLinear, manager.get("ball1/pics/red.png", Texture.class).getMinFilter());
		Label price = button.findActor("text_price");
		assertEquals("$0.99", price.getText().toString());
		assertEquals(Touchable.disabled, price.getTouchable());
		Image dot = g1.findActor("dot");
		assertFalse(dot.isVisible());
		assertEquals(3, dot.getWidth(), 0);
		// regionY 1 matches the plist's y as written, not flipped against the sheet height.
		assertEquals(1, ((TextureRegionDrawable) dot.getDrawable()).getRegion().getRegionY());
		assertEquals(Touchable.enabled, g1.findActor("group_own").getTouchable());

		Image back2 = g2.findActor("back");
		// Each createGroup call makes new actors and new drawables.
		assertNotSame(back, back2);
		assertNotSame(back.getDrawable(), back2.getDrawable());
		assertNotSame(dot.getDrawable(), ((Image) g2.findActor("dot")).getDrawable());

		manager.unload("ball1/View/view.json");
		assertFalse(manager.isLoaded("ball1/pics/red.png"));
		assertFalse(manager.isLoaded("ball1/sheet.png"));
	}
}
