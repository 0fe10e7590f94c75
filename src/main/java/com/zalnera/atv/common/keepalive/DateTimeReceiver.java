/*
 * Keeps one process-wide receiver on the application context, added by register and removed by
 * unregister. Each clock broadcast runs checkZeroClock, which sends the start reports once per
 * calendar day. The static receiver field stops double registration. The static sLastZeroDay stops
 * a second report when several broadcasts land in the 00:00 minute.
 */
package com.zalnera.atv.common.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bip.action.BipStartAction;
import com.zalnera.atv.common.cnsa.action.SAStartAction;
import com.zalnera.atv.common.utils.LogUtil;

import java.util.Calendar;

/**
 * Watches the clock (tick, time and date changes). At midnight a new start is reported, so the
 * statistics count the running app for the new day: foreground (BIP 4, SA "5") or background
 * (BIP 5, SA "6").
 */
public class DateTimeReceiver extends BroadcastReceiver {

    private static DateTimeReceiver receiver;

    /**
     * A computed day key is year times 1000 plus the day of year, so it is never -1 for a positive
     * year, and the first midnight seen is always reported.
     */
    private static int sLastZeroDay = -1;

    public static synchronized void register(Context context) {
        if (receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        receiver = new DateTimeReceiver();
        // The application context is used so the receiver does not hold on to the Activity or
        // Service that called register.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public static synchronized void unregister(Context context) {
        if (receiver == null) {
            return;
        }
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtil.e("DateTimeReceiver", "unregister", e);
        }
        // Cleared even when unregistering threw, so a later register call registers again instead
        // of returning early.
        receiver = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any of the three actions leads to the same check, so a tick, a manual clock change or a
        // date change can each trigger the midnight report.
        if (Intent.ACTION_DATE_CHANGED.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_TIME_TICK.equals(action)) {
            checkZeroClock();
        }
    }

    private void checkZeroClock() {
        Calendar calendar = Calendar.getInstance();
        // Day of year is at most 366 and stays below 1000, so each calendar day gets its own key;
        // for example, day 45 of year 7 gives 7045.
        int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        // Only the 00:00 minute qualifies. ACTION_TIME_TICK arrives once a minute, so the tick in
        // that minute usually triggers it, and later broadcasts in the same minute fail the day
        // comparison.
        if (calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0
                && day != sLastZeroDay) {
            sLastZeroDay = day;
            LogUtil.d("DateTimeReceiver", "ZERO CLOCK");
            // sAppCount above zero picks the foreground pair of report codes, zero or below the
            // background pair.
            if (BaseApplication.sAppCount > 0) {
                BipStartAction.onStart(4);
                SAStartAction.getInstance().onAppStart("5");
            } else {
                BipStartAction.onStart(5);
                SAStartAction.getInstance().onAppStart("6");
            }
        }
    }
}
