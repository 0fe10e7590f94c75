package com.selterel.chat.executor;

/**
 * The executor used to run tasks, it is usually backed by a thread pool.
 */
public interface TaskExecutor {

    void shutdown();

    /**
     * May return null, as MainThreadExecutor does.
     */
    Cancellable submit(Runnable runnable);

}
