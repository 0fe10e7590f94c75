/*
 * Runs posted Runnables one at a time, in post order, on a background looper thread; the static
 * helpers share one instance created on first use under the class lock.
 */
package com.ixraren.base.util.thread;

import android.os.Handler;
import android.os.HandlerThread;

public class WorkThread extends HandlerThread {

    private Handler mHandler;

    public WorkThread(String name) {
        super(name);
        // Must start before getLooper(), which returns null for an unstarted thread, so the
        // Handler gets a live looper.
        super.start();
        mHandler = new Handler(getLooper());
    }

    public void post(Runnable work) {
        mHandler.post(work);
    }

    public void postDelayed(Runnable work, long delay) {
        mHandler.postDelayed(work, delay);
    }

    public Handler handler() {
        return mHandler;
    }

    private static WorkThread sInstance;

    /**
     * The caller must hold the WorkThread.class lock, as get() and getHandler() do.
     */
    private static void ensureThreadLocked() {
        if (sInstance == null) {
            sInstance = new WorkThread("WorkThread");
        }
    }

    public static WorkThread get() {
        synchronized (WorkThread.class) {
            ensureThreadLocked();
            return sInstance;
        }
    }

    public static Handler getHandler() {
        synchronized (WorkThread.class) {
            ensureThreadLocked();
            return sInstance.mHandler;
        }
    }

    public static void postWork(Runnable work) {
        get().post(work);
    }

    public static void postWorkDelayed(Runnable work, long delay) {
        get().postDelayed(work, delay);
    }

}
