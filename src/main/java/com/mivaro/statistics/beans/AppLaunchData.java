/*
 * Immutable record of one app launch, turned into a pipe-separated line for sending.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.agent.outenum.AppLaunchType;

/**
 * 应用启动耗时数据
 */
public final class AppLaunchData {

    private String createTime;
    private String launchId;
    private long launchTime;
    private AppLaunchType launchType;

    public AppLaunchData(String createTime, String launchId, long launchTime, AppLaunchType launchType) {
        this.createTime = createTime;
        this.launchId = launchId;
        this.launchTime = launchTime;
        this.launchType = launchType;
    }

    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer(100);
        buffer.append(createTime).append("|");
        buffer.append(launchId).append("|");
        buffer.append(launchTime).append("|");
        // A null launch type becomes an empty last column rather than "null"; with launchTime 850
        // and the icon type, the line ends with "|850|icon".
        buffer.append(launchType == null ? "" : launchType.name());
        return buffer.toString();
    }
}
