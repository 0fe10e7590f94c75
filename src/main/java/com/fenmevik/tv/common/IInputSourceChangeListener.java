/*
 * Receives three kinds of input source news: a new current source, a change in its status, and
 * signal detection.
 */
package com.fenmevik.tv.common;

/**
 * Receives input source changes from SourceManager.
 */
public interface IInputSourceChangeListener {
    void onCurrentInputSourceChanged(int sourceId);

    void onCurrentInputSourceStatusChanged(int sourceId, int status);

    void onInputSourceSignalDetected(int sourceId, boolean isConnected);
}
