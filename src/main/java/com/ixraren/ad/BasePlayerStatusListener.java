package com.ixraren.ad;

/**
 * The player side of the ad controller (VastAdController.setPlayStatusListener): ad start, count
 * down, end, errors, loading and the ad web view.
 */
public interface BasePlayerStatusListener {

    void onAdStarted();

    void onAdCountDown(int remainTime);

    void onAdFinished();

    void onAdError(int what, int extra);

    void onAdLoading();

    void onAdWebViewVisibleChanged(int visibility);

    void onAdSizeChanged(int width, int height);
}
