/*
 * Only logs the action of each broadcast it receives; a null intent is logged as "null" and never
 * dereferenced.
 */
package com.ixraren.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixraren.common.data.utils.LogUtils;

/**
 * Receives USB storage mount/unmount broadcasts while the launcher runs.
 */
public class UsbReceiver extends BroadcastReceiver {

    private static final String TAG = "UsbReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d(TAG, "onReceive: " + (intent == null ? null : intent.getAction()));
    }
}
