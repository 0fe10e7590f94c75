package com.zalnera.atv.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * HiSense channel only (registered by the home screen for ACTION_CLOSE_SYSTEM_DIALOGS): the HOME
 * key ("reason" homekey) leaves the app, as its exit does.
 */
public class HiSenseHomeWatcherReceiver extends BroadcastReceiver {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))) {
            LogUtil.d("HiSenseHomeWatcherReceiver", "home key");
            AppExitUtils.killApp();
        }
    }
}
