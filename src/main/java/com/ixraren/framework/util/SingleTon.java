package com.ixraren.framework.util;

/**
 * Lazy holder of one instance: the first get(obj) builds it with create(obj), later calls return
 * the same instance.
 */
public abstract class SingleTon<T> {
    private T mInstance;

    protected abstract T create(Object obj);

    public final T get(Object obj) {
        synchronized (this) {
            if (mInstance == null) {
                mInstance = create(obj);
            }
            return mInstance;
        }
    }
}
