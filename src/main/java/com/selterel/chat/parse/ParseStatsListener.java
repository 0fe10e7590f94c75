/*
 * Receives debug-only parse throughput and queue backlog from MessageParser.
 */
package com.selterel.chat.parse;

public interface ParseStatsListener {
    void onRate(int rate);

    void onQueueSize(int size);
}
