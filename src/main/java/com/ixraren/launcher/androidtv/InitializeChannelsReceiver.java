/*
 * Handles any broadcast it receives by logging the intent and, only when UrlValue.isSony() is
 * true, asking SonyUtil to schedule channel syncing; otherwise it does nothing.
 */
package com.ixraren.launcher.androidtv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixraren.arouter.util.SonyUtil;
import com.ixraren.launcher.url.UrlValue;

public class InitializeChannelsReceiver extends BroadcastReceiver {
    private static final String TAG = "InitializeChannelsRcvr";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive(): " + intent);
        if(UrlValue.isSony()){
            SonyUtil.getIns().scheduleSyncingChannel();
        }
    }
}
