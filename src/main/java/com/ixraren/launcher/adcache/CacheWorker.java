/*
 * Runs one strategy fetch and relays its result to an IWorkMonitor. work() starts a
 * CacheStrategyTask with this object as its watcher, and onStrategyComplete forwards the strategy,
 * possibly null, to the monitor.
 */
package com.ixraren.launcher.adcache;

public class CacheWorker implements CacheStrategyTask.TaskWatcher {
    private final String mStartupPos;
    private final String mStartDownPos;
    private final String mPlatform;
    private final AdCacheMgr.IWorkMonitor mWorkMonitor;

    public CacheWorker(String startupPos, String shutDownPos,
                       String platform, AdCacheMgr.IWorkMonitor workMonitor) {
        this.mStartupPos = startupPos;
        this.mStartDownPos = shutDownPos;
        this.mPlatform = platform;
        this.mWorkMonitor = workMonitor;
    }

    public void work() {
        // Each call creates a new task, because an AsyncTask instance can only be executed once.
        new CacheStrategyTask(this).execute(mStartupPos, mStartDownPos, mPlatform);
    }

    @Override
    public void onStrategyComplete(CacheStrategy cacheStrategy) {
        if (mWorkMonitor != null) {
            mWorkMonitor.onStrategyTaskComplete(cacheStrategy);
        }

    }
}
