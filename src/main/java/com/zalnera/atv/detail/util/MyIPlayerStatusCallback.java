/*
 * Implements the player status callback with logging only. onStatus maps five numeric status codes
 * to the onPrepared, onStarted, onPaused, onStopped and onCompleted hooks, and each hook only
 * logs. The ad callbacks either log or do nothing. The hooks are public and non-final, so a
 * subclass can override them while onStatus keeps doing the dispatch.
 */
package com.zalnera.atv.detail.util;

import android.graphics.Bitmap;
import android.os.Looper;

import com.zalnera.atv.common.utils.TLog;
import com.ixraren.ottplayer.external.IPlayerStatusCallback;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.error.SdkError;

public class MyIPlayerStatusCallback implements IPlayerStatusCallback {

    private final String TAG = "MyIPlayerStatusCallback";

    /**
     * Events are ignored; only status changes are dispatched.
     */
    @Override
    public void onEvent(int event, MediaPlayInfo info) {
    }

    @Override
    public void onStatus(int status, MediaPlayInfo info) {
        TLog.i(TAG, "onStatus status" + status);
        // Code 4 maps to prepared, 5 to started, 7 to paused, 6 to stopped and 8 to completed. Any
        // other code is logged above and then dropped.
        switch (status) {
            case 4:
                onPrepared();
                break;
            case 8:
                onCompleted();
                break;
            case 7:
                onPaused();
                break;
            case 5:
                onStarted();
                break;
            case 6:
                onStopped();
                break;
            default:
                break;
        }
    }

    public void onStopped() {
        TLog.i(TAG, "Detail onStopped");
    }

    public void onCompleted() {
        TLog.i(TAG, "Detail onCompleted");
    }

    @Override
    public void onAdCountDown(int i) {
        TLog.i(TAG, "onAdCountDown remain=" + i);
    }

    @Override
    public void onDataPreparingError(SdkError sdkError) {

    }

    @Override
    public void preparePlayVideo() {

    }

    @Override
    public void preparePlayVideoAd() {

    }

    @Override
    public void preparePlayImageAd(String s, Bitmap bitmap) {

    }

    @Override
    public void onAdLoadError(int i, int i1) {

    }

    @Override
    public void onAdFinished() {
        TLog.i(TAG,"onAdFinished ");
    }

    @Override
    public void onAdLoading() {
        TLog.i(TAG,"onAdLoading ");
    }

    @Override
    public void onAdStarted(int i) {
        TLog.i(TAG,"onAdStarted ");
    }

    public void onPrepared() {
        TLog.i(TAG, "Detail onPrepared");
    }

    public void onPaused() {
        TLog.i(TAG, "Detail onPaused");
    }

    public void onStarted() {
        TLog.i(TAG, "Detail onStarted");
        // Logs true only when this callback runs on the thread of the main Looper.
        TLog.i(TAG, "is mainThread =" + (Thread.currentThread() == Looper.getMainLooper().getThread()));

    }
}
