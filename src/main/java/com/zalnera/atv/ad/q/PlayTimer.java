/*
 * Counts ad play sessions on the elapsed-realtime clock; start2 opens a session and stop closes
 * it, clearing its timing state.
 */
package com.zalnera.atv.ad.q;

import android.os.SystemClock;
import android.util.Log;

public class PlayTimer   {

	long accumulatedMs = 0;
    public int playCount;
    long startTimeMs = 0;

    public void start2() {

        // A nonzero start time marks an open session, so repeat calls neither restart it nor add
        // to the count.
        if (startTimeMs > 0) return;

        startTimeMs = SystemClock.elapsedRealtime();
        Log.e("tag-hw","start() : mStartTime =" + startTimeMs);
        playCount = playCount + 1;
    }

    public void stop(boolean finished) {
        if (startTimeMs > 0 || accumulatedMs > 0) {
            if (startTimeMs > 0) {
                SystemClock.elapsedRealtime();
            }
            startTimeMs = 0;
            accumulatedMs = 0;
        }
    }

}
