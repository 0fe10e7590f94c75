package com.zalnera.androidxl.market.app;

import java.io.Serializable;

/**
 * One app of the app market catalogue: id, name, package, summary, icon url, version name and
 * apk url (DownloadInfo takes these over).
 */
public class RecAppInfo implements Serializable {
    public int id;
    public String title;
    public String packageName;
    public String summary;
    public String icon;
    public String versionName;
    public String fileUrl;
}
