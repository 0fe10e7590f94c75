package com.ixraren.ottplayer.epg.data.remote;

/**
 * Result of a RemoteReader: the parsed data with the raw input, or a failure code, message and
 * the url that failed.
 */
public interface RemoteDataReaderListener<T> {
    void querySucceed(T data, String input);

    void queryFailed(int code, String msg, String sourceUrl);
}
