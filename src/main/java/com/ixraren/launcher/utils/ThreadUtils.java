/*
 * Dispatches Runnables either to the main thread or to one shared cached thread pool.
 */
package com.ixraren.launcher.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on a background thread.
 */
public class ThreadUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void runOnMain(Runnable runnable) {
        // On the main thread, the runnable runs synchronously before runOnMain returns; from any
        // other thread it is only queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void runOnSub(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
