/*
 * Carries one page-load metrics report and joins it into a pipe-delimited line in toString. The
 * report holds app, device, network, page, timing, error, score, user and channel values, all as
 * strings. Every field except score starts null and prints as the text null if its setter is never
 * called. Score defaults to 0.0, and setScore keeps it from ever being empty.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

public final class MetricsData {
    private String appKey;
    private String appVersion;
    private String sdkVersion;
    private String deviceId;
    private String osVersion;
    private String networkType;
    private String pageName;
    private String pageUrl;
    private String startTime;
    private String endTime;
    private String domLoadTime;
    private String resourceCount;
    private String errorCode;
    private String errorMsg;
    private String userId;
    private String channel;
    /**
     * The default for a report whose score setter is never called.
     */
    private String score = "0.0";


    public final  void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final void setDomLoadTime(String domLoadTime) {
        this.domLoadTime = domLoadTime;
    }

    public final void setResourceCount(String resourceCount) {
        this.resourceCount = resourceCount;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final void setScore(String score) {
        // TextUtils.isEmpty already covers null and empty input, and both fall back to "0.0"; any
        // other text, even non-numeric text, is kept as given.
        this.score = TextUtils.isEmpty(score) || score.equals("") || score == null ? "0.0" : score;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public final String toString() {
        // Seventeen fields in fixed order from appKey to channel, with no trailing pipe; score
        // sits fifteenth, between errorMsg and userId, so reordering the appends shifts every
        // later column.
        StringBuffer data = new StringBuffer(100);
        data.append(appKey).append("|");
        data.append(appVersion).append("|");
        data.append(sdkVersion).append("|");
        data.append(deviceId).append("|");
        data.append(osVersion).append("|");
        data.append(networkType).append("|");
        data.append(pageName).append("|");
        data.append(pageUrl).append("|");
        data.append(startTime).append("|");
        data.append(endTime).append("|");
        data.append(domLoadTime).append("|");
        data.append(resourceCount).append("|");
        data.append(errorCode).append("|");
        data.append(errorMsg).append("|");
        data.append(score).append("|");
        data.append(userId).append("|");
        data.append(channel);
        return data.toString();
    }

}
