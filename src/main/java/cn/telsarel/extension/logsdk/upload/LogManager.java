/*
 * Process-wide entry point for the log SDK. init builds one instance whose constructor wires a
 * LogScheduler, LogItem and LogChannel for stored records, and a LogUploader for immediate ones,
 * all sending through the caller's ISenderEngine with RetryManager listeners. The channel and
 * uploader live in static fields, so the static log methods depend on init having run. The
 * three-argument log hands each record to a single-thread executor, which passes immediate records
 * to the uploader and stores the rest in the channel. When the network observer reports state 1,
 * the uploader is flushed back into the channel and replaced.
 */
package cn.telsarel.extension.logsdk.upload;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.telsarel.extension.logsdk.utils.AppInfo;
import cn.telsarel.extension.logsdk.utils.NetworkStateObserver;
import cn.telsarel.extension.logsdk.utils.SdkLog;
import cn.telsarel.extension.logsdk.utils.SystemMonitor;
import logging.sdk.internal.core.exec.TaskExecutor;
import logging.sdk.internal.core.model.LogRecord;
import logging.sdk.internal.core.model.LogType;
import d.a.a.videolog.VideoLogManager;

import java.util.concurrent.Executors;

/**
 * 日志传送管理器
 */

public class LogManager {

    private static LogManager instance;
    private static final Object lock = new Object();
    private static LogChannel logQueue;
    private static LogUploader uploader;

    /**
     * One worker thread runs the queued log tasks one at a time in submission order, so handling a
     * record never blocks the caller.
     */
    private static TaskExecutor executor = new TaskExecutor(Executors.newSingleThreadExecutor());
    private Context context;

    private LogManager(Context context, final ISenderEngine engine, final String actType) {
        this.context = context;
        // A null engine throws before any static field is set, so instance stays null and a later
        // init can try again.
        if (engine == null) {
            throw new NullPointerException("init manager with a null sender");
        }
        LogScheduler scheduler = new LogScheduler(engine);
        scheduler.addListener(new RetryManager(context, engine));
        LogItem logItem = new LogItem(context, scheduler, actType);
        scheduler.addListener(logItem);
        logQueue = new LogChannel(logItem);
        uploader = new LogUploader(engine);
        // The uploader gets its own RetryManager, separate from the one the scheduler listens to.
        RetryManager<LogRecord> retryListener = new RetryManager<LogRecord>(context, engine);
        uploader.setRetryListener(retryListener);
        uploader.setChannel(logQueue);
        // 初始化完成，如果有需要上传的数据，立即上传
        if (logItem.hasPendingLogs()) {
            logItem.getScheduler().start();
        }
        SystemMonitor.getInstance().start();
        NetworkStateObserver.addListener(new NetworkStateObserver.Listener() {
            @Override
            public void onStateChanged(NetworkStateObserver.StateEvent event) {
                // On state 1, flush() stops the uploader's worker, so a fresh uploader takes over
                // for immediate records logged after that.
                if (event.getState() == 1) {
                    VideoLogManager.getInstance().uploadAllLogs();
                    uploader.flush();
                    LogUploader next = new LogUploader(engine);
                    next.setRetryListener(new RetryManager<LogRecord>(LogManager.this.context, engine));
                    next.setChannel(logQueue);
                    uploader = next;
                }
            }
        });
    }

    public static void init(final Application app, final ISenderEngine engine) {
        // Passes an empty actType to the LogItem.
        init(app, engine, "");
    }

    public static void init(final Application app, ISenderEngine engine, String actType) {
        // The check is repeated inside the lock so that concurrent first calls build only one
        // instance; any later call, even with another engine, is ignored.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    AppInfo.init(app.getApplicationContext());
                    instance = new LogManager(app.getApplicationContext(), engine, actType);
                }
            }
        }
    }

    /**
     * Unlike the three-argument form, this enqueues on the caller's thread with no check of
     * actType or type, and logQueue is null until init has run.
     */
    public static void log(String actType, LogType type){
        final  LogRecord record = new LogRecord(actType, type);
        logQueue.enqueue(record);
    }
    /**
     * 记录日志
     *
     * @param actType 日志所述业务类型
     * @param type    日志内容
     * @param immediate 是否立即上传
     */

    public static void log(String actType, LogType type, boolean immediate) {
        // An empty or null actType, or a null type, only logs a warning; the record is dropped
        // without an exception.
        if (TextUtils.isEmpty(actType) || type == null) {
            SdkLog.warn("actType is empty or log content is null");
        } else {
            if (logQueue == null) {
                throw new IllegalStateException("please init LogManager first!");
            }
            final LogRecord record = new LogRecord(actType, type);
            record.setImmediate(immediate);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The static uploader is read when the task runs, not when log was called, so
                    // a record logged just before a network change can reach the replacement
                    // uploader.
                    if (record.isImmediate()) {
                        uploader.upload(record);
                    } else {
                        logQueue.store(record);
                    }
                }
            });
        }
    }
}
