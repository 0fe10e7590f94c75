/*
 * Times one read or write on a socket: the key, the operation type stored as lowercase "read" or
 * "write", start and end marks, and a length. These are emitted as a seven-field pipe-separated
 * line ending in the clamped duration. Callers call markStartTime before the operation,
 * markEndTime after it, and setLength.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

public final class SocketRwData implements DataBean {
    public enum OperationType {
        /**
         * 写
         */
        WRITE,
        /**
         * 读
         */
        READ;
    }

    private String createTime;
    private String socketKey;// 五元组,socket&IP|PORT;唯一标识
    private String type;// socket操作类型，分读写

    private long startTime;

    private long endTime;

    private long length;

    public SocketRwData() {
        this.createTime = StatisticsUtils.formatCurrentTime();// 请求打开Socket(创建Socket)系统时间
    }

    public void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    public void setType(OperationType type) {
        // READ becomes "read" and WRITE becomes "write"; a null type throws NullPointerException.
        this.type = type.name().toLowerCase();
    }

    public void markStartTime() {
        this.startTime = StatisticsUtils.currentTime();
    }

    public void markEndTime() {
        this.endTime = StatisticsUtils.currentTime();
    }

    /**
     * @param length the length to set
     */
    public void setLength(long length) {
        this.length = length;
    }

    @Override
    public String toString() {
        StatisticsLog.verbose("SocketRwData [createTime=" + createTime + ", socketKey=" + socketKey + ", type=" + type
            + ", startTime=" + startTime + ", endTime=" + endTime + ", length=" + length + "]");
        StringBuffer stringBuffer = new StringBuffer(50);
        // The last field is endTime minus startTime, or 0 if that is not positive; e.g. 200 to 260
        // gives 60, and an unmarked end gives 0.
        stringBuffer.append(createTime).append("|")//
            .append(socketKey).append("|")//
            .append(type).append("|")//
            .append(startTime).append("|")//
            .append(endTime).append("|")//
            .append(length).append("|")//
            .append(endTime - startTime > 0 ? endTime - startTime : 0);
        return stringBuffer.toString();
    }

    /**
     * Calls the no-arg constructor first so createTime is stamped, then uses setType to get the
     * lowercase form.
     */
    public SocketRwData(String socketKey, OperationType type) {
        this();
        this.socketKey = socketKey;
        this.setType(type);
    }
}
