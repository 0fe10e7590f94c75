package com.selterel.chat.executor;

/**
 * Represents an object which is cancellable
 */
public interface Cancellable {

    /**
     * May be called more than once; FutureTaskRunnable calls it itself after running.
     */
    void cancel();
}
