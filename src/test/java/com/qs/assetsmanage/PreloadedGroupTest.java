/*
 * Tests that PreloadedGroupData loads its direct dependencies only once for every group built on
 * it: two groups leave the bundle with a reference count of 1, unloaddirect frees it, and the next
 * group loads it again. A real AssetManager reads a properties file written into a temporary
 * folder.
 */
package com.qs.assetsmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class PreloadedGroupTest {
	@Test
	public void groupsOfOneDataLoadItsAssetsOnceAndUnloadFreesThem() throws Exception {
		File dir = Files.createTempDirectory("preloaded").toFile();
		final String bundle = new File(dir, "texts").getPath();
		new FileHandle(bundle + ".properties").writeString("a=b", false);
		// Paths resolve as plain files, so the absolute temporary path can be loaded.
		AssetManager manager = new AssetManager(FileHandle::new);
		PreloadedGroupData<PreloadedGroup> data = new PreloadedGroupData<PreloadedGroup>(manager) {
			@Override
			public Array<AssetDescriptor> getDirectDependencies() {
				// The bundle is named without its extension; I18NBundle adds .properties when it
				// looks up the file.
				return Array.with(new AssetDescriptor<I18NBundle>(bundle, I18NBundle.class));
			}
		};
		new PreloadedGroup(data) {
		};
		new PreloadedGroup(data) {
		};
		// A count of 1 rather than 2 shows the second group did not load the bundle again.
		assertEquals(1, manager.getReferenceCount(bundle));
		data.unloaddirect();
		assertFalse(manager.isLoaded(bundle));
		new PreloadedGroup(data) {
		};
		assertEquals(1, manager.getReferenceCount(bundle));
		manager.dispose();
	}
}
