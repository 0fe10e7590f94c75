package com.ixraren.ottplayer.streamsdk;

/**
 * Play urls from the streaming sdk: the result code, the sdk handle, the play info and the url,
 * or an error.
 */
public interface DataCallback {
    void onGetUrls(long errcode, long handle, String onePlayXML, String playUrl);

    void onException(int code, String errCode);
}
