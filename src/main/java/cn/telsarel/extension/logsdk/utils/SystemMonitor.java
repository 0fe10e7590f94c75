package cn.telsarel.extension.logsdk.utils;

/**
 * Notes when the log SDK started, for its own log.
 */
public class SystemMonitor {
    private static final SystemMonitor INSTANCE = new SystemMonitor();
    private long startTime;

    public static SystemMonitor getInstance() {
        return INSTANCE;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        SdkLog.info("log sdk started at " + startTime);
    }
}
