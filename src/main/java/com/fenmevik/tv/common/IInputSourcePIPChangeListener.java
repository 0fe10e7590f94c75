package com.fenmevik.tv.common;

/**
 * Receives PIP source status changes from SourceManager.
 */
public interface IInputSourcePIPChangeListener {
    void onPIPSourceStatusChanged(int pipStatus);
}
