package com.zalnera.androidtv.tvplayer.player.util;

import android.content.Context;

import com.ixraren.common.data.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events of the legacy player with one value (e.g. the player's error code), as the
 * player logs its other analytics events: MobclickAgent plus a "UMengUtils" log line.
 */
public final class UMengUtils {
    private UMengUtils() {
    }

    public static void onEvent(Context context, String event, String value) {
        MobclickAgent.onEvent(context, event);
        LogUtils.i("UMengUtils", event + ":" + value);
    }
}
