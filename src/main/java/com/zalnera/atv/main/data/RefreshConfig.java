package com.zalnera.atv.main.data;

/**
 * Polling interval of the home data (接口轮询时间), read by HomeActivity's refresh timer.
 */
public class RefreshConfig {
    private static final RefreshConfig INSTANCE = new RefreshConfig();

    /**
     * Milliseconds between two update checks of the home data.
     */
    private long interval = 10 * 60 * 1000L;

    private RefreshConfig() {
    }

    public static RefreshConfig getInstance() {
        return INSTANCE;
    }

    public long getInterval() {
        return interval;
    }
}
