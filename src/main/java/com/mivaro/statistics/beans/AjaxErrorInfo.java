/*
 * Holds one ajax timing record that is filled through setters and flattened to a pipe-separated
 * line; getHttpStatusCode reads the first column of the timing data.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

/**
 * WebView中一次ajax请求的耗时数据（js采集）；状态码400及以上的也作为ajax错误上报
 */
public final class AjaxErrorInfo {

    private String collectTime;
    private String ajaxUrl;
    private String pageUrl;
    private String appKey;
    private String timingData;

    public final void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public final void setAjaxUrl(String ajaxUrl) {
        this.ajaxUrl = ajaxUrl;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setTimingData(String timingData) {
        this.timingData = timingData;
    }

    /**
     * The timing data from the js is "|"-separated with the HTTP status first; "" when there is
     * none.
     */
    public final String getHttpStatusCode() {
        if (TextUtils.isEmpty(timingData)) {
            return "";
        }
        // The pipe is escaped because split takes a regex, so "404|12|30" gives "404"; a timing
        // string that starts with a pipe, such as "|12", gives an empty first element.
        return timingData.split("\\|")[0];
    }

    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer(100);
        // Column order is collectTime, appKey, pageUrl, ajaxUrl, timingData; an unset field
        // appears as the text "null", since StringBuffer.append writes null that way.
        buffer.append(collectTime).append("|");
        buffer.append(appKey).append("|");
        buffer.append(pageUrl).append("|");
        buffer.append(ajaxUrl).append("|");
        buffer.append(timingData);
        return buffer.toString();
    }
}
