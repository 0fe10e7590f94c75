/*
 * Installs a pool that keeps three core threads, grows without bound through a direct-handoff
 * queue, and drops idle extra threads after sixty seconds.
 */
package com.selterel.chat.executor;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CachedThreadExecutor extends BaseTaskExecutor {

    public CachedThreadExecutor() {
        setExecutor(new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>()));
    }
}
