/*
 * Implements the player status callback for the ad and playback lifecycle by logging each event
 * through TLog with its arguments and doing nothing else. The two general hooks, onStatus and
 * onEvent, are left empty, so status and event reports are dropped without a log line.
 */
package com.ixraren.tvsports.adapter;

import android.graphics.Bitmap;

import com.ixraren.ottplayer.external.IPlayerStatusCallback;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.tvsports.common.utils.TLog;

public class PlayerStatusCallbackAdapter implements IPlayerStatusCallback {

  private static final String TAG = PlayerStatusCallbackAdapter.class.getSimpleName();

  @Override
  public void onStatus(int status, MediaPlayInfo mediaPlayInfo) {

  }

  @Override
  public void onAdCountDown(int remain) {
    TLog.d(TAG, "onAdCountDown, remain: " + remain);
  }

  @Override
  public void onAdLoadError(int what, int extra) {
    TLog.d(TAG, "onAdLoadError, what: " + what + ", extra: " + extra);
  }

  @Override
  public void onAdFinished() {
    TLog.d(TAG, "onAdFinished");
  }

  @Override
  public void onAdLoading() {
    TLog.d(TAG, "onAdLoading");
  }

  @Override
  public void onAdStarted(int i) {
    TLog.d(TAG, "onAdStarted, i: " + i);
  }

  @Override
  public void onEvent(int what, MediaPlayInfo mediaPlayInfo) {

  }

  @Override
  public void preparePlayImageAd(String position, Bitmap bitmap) {
    TLog.d(TAG, "preparePlayImageAd, position: " + position + ", bitmap: " + bitmap);
  }

  @Override
  public void preparePlayVideoAd() {
    TLog.d(TAG, "preparePlayVideoAd");
  }

  @Override
  public void preparePlayVideo() {
    TLog.d(TAG, "preparePlayVideo");
  }

  @Override
  public void onDataPreparingError(SdkError netError) {
    // A null error is logged as the text "null", because concatenating a null reference gives that
    // string.
    TLog.d(TAG, "onDataPreparingError, error: "
        + (null != netError ? netError.getErrorCodeMsg() : netError));
  }
}
