/*
 * Schedules a broadcast of the HOME_DATA_REFRESH action through AlarmManager every ten minutes,
 * using one PendingIntent built in the constructor. setTenMinutesAlarm replaces any earlier
 * schedule and cancelAlarm stops it.
 */
package com.zalnera.androidxl.refreshalarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class HomeDataAutoRefreshAlarm {
    private AlarmManager amTen;
    private PendingIntent senderTen;

    public static final long REPEAT_INTERVAL = 10 * 60 * 1000;

    public HomeDataAutoRefreshAlarm(Context context) {
        amTen = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentTen = new Intent("android.intent.action.HOME_DATA_REFRESH");
        // FLAG_CANCEL_CURRENT with request code 1 cancels any existing matching PendingIntent, so
        // a sender held by an earlier instance stops firing.
        senderTen = PendingIntent.getBroadcast(context, 1, intentTen, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 十分钟一次的循环
     */
    public void setTenMinutesAlarm() {
        amTen.cancel(senderTen);
        amTen.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + REPEAT_INTERVAL,
                REPEAT_INTERVAL, senderTen);
    }

    public void cancelAlarm() {
        amTen.cancel(senderTen);
    }
}
