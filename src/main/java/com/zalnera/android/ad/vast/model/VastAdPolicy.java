package com.zalnera.android.ad.vast.model;

/**
 * 策略实体
 */
public class VastAdPolicy {

    /**
     * 暂停广告策略
     */
    public static String pauseAdPolicy = "maxl=60&maxc=1";
    /**
     * 贴片广告缓存policy
     */
    public String policystr;

    /**
     * 贴片广告缓存可行性系数
     */
    public float CachedVideoAdsPosibility;

    /**
     * 注册自身的时间
     */
    public long registTimeLength = 0;

}
