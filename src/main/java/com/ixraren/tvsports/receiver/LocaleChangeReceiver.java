/*
 * Closes every activity tracked by ActivityManager when the system locale changes. Other broadcast
 * actions are only logged.
 */
package com.ixraren.tvsports.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.utils.TLog;

public class LocaleChangeReceiver extends BroadcastReceiver {

    public LocaleChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        TLog.d("LocaleChangeReceiver", "onReceive-action=" + action + "," + ActivityManager.getActivityStack());
        // TextUtils.equals also accepts a null action, which simply does not match.
        if(TextUtils.equals(action, Intent.ACTION_LOCALE_CHANGED)){
            ActivityManager.exitAllActivity();
        }
    }
}
