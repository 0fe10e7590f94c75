/*
 * Immutable foreground interval written as "start|end"; a start of "100" and an end of "250" give
 * "100|250".
 */
package com.mivaro.statistics.beans;

/**
 * 前台活跃时间段
 */
public final class TimeDataBean {

    private String startTime;
    private String endTime;

    public TimeDataBean(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer(50);
        buffer.append(startTime).append("|");
        buffer.append(endTime);
        return buffer.toString();
    }
}
