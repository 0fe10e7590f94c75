/*
 * Wakeful broadcast receiver whose onReceive ignores every broadcast and does no work.
 */
package com.ixraren.launcher.adcache;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class CacheReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
