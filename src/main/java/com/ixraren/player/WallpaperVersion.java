package com.ixraren.player;

import com.ixraren.base.debug.Log;

/**
 * Version of the wallpaper player library: written at the head of each log file and logged once
 * at start.
 */
public class WallpaperVersion {

    private static final String TAG = "WallpaperVersion";

    public static final String VERSION = "1.3.2_ppos_191";

    public static String string() {
        return "WallpaperPlayer " + VERSION;
    }

    public static void dump() {
        Log.i(TAG, string());
    }
}
