package com.ixraren.tvsports;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ixraren.tvsports";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "develop";
  public static final int VERSION_CODE = 36201;
  public static final String VERSION_NAME = "3.6.2";
  public static final int LOG_LEVEL = 2;
  public static final int engIndex = 0;
  public static final boolean USE_PPTV_HOST = false;
  public static final boolean APP_ALONE = false;
  public static final String PLATFORM = "all";
  public static final String MESSAGE = "I am the base apk";
}
