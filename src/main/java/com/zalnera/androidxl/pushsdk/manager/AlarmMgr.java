/*
 * Schedules the next keep-alive broadcast. setAlarmRepeat replaces any pending alarm with a
 * one-shot wakeup that fires ACTION_KEEP_ALIVE 321 s later, so the alarm repeats only if
 * setAlarmRepeat is called again.
 */
package com.zalnera.androidxl.pushsdk.manager;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.zalnera.androidxl.pushsdk.contant.Extras;
import com.zalnera.androidxl.pushsdk.contant.PushConfig;
import com.ixraren.launcher.pushsdk.util.LogUtil;

public class AlarmMgr {

    private static final String TAG = AlarmManager.class.getSimpleName();

    @SuppressLint("NewApi")
    public static void setAlarmRepeat(Context context) {
        LogUtil.d(TAG, "setAlarmRepeat");
        Intent localIntent = new Intent();
        localIntent.setAction(Extras.ACTION_KEEP_ALIVE);
        long delay = 1000;
        // The same request code and the same action give the same PendingIntent on every call,
        // which is what lets cancel below remove the earlier alarm.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, localIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(
                Context.ALARM_SERVICE);
        am.cancel(mPendingIntent);
        // Elapsed-realtime base plus the 320000 ms heartbeat plus the 1000 ms delay: at elapsed
        // 10000 ms the alarm is set for 331000 ms.
        long next = SystemClock.elapsedRealtime() + PushConfig.SOCKET_HEART_BEAT_TIME + delay;
        //Android 4.4++ 如果想要重复上述功能的重复服务，需要在AlarmManager上修改设置的要调用的方法
        if (PushConfig.larger_or_equal_than_kitkat) {
            // From KitKat on, set may deliver the alarm late in a batch, so setExact is used to
            // keep the heartbeat on time.
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, next, mPendingIntent);
        } else {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, next, mPendingIntent);
        }
        LogUtil.d(TAG, "setAlarmRepeat next:  " + next );
    }
}
