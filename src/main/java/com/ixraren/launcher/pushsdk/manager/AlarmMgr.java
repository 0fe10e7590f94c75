/*
 * Schedules the next keep-alive broadcast as a one-off wake-up alarm, 321 s after the call. A
 * caller must call setAlarmRepeat again after each firing to keep the cycle going.
 */
package com.ixraren.launcher.pushsdk.manager;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.pushsdk.contant.Extras;
import com.ixraren.launcher.pushsdk.contant.PushConfig;

public class AlarmMgr {

    private static final String TAG = AlarmManager.class.getSimpleName();

    /**
     * 设定下一次保活闹钟
     */
    @SuppressLint("NewApi")
    public static void setAlarmRepeat(Context context) {
        LogUtils.d(TAG, "setAlarmRepeat");
        Intent localIntent = new Intent();
        localIntent.setAction(Extras.ACTION_KEEP_ALIVE);
        // Request code 0 and the fixed action yield the same PendingIntent on every call. That
        // lets cancel below remove the alarm set previously, so only one alarm stays pending.
        PendingIntent localPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, localIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);

        AlarmManager localAlarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // 再次设置前，通知清除已存在的任务
        localAlarmManager.cancel(localPendingIntent);
        // An absolute elapsed-realtime trigger time: now + 320000 + 1000, i.e. 321000 ms from now.
        long intervalMillis = SystemClock.elapsedRealtime() + PushConfig.SOCKET_HEART_BEAT_TIME + 1000;
        // From KitKat onward, set() is inexact and may be delayed, so setExact keeps the heartbeat
        // on time.
        if (PushConfig.larger_or_equal_than_kitkat) {
            // Android 4.4以上版本开启精确单次闹钟
            localAlarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, intervalMillis, localPendingIntent);
        } else {
            localAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, intervalMillis, localPendingIntent);

        }
        LogUtils.d(TAG, "setAlarmRepeat next:  " + intervalMillis);

    }

}
