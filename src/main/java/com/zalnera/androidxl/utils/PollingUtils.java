package com.zalnera.androidxl.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops a polling service by its action; the service keeps its own period.
 */
public class PollingUtils {

    public static void startPollingService(Context context, Class<?> cls, String action) {
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        context.startService(intent);
    }

    public static void stopPollingService(Context context, Class<?> cls, String action) {
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        context.stopService(intent);
    }
}
