/*
 * Supplies a value on demand without checked exceptions; used here for schedulers and retry
 * conditions.
 */
package com.zalnera.atv.common.network.exception;

public interface ValueCallable<T> {
    T call();
}
