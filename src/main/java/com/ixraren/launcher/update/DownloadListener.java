/*
 * Receives a DownloadTask's results. Progress is a percentage from 0 to 100, and speed is in
 * thousands of bytes per second.
 */
package com.ixraren.launcher.update;

import com.zalnera.atv.update.bean.FilePoint;

public interface DownloadListener {
    void onFinished(FilePoint point);
    void onProgress(FilePoint point, float progress, int speed);
    void onPause(FilePoint point);
    void onCancel(FilePoint point);
    void onError(FilePoint point, Throwable throwable);
}
