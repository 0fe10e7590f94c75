/*
 * Launch kinds for AppLaunchData; name() of the constant is the value sent.
 */
package com.mivaro.statistics.agent.outenum;

/**
 * 应用启动方式
 */
public enum AppLaunchType {
    icon
}
