/*
 * Shared loading state for one kind of preloaded group: subclasses list the asset descriptors,
 * loaddirect queues them on the asset manager, finishloading blocks until all are loaded, and
 * unloaddirect releases them by file name and clears directloaded so that the next group
 * constructed loads them again.
 */
package com.qs.assetsmanage;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;

public abstract class PreloadedGroupData<T extends PreloadedGroup>  {
	T instance;
	Array<PreloadedGroup> generateds=new Array<PreloadedGroup>();
	protected AssetManager assetManager;
	boolean directloaded;
	public PreloadedGroupData(AssetManager assetManager) {
		super();
		this.assetManager = assetManager;
		directloaded=false;
	}
	public void loaddirect(){
		Array<AssetDescriptor> directDependencies = getDirectDependencies();
		if(directDependencies!=null){
			for(AssetDescriptor des:directDependencies){
				assetManager.load(des);
			}
		}
	};
	
	public void finishloading(){
		assetManager.finishLoading();
	}
	
	public void unloaddirect(){
		Array<AssetDescriptor> directDependencies = getDirectDependencies();
		if(directDependencies!=null){
			for(AssetDescriptor des:directDependencies){
				assetManager.unload(des.fileName);
			}
		}
		directloaded=false;
	};
	

	
	/**
	 * Unchecked: whatever asset the manager holds under name is cast to the type the caller
	 * expects.
	 */
	public <T1> T1 get(String name){
		return assetManager.get(name);
	}
	
	public abstract Array<AssetDescriptor> getDirectDependencies();
	
	public static String ss(String file){
		return "qweqwe"+file;
	}
}
