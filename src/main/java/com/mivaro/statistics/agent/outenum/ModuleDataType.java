/*
 * Time points of one module load, paired as start and end, and then moduleEnd.
 */
package com.mivaro.statistics.agent.outenum;

/**
 * 模块加载的各个时间点
 */
public enum ModuleDataType {
    httpStart, httpEnd, jsonStart, jsonEnd, viewStart, viewEnd, jsonToBeanStart, jsonToBeanEnd, moduleEnd
}
