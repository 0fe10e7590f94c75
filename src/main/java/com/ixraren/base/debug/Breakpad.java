/*
 * Loads the breakpad_jni native library and gives its setup the absolute path of the dump
 * location.
 */
package com.ixraren.base.debug;

import java.io.File;

public class Breakpad {

    /**
     * Native, so calling it before init has loaded the library throws UnsatisfiedLinkError.
     */
    public static native void test();

    private static native int setup(String path);

    public static void init(File dumpPath) {
        System.loadLibrary("breakpad_jni");

        setup(dumpPath.getAbsolutePath());
    }
}
