/*
 * Mutable record of one resource's load timing in a WebView page, filled through setters and
 * flattened to a pipe-separated line.
 */
package com.mivaro.statistics.beans;

/**
 * WebView页面中一个资源的加载耗时数据（js采集）
 */
public final class ResourceData {

    private String collectTime;
    private String host;
    private String appKey;
    private String pageUrl;
    private String resourceData;

    public final void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final void setResourceData(String resourceData) {
        this.resourceData = resourceData;
    }

    @Override
    public final String toString() {
        // Columns are collectTime, appKey, pageUrl, host, resourceData; an unset field prints as
        // "null".
        StringBuffer buffer = new StringBuffer(100);
        buffer.append(collectTime).append("|");
        buffer.append(appKey).append("|");
        buffer.append(pageUrl).append("|");
        buffer.append(host).append("|");
        buffer.append(resourceData);
        return buffer.toString();
    }
}
