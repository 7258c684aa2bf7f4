/*
 * Declares the assets a panel group needs before it is built: a single white texture, queued as a
 * Texture descriptor whenever the shared loading data loads its direct dependencies.
 */
package com.qs.assetsmanage;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class PanelData extends PreloadedGroupData{
	String whitepng="tongyong/white.png";

	public PanelData(AssetManager assetManager){
		super(assetManager);
	}

	@Override
	public Array<AssetDescriptor> getDirectDependencies() {
		Array<AssetDescriptor> descs=new Array<AssetDescriptor>();
		descs.add(new AssetDescriptor(whitepng,Texture.class));
		return descs;
	}

}
