/*
 * Builds a table indexed by each JsonUtil.JsonValueType constant minus one that holds a case
 * number: TYPE_OBJECT (1) puts 3 in slot 0, TYPE_ARRAY (2) puts 1 in slot 1, and TYPE_VALUE (3)
 * puts 2 in slot 2.
 */
package com.mivaro.maa.utils;

/**
 * switch map
 */
final class JsonSwitchMap {
    static final int[] caseMap;
    static {
        caseMap = new int[JsonUtil.JsonValueType.values().length];
        try {
            caseMap[JsonUtil.JsonValueType.TYPE_ARRAY - 1] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            caseMap[JsonUtil.JsonValueType.TYPE_VALUE - 1] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            caseMap[JsonUtil.JsonValueType.TYPE_OBJECT - 1] = 3;
        } catch (NoSuchFieldError ignored) { }
    }
}
