/*
 * An error entry whose fields are set once in the constructor, with no setters, and rendered by
 * toString as logTime|module|traceId|errorCode|errorDetail.
 */
package com.mivaro.statistics.beans;

/**
 * 使用过程中遇到的错误记录
 */
public final class ErrorRecord {

    private String logTime;
    private String module;
    private String traceId = "";
    private String errorCode;
    private String errorDetail;

    public ErrorRecord(String createTime, String module, String traceId, String errorCode, String errorDetail) {
        this.logTime = createTime;
        this.module = module;
        // The constructor overwrites the empty default, so a null traceId prints as the text null
        // in toString.
        this.traceId = traceId;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer(100);
        buffer.append(logTime).append("|");
        buffer.append(module).append("|");
        buffer.append(traceId).append("|");
        buffer.append(errorCode).append("|");
        buffer.append(errorDetail);
        return buffer.toString();
    }

}
