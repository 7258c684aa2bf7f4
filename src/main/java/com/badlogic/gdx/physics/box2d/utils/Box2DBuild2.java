/*
 * Runs the jni/build.xml Ant script with verbose output, first its clean target and then its all
 * target.
 */
package com.badlogic.gdx.physics.box2d.utils;

import com.badlogic.gdx.jnigen.BuildExecutor;

public class Box2DBuild2 {

	public static void main(String[] args) throws Exception {

		BuildExecutor.executeAnt("jni/build.xml", "clean", "-v");
		BuildExecutor.executeAnt("jni/build.xml", "all", "-v");
	}
}
