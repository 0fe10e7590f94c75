/*
 * Holds back-end configuration as a list of string key/value pairs; no map is built, so finding a
 * key means scanning the list.
 */
package com.zalnera.atv.common.bean;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class ConfigBean {
    /**
     * Null when the response has no backConfig, since Gson leaves absent fields unset.
     */
    private List<ConfigBean.ConfigItem> backConfig;

    public List<ConfigBean.ConfigItem> getBackConfig() {
        return backConfig;
    }

    public static class ConfigItem {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

    }
}
