package com.mivaro.statistics;

/**
 * The app's listener for what the APM SDK collects; the SDK keeps it for its crash handling.
 */
public interface CloudytraceListener {
}
