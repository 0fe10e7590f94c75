/*
 * Plain holder for the string fields of one ad statistics event, written and read directly through
 * public fields. It has no methods and no checks, and every field is null until assigned.
 */
package com.ixraren.ottplayer.ad.entity;

/**
 * 广告统计数据字段
 */
public class AdStatisticsFields {

    /**
     * 事件标识码
     */
    public String et;

    /**
     * 广告位id
     */
    public String posId;

    public String aci;

    /**
     * 广告id
     */
    public String aid;

    public String cnt;

    public String mul;

    /**
     * 操作系统版本号
     */
    public String osv;

    /**
     * 操作系统平台
     */
    public String plf;

    public String url;

    public String url_tp;

    /**
     * 客户端版本号
     */
    public String ver;

    /**
     * 视频vvid
     */
    public String vv;

    /**
     * 网络类型
     */
    public String net_tp;

    public String lc;

    public String mtp;

    /**
     * 品牌
     */
    public String make;

    public String rsn;

    public String rqul;

    public String rqcd;
}
