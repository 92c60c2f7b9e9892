package com.PrinoRen.ppl.device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the device stand-in: Robolectric has no EGL, so libGDX's OpenGL ES 2.0 check is
 * answered yes; {@link Device} then plays the GL thread itself.
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        // Always true; libGDX queries EGL.
        return true;
    }
}
