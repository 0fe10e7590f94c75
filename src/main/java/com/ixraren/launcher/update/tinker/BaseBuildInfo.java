/*
 * Holds two static values for the base build: a fixed message and a Tinker ID string.
 */
package com.ixraren.launcher.update.tinker;

public class BaseBuildInfo {
    public static String TEST_MESSAGE = "I won't change with tinker patch!";
    public static String BASE_TINKER_ID = "67377e0";
}
