/*
 * Holds one market app as it moves through download and install: listing fields, a state code from
 * the TYPE_ constants, and progress. Two constructors fill the listing fields from recommendation
 * data, copy and copyData duplicate a record, and equals treats the id plus the version as
 * identity.
 */
package com.zalnera.androidxl.market.downloadmgr;

import com.zalnera.androidxl.market.app.RecAppInfo;
import com.zalnera.androidxl.tmvp.module.recommendApp.data.RecAppResult;

public class DownloadInfo {

    public int id;
    public String title;  //应用名字
    public String packageName;  //应用包名
    public String introduction;  //简介
    public String categoryName;  //类型名称
    public String logoUrl;  //logo地址
    public String lastVersion;  //版本
    public String apkFileUrl;  //url文件
    /**
     * New records start at TYPE_DOWNLOAD_PREPARE (0); neither constructor changes it.
     */
    public int  downloadType = DownloadInfo.TYPE_DOWNLOAD_PREPARE;  //下载状态
    public int progress;  //进度
    public boolean isUpdate = false; // 是否更新
    public int downloading;


    /**
     * Failure sits at -1, below every other state, which run from 0 to 8.
     */
    public final static int TYPE_DOWNLOAD_FAILED = -1;
    public final static int TYPE_DOWNLOAD_PREPARE = 0;  //准备下载
    public final static int TYPE_DOWNLOADING = 1;       //正在下载
    public final static int TYPE_DOWNLOAD_PAUSE = 2;    //下载暂停
    public final static int TYPE_DOWNLOAD_SUSPEND = 3;  //下载停止
    public final static int TYPE_DOWNLOADED = 4;        //下载完成
    public final static int TYPE_INSTALLED =5; //安装完成
    public final static int TYPE_INSTALLING=6; //安装中

    public final static int TYPE_INSTALL_FAILED_NOSPACE = 7; //空间不足 安装失败

    public final static int TYPE_UNINSTALLED = 8;


    public DownloadInfo(){}

    /**
     * Maps listing fields across, e.g. summary becomes introduction and icon becomes logoUrl;
     * categoryName stays null and progress stays 0.
     */
    public DownloadInfo(RecAppInfo info) {
        this.id = info.id;
        this.title = info.title;
        this.packageName = info.packageName;
        this.introduction = info.summary;
        this.logoUrl = info.icon;
        this.lastVersion = info.versionName;
        this.apkFileUrl = info.fileUrl;
    }

    public DownloadInfo(RecAppResult.RecAppEntity recAppEntity) {
        this.id = recAppEntity.getAppid();
        this.title = recAppEntity.getTitle();
        this.packageName = recAppEntity.getPackagename();
        this.introduction = recAppEntity.getIntro();
        this.logoUrl = recAppEntity.getLogo();
        this.lastVersion = recAppEntity.getLastversion();
        this.apkFileUrl = recAppEntity.getFilename();
    }

    /**
     * Returns a new object holding the eleven listed fields; isUpdate is not carried over, so the
     * copy holds false.
     */
    public static DownloadInfo copy(DownloadInfo info) {
        DownloadInfo dInfo = new DownloadInfo();
        dInfo.id = info.id;
        dInfo.title = info.title;
        dInfo.packageName = info.packageName;
        dInfo.introduction = info.introduction;
        dInfo.categoryName = info.categoryName;
        dInfo.logoUrl = info.logoUrl;
        dInfo.lastVersion = info.lastVersion;
        dInfo.apkFileUrl = info.apkFileUrl;
        dInfo.downloadType = info.downloadType;
        dInfo.progress = info.progress;
        dInfo.downloading = info.downloading;

        return dInfo;
    }

    /**
     * Identity is id plus lastVersion only, so the same app at a new version is a different
     * record, while changes to progress or state are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof DownloadInfo))
            return false;
        DownloadInfo dstInfo = (DownloadInfo)o;
        return (this.id == dstInfo.id && lastVersion.equals(dstInfo.lastVersion));
    }

    /**
     * Overwrites this object's fields in place with the same eleven fields that copy uses, so
     * every holder of this reference sees the new values.
     */
    public void copyData(DownloadInfo info) {
        this.id = info.id;
        this.title = info.title;
        this.packageName = info.packageName;
        this.introduction = info.introduction;
        this.categoryName = info.categoryName;
        this.logoUrl = info.logoUrl;
        this.lastVersion = info.lastVersion;
        this.apkFileUrl = info.apkFileUrl;
        this.downloadType = info.downloadType;
        this.progress = info.progress;
        this.downloading = info.downloading;
    }
}
