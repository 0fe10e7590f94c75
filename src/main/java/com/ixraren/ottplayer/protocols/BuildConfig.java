package com.ixraren.ottplayer.protocols;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean LOG_DEBUG = false;
    public static final boolean THIRD_USE = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.ixraren.ottplayer.protocols";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final String VERSION_NAME_ = "6.0.1.89-OTTPLAYER-SNAPSHOT";
    public static final String LIBRARY_PACKAGE_NAME = "com.ixraren.ottplayer.protocols";
    public static final boolean PROGUARD = true;
    public static final boolean API_ENV = true;
    public static final String name = "ottplayerlib";
}
