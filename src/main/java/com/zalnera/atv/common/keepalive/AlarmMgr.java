/*
 * Schedules one device-waking broadcast with the keep-alive action, 321 seconds ahead on the
 * elapsed-realtime clock. Each call cancels the earlier alarm first, so at most one is pending,
 * and it fires only once.
 */
package com.zalnera.atv.common.keepalive;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.zalnera.atv.common.utils.TLog;

public class AlarmMgr {
    private static final String TAG = AlarmManager.class.getSimpleName();
    /**
     * 心跳间隔 320s
     */
    public static final int SOCKET_HEART_BEAT_TIME = 320 * 1000;

    @SuppressLint("NewApi")
    public static void setAlarmRepeat(Context context) {
        TLog.d("setAlarmRepeat");
        Intent intent = new Intent();
        intent.setAction("com.zalnera.atv.common.ACTION_KEEP_ALIVE");
        // Request code 0 and the action identify this PendingIntent, so the cancel below matches
        // an alarm set by an earlier call.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // 320000 ms plus 1000 gives 321000 ms; the elapsed clock keeps counting during sleep and
        // ignores wall-clock changes.
        long next = SystemClock.elapsedRealtime() + SOCKET_HEART_BEAT_TIME + 1000;
        // From API 19 set is inexact and may be deferred, so setExact keeps the beat on time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, next, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, next, pendingIntent);
        }
        TLog.d("setAlarmRepeat next:  " + next);
    }

}
