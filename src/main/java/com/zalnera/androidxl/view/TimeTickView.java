/*
 * Shows the current time as HH:mm. start() sets the text at once and registers one receiver for
 * minute ticks, clock changes and time-zone changes; stop() unregisters it. mStarted ensures a
 * repeated start registers only once and a stop without start does not unregister, which would
 * throw IllegalArgumentException.
 */
package com.zalnera.androidxl.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The status bar clock: shows the time (HH:mm) and follows the system's minute ticks between
 * start() and stop().
 */
public class TimeTickView extends TextView {

    private final SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private boolean mStarted;

    private final BroadcastReceiver mTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTime();
        }
    };

    public TimeTickView(Context context) {
        super(context);
    }

    public TimeTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        // Runs before the guard, so even a repeated start refreshes the shown time.
        updateTime();
        if (!mStarted) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(mTickReceiver, filter);
            mStarted = true;
        }
    }

    public void stop() {
        if (mStarted) {
            getContext().unregisterReceiver(mTickReceiver);
            mStarted = false;
        }
    }

    private void updateTime() {
        // The format would otherwise keep the zone from construction and show stale hours after
        // ACTION_TIMEZONE_CHANGED.
        mFormat.setTimeZone(TimeZone.getDefault());
        setText(mFormat.format(new Date()));
    }
}
