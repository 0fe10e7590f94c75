/*
 * Holds one plugin upgrade description as public fields with matching getters and setters.
 * PluginUpgradeFactory fills it from the update-check JSON, and equals compares two descriptions.
 * Because the fields are public, direct writes and setter calls change the same state.
 */
package com.ixraren.common.atv.plugin.mode;

public class PluginUpgradeInfo {
    //更新版本
    public String upgradeVersion;
    //更新介绍
    public String upgradeIntroduction;
    //升级方式
    public int upgradeMode;
    /**
     * Filled from the md5, size and update_url keys of the response. apkChannel has no key, so it
     * stays null after parsing until setApkChannel is called.
     */
    public String apkFileMd5;
    public long apkFileSize;
    public String apkFileUrl;
    public boolean isUpgrade;
    public String apkChannel;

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
     * The parameter type is PluginUpgradeInfo, so this overloads Object.equals instead of
     * overriding it. Collections and calls through an Object reference still use identity, and
     * hashCode is not involved. Returns false whenever this object's introduction, version, url or
     * md5 is null, even if the other object matches. The introduction must be non-null but is
     * never compared, and apkChannel is ignored.
     */
    public boolean equals(PluginUpgradeInfo mUpgradeInfo) {
        return mUpgradeInfo != null
                && upgradeIntroduction != null
                && upgradeVersion != null
                && apkFileUrl != null
                && apkFileMd5 != null
                && upgradeVersion.equals(mUpgradeInfo.upgradeVersion)
                && apkFileUrl.equals(mUpgradeInfo.apkFileUrl)
                && apkFileMd5.equals(mUpgradeInfo.apkFileMd5)
                && upgradeMode == mUpgradeInfo.upgradeMode
                && apkFileSize == mUpgradeInfo.apkFileSize
                && isUpgrade == mUpgradeInfo.isUpgrade;
    }
}
