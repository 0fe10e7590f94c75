/*
 * Sends error messages to the Android log under a single fixed tag.
 */
package com.zalnera.atv.ad.utils;

import android.util.Log;

public class AdLogger {
    private static String TAG = "ADLOGTAG";


    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

}
