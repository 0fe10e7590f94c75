package com.fenmevik.tv.common;

/**
 * Receives the status of a screen capture from PictureManager.
 */
public interface ICaptureScreenShotStatusListener {
    void onCaptureScreenShotStatusChanged(int nStatus);
}
