/*
 * Records the connect phase of one socket: creation time, remote address, socket key, signal
 * strength and connect start and end timestamps, emitted as a pipe-separated line. The constructor
 * reads shared state from StatisticsService to choose between the Wi-Fi and the cellular signal,
 * so that state must already be set when the object is built. Callers mark connect start and end
 * (or set the start directly) around the connect.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.util.ConfigConstants;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

public final class SocketBasicData implements DataBean {
    private String createTime;
    private String requestAddr;
    private String socketKey;// 五元组,socket&IP|Port;唯一标识
    private String signalStrength = "";
    private long connStart;
    private long connEnd;

    public SocketBasicData() {
        this.createTime = StatisticsUtils.formatCurrentTime();// 请求打开Socket(创建Socket)系统时间
        // get signalStrength
        if (ConfigConstants.NetworkConstants.WIFI.equals(StatisticsService.getInstance().networkType)) {
            // wifi
            this.signalStrength = StatisticsService.wifiSignal;
        } else {// mobile
            // Any network type other than the Wi-Fi constant, including null, takes the cellular
            // signal.
            this.signalStrength = StatisticsService.cellSignal;
        }
    }

    public String getRequestAddr() {
        return requestAddr;
    }

    public String getSocketKey() {
        return socketKey;
    }

    public void markConnStart() {
        this.connStart = StatisticsUtils.currentTime();
    }

    public void markConnEnd() {
        this.connEnd = StatisticsUtils.currentTime();
    }

    @Override
    public String toString() {
        // Each toString call also writes a verbose log line.
        StatisticsLog.verbose("SocketBasicData [createTime=" + createTime + ", requestAddr=" + requestAddr
            + ", socketKey=" + socketKey + ", signalStrength=" + signalStrength + ", connStart=" + connStart
            + ", connEnd=" + connEnd + "]");
        StringBuffer stringBuffer = new StringBuffer(50);
        // Seven fields; the last is connEnd minus connStart, clamped to 0. For example, start 1000
        // and end 1250 give 250, and an end never marked (0) gives 0.
        stringBuffer.append(createTime).append("|")//
            .append(requestAddr).append("|")//
            .append(socketKey).append("|")//
            .append(signalStrength).append("|")//
            .append(connStart).append("|")//
            .append(connEnd).append("|")//
            .append(connEnd - connStart > 0 ? connEnd - connStart : 0);
        return stringBuffer.toString();
    }

    public void setRequestAddr(String requestAddr) {
        if (requestAddr != null && requestAddr.startsWith("/")) {// 去掉开头的"/"
            this.requestAddr = requestAddr.substring(1);
        } else {
            this.requestAddr = requestAddr;
        }
    }

    public void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    public void setConnStart(long connStart) {
        this.connStart = connStart;
    }
}
