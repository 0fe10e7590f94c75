/*
 * Implements every IPlayerStatusCallback method as an empty body, covering player status and
 * events, ad countdown, loading, start, finish and errors, image and video ad preparation, and
 * data-preparation errors. A listener can extend it and override only the callbacks it needs. The
 * rest then do nothing, and no method returns a value or keeps state.
 */
package com.zalnera.atv.player.callback;

import android.graphics.Bitmap;

import com.ixraren.ottplayer.external.IPlayerStatusCallback;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.error.SdkError;

/**
 * Function: 播放器状态，空实现
 */

public class PlayerStatusCallbackAdapter implements IPlayerStatusCallback {
    @Override
    public void onStatus(int status, MediaPlayInfo mediaPlayInfo) {

    }

    @Override
    public void onEvent(int event, MediaPlayInfo mediaPlayInfo) {

    }

    @Override
    public void onAdCountDown(int countDown) {

    }

    @Override
    public void onAdLoadError(int stopPlayUnitId, int errorCode) {

    }

    @Override
    public void onAdFinished() {

    }

    @Override
    public void onAdLoading() {

    }

    @Override
    public void preparePlayImageAd(String tag, Bitmap bitmap) {

    }

    @Override
    public void preparePlayVideoAd() {

    }

    @Override
    public void preparePlayVideo() {

    }

    @Override
    public void onDataPreparingError(SdkError sdkError) {

    }

    @Override
    public void onAdStarted(int stopPlayUnitId) {

    }
}
