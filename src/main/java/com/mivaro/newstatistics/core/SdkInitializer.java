/*
 * Starts the statistics service at most once per process: the synchronized init sets its flag
 * before starting, so later or concurrent calls return without doing anything.
 */
package com.mivaro.newstatistics.core;

import android.content.Context;

import com.mivaro.newstatistics.tools.StatisticsService;

/**
 * Starts the statistics core once the app name is set.
 */
public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();
    private boolean initialized;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        StatisticsService.getInstance().start(context);
    }
}
