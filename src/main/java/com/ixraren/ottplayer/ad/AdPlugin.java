package com.ixraren.ottplayer.ad;

import android.content.Context;

/**
 * Holds the application context of the ad module; FreshAdControl sets it before DirectoryManager
 * builds its directories from it.
 */
public class AdPlugin {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }
}
