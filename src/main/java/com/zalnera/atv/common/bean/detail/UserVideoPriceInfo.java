/*
 * Groups per-video purchase values (ids, prices, flags and a PackageListResponse package entry) in
 * public fields with no methods, so any code can read or overwrite each one directly; unset
 * booleans read false and prices 0.0f.
 */
package com.zalnera.atv.common.bean.detail;

import com.zalnera.atv.common.bean.usercenter.videopackage.PackageListResponse;

public class UserVideoPriceInfo {
    public String vid;
    public String goodsNo;
    public String goodsName;
    public boolean canPlay;
    public boolean buyVod;
    public boolean buyPackage = false;//是否开启购买套餐
    public float originPrice;//商品原价
    public float svipPrice;
    public PackageListResponse.RootBean.ChannelsBean.PackageListBean packageBean;
    public boolean isKidVip;//儿童vip
    public boolean isKidPackage;//是否是儿童套餐
    /**
     * 是否有网络错误
     */
    public boolean hasNetworkError;

    public boolean ticketAble; //是否可以使用点映票观看
}
