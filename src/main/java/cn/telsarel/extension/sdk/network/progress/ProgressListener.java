/*
 * Callback that reports transfer progress as an amount done out of a total.
 */
package cn.telsarel.extension.sdk.network.progress;

/**
 * 进度回调
 */
public interface ProgressListener {

    void onProgress(long done, long total);
}
