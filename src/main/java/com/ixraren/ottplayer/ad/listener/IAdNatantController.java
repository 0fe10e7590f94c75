/*
 * Callbacks for a natant ad: loading and failure, delivery of the strategy list, request errors
 * and tracking, then playback of a single ad given only by its URL, and its end.
 */
package com.ixraren.ottplayer.ad.listener;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.NatantStrategyInfo;

import java.util.ArrayList;

public interface IAdNatantController {

    void onAdLoading();

    void onAdLoadError();

    void onAdInfoloaded(ArrayList<NatantStrategyInfo> natantStrategyInfo);

    void adRequestError(AdStatisticsFields adStatisticsFields);

    void sendTracking(AdStatisticsFields adStatisticsFields);

    void prepareToPlayNatantAd(String url);

    void onAdPlayEnd();
}
