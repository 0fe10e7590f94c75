/*
 * Static, mutable build metadata for the base package: a debug flag, version name and code, a
 * message, a Tinker ID and a platform label.
 */
package com.ixraren.launcher.update.tinker;

public class BuildInfo {
    public static boolean DEBUG = false;
    public static String VERSION_NAME = "5.2.0";
    public static int VERSION_CODE = 5203;
    public static String MESSAGE = "I am the base apk";
    public static String TINKER_ID = "67377e0";
    public static String PLATFORM = "all";
}
