/*
 * Defines the fixed set of trace types the app can name, each mapped to a lowercase string code,
 * and two static reporting entry points. One takes a trace type with a details map and the other
 * takes an error model. Both entry points have empty bodies, so callers can invoke them freely
 * with no side effects.
 */
package com.ixraren.tvsports.cloudytrace;

import com.ixraren.tvsports.feedback.ErrorModel;

import java.util.Map;

/**
 * Tvsports自由定制的cloudytrace日志工具类
 */
public class CustomCloudytraceLogUtils {

    // TVSports自己的流程
    public enum CustomCloudyTraceType {

        // 购买VIP
        TYPE_VIP_PURCHASE("vip_purchase"),

        // 登录VIP
        TYPE_VIP_LOGIN("vip_login"),

        // 登出VIP
        TYPE_VIP_LOGOUT("vip_logout"),

        // 下载apk
        TYPE_APK_DOWNLOAD("apk_download"),

        // 安装apk
        TYPE_APK_INSTALL("apk_install"),

        // 下载patch
        TYPE_PATCH_DOWNLOAD("patch_download"),

        // 安装patch
        TYPE_PATCH_INSTALL("patch_install"),

        // VIP网络请求
        TYPE_VIP_NETWORK_REQUEST("vip_network_request"),

        // 请求数据
        TYPE_NETWORK_REQUEST("network_request"),

        /**
         * Last constant; its semicolon ends the constant list so the field and constructor below
         * can follow.
         */
        TYPE_DETAIL_ANALYSIS_DATA_REQUEST("detail_analysis_data_request");


        /**
         * Set once by the constructor from the code given beside each constant.
         */
        private final String mValue;

        CustomCloudyTraceType(String value) {
            mValue = value;
        }

        /**
         * Returns the string code, for example "apk_download" for TYPE_APK_DOWNLOAD.
         */
        public String getValue() {
            return mValue;
        }

    }

    /**
     * 外部调用都在这个接口上调用，目前不上报任何内容
     */
    public static void reportTrace(CustomCloudyTraceType type , Map<String,Object> details) {
    }

    // 目前不上报任何内容
    public static void reportError(ErrorModel errorModel) {
    }

}
