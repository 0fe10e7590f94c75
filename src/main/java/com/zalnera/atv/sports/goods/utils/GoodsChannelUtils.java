package com.zalnera.atv.sports.goods.utils;

import com.zalnera.atv.sports.common.SportsApplication;

public class GoodsChannelUtils {

    /**
     * Returns one of two fixed channel ids, chosen only by SportsApplication.checkVipPackageDebug().
     */
    public static String getPayChannelId() {
        return SportsApplication.checkVipPackageDebug() ? "219" : "116";
    }
}
