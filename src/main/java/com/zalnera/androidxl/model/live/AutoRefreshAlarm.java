/*
 * Schedules a broadcast every ten minutes through AlarmManager to refresh the live-hall screen.
 * The constructor builds one PendingIntent with request code 1, and both the set and the cancel
 * methods use it, so they act on the same alarm.
 */
package com.zalnera.androidxl.model.live;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 自动更新闹钟类
 */
public class AutoRefreshAlarm {

    //闹钟时间，10分钟
    public static final long REPEAT_INTERVAL = 10 * 60 * 1000;

    private AlarmManager amTen;
    private PendingIntent senderTen;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public AutoRefreshAlarm(Context context) {
        amTen = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentTen = new Intent("android.intent.action.LIVEHALL_TEN_MINUTES_REFRESH");
        // FLAG_CANCEL_CURRENT cancels any matching existing PendingIntent before this one is
        // created.
        senderTen = PendingIntent.getBroadcast(context, 1, intentTen, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 10分钟更新闹钟，更新直播界面数据
     */
    public void setTenMinutesAlarm() {
        // Cancelling first makes a repeated call replace the schedule rather than add to it.
        amTen.cancel(senderTen);
        // RTC_WAKEUP wakes the device, and the first broadcast fires one interval after now, that
        // is now plus 600000 ms.
        amTen.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + REPEAT_INTERVAL, REPEAT_INTERVAL, senderTen);
    }

    /**
     * 取消闹钟
     */
    public void cancelAlarm() {
        amTen.cancel(senderTen);
    }

}
