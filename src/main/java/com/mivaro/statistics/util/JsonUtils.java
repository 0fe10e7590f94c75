package com.mivaro.statistics.util;

import java.util.Map;

import org.json.JSONObject;

/**
 * JSON 工具
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * The map as a JSON object; "{}" for null.
     */
    public static String toJson(Map map) {
        if (map == null) {
            return "{}";
        }
        return new JSONObject(map).toString();
    }
}
