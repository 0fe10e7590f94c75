package com.fenmevik.tv.common;

/**
 * Receives PIP window state changes from SourceManager.
 */
public interface IPipWindowStateChangeListener {
    void onPipWindowStateChanged(int pipWindowState);
}
