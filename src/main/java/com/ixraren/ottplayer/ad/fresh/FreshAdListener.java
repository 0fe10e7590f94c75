/*
 * Receives load progress, loaded ad lists, missing-ad and request-error notices, and tracking
 * records. FreshAdManager calls it from pool threads.
 */
package com.ixraren.ottplayer.ad.fresh;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.zalnera.atv.ad.entity.VastAdInfo;

import java.util.ArrayList;

public interface FreshAdListener {

    void onTrackingSend(AdStatisticsFields fields);

    void onAdInfoLoadSucceed(String id, ArrayList<VastAdInfo> adInfos);

    void onAdNonExistent(String id);

    void onAdInfoLoadBegin(String id);

    void onAdRequestError(AdStatisticsFields fields);
}
