/*
 * Draws a trimmed atlas region at a target size as if it were untrimmed, scaling the packed size
 * and trim offsets by width/originalWidth; originX/originY are fractions of that size.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class MyAtlasDrawer {
	public static void drawAtlas(Batch batch, TextureAtlas.AtlasRegion region,
			float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {
		float offsetX = region.offsetX;
		float offsetY = region.offsetY;
		float originalWidth = region.originalWidth;
		float originalHeight = region.originalHeight;

		float packedWidth = region.packedWidth;
		float packedHeight = region.packedHeight;

		float Widtht = packedWidth * width / originalWidth;
		float Heightt = packedHeight * height / originalHeight;
		
		//offsetX,offsetY为图片修边后的反馈。
		
		float offsetXt = offsetX * width / originalWidth;
		float offsetYt = offsetY * height / originalHeight;
		
		// The origin is relative to the shifted corner, so the offset is taken off it: original
		// width 100, packed 80, offsetX 10, width 200 and originX 0.5 draw 160 wide at x+20 with
		// origin 80.
		batch.draw(region, x  + offsetXt, y + offsetYt, width * originX - offsetXt, height * originY-  offsetYt,
				Widtht, Heightt, scaleX, scaleY, rotation);
	}
}
