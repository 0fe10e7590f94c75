/*
 * Constants only: route paths for the VIP pages and key names for passing package details between
 * them. There is no logic here.
 */
package com.ixraren.tvsports.common.utils;

public class ArouterUtils {

    public static final String URL_VIP_COMPETITION = "/tvsports/vip_competition";          //赛事
    public static final String URL_VIP_TEAM = "/tvsports/vip_team";                        //球队
    public static final String URL_VIP_BUY = "/tvsports/vip_buy";                          //购买
    public static final String URL_VIP_VALIDITY = "/tvsports/vip_validity";
    public static final String TVSPORTS_VIP_EXTERNAL = "tvsports_vip_external";

    /*会员包类型*/
    public static final String VIP_PACKAGE_TYPE = "vip_package_type";
    public static final String VIP_PACKAGE_ID = "vip_package_id";
    public static final String VIP_PACKAGE_NAME = "vip_package_name";
    public static final String VIP_PACKAGE_OBJECT = "vip_package_object";

    public static final String VIP_TYPE_NAME = "vip_type_name";                   //vip类型标题
    public static final String VIP_BLOCK_AD = "vip_block_ad";

    /**
     * Sentinel value meaning no package id was given.
     */
    public static final int VIP_PACKAGE_ID_NONE = -888;
    /**
     * The numeric values do not follow the suffix order: TYPE_1 is 2, TYPE_2 is 0 and TYPE_3 is 1,
     * so compare against the constants, not the suffixes.
     */
    public static final int VIP_PACKAGE_TYPE_1 = 2;                 //针对赛事或球队
    public static final int VIP_PACKAGE_TYPE_2 = 0;                 //节目包
    public static final int VIP_PACKAGE_TYPE_3 = 1;                 //单片

    public static final String FROM_BUY_VIDEO = "from_buy_video";     //从购买专辑片进入
    public static final String VIP_THIRD_PID = "third_pid";     //第三方的pid

}
