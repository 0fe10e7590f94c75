/*
 * Declares the shared update constants and what an implementation must supply: file and preference
 * names, a disk cache path, the Service class to run, the update mode, and two checks against a
 * VersionInfo.
 */
package com.zalnera.atv.common.bean.update;

import android.app.Service;
import android.content.Context;

public interface IUpdateInfo {
    /**
     * Values repeat across groups: UPDATE_FULL_UPDATE and UPDATE_RESULT_DOWNLOAD are both 1, so
     * compare a constant only with others in its own group.
     */
    int UPDATE_FULL_UPDATE = 1;
    int UPDATE_PATCH = 2;
    int UPDATE_RESULT_DOWNLOAD = 1;
    int UPDATE_RESULT_INSTALL = 2;
    String ACTION_UPDATE_STATUS = "ACTION_UPDATE_STATUS";
    String UPDATE_MODE = "updateMode";
    String UPDATE_STATUS = "UPDATE_STATUS";
    String UPDATE_PROGRESS = "UPDATE_PROGRESS";
    String UPDATE_ERROR = "UPDATE_ERROR";
    String UPDATE_START = "UPDATE_START";
    String UPDATE_DONE = "UPDATE_DONE";
    String UPDATE_TAG = "UpdateInfo";
    // 普通方式安装
    int UPDATE_ERROR_NORMAL_INSTALL = 3;
    //1000 表示 成功 , 1001 表示 网络不可用 , 1002 表示 下载apk合法性有问题
    int UPDATE_ERROR_NO_ERROR = 1000;
    int UPDATE_ERROR_NETWORK_UNAVAILABLE = 1001;
    int UPDATE_ERROR_APK_INVALID = 1002;
    /**
     * These codes are not in value order: CALL_FROM_TINKER_RESULT_SERVICE is 4 while
     * CALL_FROM_SETTINGS is 3.
     */
    int CALL_FROM_UPDATE_CHECK = 1;
    int CALL_FROM_UPDATE_SERVICE = 2;
    int CALL_FROM_TINKER_RESULT_SERVICE = 4;
    int CALL_FROM_SETTINGS = 3;

    String getFileName();

    String getPrefName();

    String getDiskCachePath(Context context);

    Class<? extends Service> getUpdateServiceClass();

    boolean isForceUpdate(VersionInfo info);

    boolean isNeedUpdate(VersionInfo info);

    int getUpdateMode();
}
