/*
 * Process-wide singleton that records the moment frame-rate monitoring starts. Only the first call
 * to start takes effect, and later calls return at once. Both getInstance and start are
 * synchronized, so the check and the setting of started cannot interleave between threads.
 */
package com.mivaro.statistics.agent.fps;

import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * 帧率监测的状态：onResume 时开始（记录开始时间），重复开始不生效
 */
public final class CloudytraceFpsStateMonitor {

    private static CloudytraceFpsStateMonitor instance;

    /**
     * Volatile, so a read outside the lock sees the latest value; the shown code sets it once and
     * never clears it.
     */
    private volatile boolean started;
    private long startTime;

    private CloudytraceFpsStateMonitor() {
    }

    public static synchronized CloudytraceFpsStateMonitor getInstance() {
        if (instance == null) {
            instance = new CloudytraceFpsStateMonitor();
        }
        return instance;
    }

    public final synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        startTime = StatisticsUtils.currentTime();
        StatisticsLog.debugLog("fps monitor start at " + startTime);
    }
}
