/*
 * TextView that shows the current time and keeps it current through system time broadcasts rather
 * than a timer. It registers a receiver when attached to a window, unregisters it when detached,
 * and redraws on each broadcast. The mAttached flag pairs each registration with exactly one
 * unregistration.
 */
package com.ixraren.launcher.systemui.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The status bar clock: shows the time (24-hour "HH:mm" or 12-hour "h:mm" as the system is set)
 * and refreshes on every minute tick and on time / time zone changes while attached.
 */
public class Clock extends TextView {

    /**
     * Prevents a second registration on a repeated attach. It also prevents unregistering a
     * receiver that was never registered, which makes unregisterReceiver throw
     * IllegalArgumentException.
     */
    private boolean mAttached;

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is not inspected: all three actions mean the shown minute may be stale,
            // so each one just redraws.
            updateClock();
        }
    };

    public Clock(Context context) {
        this(context, null);
    }

    public Clock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Clock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mAttached) {
            mAttached = true;
            IntentFilter filter = new IntentFilter();
            // ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered
            // in code, which is why registration happens here.
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(mIntentReceiver, filter);
        }
        // Runs on every attach so the text is right immediately, instead of waiting up to a minute
        // for the next tick.
        updateClock();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttached) {
            getContext().unregisterReceiver(mIntentReceiver);
            mAttached = false;
        }
    }

    final void updateClock() {
        // The 12/24-hour setting is read on each update, so a change shows at the next broadcast.
        // For example, 14:05 prints as "14:05" in 24-hour mode and "2:05" otherwise, with no AM/PM
        // marker.
        String format = DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "h:mm";
        setText(DateFormat.format(format, Calendar.getInstance()));
    }
}
