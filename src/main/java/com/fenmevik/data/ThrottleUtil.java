package com.fenmevik.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Utility class which handles throttling requests.
 */
public class ThrottleUtil {
    private static final String TAG = ThrottleUtil.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Sample the CPU load every 20 seconds.
     */
    private static final int CPU_STATS_PERIOD = 1000 * 20;

    /**
     * Reposts itself after each sample. This keeps running until the handler thread quits.
     */
    private static Runnable sCPUStatsTask = new Runnable() {
        @Override
        public void run() {
            calculateThrottleDelay();
            sHandler.postDelayed(sCPUStatsTask, CPU_STATS_PERIOD);
        }
    };

    /**
     * A 5000 ms fallback delay, used until the first sample and again after stop().
     */
    private static volatile int sThrottleDelay = 5000;
    /**
     * These hold the cumulative counters from the previous sample. The first sample compares
     * against zero, so it reflects the load since boot.
     */
    private static long sCpuBusy = 0;
    private static long sCpuIdle = 0;

    private static Handler sHandler;
    private static HandlerThread sHandlerThread;

    private static void calculateThrottleDelay() {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");

            String load = reader.readLine();
            // The first line of /proc/stat is "cpu", then two spaces, then the fields. Splitting
            // on one space leaves an empty token at index 1, so user, nice and system are at 2 to
            // 4, idle at 5, and iowait, irq and softirq at 6 to 8.
            String[] toks = load.split(" ");

            long idle1 = Long.parseLong(toks[5]);
            long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

            reader.close();

            int cpuUsage = -1;
            long cpuD = (cpu1 - sCpuBusy);
            long idleD = (idle1 - sCpuIdle);
            cpuUsage = (int) (cpuD * 100 / (cpuD + idleD));

            // A value above 100 is ignored and the previous delay is kept.
            if (cpuUsage <= 100) {
                // Delay = (CPU / 2)^2 + 100
                if (cpuUsage < 25) {
                    sThrottleDelay = 0;
                } else {
                    cpuUsage /= 2;
                    sThrottleDelay = cpuUsage * cpuUsage + 100;
                }
            }

            // Saved so the next sample measures only the ticks since this one.
            sCpuIdle = idle1;
            sCpuBusy = cpu1;
        } catch (IOException ioe) {
            Log.d(TAG, "Unable to calculate CPU load: " + ioe.getMessage());
        }
    }

    /**
     * Synchronized so concurrent callers do not each create a thread. A thread that is still alive
     * is reused.
     */
    public static synchronized void start() {
        if (sHandlerThread == null || !sHandlerThread.isAlive()) {
            sHandlerThread = new HandlerThread("Throttle Util");
            sHandlerThread.start();
            sHandler = new Handler(sHandlerThread.getLooper());
        }

        sHandler.removeCallbacks(sCPUStatsTask);
        sHandler.postDelayed(sCPUStatsTask, CPU_STATS_PERIOD);
    }

    /**
     * Stops the current throttle daemon.
     * <p>
     * Note: The throttling requests will continue to work in a fallback mode.
     * </p>
     */
    public static void stop() {
        if (sHandlerThread != null) {
            sHandlerThread.quit();
        }

        // Back to the fallback delay, so throttle() still sleeps after the sampler stops.
        sThrottleDelay = 5000;
    }

    /**
     * Throttle the current thread based on the CPU use.
     */
    public static void throttle() {
        throttle(1);
    }

    /**
     * Throttle the current thread with a specific sleep duration.
     * 
     * @param sleep The desired sleep duration in ms.
     */
    public static void throttle_ms(int sleep){

        // A negative duration is clamped to 0.
        if (sleep < 0){
            sleep = 0;
        }

        try {
            // Thread.sleep clears the interrupt status when it throws, so it is set again here
            // to keep the interrupt visible to the caller.
            Thread.sleep(sleep);
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Throttle the current thread based on CPU use and a scaling factor.
     * 
     * @param factor Number of times to scale the throttle delay by.
     */
    public static void throttle(int factor) {

        // There is no sleep when the load is below 25 percent or when factor is under 1.
        if (sThrottleDelay != 0 && factor >= 1) {
            try {
                Thread.sleep(sThrottleDelay * factor);
            } catch (Exception e) {
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
