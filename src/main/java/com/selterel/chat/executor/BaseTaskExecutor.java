/*
 * Runs tasks on a java.util.concurrent ExecutorService behind the TaskExecutor interface,
 * returning each task wrapped so it can be cancelled later. Subclasses install the service through
 * setExecutor from their constructors.
 */
package com.selterel.chat.executor;

import com.selterel.chat.logging.Logger2;

import java.util.concurrent.ExecutorService;

public class BaseTaskExecutor implements TaskExecutor {

    private ExecutorService executorService;

    BaseTaskExecutor() {
        this(null);
    }

    BaseTaskExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }

    void setExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }

    @Override
    public void shutdown() {
        if (null != executorService && !executorService.isShutdown()) {
            Logger2.logError("ThreadExecutor", "shutdownnow" + this.getClass().getName());
            executorService.shutdownNow();
        }
    }

    @Override
    public Cancellable submit(Runnable runnable) {
        FutureTaskRunnable futureTask = new FutureTaskRunnable(runnable);
        // If there is no service, or it is already shut down, the wrapper is returned unqueued and
        // never runs; its cancel then does nothing because no future was set.
        if (!isUnavailable()) {
            futureTask.setFuture(executorService.submit(futureTask));
        }
        return futureTask;
    }

    private boolean isUnavailable() {
        return null == executorService || executorService.isShutdown();
    }
}
