/*
 * Maps a second set of statistics names onto StatisticsTools. The Builder wraps one
 * StatisticsTools.Build made when the builder is created, passes each option through, and init
 * starts it with the application context. The static setters and events then forward to
 * StatisticsTools, and user fields with no StatisticsTools setter go straight to its service.
 * Several pairs of names lead to the same call, so such pairs cannot be told apart downstream.
 */
package com.mivaro.ottstatistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.ottstatistics.tools.LogUtil;
import com.mivaro.ottstatistics.tools.LogoutListener;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics SDK under the names the app helpers use: the builder starts
 * {@link StatisticsTools}, the setters and events go to StatisticsTools or, for the user fields it
 * has no setter for, to its service.
 */
public class SuningStatistics {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * StatisticsTools.init runs as soon as the builder is made, before any option is set.
         */
        private final StatisticsTools.Build build = StatisticsTools.init();

        public Builder setDebug(boolean debug) {
            build.enableDebug(debug);
            return this;
        }

        public Builder setAppKey(String appKey) {
            build.setAppName(appKey);
            return this;
        }

        /**
         * Mode 1 sends the start and end events of the app by itself.
         */
        public Builder setMode(int mode) {
            // Only 1 turns automatic launch on; any other value, such as 0 or 2, turns it off.
            build.autolanuch(mode == 1);
            return this;
        }

        public Builder setPrdOrSit(int prdOrSit) {
            build.setUrlsitOrprd(prdOrSit);
            return this;
        }

        public Builder setHttpsSwitch(int httpsSwitch) {
            build.setHttpsSwitch(httpsSwitch);
            return this;
        }

        public void init(Context context) {
            // The application context is cast to Application for build.start; the cast throws
            // ClassCastException if it is some other kind of Context.
            build.start((Application) context.getApplicationContext());
        }
    }

    private static void setUserField(String key, String value) {
        // While mStatisticsService is null the value is dropped and only an error is logged;
        // nothing is stored to apply later.
        if (StatisticsTools.mStatisticsService == null) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        StatisticsTools.mStatisticsService.setUserField(key, value);
    }

    public static void setPlatform(String platform) {
        // setPlatform and setProductLine make the same call.
        StatisticsTools.setTerminalType(platform);
    }

    public static void setProductLine(String productLine) {
        StatisticsTools.setTerminalType(productLine);
    }

    public static void setConfig(String config) {
        setUserField("cfg", config);
    }

    public static void setAppVersion(String versionName) {
        StatisticsTools.setAppVersion(versionName);
    }

    public static void setChannel(String channel) {
        StatisticsTools.setDownloadChannel(channel);
    }

    public static void setDeviceModel(String model) {
        StatisticsTools.setDeviceInfo(model);
    }

    public static void setMacAddress(String mac) {
        StatisticsTools.setMacValue(mac);
    }

    public static void setStartType(String type) {
        StatisticsTools.setStartType(type);
    }

    public static void setCpuAbi(String cpuAbi) {
        StatisticsTools.setCPUInfo(cpuAbi);
    }

    public static void setCpuInfo(String cpuInfo) {
        StatisticsTools.setCPUInfo(cpuInfo);
    }

    public static void setReportInterval(long seconds) {
        StatisticsTools.setTimelySendMode(seconds);
    }

    public static void setInterval(long seconds) {
        StatisticsTools.setTimelySendMode(seconds);
    }

    public static void setExtraParams(Map<String, String> params) {
        StatisticsTools.setExtraParams(params);
    }

    public static void setUserExtras(Map<String, String> params) {
        StatisticsTools.setExtraParams(params);
    }

    public static void setUserName(String userName) {
        // The keys "login_nm", "uid" and "mtp" are written as given; user id and passport id both
        // use "uid".
        setUserField("login_nm", userName);
    }

    public static void setUserId(String userId) {
        setUserField("uid", userId);
    }

    public static void setPassportId(String passportId) {
        setUserField("uid", passportId);
    }

    public static void setMemberType(String memberType) {
        setUserField("mtp", memberType);
    }

    public static void setPhoneNumber(String phoneNumber) {
        StatisticsTools.setPhoneCode(phoneNumber);
    }

    public static void setVipFlag(String vipFlag) {
        StatisticsTools.setVipType(vipFlag);
    }

    public static void onAutoStart() {
        // An auto start is sent as a start event with sub status "autostart" and no extra map.
        StatisticsTools.setAppStart("autostart", null);
    }

    public static void onEventStart() {
        StatisticsTools.setAppStart();
    }

    public static void sendStartEvent(String subStatus, String ext) {
        // The ext string is wrapped as {"ext": ext} only when it is non-empty; null or "" sends
        // the start with a null map, e.g. sendStartEvent("cold", "") passes ("cold", null).
        Map<String, String> extMap = null;
        if (!TextUtils.isEmpty(ext)) {
            extMap = new HashMap<>();
            extMap.put("ext", ext);
        }
        StatisticsTools.setAppStart(subStatus, extMap);
    }

    public static void reportLaunchDuration(Map<String, String> extMap) {
        // Launch duration values are handed over as the start extra map, with keys chosen by the
        // caller.
        StatisticsTools.setStartExtMap(extMap);
    }

    public static void exit(LogoutListener listener, String runTime) {
        // exit and logout make the same call, with runTime passed through as given.
        StatisticsTools.setAppLogout(listener, runTime);
    }

    public static void logout(LogoutListener listener, String runTime) {
        StatisticsTools.setAppLogout(listener, runTime);
    }

    public static void onEvent(Context context, StatisticConstant.DataType dataType, Map<String, String> map, Map eventInfo) {
        // onEvent, onPageAction, the four-argument onPageEvent and sendStatistics are the same
        // call with event info; onCustomEvent and the three-argument onPageEvent leave it out.
        StatisticsTools.setTypeParams(context, dataType, map, eventInfo);
    }

    public static void onCustomEvent(Context context, StatisticConstant.DataType dataType, Map<String, String> map) {
        StatisticsTools.setTypeParams(context, dataType, map);
    }

    public static void onPageAction(Context context, StatisticConstant.DataType dataType, Map<String, String> map, Map eventInfo) {
        StatisticsTools.setTypeParams(context, dataType, map, eventInfo);
    }

    public static void onPageEvent(Context context, StatisticConstant.DataType dataType, Map<String, String> map) {
        StatisticsTools.setTypeParams(context, dataType, map);
    }

    public static void onPageEvent(Context context, StatisticConstant.DataType dataType, Map<String, String> map, Map eventInfo) {
        StatisticsTools.setTypeParams(context, dataType, map, eventInfo);
    }

    public static void sendStatistics(Context context, StatisticConstant.DataType dataType, Map<String, String> map, Map eventInfo) {
        StatisticsTools.setTypeParams(context, dataType, map, eventInfo);
    }

    public static void setSaPageAction(android.support.v4.app.Fragment fragment, StatisticConstant.DataType dataType, Map<String, String> map, Map eventInfo) {
        // The fragment form passes event info too, and the fragment overload of setTypeParams
        // handles it.
        StatisticsTools.setTypeParams(fragment, dataType, map, eventInfo);
    }
}
