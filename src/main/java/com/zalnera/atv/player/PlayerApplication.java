/*
 * Application class that runs the base setup and then initializes the OTT player configuration,
 * but only in the app's main process. It decides this by comparing the current process name with
 * the processName from the application info.
 */
package com.zalnera.atv.player;

import android.content.pm.ApplicationInfo;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.AppUtil;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.player.manager.OTTPlayerConfig;

public class PlayerApplication extends BaseApplication {

    private static final String TAG = "PlayerApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        String    curProcessName = AppUtil.getCurProcessName(this);
        ApplicationInfo applicationInfo = getApplicationInfo();
        TLog.d(TAG,"curProcessName:"+curProcessName);
        // Android creates an Application instance in every process of the app, so this check keeps
        // player initialization out of secondary processes.
        if (curProcessName.equals(applicationInfo.processName)){
            /**
             * 主进程中初始化OTTPlayer基础数据
             */
            OTTPlayerConfig.initOTTPlayer(this);
        }
    }
}
