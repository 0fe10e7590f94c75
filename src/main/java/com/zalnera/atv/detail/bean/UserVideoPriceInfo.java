/*
 * Plain data holder for one video's purchase and play state: goods identity, original and member
 * price, and error and ticket flags.
 */
package com.zalnera.atv.detail.bean;

/**
 * 用户视频价格信息
 */

public class UserVideoPriceInfo {
    public String vid;
    public boolean buyVod;
    public boolean canPlay;
    public String goodsNo;
    public String goodsName;
    public float originPrice;//原价
    public float svipPrice;//会员价
    public boolean hasNetworkError;//是否有网络错误
    public boolean needTicket;//是否需要ticket
}
