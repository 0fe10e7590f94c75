package com.mivaro.statistics.beans;

/**
 * A failed request that the network check (NetCheckManager) can probe: the checks write their
 * ping, DNS and traceroute results back into it.
 */
public interface ExceptionInfo {

    String getRequestHostUrl();

    String getExceptionCode();

    String getPingValue();

    void setPingValue(String pingValue);

    String getDnsValue();

    void setDnsValue(String dnsValue);

    String getTracerouteValue();

    void setTracerouteValue(String tracerouteValue);

    /**
     * true when the same host may be checked again without waiting for the check interval.
     */
    boolean ignoreInterval();
}
