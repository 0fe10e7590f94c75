/*
 * Receives playback and ad callbacks from the player SDK and mostly just logs them. onStatus maps
 * three numeric status codes to the onStarted, onPrepared and onPaused hooks, which are public and
 * can be overridden. Events, ad load errors, ad and video preparation, and data errors are
 * ignored.
 */
package com.ixraren.launcher.view.detail;

import android.graphics.Bitmap;
import android.os.Looper;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.ottplayer.external.IPlayerStatusCallback;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.error.SdkError;

public  class MyIPlayerStatusCallback implements IPlayerStatusCallback {

    private final String TAG = "MyIPlayerStatusCallback";

    @Override
    public void onStatus(int status, MediaPlayInfo mediaPlayInfo) {
        // Every status is logged before dispatch, and codes other than the three listed below stop
        // here.
        LogUtils.i(TAG, "onStatus status" + status);
        // 6: 开始播放, 5: 准备完成, 8: 暂停
        if(status == 6){
            onStarted();
        }
        else if(status == 5){
            onPrepared();
        }
        else if(status == 8){
            onPaused();
        }
    }

    @Override
    public void onEvent(int event, MediaPlayInfo mediaPlayInfo) {
        
    }


    @Override
    public void onAdCountDown(int second) {
        LogUtils.i(TAG, "onAdCountDown remain="+second);
    }

    @Override
    public void onAdLoadError(int what, int extra) {

    }

    @Override
    public void onAdFinished() {
        LogUtils.i(TAG, "onAdFinished ");
    }

    @Override
    public void onAdLoading() {
        LogUtils.i(TAG, "onAdLoading ");
    }

    @Override
    public void onAdStarted(int nowCountDown) {
    LogUtils.i(TAG, "onAdStarted ");
    }

    @Override
    public void preparePlayImageAd(String position, Bitmap bitmap) {

    }

    @Override
    public void preparePlayVideoAd() {

    }

    @Override
    public void preparePlayVideo() {

    }

    @Override
    public void onDataPreparingError(SdkError error) {

    }

    public void onPrepared(){
        LogUtils.i(TAG, "onPrepared ");
    }

    public void onPaused(){
        LogUtils.i(TAG, "onPaused ");
    }

    public void onStarted(){
        // Besides logging, it reports whether the callback arrived on the main thread by comparing
        // the current thread with the main Looper's thread. An override must know this before it
        // touches views.
        LogUtils.i(TAG, "onStarted ");
        LogUtils.i(TAG, "is mainThread =" +
                (Thread.currentThread() == Looper.getMainLooper().getThread()));
    }
        
    

}
