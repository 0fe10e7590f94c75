/*
 * Records labelled SystemClock.elapsedRealtime timestamps in two parallel lists.
 */
package com.zalnera.atv.common.utils;

import android.os.SystemClock;

import java.util.ArrayList;

public class TimeLogger {
    public TimeLogger(String tag, String title_n) {
        init(tag, title_n);
    }

    ArrayList<Long> timestamps;
    ArrayList<String> labels;
    private boolean finished;

    public void init(String tag, String title_n) {
        reset();
    }


    public void reset() {
        finished = false;
        if (timestamps == null) {
            timestamps = new ArrayList<Long>();
            labels = new ArrayList<String>();
        } else {
            timestamps.clear();
            labels.clear();
        }
        // Every reset begins with a mark labelled null, so index 0 of both lists holds the start
        // time.
        mark(null);
    }

    public void mark(String label) {
        // Once finished is true, new marks are dropped; reset sets it back to false.
        if (finished) return;
        long t = SystemClock.elapsedRealtime();

        timestamps.add(t);
        labels.add(label);
    }
}
