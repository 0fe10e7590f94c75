/*
 * Implements ExceptionInfo for one probe target. The address, host URL and numeric exception code
 * come from the constructor, while ping, DNS and traceroute results are set afterwards as strings.
 * Every string field starts as empty rather than null, so the getters return "" until a setter
 * runs.
 */
package com.mivaro.statistics.beans;

/**
 * 技术上需要上报的探测结果数据，实际上时探测对像
 */
public final class ProbeResult implements ExceptionInfo{
    private String pingValue = "";
    private String dnsValue = "";
    private String tracerouteValue = "";
    private int exceptionCode = 0;
    private String requestHostUrl = "";
    private String requestAddr = "";
    /**
     * Starts false and is changed only through setIgnoreInterval.
     */
    private boolean ignoreIntervalFlag = false;

    /**
     * 构造方法
     * 
     */
    public ProbeResult(String requestAddr, int exceptionCode, String requestHostUrl) {
        super();
        this.requestAddr = requestAddr;
        this.exceptionCode = exceptionCode;
        this.requestHostUrl = requestHostUrl;
    }

    /**
     * @return the requestAddr
     */
    public String getRequestAddr() {
        return requestAddr;
    }

    @Override
    public String getDnsValue() {
        return dnsValue;
    }

    /**
     * Stored as an int but returned as its decimal string, e.g. code 3 gives "3", because the
     * interface method returns a String.
     */
    @Override
    public String getExceptionCode() {
        return String.valueOf(exceptionCode);
    }

    @Override
    public String getPingValue() {
        return pingValue;
    }

    @Override
    public String getRequestHostUrl() {
        return requestHostUrl;
    }

    @Override
    public String getTracerouteValue() {
        return tracerouteValue;
    }

    @Override
    public void setDnsValue(String dnsValue) {
        this.dnsValue = dnsValue;
    }

    @Override
    public void setPingValue(String pingValue) {
        this.pingValue = pingValue;
    }

    @Override
    public void setTracerouteValue(String tracerouteValue) {
        this.tracerouteValue = tracerouteValue;
    }

    /**
     * @param ignoreIntervalFlag the ignoreIntervalFlag to set
     */
    public void setIgnoreInterval(boolean ignoreIntervalFlag) {
        this.ignoreIntervalFlag = ignoreIntervalFlag;
    }

    /* (non-Javadoc)
     * @see com.mivaro.statistics.beans.ExceptionInfo#ignoreInterval()
     */
    @Override
    public boolean ignoreInterval() {
        // Caller-controlled here, while SocketExceptionData always returns false.
        return this.ignoreIntervalFlag;
    }

}
