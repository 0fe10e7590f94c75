package com.ixraren.ottplayer.ad.listener;

import com.zalnera.atv.ad.entity.VastAdInfo;

/**
 * Told by MonitorSender when a monitor url was sent, or when sending it failed.
 */
public interface IMonitorCallback {

    void onTrackingSend(VastAdInfo info, String url, String type);

    void requestAdHttpError(VastAdInfo info, String url, String code, String message);
}
