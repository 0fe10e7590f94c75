/*
 * Log categories whose ordinal, written by CommonLog as the t field, fixes their order.
 */
package com.ixraren.common.data.model.bip.entity;

public enum LogType {
    default_type,  // 0
    activation,    // 1
    boot,          // 2
    shutdown,      // 3
    end,           // 4
    multi_play,    // 5
    local_play,    // 6
    start,         // 7
    time_count     // 8
}
