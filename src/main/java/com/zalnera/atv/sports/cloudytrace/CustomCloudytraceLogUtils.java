/*
 * Turns a failed request's ErrorModel into a custom trace event and passes it on. sendErrorLog
 * picks a CustomCloudyTraceType from the error's method name, then builds a parameter map from the
 * device info and the error's own fields. It logs the type and map, then hands both to
 * sendCustomLog.
 */
package com.zalnera.atv.sports.cloudytrace;

import android.text.TextUtils;

import com.zalnera.atv.common.utils.AppLogManager;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.feedback.ErrorModel;

import java.util.HashMap;
import java.util.Map;

public class CustomCloudytraceLogUtils {
    /**
     * Each constant carries a lowercase event string that getValue returns, while the enum's
     * toString still yields the constant name.
     */
    public enum CustomCloudyTraceType {
        TYPE_VIP_PURCHASE("vip_purchase"), // 购买vip
        TYPE_VIP_LOGIN("vip_login"), // vip会员登录
        TYPE_VIP_LOGOUT("vip_logout"), // vip会员登出
        TYPE_APK_DOWNLOAD("apk_download"), // apk下载
        TYPE_APK_INSTALL("apk_install"), // apk安装
        TYPE_PATCH_DOWNLOAD("patch_download"), // 补丁下载
        TYPE_PATCH_INSTALL("patch_install"), // 补丁安装
        TYPE_VIP_NETWORK_REQUEST("vip_network_request"), //vip用户网络请求
        TYPE_NETWORK_REQUEST("network_request"), //普通用户网络请求
        TYPE_DETAIL_ANALYSIS_DATA_REQUEST("detail_analysis_data_request"), //详情页分析数据请求
        TYPE_CHECK_VIDEO_VALIDITY("check_video_validity"); //视频有效性检测

        private final String mValue;
        CustomCloudyTraceType(String value) {
            mValue = value;
        }

        /**
         * Get custom type
         * @return custom event type
         */
        public String getValue() {
            return mValue;
        }
    }

    public static void sendErrorLog(ErrorModel errorModel) {

        // The generic network type is the fallback for any method name not listed below, and for a
        // missing one.
        CustomCloudyTraceType customCloudyTraceType = CustomCloudyTraceType.TYPE_NETWORK_REQUEST;
        // This guard is needed because a switch on a null String throws NullPointerException; e.g.
        // a null name keeps TYPE_NETWORK_REQUEST, while "getProductDisplay" becomes
        // TYPE_VIP_NETWORK_REQUEST.
        if (!TextUtils.isEmpty(errorModel.getMethodName())) {
            switch (errorModel.getMethodName()) {
                case "getProductDisplay":
                case "getProductRecommend":
                    customCloudyTraceType = CustomCloudyTraceType.TYPE_VIP_NETWORK_REQUEST;
                    break;
                case "getDataAnalysisInfo":
                    customCloudyTraceType = CustomCloudyTraceType.TYPE_DETAIL_ANALYSIS_DATA_REQUEST;
                    break;
                default:
                    break;
            }
        }

        AppLogManager.DeviceInfo2 deviceInfo = AppLogManager.getInstance().getDeviceInfo();
        Map<String, Object> params = new HashMap<>();
        // Without device info, the mac and userName keys are left out of the map entirely rather
        // than stored as null.
        if (deviceInfo != null) {
            params.put("mac", deviceInfo.mac);
            params.put("userName", deviceInfo.username);
        }
        // HashMap accepts null values, so each of these six keys is present even when the error
        // field is unset.
        params.put("createtime", errorModel.getTime());
        params.put("url", errorModel.getUrl());
        params.put("method", errorModel.getMethod());
        params.put("params", errorModel.getParams());
        params.put("errorcode", errorModel.getErrorCode());
        params.put("msg", errorModel.getMsg());
        // String concatenation uses the enum's toString, so the log shows e.g.
        // TYPE_NETWORK_REQUEST rather than "network_request".
        LogUtils2.logDebugTagged("CustomCloudytraceLogUtils", "sendCustomInfoLog-customType=" + customCloudyTraceType + ",params=" + params.toString());
        sendCustomLog(customCloudyTraceType, params);
    }

    public static void sendCustomLog(CustomCloudyTraceType customType, Map<String, Object> params) {
        // Intentionally empty.
    }
}
