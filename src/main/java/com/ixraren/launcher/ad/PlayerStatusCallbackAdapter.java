/*
 * Implements the player status callback so that it only logs. The status and event callbacks are
 * empty, and every other callback writes one debug line under the class's simple name. Because the
 * class is public and not final, a subclass can override just the callbacks it needs and inherit
 * logging for the rest.
 */
package com.ixraren.launcher.ad;

import android.graphics.Bitmap;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.ottplayer.external.IPlayerStatusCallback;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.error.SdkError;

public class PlayerStatusCallbackAdapter implements IPlayerStatusCallback {

    private static final String TAG = PlayerStatusCallbackAdapter.class.getSimpleName();

    /**
     * Status and event notifications are accepted and dropped, with no logging.
     */
    @Override
    public void onStatus(int status, MediaPlayInfo mediaPlayInfo) {

    }

    @Override
    public void onEvent(int what, MediaPlayInfo mediaPlayInfo) {

    }

    @Override
    public void onAdCountDown(int remain) {
        LogUtils.d(TAG, "onAdCountDown, remain: "+remain);
    }

    @Override
    public void onAdLoadError(int what, int extra) {
        LogUtils.d(TAG, "onAdLoadError, what: "+what+", extra: "+extra);
    }

    @Override
    public void onAdFinished() {
        LogUtils.d(TAG, "onAdFinished");
    }

    @Override
    public void onAdLoading() {
        LogUtils.d(TAG, "onAdLoading");
    }

    @Override
    public void onAdStarted(int i) {
        LogUtils.d(TAG, "onAdStarted, i: "+i);
    }

    @Override
    public void preparePlayImageAd(String s, Bitmap bitmap) {
        // The string argument is logged under the label "position", and the bitmap through its
        // toString.
        LogUtils.d(TAG, "preparePlayImageAd, position: "+s+", bitmap: "+bitmap);
    }

    @Override
    public void preparePlayVideoAd() {
        LogUtils.d(TAG, "preparePlayVideoAd");
    }

    @Override
    public void preparePlayVideo() {
        LogUtils.d(TAG, "preparePlayVideo");
    }

    @Override
    public void onDataPreparingError(SdkError error) {
        // A null error is logged as "null" instead of being dereferenced for its code message.
        LogUtils.d(TAG, "onDataPreparingError, error: "+(error!=null?error.getErrorCodeMsg():error));
    }
}
