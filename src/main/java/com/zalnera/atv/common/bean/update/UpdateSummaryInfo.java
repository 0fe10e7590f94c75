/*
 * Wraps an update check response: a string code and data holding two VersionInfo entries,
 * app_update and plugin_update.
 */
package com.zalnera.atv.common.bean.update;


/**
 * Response bean (filled by Gson).
 */
public class UpdateSummaryInfo {
    private String code;
    private UpdateSummaryInfo.DataBean data;

    public String getCode() {
        return code;
    }

    public UpdateSummaryInfo.DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Either entry may be null on its own when its key is absent.
         */
        private VersionInfo app_update;
        private VersionInfo plugin_update;

        public VersionInfo getApp_update() {
            return app_update;
        }

        public VersionInfo getPlugin_update() {
            return plugin_update;
        }

    }
}
