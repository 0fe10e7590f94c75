/*
 * Groups the string keys of the home screen's tabs as interface constants, so implementing or
 * importing classes can use them unqualified.
 */
package com.zalnera.atv.main.bean;

public interface HomeTabType {
    String TAB_RECOMMEND = "recommend";
    String TAB_LIVE = "live";
    String TAB_CAROUSEL = "roll";
    String TAB_LIVE2 = "live2";
    String TAB_VIP = "vip";
    String TAB_KURAN = "shortvideo";
    String TAB_VIDEO = "video";
    String TAB_KIDS = "kids";
    String TAB_AI = "personal";
}
