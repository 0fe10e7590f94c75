package com.ixraren.ottplayer.ad;

/**
 * Ad position ids of the player, kept as strings (callers also parse them as ints); the shared
 * ids are the same as com.zalnera.android.ad.AdPosition.
 */
public class AdPosition {

    //预播广告
    public static String VAST_PREROLL_AD = "300001";
    //片尾广告
    public static String VAST_ENDROLL_AD = "300002";
    // 暂停广告
    public static String VAST_PAUSE_AD = "300003";
    //插播广告
    public static String VAST_MIDROLL_AD = "300008";
    //浮层（角标）广告
    public static String VAST_NATANT_AD = "300005";
    //跑马灯广告
    public static String VAST_MARQUEE_AD = "300006";
    //轮播前贴广告
    public static String CARSOUSE_PREROLL_AD = "300021";
    //启动广告
    public static String START_AD = "500011";
    //启动视频广告
    public static String VAST_START_AD_JJC = "500012";
    //启动图片广告
    public static String VAST_START_IMG_AD = "500074";
}
