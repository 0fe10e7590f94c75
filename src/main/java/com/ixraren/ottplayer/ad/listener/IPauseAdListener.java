/*
 * Listener for a pause ad: loading start, the loaded Bitmap, a loading error, ad info loaded, and
 * tracking reports.
 */
package com.ixraren.ottplayer.ad.listener;

import android.graphics.Bitmap;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

public interface IPauseAdListener {
    void onPauseAdLoading();

    void onPauseAdLoaded(Bitmap bitmap);

    void onPauseAdLoadingError();

    void onAdinfoloaded();

    void onTrackingSend(AdStatisticsFields adStatisticsFields);

}
