/*
 * Process-wide string settings store: one shared instance holds key/value pairs that
 * ChatConnector.connect copies into its request parameters (deviceId, versionId, packageId, token,
 * appId).
 */
package com.selterel.msg;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {

    private final Map<String, String> values = new HashMap<>();
    private static final AppConfig instance = new AppConfig();
    private boolean debug;

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Null or empty keys are ignored; returns this so puts can be chained.
     */
    public AppConfig put(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            values.put(key, value);
        }
        return this;
    }

    public String get(String key) {
        return values.get(key);
    }

    public boolean isDebug() {
        return debug;
    }
}
