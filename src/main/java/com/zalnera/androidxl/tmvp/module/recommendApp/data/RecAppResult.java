/*
 * Parsed recommended-apps answer. The getters return message and the app list exactly as stored,
 * with no check, so the caller compares message itself and guards against a null list. Each entry
 * is a flat record of one app's fields.
 */
package com.zalnera.androidxl.tmvp.module.recommendApp.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the recommended-apps request: message "success" and the app list.
 */
public class RecAppResult implements Serializable {

    private String message;
    private List<RecAppEntity> apps;

    public String getMessage() {
        return message;
    }

    public List<RecAppEntity> getApps() {
        return apps;
    }

    /**
     * One recommended app: id, name, package, intro, logo url, latest version, apk url and the
     * download count.
     */
    public static class RecAppEntity implements Serializable {
        private int appid;
        private String title;
        private String packagename;
        private String intro;
        private String logo;
        /**
         * The latest version is kept as text, and no version parsing or comparison happens here.
         */
        private String lastversion;
        private String filename;
        private int downtimes;

        public int getAppid() {
            return appid;
        }

        public String getTitle() {
            return title;
        }

        public String getPackagename() {
            return packagename;
        }

        public String getIntro() {
            return intro;
        }

        public String getLogo() {
            return logo;
        }

        public String getLastversion() {
            return lastversion;
        }

        public String getFilename() {
            return filename;
        }

        public int getDowntimes() {
            return downtimes;
        }

        @Override
        public String toString() {
            // Only five fields are printed, leaving out intro, logo and downtimes, and a null
            // string prints as "null".
            return "RecAppEntity{appid=" + appid + ", title=" + title + ", packagename=" + packagename
                    + ", lastversion=" + lastversion + ", filename=" + filename + "}";
        }
    }
}
