/*
 * Describes one available update: mode, version_name, update_url, md5, an isupdate flag, size,
 * update_log and upgradeversion. Setters on most fields let callers build or change an instance.
 */
package com.zalnera.atv.common.bean.update;


/**
 * Response bean (filled by Gson).
 */
public class VersionInfo implements java.io.Serializable {
    private int mode;
    private String version_name;
    private String update_url;
    private String md5;
    private boolean isupdate;
    private String size;
    private String update_log;
    private String upgradeversion;

    public int getMode() {
        return mode;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Gson fills isupdate by its field name; the doubled Is in the getter name comes from that
     * field name and does not affect parsing.
     */
    public boolean isIsupdate() {
        return isupdate;
    }

    public String getSize() {
        return size;
    }

    public String getUpdate_log() {
        return update_log;
    }

    /**
     * Setters let code override parsed values or build an instance without JSON; size has no
     * setter, so it comes only from parsing.
     */
    public void setIsupdate(boolean isupdate) {
        this.isupdate = isupdate;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUpgradeversion(String upgradeversion) {
        this.upgradeversion = upgradeversion;
    }
}
