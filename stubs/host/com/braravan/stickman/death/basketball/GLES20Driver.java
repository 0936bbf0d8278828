package com.braravan.stickman.death.basketball;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's OpenGL ES 2.0 driver behind android.opengl.GLES20, whose natives do
 * nothing under Robolectric: shaders and programs get fresh ids and compile and link, so libGDX's
 * SpriteBatch, ShapeRenderer and textures can be made; it names no extensions. Registered in robolectric.properties.
 */
@Implements(GLES20.class)
public class GLES20Driver {
    static int ids;

    @Implementation
    protected static int glCreateShader(int type) {
        return ++ids;
    }

    @Implementation
    protected static int glCreateProgram() {
        return ++ids;
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(0, pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(0, pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return "";
    }
}
