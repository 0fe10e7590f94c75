/*
 * Mutable record of one WebView page-load timing, filled through setters and flattened to a
 * pipe-separated line.
 */
package com.mivaro.statistics.beans;

/**
 * WebView页面的加载耗时数据（js采集）
 */
public final class PageInfo {

    private String collectTime;
    private String webUrl;
    private String pageUrl;
    private String appKey;
    private String timingData;

    public final void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public final void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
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

    @Override
    public final String toString() {
        // Columns are collectTime, appKey, pageUrl, webUrl, timingData; appKey comes second
        // although its setter is listed fourth, and an unset field prints as "null".
        StringBuffer buffer = new StringBuffer(100);
        buffer.append(collectTime).append("|");
        buffer.append(appKey).append("|");
        buffer.append(pageUrl).append("|");
        buffer.append(webUrl).append("|");
        buffer.append(timingData);
        return buffer.toString();
    }
}
