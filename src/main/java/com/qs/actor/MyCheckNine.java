/*
 * Turns the icon nine-patch button into a toggle. Its down or up look follows the checked flag set
 * by check and uncheck, not the touch state.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MyCheckNine extends MyIconNinePatchButton{

	boolean checked;
	
	public MyCheckNine(NinePatch up, NinePatch down, TextureRegion upic,
			TextureRegion downic) {
		super(up, down, upic, downic);
	}
	
	public void check(){
		checked = true;
	}
	public void uncheck(){
		checked = false;
	}
	@Override
	protected void updateRe(){
		if (checked) {
			region = down;
			icregion = downic;
		} else {
			region = up;
			icregion = upic;			
		}
		icwid = icregion.getRegionWidth();
		ichei = icregion.getRegionHeight();
	}	

}
