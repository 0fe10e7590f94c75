/*
 * Singleton TaskExecutor that posts each runnable to a Handler bound to the Android main looper;
 * shutdown drops every pending post.
 */
package com.selterel.chat.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Used to execute code on the main thread.
 */
public class MainThreadExecutor implements TaskExecutor {

    private Handler handler;
    private static volatile MainThreadExecutor instance;

    private MainThreadExecutor() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static MainThreadExecutor getInstance() {
        if (null == instance) {
            // Double-checked locking on the volatile field creates the handler once, on the first
            // caller's thread.
            synchronized (MainThreadExecutor.class) {
                if (null == instance) {
                    instance = new MainThreadExecutor();
                }
            }
        }

        return instance;
    }

    @Override
    public void shutdown() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public Cancellable submit(Runnable runnable) {
        handler.post(runnable);
        // Callers get no Cancellable back, so a posted runnable can only be removed by shutdown.
        return null;
    }

}
