package net.request;

import com.mivaro.dpl.biz.storage.net.HttpException;

import java.util.List;

/**
 * Result of a {@link ListRequest}; called on the request's worker thread.
 */
public interface ResultListener<T> {
    void onResult(List<T> result);

    void onError(HttpException e);
}
