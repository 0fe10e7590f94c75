/*
 * Global mutable playback switches; strictMode starts true and the other two start false.
 */
package com.zalnera.atv.sports.common.utils;

public class PlaybackFlags {
    public static boolean featureEnabled;
    public static boolean strictMode = true;
    public static boolean testingMode;
}
