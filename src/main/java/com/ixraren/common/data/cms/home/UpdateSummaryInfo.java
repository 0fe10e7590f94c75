package com.ixraren.common.data.cms.home;

import com.ixraren.common.data.update.VersionInfo;

/**
 * Answer of the update check (UpdateVolleyFactory), filled by Gson: the app update and the
 * plugin (hot patch) update, each null when there is none.
 */
public class UpdateSummaryInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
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
