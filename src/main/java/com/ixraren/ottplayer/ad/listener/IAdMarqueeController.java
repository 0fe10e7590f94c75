/*
 * Callbacks for a marquee ad: loading and load failure, delivery of the parsed strategy list,
 * request errors and tracking reports, preparing one chosen strategy for playback, and end of
 * play.
 */
package com.ixraren.ottplayer.ad.listener;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.MarqueeStrategyInfo;

import java.util.ArrayList;

public interface IAdMarqueeController {

    void onAdLoading();

    void onAdLoadError();

    void onAdInfoloaded(ArrayList<MarqueeStrategyInfo> marqueeStrategyInfo);

    void adRequestError(AdStatisticsFields adStatisticsFields);

    void sendTracking(AdStatisticsFields adStatisticsFields);


    void prepareToPlayMarqueeAd(MarqueeStrategyInfo marqueeStrategyInfo);

    void onAdPlayEnd();
}
