/*
 * Typed put overloads that all forward to the inherited putValue; CharSequence and float values
 * are converted first.
 */
package app.sdk.core.tracking.model;

import logging.sdk.internal.core.model.LogType;

/**
 * Log content built from typed values.
 */
public class LogParams extends LogType {

    public void put(String key, String value) {
        putValue(key, value);
    }

    public void put(String key, CharSequence value) {
        // Throws NullPointerException when value is null.
        putValue(key, value.toString());
    }

    public void put(String key, int value) {
        putValue(key, value);
    }

    public void put(String key, boolean value) {
        putValue(key, value);
    }

    public void put(String key, float value) {
        // The float is widened to double, so 0.1f is stored as 0.10000000149011612.
        putValue(key, (double) value);
    }

    public void put(String key, double value) {
        putValue(key, value);
    }
}
