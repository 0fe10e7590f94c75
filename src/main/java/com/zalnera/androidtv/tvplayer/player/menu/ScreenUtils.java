package com.zalnera.androidtv.tvplayer.player.menu;

import android.content.Context;

/**
 * Screen sizes for the player's controls (seek bar thumb position).
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
