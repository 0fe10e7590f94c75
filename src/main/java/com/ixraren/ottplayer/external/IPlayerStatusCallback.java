package com.ixraren.ottplayer.external;

import android.graphics.Bitmap;

import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

/**
 * Status callback of the player facade: player status and events, the ad phases before the
 * video, and a data error before playing.
 */
public interface IPlayerStatusCallback {

    void onStatus(int status, MediaPlayInfo mediaPlayInfo);

    void onEvent(int event, MediaPlayInfo mediaPlayInfo);

    void onAdCountDown(int countDown);

    void onAdLoadError(int stopPlayUnitId, int errorCode);

    void onAdFinished();

    void onAdLoading();

    void onAdStarted(int stopPlayUnitId);

    void preparePlayImageAd(String tag, Bitmap bitmap);

    void preparePlayVideoAd();

    void preparePlayVideo();

    void onDataPreparingError(SdkError sdkError);
}
