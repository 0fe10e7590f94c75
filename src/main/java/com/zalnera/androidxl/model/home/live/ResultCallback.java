package com.zalnera.androidxl.model.home.live;

/**
 * Receives the live channel page TelevisionLiveLocalData assembles.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
