/*
 * Merges the data gathered for one socket into a single output line. Record time, address, key and
 * signal strength are set one by one, and the other seventeen values come from one pipe-separated
 * string through parseFields. toString writes twenty-one fields with requestAddr and requestUrl
 * Base64-encoded; every other value is copied through as text.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * socket统计数据，整合后输出
 */
public final class SocketRecord {
    private String recordTime;
    private String requestAddr;
    private String socketKey;
    private String requestUrl;
    private String signalStrength;
    private String exceptionCode;
    private String exceptionName;
    private String exceptionInfo;
    private String connStart;
    private String connEnd;
    private String pingValue;
    private String dnsValue;
    private String tracerouteValue;
    private String readWriteType;
    private String readWriteStart;
    private String readWriteEnd;
    private String readWriteLength;
    private String totalTime;
    private String netType;
    private String appVersion;
    private String sdkVersion;

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    /**
     * Stored as recordTime, which becomes the first output field.
     */
    public void setCreateTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRequestAddr(String requestAddr) {
        // The query-stripped address is what toString later Base64-encodes.
        this.requestAddr = StatisticsUtils.stripUrlQuery(requestAddr);
    }

    public void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    /**
     * Expects exactly seventeen parts in the order assigned below; note that requestUrl sits
     * between connStart and connEnd. Any other count, or null input, leaves all seventeen fields
     * unchanged (null on a fresh record, printed as "null"). Example: "a|b" is ignored, while
     * sixteen bars alone give seventeen empty strings, which are accepted.
     */
    public void parseFields(String socketDataContent) {
        if (socketDataContent != null) {
            // -1表示不忽略空值
            String[] details = socketDataContent.split("\\|", -1);
            if (details.length == 17) {
                connStart = details[0];
                requestUrl = details[1];
                connEnd = details[2];
                pingValue = details[3];
                dnsValue = details[4];
                tracerouteValue = details[5];
                exceptionCode = details[6];
                exceptionName = details[7];
                exceptionInfo = details[8];
                readWriteType = details[9];
                readWriteStart = details[10];
                readWriteEnd = details[11];
                readWriteLength = details[12];
                totalTime = details[13];
                netType = details[14];
                appVersion = details[15];
                sdkVersion = details[16];
            }
        }
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer(100);
        // Only requestAddr and requestUrl are encoded here; exception info and the diagnostics are
        // written exactly as parsed.
        stringBuffer.append(recordTime).append("|")//
            .append(StatisticsUtils.base64Encode(requestAddr)).append("|")//
            .append(socketKey).append("|")//
            .append(signalStrength).append("|")//
            .append(connStart).append("|")//
            .append(StatisticsUtils.base64Encode(requestUrl)).append("|")//
            .append(connEnd).append("|")//
            .append(pingValue).append("|")//
            .append(dnsValue).append("|")//
            .append(tracerouteValue).append("|")//
            .append(exceptionCode).append("|")//
            .append(exceptionName).append("|")//
            .append(exceptionInfo).append("|")//
            .append(readWriteType).append("|")//
            .append(readWriteStart).append("|")//
            .append(readWriteEnd).append("|")//
            .append(readWriteLength).append("|")//
            .append(totalTime).append("|")//
            .append(netType).append("|")//
            .append(appVersion).append("|")//
            .append(sdkVersion);
        return stringBuffer.toString();
    }
}
