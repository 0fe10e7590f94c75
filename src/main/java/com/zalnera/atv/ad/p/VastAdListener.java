/*
 * Callbacks following VAST ads through info loading, material download and playback (played,
 * finished or skipped), plus tracking statistics, request errors and a countdown giving material
 * size and times left.
 */
package com.zalnera.atv.ad.p;

import com.zalnera.atv.ad.entity.VastAdInfo;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

import java.util.ArrayList;

public interface VastAdListener {

    void onAdInfosLoading();
    void onAdInfosLoadSucceed(ArrayList<VastAdInfo> vastAdInfos);
    void onAdInfosLoadFailed();

    void onAdDownloadBegin();
    void onAdMaterialLoadSucceed(int materialSize);
    void onAdMaterialLoadFail();

    void onAdPlayed();
    void onAdFinished();
    void onAdSkip();

    void onTrackingSend(AdStatisticsFields statistic);
    void onTimesCountDown(int materialSize, int timesLeft);


    void onAdRequestError(AdStatisticsFields statistic);


}
