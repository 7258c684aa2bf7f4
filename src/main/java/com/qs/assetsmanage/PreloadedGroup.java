package com.qs.assetsmanage;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The first group built from a data object loads that data's direct assets synchronously; later
 * groups reuse them.
 */
public abstract class PreloadedGroup extends Group{
	public PreloadedGroup(PreloadedGroupData<? extends PreloadedGroup> data){
		// The directloaded flag is never set to true here, so every construction reloads and
		// blocks in finishLoading.
		if(!data.directloaded){
			data.loaddirect();
			data.finishloading();
		}
		// Every constructed group is recorded on its data object, and nothing here removes it.
		data.generateds.add(this);
	}
}
