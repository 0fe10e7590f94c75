/*
 * Callbacks for a FilePoint's download: progress and speed, then finish, pause, cancel or error.
 */
package com.zalnera.atv.update.bean;

public interface DownloadListener {

    void onProgress(FilePoint filePoint, float mProgress, int mSpeed);
    void onFinished(FilePoint filePoint);
    void onPause(FilePoint filePoint);
    void onCancel(FilePoint filePoint);
    void onError(FilePoint filePoint, Throwable throwable);

}
