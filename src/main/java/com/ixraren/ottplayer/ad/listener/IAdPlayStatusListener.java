package com.ixraren.ottplayer.ad.listener;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.zalnera.atv.ad.entity.VastAdInfo;

import java.util.ArrayList;

/**
 * <p> AdPlayer 广告控制类</p >
 */

public interface IAdPlayStatusListener {

    /**
     * 缓冲开始
     */
    void onAdBufferStart();

    /**
     * 广告开始
     */
    void onAdStarted(int type);

    /**
     * 广告缓冲结束
     */
    void onAdBufferEnd();

    /**
     * 广告暂停
     */
    void onAdPaused();

    /**
     * 广告恢复
     */
    void onAdResumed();

    /**
     * 播放广告信息时间差
     */
    void onTimesCountDown(int videoTime, int adTime);

    /**
     *  广告播放结束
     */
    void onAdFinished();

    /**
     * 广告异常
     */
    void onAdError(int errType, int errCode);

    /**
     * 广告播放
     */
    void onAdPlayed();

    /**
     * 广告可跳过
     */
    void onAdSkip();

    /**
     * 广告播放
     */
    void onAdOnlinePlay();

    /**
     * 广告物料准备
     */
    void onAdMaterialLoadSucceed(int errCode);

    /**
     * 移除视频广告
     */
    void onAdMaterialLoadSucceed(int stretchType, boolean isRemoveVideo, VastAdInfo vastAdInfo);

    /**
     * 请求广告信息成功
     */
    void onAdInfosLoadSucceed(ArrayList<VastAdInfo> adInfos);

    /**
     * 准备广告信息
     */
    void onAdInfosLoading();

    /**
     * 广告片源下载开始
     */
    void onAdDownloadBegin();

    /**
     * 物料下载失败
     */
    void onAdMaterialLoadFail();

    /**
     * 请求广告失败
     */
    void onAdRequestError(AdStatisticsFields adStatisticsFields);

    /**
     * 请求广告信息失败
     */
    void onAdInfosLoadFailed();

    /**
     * 汇报广告状态
     */
    void onTrackingSend(AdStatisticsFields adStatisticsFields);

}
