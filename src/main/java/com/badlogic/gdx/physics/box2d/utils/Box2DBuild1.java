/*
 * Prints the absolute path of each of the two compiled class directories and whether it exists. It
 * then runs jnigen's NativeCodeGenerator over both directories, joined by the platform path
 * separator, with output going to jni.
 */
package com.badlogic.gdx.physics.box2d.utils;

import com.badlogic.gdx.jnigen.NativeCodeGenerator;

import java.io.File;

public class Box2DBuild1 {

	public static void main(String[] args) throws Exception {

		File f = new File("../out/production/gdx-box2d");
		System.out.println(f.getAbsolutePath());
		System.out.println(f.exists());

		File f1 = new File("../out/production/gdx");
		System.out.println(f1.getAbsolutePath());
		System.out.println(f1.exists());

		NativeCodeGenerator g = new NativeCodeGenerator();
		g.generate("gdx197", "../out/production/gdx-box2d" + File.pathSeparator + "../out/production/gdx", "jni");

	}
}
