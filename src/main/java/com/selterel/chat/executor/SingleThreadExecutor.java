/*
 * Backs BaseTaskExecutor with one worker thread, so tasks run one at a time in submission order.
 */
package com.selterel.chat.executor;

import java.util.concurrent.Executors;

public class SingleThreadExecutor extends BaseTaskExecutor {

    public SingleThreadExecutor() {
        setExecutor(Executors.newSingleThreadExecutor());
    }
}
