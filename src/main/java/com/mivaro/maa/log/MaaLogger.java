package com.mivaro.maa.log;

import android.util.Log;

/**
 * Log of the APM agent.
 */
public class MaaLogger {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
