/*
 * Runs BackgroundTask work on a cached thread pool and delivers the outcome on the main thread.
 * executeTask wraps doInBackground in a Callable that posts onPostExecute through a main-looper
 * Handler. It also wraps that Callable in a FutureTask whose done() checks how the task ended.
 * Cancellation or interruption calls abort and posts onCanceled, while an exception from
 * doInBackground is rethrown. cancelAll shuts the pool down for good.
 */
package com.selnolix.tvpay.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 异步任务执行类
 * */
public class AsyncTaskRunner {
    private final String tag = AsyncTaskRunner.class.getSimpleName();
    private ExecutorService executor = Executors.newCachedThreadPool();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * shutdownNow interrupts running workers. After it the pool accepts no new work, so
     * executeTask on this instance throws RejectedExecutionException.
     */
    public synchronized void cancelAll() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    /**
     * 异步任务基本类 BackgroundTask<T>为子类支持的异步任务结果泛型
     * */
    public static abstract class BackgroundTask<T> {
        // 异步执行动作，返回执行结果
        protected abstract T doInBackground();

        // doInBackground执行结束的回调动作
        protected abstract void onPostExecute(T result);

        // 任务取消的回调动作
        protected void onCanceled() {}

        // 允许对doInBackground方法主动终止，如果doInBackground的实现是阻塞式的，本方法可以通过抛出异常来终止
        protected void abort() {}

    }

    /**
     * 执行异步任务
     * */
    public final <T> FutureTask<T> executeTask(final BackgroundTask<T> task) {
        Callable<T> callable = new Callable<T>() {
            public T call() {
                final T result = task.doInBackground();
                // onPostExecute is posted only when doInBackground returns normally. If it throws,
                // this step is skipped and the failure shows up in done().
                mainHandler.post(new Runnable() {
                    public void run() {
                        task.onPostExecute(result);
                    }
                });
                return result;
            }
        };

        FutureTask<T> future = new FutureTask<T>(callable) {
            @Override
            protected void done() {
                // get() does not wait here, because done runs after the future has finished. It
                // only rethrows the way the task ended.
                try {
                    get();
                } catch (InterruptedException e) {
                    KKLog.logError(tag, e.getMessage());
                    task.abort();
                    mainHandler.post(new Runnable() {
                        public void run() {
                            task.onCanceled();
                        }
                    });
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    KKLog.logError(tag, e.getMessage());
                    e.printStackTrace();
                    // The doInBackground failure is rethrown with its cause out of done on the
                    // completing thread. Neither onPostExecute nor onCanceled is called for it.
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    KKLog.logError(tag, e.getMessage());
                    // abort runs on whichever thread completed the future, such as the thread that
                    // called cancel, while onCanceled is posted to the main thread.
                    task.abort();
                    mainHandler.post(new Runnable() {
                        public void run() {
                            task.onCanceled();
                        }
                    });
                    e.printStackTrace();
                }
            }
        };

        executor.execute(future);
        return future;
    }
}
