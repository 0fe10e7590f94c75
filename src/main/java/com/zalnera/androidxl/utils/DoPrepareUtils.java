/*
 * Runs WayHepler.doWayStart on a new background thread at app start, so the caller is not blocked.
 * It runs WayHepler.doWayEnd synchronously on the calling thread at app end, and nothing waits for
 * or orders the two.
 */
package com.zalnera.androidxl.utils;

import android.content.Context;

import com.ixraren.common.data.way.WayHepler;

public class DoPrepareUtils {

    public static void doPrepareAsyncWhenAppStart (Context c) {
        new PrepareThread(c).start();
    }

    public static void doPrepareWhenAppEnd (Context c) {
        WayHepler.doWayEnd(c);
    }

    private static class PrepareThread extends Thread {
        private Context context;

        public PrepareThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            WayHepler.doWayStart(context);
        }
    }
}
