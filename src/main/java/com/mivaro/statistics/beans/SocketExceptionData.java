/*
 * Captures one socket failure: when it happened, the socket key, the requested URL, and the
 * exception code, name and message. Ping, DNS and traceroute diagnostics are attached later
 * through the ExceptionInfo setters. toString emits a ten-field pipe-separated line, with the
 * message and the three diagnostic results passed through StatisticsUtils.base64Encode.
 * getRequestHostUrl derives an http host URL from requestUrl, and ignoreInterval always reports
 * false.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

public final class SocketExceptionData implements DataBean,ExceptionInfo {
    private String createTime;
    private String exceptionThrowTime;// Socket异常发生时间
    private String socketKey;// 五元组,socket&IP|Port;唯一标识
    private String requestUrl;// Socket请求的实际URL(socket请求的host及path)
    private String exceptionCode;
    private String exceptionName;
    private String exceptionInfo;
    private String pingValue;
    private String dnsValue;
    private String tracerouteValue;

    public SocketExceptionData() {
        this.createTime = StatisticsUtils.formatCurrentTime();// 请求打开Socket(创建Socket)系统时间
    }

    public void setExceptionThrowTime(String exceptionThrowTime) {
        this.exceptionThrowTime = exceptionThrowTime;
    }

    public void setSocketKey(String string) {
        this.socketKey = string;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;

    }

    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    public void setExceptionInfo(String exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
    }

    public void setRequestUrl(final String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /* (non-Javadoc)
     * @see com.mivaro.statistics.beans.ExceptionInfo#getDnsValue()
     */
    @Override
    public String getDnsValue() {
        return dnsValue;
    }

    /* (non-Javadoc)
     * @see com.mivaro.statistics.beans.ExceptionInfo#getExceptionCode()
     */
    @Override
    public String getExceptionCode() {
        return exceptionCode;
    }

    /* (non-Javadoc)
     * @see com.mivaro.statistics.beans.ExceptionInfo#getPingValue()
     */
    @Override
    public String getPingValue() {
        return pingValue;
    }

    /* (non-Javadoc)
     * @see com.mivaro.statistics.beans.ExceptionInfo#getRequestHostUrl()
     */
    @Override
    public String getRequestHostUrl() {
        String hostName = "";
        if (requestUrl != null) {
            String[] tempRequestInfo = requestUrl.split("/");
            hostName = tempRequestInfo[0];
            if (hostName != null && hostName.length() == 0 && tempRequestInfo.length >= 2) {
                // requestUrl以"/"开头时取第二段
                hostName = tempRequestInfo[1];
            }
        }
        return "http://" + hostName;
    }

    /* (non-Javadoc)
     * @see com.mivaro.statistics.beans.ExceptionInfo#getTracerouteValue()
     */
    @Override
    public String getTracerouteValue() {
        return tracerouteValue;
    }

    /* (non-Javadoc)
     * @see com.mivaro.statistics.beans.ExceptionInfo#setDnsValue(java.lang.String)
     */
    @Override
    public void setDnsValue(String dnsValue) {
        this.dnsValue = dnsValue;
    }

    /* (non-Javadoc)
     * @see com.mivaro.statistics.beans.ExceptionInfo#setPingValue(java.lang.String)
     */
    @Override
    public void setPingValue(String pingValue) {
        this.pingValue = pingValue;
    }

    /* (non-Javadoc)
     * @see com.mivaro.statistics.beans.ExceptionInfo#setTracerouteValue(java.lang.String)
     */
    @Override
    public void setTracerouteValue(String tracerouteValue) {
        this.tracerouteValue = tracerouteValue;
    }

    @Override
    public String toString() {
        // Each toString call also writes a verbose log line with the raw, unencoded values.
        StatisticsLog.verbose("SocketExceptionData [createTime=" + createTime + ", exceptionThrowTime="
            + exceptionThrowTime + ", socketKey=" + socketKey + ", exceptionCode=" + exceptionCode + ", exceptionName="
            + exceptionName + ", exceptionInfo=" + exceptionInfo + ", pingValue=" + pingValue + ", dnsValue="
            + dnsValue + ", tracerouteValue=" + tracerouteValue + "]");
        StringBuffer stringBuffer = new StringBuffer(50);
        // Ten fields: createTime, exceptionThrowTime, socketKey, requestUrl, exceptionCode,
        // exceptionName, then the encoded message, ping, DNS and traceroute. Unset plain fields
        // are written as "null".
        stringBuffer.append(createTime).append("|")//
            .append(exceptionThrowTime).append("|")//
            .append(socketKey).append("|")//
            .append(requestUrl).append("|")//
            .append(exceptionCode).append("|")//
            .append(exceptionName).append("|")//
            .append(StatisticsUtils.base64Encode(exceptionInfo)).append("|")//
            .append(StatisticsUtils.base64Encode(pingValue)).append("|")//
            .append(StatisticsUtils.base64Encode(dnsValue)).append("|")//
            .append(StatisticsUtils.base64Encode(tracerouteValue));
        return stringBuffer.toString();
    }
    
    /* (non-Javadoc)
     * @see com.mivaro.statistics.beans.ExceptionInfo#ignoreInterval()
     */
    @Override
    public boolean ignoreInterval() {
        // Always false, whereas ProbeResult lets its caller set this flag.
        return false;
    }

}
