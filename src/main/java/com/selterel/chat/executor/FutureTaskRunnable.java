/*
 * Adapts a Runnable for BaseTaskExecutor: it stores the future from submission so cancel can reach
 * it, and holds the thread running the task as its atomic value.
 */
package com.selterel.chat.executor;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public class FutureTaskRunnable extends AtomicReference<Thread> implements Cancellable, Runnable {

    private Future future;
    private Runnable task;

    public FutureTaskRunnable(Runnable task) {
        super();
        this.task = task;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    @Override
    public void run() {
        try {
            lazySet(Thread.currentThread());
            task.run();
        } catch (Throwable e) {
            e.printStackTrace();

        }
        // This is called from the worker thread, so get() matches and the future is cancelled
        // without an interrupt.
        cancel();
    }

    @Override
    public void cancel() {
        if (future == null || future.isCancelled()) return;
        future.cancel(Thread.currentThread() != get());
    }
}
