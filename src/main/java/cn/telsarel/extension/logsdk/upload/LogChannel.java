package cn.telsarel.extension.logsdk.upload;

import logging.sdk.internal.core.model.LogRecord;

/**
 * Where logs go that are not sent at once: into the stored logs of the LogItem.
 */
public class LogChannel {
    private final LogItem logItem;

    public LogChannel(LogItem logItem) {
        this.logItem = logItem;
    }

    /**
     * Stores the log and sends the stored logs now.
     */
    public void enqueue(LogRecord record) {
        logItem.add(record);
        logItem.getScheduler().runNow();
    }

    /**
     * Stores the log for the next scheduler round.
     */
    public void store(LogRecord record) {
        logItem.add(record);
    }

    /**
     * Takes back a log whose upload failed.
     */
    public void deliver(LogRecord record) {
        logItem.add(record);
    }
}
