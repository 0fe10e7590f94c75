/*
 * Queues network diagnostics for failed requests and runs them one after another on a worker
 * thread. addTask takes the host from the request URL and builds a key from the host, exception
 * code and current connection type. It rejects a key seen within the last 30 minutes unless the
 * entry ignores the interval; otherwise it queues the task, records the key's time and starts a
 * worker if none is alive. setContext must be called first, or addTask always returns false.
 */
package com.mivaro.statistics.tools.netcheck;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.statistics.beans.ExceptionInfo;
import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class NetCheckManager {
    /**
     * addTask caps this at 100 pending tasks and rejects new ones beyond that.
     */
    private final LinkedBlockingQueue<NetCheckTask> taskQueue = new LinkedBlockingQueue<NetCheckTask>();
    private static NetCheckManager instance;
    private TaskThread thread;
    /**
     * Maps a check key to the time, as a decimal string, when a task for it was last queued.
     * Entries are only ever added or overwritten, so the 30-minute window counts from the latest
     * accepted task.
     */
    private final HashMap<String, String> hostCache = new HashMap<String, String>();
    private Context context;

    public static NetCheckManager getInstance() {
        if (instance == null) {
            instance = new NetCheckManager();
        }
        return instance;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final synchronized boolean addTask(ExceptionInfo info) {
        // All rejections return false instead of throwing, and that includes a full queue.
        if (this.context == null || info == null || taskQueue.size() >= 100) {
            return false;
        }
        String host;
        try {
            URL u = new URL(info.getRequestHostUrl());
            host = u.getHost();
        } catch (Exception e) {
            StatisticsLog.debugLog("task manager URL Exception..." + e.getMessage());
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            StatisticsLog.debugLog("task manager host isEmpty...");
            return false;
        }
        String netType = StatisticsService.getInstance().connectType;
        // For example, host api.example.com with code 500 on wifi gives
        // buildKey("api.example.com500wifi"). The same host failing with another code or on
        // another network is therefore checked separately.
        String key = DataStore.buildKey(host + info.getExceptionCode() + netType);
        synchronized (hostCache) {
            String preTime = hostCache.get(key);
            if (!TextUtils.isEmpty(preTime)) {
                long hostValue = Long.valueOf(preTime);
                // ignoreInterval skips only the 30-minute repeat check, and the key's time is
                // still refreshed below.
                if (!info.ignoreInterval()) {
                    if ((StatisticsUtils.currentTime() - hostValue) < 1000 * 60 * 30) { // 两次检测在30分钟之内
                        StatisticsLog.debugLog("task taskQueue repeat: " + host + " , net: " + StatisticsService.getInstance().connectType);
                        return false;
                    }
                }
            }
        }
        NetCheckTask task = new NetCheckTask(context, info, host);
        task.setTaskId(key);
        // The add and the timestamp happen under one lock, so a key is stamped only when its task
        // is actually queued.
        synchronized (taskQueue) {
            taskQueue.add(task);
            hostCache.put(key, String.valueOf(StatisticsUtils.currentTime()));
            StatisticsLog.debugLog("task addTask size: " + taskQueue.size());
        }
        // A new worker starts only when none exists or the last one has ended.
        if (thread == null || !thread.isAlive()) {
            StatisticsLog.debugLog("task manager new thread...");
            thread = new TaskThread();
            thread.start();
        }
        return true;
    }

    /**
     * Runs queued tasks one after another on this thread until poll returns null.
     */
    final class TaskThread extends Thread {
        @Override
        public final void run() {
            try {
                NetCheckTask task;
                synchronized (taskQueue) {
                    task = taskQueue.poll();
                }
                while (task != null) {
                    StatisticsLog.debugLog("task Thread run size: " + taskQueue.size());
                    task.run();
                    synchronized (taskQueue) {
                        task = taskQueue.poll();
                    }
                }
            } catch (Exception e) {
                // An exception from a task ends the loop, and any remaining tasks stay in the
                // queue.
                StatisticsLog.errorLog("NetCheckService TaskThread run failure, " + e.getMessage());
            }
            // Cleared so that the next addTask sees no worker and starts a new one.
            thread = null;
            StatisticsLog.debugLog("task Thread complete...");
            // The hasMessages check keeps at most one pending message 1. The delay is 1000 * 60 *
            // 3 ms, which is three minutes.
            if (!StatisticsService.getInstance().getMessageHandler().hasMessages(1)) {
                StatisticsService.getInstance().getMessageHandler().sendEmptyMessageDelayed(1, 1000 * 60 * 3);
                StatisticsLog.debugLog("send message to handler...");
            }
        }
    }
}
