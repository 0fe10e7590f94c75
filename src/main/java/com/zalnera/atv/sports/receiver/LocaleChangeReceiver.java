package com.zalnera.atv.sports.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.utils.TLog;

/**
 * Closes every sports activity when the system language changes, so screens are rebuilt with the
 * new locale.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {

    public LocaleChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        TLog.d("LocaleChangeReceiver", "onReceive-action=" + action + "," + ActivityStack.getActivities());
        if (TextUtils.equals(action, Intent.ACTION_LOCALE_CHANGED)) {
            ActivityStack.finishAll();
        }
    }
}
