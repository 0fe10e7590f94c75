package net.request;

import com.mivaro.dpl.biz.storage.net.HttpException;

/**
 * Result of a {@link Request2}; called on the request's worker thread.
 */
public interface Callback2<T> {
    void onSuccess(T result);

    void onError(HttpException e);
}
