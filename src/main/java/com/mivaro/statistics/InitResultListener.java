package com.mivaro.statistics;

/**
 * Listener of the SDK's start, held by CloudytraceStatisticsProcessor.Build.
 */
public interface InitResultListener {
}
