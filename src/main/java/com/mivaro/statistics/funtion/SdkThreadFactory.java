/*
 * Creates the SDK pool's threads, named statistics-sdk-1, statistics-sdk-2 and so on.
 */
package com.mivaro.statistics.funtion;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统计SDK线程池的线程：带编号的名字，非守护，普通优先级
 */
public final class SdkThreadFactory implements ThreadFactory {

    /**
     * Starts at 1 and is atomic, so concurrent newThread calls never share a number.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "statistics-sdk-" + count.getAndIncrement());
        // A new Thread inherits its daemon status and priority from the thread that creates it, so
        // both are reset here.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }
}
