/*
 * The first group built from some data loads that data's direct assets synchronously, and every
 * group built from it is recorded there.
 */
package com.qs.assetsmanage;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class PreloadedGroup extends Group{
	public PreloadedGroup(PreloadedGroupData<? extends PreloadedGroup> data){
		if(!data.directloaded){
			data.loaddirect();
			data.finishloading();
			data.directloaded=true;
		}
		data.generateds.add(this);
	}
}
