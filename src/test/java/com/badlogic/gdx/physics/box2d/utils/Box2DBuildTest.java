/*
 * Runs the build helpers Box2DBuild1 and Box2DBuild2 each in a separate JVM, with this test's
 * class path and a temporary working folder, and checks the files they leave: native sources for a
 * compiled class whose native method body sits in a comment, and an Ant build in jni run through
 * clean and then all.
 */
package com.badlogic.gdx.physics.box2d.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.tools.ToolProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Box2DBuildTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void generatesJniSourcesIntoJni() throws Exception {
		File work = tmp.newFolder("work");
		Path src = work.toPath().resolve("gdx197/demo/Foo.java");
		Files.createDirectories(src.getParent());
		Files.writeString(src, "package demo;\npublic class Foo {\n\tpublic static native int add(int a, int b); /*\n\t\treturn a + b;\n\t*/\n}\n");
		File classes = new File(tmp.getRoot(), "out/production/gdx-box2d");
		classes.mkdirs();
		// The system compiler returns 0 on success; getSystemJavaCompiler needs a JDK, not a bare
		// runtime.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), src.toString()));

		// A child JVM, since a running JVM cannot change its own working directory.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				Box2DBuild1.class.getName()).directory(work).redirectErrorStream(true).start();
		// Output is read fully before waitFor so a full pipe cannot stall the child, and it
		// becomes the message of a failed assertion.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		String cpp = Files.readString(work.toPath().resolve("jni/demo_Foo.cpp"));
		assertTrue(cpp, cpp.contains("return a + b;"));
		assertTrue(new File(work, "jni/demo_Foo.h").exists());
	}

	@Test
	public void antRunsCleanThenAll() throws Exception {
		File work = tmp.newFolder("ant");
		Files.createDirectories(work.toPath().resolve("jni"));
		// Present beforehand, so its absence afterwards shows that clean ran.
		Files.writeString(work.toPath().resolve("jni/stale.o"), "");
		// Ant resolves these relative files against the build file's folder, jni.
		Files.writeString(work.toPath().resolve("jni/build.xml"), "<project default=\"all\">"
				+ "<target name=\"clean\"><delete file=\"stale.o\"/></target>"
				+ "<target name=\"all\"><touch file=\"lib.so\"/></target></project>");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				Box2DBuild2.class.getName()).directory(work).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		assertFalse(out, new File(work, "jni/stale.o").exists());
		assertTrue(out, new File(work, "jni/lib.so").exists());
	}
}
