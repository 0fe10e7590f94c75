/*
 * Times the whole life of one socket between a start mark and an end mark. It emits createTime,
 * the key, both marks and the duration as a five-field pipe-separated line. The start can be
 * marked from the current time or set directly; the end only through markEndTime.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

public final class SocketTotalTimeData implements DataBean {
    private String createTime;
    private String socketKey;// 五元组,socket&IP|PORT;唯一标识
    private long startTime;
    private long endTime;

    public SocketTotalTimeData() {
        this.createTime = StatisticsUtils.formatCurrentTime();// 请求打开Socket(创建Socket)系统时间
    }

    public void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    public void markStartTime() {
        this.startTime = StatisticsUtils.currentTime();
    }

    public void markEndTime() {
        this.endTime = StatisticsUtils.currentTime();
    }

    @Override
    public String toString() {
        StatisticsLog.verbose("SocketTotalTimeData [createTime=" + createTime
                + ", socketKey=" + socketKey + ", startTime=" + startTime + ", endTime=" + endTime + "]");
        StringBuffer stringBuffer = new StringBuffer(30);
        // The duration is clamped to 0, so an end never marked (0) or earlier than the start gives
        // 0; e.g. 500 to 900 gives 400. Each call also writes a verbose log line.
        stringBuffer.append(createTime).append("|")//
            .append(socketKey).append("|")//
            .append(startTime).append("|")//
            .append(endTime).append("|")//
            .append(endTime - startTime > 0 ? endTime - startTime : 0);
        return stringBuffer.toString();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
