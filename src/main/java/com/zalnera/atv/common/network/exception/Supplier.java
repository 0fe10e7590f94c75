/*
 * A task with no arguments whose call returns a result of type T.
 */
package com.zalnera.atv.common.network.exception;

/**
 * 给定任务返回T
 */
public interface Supplier<T> {

    T call();
}
