/*
 * Holds one plugin update record as public fields with matching getters and setters.
 * PluginUpgradeFactory fills it from the update server's JSON reply, and equals compares two
 * records field by field.
 */
package com.ixraren.common.data.plugin.mode;

public class PluginUpgradeInfo {
    public String upgradeVersion; // 版本号
    public String upgradeIntroduction; // 升级简介
    /**
     * Raw integer copied from the reply's "mode" key; no values are defined here.
     */
    public int upgradeMode; // 更新模式
    public String apkFileMd5; // 文件MD5
    public long apkFileSize; // 文件大小
    public String apkFileUrl; // 下载地址
    /**
     * Taken from the reply's "isupdate" key.
     */
    public boolean isUpgrade; // 是否升级
    /**
     * Not set by PluginUpgradeFactory when parsing the reply.
     */
    public String apkChannel;// apk渠道号

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    public String getUpgradeIntroduction() {
        return upgradeIntroduction;
    }

    public void setUpgradeIntroduction(String upgradeIntroduction) {
        this.upgradeIntroduction = upgradeIntroduction;
    }

    public int getUpgradeMode() {
        return upgradeMode;
    }

    public void setUpgradeMode(int upgradeMode) {
        this.upgradeMode = upgradeMode;
    }

    public String getApkFileMd5() {
        return apkFileMd5;
    }

    public void setApkFileMd5(String apkFileMd5) {
        this.apkFileMd5 = apkFileMd5;
    }

    public long getApkFileSize() {
        return apkFileSize;
    }

    public void setApkFileSize(long apkFileSize) {
        this.apkFileSize = apkFileSize;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }

    public void setUpgrade(boolean isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    public String getApkChannel() {
        return apkChannel;
    }

    public void setApkChannel(String apkChannel) {
        this.apkChannel = apkChannel;
    }

    /**
     * Overloads rather than overrides Object.equals, so code that calls equals(Object), such as
     * collections, still compares identity. It returns false whenever this record's introduction,
     * version, URL or MD5 is null. The introduction is only checked for null, and apkChannel is
     * ignored. For example, two records that differ only in their introduction text compare true.
     */
    public boolean equals(PluginUpgradeInfo pluginUpgradeInfo) {
        return pluginUpgradeInfo != null && upgradeIntroduction != null
                && upgradeVersion != null
                && apkFileUrl != null
                && apkFileMd5 != null
                && upgradeVersion.equals(pluginUpgradeInfo
                        .getUpgradeVersion())
                && apkFileUrl.equals(pluginUpgradeInfo.getApkFileUrl())
                && apkFileMd5.equals(pluginUpgradeInfo.getApkFileMd5())
                && upgradeMode == pluginUpgradeInfo.getUpgradeMode()
                && apkFileSize == pluginUpgradeInfo.getApkFileSize()
                && isUpgrade == pluginUpgradeInfo.isUpgrade();
    }
}
