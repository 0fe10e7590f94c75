/*
 * Reacts to the system's date, time-change and per-minute tick broadcasts by refreshing a time
 * value in CacheUtil and, once per calendar day, reporting an app-start event at midnight. The
 * work runs on a thread pool. The midnight check only acts in the main app process, and a static
 * day marker stops it from firing twice on the same day.
 */
package com.ixraren.tvsports.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixraren.tvsports.bip.BipAppStartKeyLog;
import com.ixraren.tvsports.cnsa.SAHelper;
import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.CacheUtil;

import java.util.Calendar;

public class DateTimeReceiver extends BroadcastReceiver {

    /**
     * Holds year * 1000 + day-of-year for the last midnight that was reported. DAY_OF_YEAR is
     * never above 366, so each calendar day gets its own value. For example, day 45 of a year ends
     * in 045. The starting value of -1 matches no day.
     */
    private static int sLastZeroDay = -1;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        TLog.d("action = " + action);
        if (action != null && (Intent.ACTION_DATE_CHANGED.equals(action)
                        || Intent.ACTION_TIME_CHANGED.equals(action)
                        || Intent.ACTION_TIME_TICK.equals(action))) {

            // Moves the cache update and midnight check off the thread that delivers the
            // broadcast.
            ThreadPoolUtil.execute(new Runnable() {
                public void run() {
                    CacheUtil.updateTimePad();
                    checkZeroClock(context);
                }
            });
        }
    }

    private void checkZeroClock(Context context) {
        if (context == null) {return;}
        // Other processes of the app also receive the broadcast, so the check is limited to the
        // main process to avoid duplicate reports.
        if (!TVSportsUtils.isAppProcessNameEqualsCurProcessName(context)) {
            TLog.d("current process name is not application process!");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        // TIME_TICK arrives every minute, so any broadcast during minute 00:00 counts as midnight.
        // Comparing the day marker stops a second broadcast in that minute, such as DATE_CHANGED
        // after a tick, from reporting again.
        if (hour == 0 && minute == 0 && day != sLastZeroDay) {
            sLastZeroDay = day;
            TLog.d("ZERO CLOCK");
            // The reported codes depend on whether any activity is counted as open: 4/5 when
            // mAppCount > 0, otherwise 5/6.
            if (CommonApplication.mAppCount > 0) {
                BipAppStartKeyLog.onAppStart("4");
                SAHelper.INSTANCE.onAppStart("5");
            } else {
                BipAppStartKeyLog.onAppStart("5");
                SAHelper.INSTANCE.onAppStart("6");
            }
        }

    }
}
