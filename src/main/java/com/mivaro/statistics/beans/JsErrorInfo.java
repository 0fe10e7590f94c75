/*
 * Immutable record of one WebView script error, serialised to nine pipe-separated columns.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * WebView中的js错误
 */
public final class JsErrorInfo {

    private String createTime;
    private String timestamp;
    private String pageUrl;
    private String appKey;
    private String url;
    private String column;
    private String errMessage;
    private String line;
    private String errStack;

    /**
     * Arguments are stored as given with no null checks; a null field other than the message and
     * the stack prints as "null" in its column.
     */
    public JsErrorInfo(String createTime, String timestamp, String pageUrl, String appKey, String url, String column,
                       String errMessage, String line, String errStack) {
        this.createTime = createTime;
        this.timestamp = timestamp;
        this.pageUrl = pageUrl;
        this.appKey = appKey;
        this.url = url;
        this.column = column;
        this.errMessage = errMessage;
        this.line = line;
        this.errStack = errStack;
    }

    /**
     * Pipe-separated; the message and the stack are base64-encoded so "|" inside them adds no
     * column.
     */
    @Override
    public final String toString() {
        // The column order differs from the constructor's order: line is written before column,
        // and appKey comes after pageUrl, so a parser on the server must follow this order and not
        // the parameter list.
        StringBuffer buffer = new StringBuffer(100);
        buffer.append(createTime).append("|");
        buffer.append(timestamp).append("|");
        buffer.append(pageUrl).append("|");
        buffer.append(appKey).append("|");
        buffer.append(url).append("|");
        buffer.append(line).append("|");
        buffer.append(column).append("|");
        buffer.append(StatisticsUtils.base64Encode(errMessage)).append("|");
        buffer.append(StatisticsUtils.base64Encode(errStack));
        return buffer.toString();
    }
}
