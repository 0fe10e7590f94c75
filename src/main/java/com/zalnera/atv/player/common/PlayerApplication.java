/*
 * Extends the shared base application so player setup runs at start-up, but only in the main
 * process, whose name matches the application's processName; other processes of the app skip it.
 */
package com.zalnera.atv.player.common;

import android.content.pm.ApplicationInfo;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.LogUtil;

public class PlayerApplication extends BaseApplication {
    private static final String TAG = "PlayerApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        String curProcessName = AppUtils.getProcessName(this);
        ApplicationInfo applicationInfo = getApplicationInfo();
        LogUtil.debug(TAG, "curProcessName:" + curProcessName);
        if (curProcessName.equals(applicationInfo.processName)) {
            //初始化播放器
            PlayerInit.init(PlayerApplication.this);
        }
    }

}
