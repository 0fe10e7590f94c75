package com.ixraren.ottplayer.streamsdk;

/**
 * Result of switching the stream of a serial connection.
 */
public interface SwitchStreamCallback {
    void switchStreamCallback(String serialNum, long result);
}
