package com.zalnera.android.ad.vast.model;

/**
 * 保存一条PP联盟广告记录
 */
public class VastAdCacheInfo {

    /**
     * 广告区Id，对应对外提供的广告编码
     */
    public int positionId;

    /**
     * 本地物料
     */
    public int materialId;

    /**
     * 素材链接
     */
    public String materialUrl;

    /**
     * 监测URL，贴片开始播放，上报
     */
    public String start;

    /**
     * 监测URL，贴片播放完成，上报
     */
    public String complete;

    /**
     *
     * 第三方监测URL，贴片开始播放，上报
     */
    public String thirdStart;

    /**
     * 第三方监测URL，贴片播放完成，上报
     */
    public String thirdComplete;
    /**
     * 开始时间
     */
    public String beginDate;

    /**
     * 结束时间
     */
    public String endDate;

    /**
     * 广告时间
     */
    public int duration;

    /**
     * 广告Id
     */
    public String adId;
}
