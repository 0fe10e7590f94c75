package com.xiaomi.mitv.osspay.sdk.service;

import com.xiaomi.mitv.osspay.sdk.exception.PayException;

/**
 * Handle to the outcome of one pay task; getResult blocks the calling thread.
 */
public interface PayFuture {
    /**
     * Waits for and returns the result of the pay task.
     *
     * @throws PayException  pay error e.g. cancel by user or time out
     */
    Object getResult() throws PayException;
}
