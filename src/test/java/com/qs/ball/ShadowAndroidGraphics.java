package com.qs.ball;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's OpenGL ES 2.0, which AndroidApplication.initialize checks through EGL
 * and Robolectric lacks. Use with instrumentedPackages = "com.badlogic.gdx.backends.android".
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
