// Stands in for the Umeng statistics wrapper of the androidxl program (the Umeng SDK is not served
// by any registry): events are only logged.
package com.zalnera.androidxl.utils;

import android.content.Context;
import android.util.Log;

public class UMengUtils {

    private static final String TAG = "UMengUtils";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, eventId);
    }

    public static void onEvent(Context context, String eventId, String key, String value) {
        Log.d(TAG, eventId + " " + key + "=" + value);
    }
}
