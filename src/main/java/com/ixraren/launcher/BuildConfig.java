package com.ixraren.launcher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalnera.androidxl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "develop";
  public static final String MESSAGE = "I am the base apk";
  public static final int VERSION_CODE = 5203;
  public static final String VERSION_NAME = "5.2.0";
  public static final int engIndex = 0;
  public static final String PLATFORM = "all";
  public static final String TINKER_ID = "67377e0";
}
