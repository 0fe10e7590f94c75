/*
 * Callbacks for a pause ad: loading state, load errors, a failed download reported by URL, the
 * loaded Bitmap, whether an ad exists, and tracking reports.
 */
package com.ixraren.ottplayer.ad.listener;

import android.graphics.Bitmap;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

public interface IAdPauseController {

    void onAdLoading();

    void onAdLoadError();

    void downloadFail(String adurl);

    void onAdloaded(Bitmap bitmap);

    void isAdExist(boolean ifExist);

    void adRequestError(AdStatisticsFields adStatisticsFields);

    void sendTracking(AdStatisticsFields adStatisticsFields);

    void onAdInfoLoaded();
}
