/*
 * Handles broadcasts. The two diagnostic actions set the shared LogUtils.LOG_LEVEL to 0 or 6, but
 * only when the app is not debuggable. A connectivity change stores an elapsed-time value in
 * LogConfig and calls AtvUtils.getLocalCodeFromServer. A null action or any other action does
 * nothing.
 */
package com.ixraren.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;

public class LauncherReceiver extends BroadcastReceiver {

    public static final String START_LOGCAT_ACTION = "com.ixraren.diagnostics.START_LOGCAT";
    public static final String STOP_LOGCAT_ACTION = "com.ixraren.diagnostics.STOP_LOGCAT";
    public static final String HOME_ACTION = "mediatek.intent.action.home";
    private static final String TAG = "LauncherReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        LogUtils.d(TAG, "action=" + action);
        if (action == null)
            return;
        switch (action) {
            case START_LOGCAT_ACTION:
                LogUtils.e(TAG, START_LOGCAT_ACTION + " isApkDebugable =" + AtvUtils.isApkDebugable(AtvUtils.sContext));
                // Debuggable builds keep their current level; only the level is changed, and each
                // branch logs the result.
                if (!AtvUtils.isApkDebugable(AtvUtils.sContext)) {
                LogUtils. LOG_LEVEL = 0;
                }
                LogUtils.e(TAG, " LogUtils.LOG_LEVEL  =" + LogUtils. LOG_LEVEL );
                break;
            case STOP_LOGCAT_ACTION:
                LogUtils.e(TAG, STOP_LOGCAT_ACTION + " isApkDebugable =" + AtvUtils.isApkDebugable(AtvUtils.sContext));
                if (!AtvUtils.isApkDebugable(AtvUtils.sContext)) {
                LogUtils. LOG_LEVEL = 6;
                }
                LogUtils.e(TAG, " LogUtils.LOG_LEVEL  =" + LogUtils. LOG_LEVEL );
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                LogUtils.d(TAG, "Gank (int) (SystemClock.uptimeMillis()==" + SystemClock.uptimeMillis() + "   LogConfig.sLauncherlastTime==:" + LogConfig.sLauncherlastTime);
                // Stores uptime minus sLauncherlastTime cast to int, e.g. uptime 95000 with a last
                // time of 20000 stores 75000.
                LogConfig.setLauncherstarttime((int) (SystemClock.uptimeMillis() - LogConfig.sLauncherlastTime));
                AtvUtils.getLocalCodeFromServer();
            default:
                break;

        }
    }

}
