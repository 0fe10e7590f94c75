package com.zalnera.androidtv.tvplayer.player.util;

import android.content.Context;

/**
 * Analytics events of the player screen (e.g. "PlayFinish" / "quit" when it stops).
 */
public final class StatisticReporter {
    private StatisticReporter() {
    }

    public static void onEvent(Context context, String event, String value) {
        UMengUtils.onEvent(context, event, value);
    }
}
