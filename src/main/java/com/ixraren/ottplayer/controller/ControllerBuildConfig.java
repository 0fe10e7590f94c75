/*
 * Build-time constants for this library: a release build with DEBUG off, its package and library
 * names, an empty flavor and version name, version code -1 and a recorded build time.
 */
package com.ixraren.ottplayer.controller;

public final class ControllerBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ixraren.ottplayer.controller";
    @Deprecated
    public static final String APPLICATION_ID = "com.ixraren.ottplayer.controller";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final String BUILD_TIME = "2021-03-15 15:00:26";
    public static final String LIBRARY_NAME = "ottplayerlib";
}
