/*
 * Collects timing marks for one network request (request, DNS, connect, ping, first send, first
 * and last receive) plus the HTTP status, and renders them as a pipe-separated line. Identity is
 * the key alone: equals and hashCode ignore every other field, so two records with the same key
 * collide in a map or set even if their timings differ. isInvalid checks the marks for
 * consistency. createTime is only set when setStartTime is called.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * 网络诊断记录，覆盖equals和hashCode方法供map识别判定
 */
public final class NetRecord {
    /**
     * 诊断记录生成时间
     */
    private String createTime;
    /**
     * 域名
     */
    private String host;
    /**
     * 请求路径
     */
    private String path;
    /**
     * 请求时间
     */
    private long requestTime;
    /**
     * 连接开始
     */
    private long connStart;
    /**
     * 连接结束
     */
    private long connEnd;
    /**
     * dns解析开始
     */
    private long dnsStart;
    /**
     * dns解析结束
     */
    private long dnsEnd;
    /**
     * 首次网络数据包发送时间
     */
    private long startTime;
    /**
     * 首次网络数据包返回时间
     */
    private long recvStart;
    /**
     * 最后网络数据包返回时间
     */
    private long recvEnd;
    /**
     * http返回状态
     */
    private int status;
    /**
     * ping开始
     */
    private long pingStart;

    /**
     * ping结束
     */
    private long pingEnd;
    /**
     * Sole identity of the record; changing any other field does not affect map lookups.
     */
    private String key;
    private String extra;

    public NetRecord(String key) {
        this.key = key;
    }

    public NetRecord(String host, String path, long requestTime, String key) {
        this.host = host;
        this.path = path;
        this.requestTime = requestTime;
        this.key = key;
    }

    public void setConnStart(long connStart) {
        this.connStart = connStart;
    }

    public void setConnEnd(long connEnd) {
        this.connEnd = connEnd;
    }

    public void setDnsStart(long dnsStart) {
        this.dnsStart = dnsStart;
    }

    public void setDnsEnd(long dnsEnd) {
        this.dnsEnd = dnsEnd;
    }

    public void setPingStart(long pingStart) {
        this.pingStart = pingStart;
    }

    public void setPingEnd(long pingEnd) {
        this.pingEnd = pingEnd;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        // Stamps createTime at the moment of this call; a record whose setStartTime was never
        // called prints "null" as its first field.
        this.createTime = StatisticsUtils.formatCurrentTime();
    }

    public void setRecvStart(long recvStart) {
        this.recvStart = recvStart;
    }

    public void setRecvEnd(long recvEnd) {
        this.recvEnd = recvEnd;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A null key hashes to 0, matching equals, where a null key equals only another null key.
     */
    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Uses an exact class check rather than instanceof, so no subclass instance can ever be
        // equal.
        if (obj != null && NetRecord.class == obj.getClass()) {
            NetRecord other = (NetRecord) obj;
            String otherKey = other.key;
            return key != null ? key.equals(otherKey) : otherKey == null;
        }

        return false;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer(100);
        // Fifteen fields in fixed order: createTime, host, path, requestTime, connect pair, DNS
        // pair, ping pair, startTime, receive pair, status, extra. An empty or null extra is
        // written as "0".
        stringBuffer.append(createTime).append("|")//
            .append(host).append("|")//
            .append(path).append("|")//
            .append(requestTime).append("|")//
            .append(connStart).append("|")//
            .append(connEnd).append("|")//
            .append(dnsStart).append("|")//
            .append(dnsEnd).append("|")//
            .append(pingStart).append("|")//
            .append(pingEnd).append("|")//
            .append(startTime).append("|")//
            .append(recvStart).append("|")//
            .append(recvEnd).append("|")//
            .append(status).append("|")//
            .append(TextUtils.isEmpty(extra) ? "0" : extra);
        return stringBuffer.toString();
    }

    /**
     * 判断是否可用的数据，三选一 1.一次请求无耗时 2.有开始无结束 3.结束早于开始
     */
    public boolean isInvalid() {
        // True when host or path is empty, requestTime or startTime is not positive, only one side
        // of a connect, DNS or ping pair is negative, a pair ends before it starts, or startTime
        // precedes requestTime. Example: dnsStart 100 with dnsEnd -1 makes the XOR true, so the
        // record is invalid, while both at -1 pass both checks. The receive marks are not checked.
        return TextUtils.isEmpty(host)//
            || TextUtils.isEmpty(path)//
            || !((requestTime > 0) & (startTime > 0))//
            || ((connStart < 0) ^ (connEnd < 0))//
            || ((dnsStart < 0) ^ (dnsEnd < 0))//
            || ((pingStart < 0) ^ (pingEnd < 0))//
            || connEnd < connStart//
            || dnsEnd < dnsStart//
            || pingEnd < pingStart//
            || startTime < requestTime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
