/*
 * Operations for one ad session: load ad info, pre-download files, resolve a play URL, build
 * statistics records, report playback progress, and release. FreshAdManager implements it, loading
 * and downloading on pool threads.
 */
package com.ixraren.ottplayer.ad.fresh;

import android.content.Context;

import com.ixraren.ottplayer.ad.entity.AdParam;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.zalnera.atv.ad.entity.VastAdInfo;

import java.util.List;

public interface FreshAdApi {
    AdParam checkLocalPlay(AdParam adParam, String type);
    String getPlayUrl(VastAdInfo info);
    AdStatisticsFields getStatisticsFields(int eventType, VastAdInfo currentVastAdInfo);
    void trackProgress(Context context, int time, int duration, VastAdInfo currentVastAdInfo);
    boolean loadAdInfo(AdParam param);
    boolean downloadAdFiles(List<VastAdInfo> infos);
    void release();
}
