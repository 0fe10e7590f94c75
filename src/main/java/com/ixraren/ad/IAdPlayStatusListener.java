package com.ixraren.ad;

import com.zalnera.android.ad.vast.model.VastAdInfo;

import java.util.ArrayList;

/**
 * Play and load status of the ad manager (VastAdInfoManager), told to the ad controller.
 */
public interface IAdPlayStatusListener {

    void onAdMaterialLoadSucceed(int index, boolean isBackupAd, VastAdInfo vastAdinfo);

    void onAdMaterialLoadFail(int index, boolean isBackupAd, VastAdInfo vastAdinfo);

    void onAdInfosLoadSucceed(ArrayList<VastAdInfo> adInfos);

    void onAdInfosLoadFailed();

    void onAdInfosLoading();

    void onAdFinished();

    void onAdPaused();

    void onAdStarted();

    void onAdStarted(int index);

    void onAdResumed();

    /** total: the ad's whole time; currentLeftTime: seconds still left. */
    void onTimesCountDown(int total, int currentLeftTime);

    void onAdPlayed();

    void onAdError(int what, int extra);

    void onAdBuffering(boolean isBuffer);
}
