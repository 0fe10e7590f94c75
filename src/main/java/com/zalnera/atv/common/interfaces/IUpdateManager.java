/*
 * Update module entry points: an update check that reports through UpdateListener, resets of
 * download state and of update and version info, sending the version-update bip, and an app
 * restart from a Context and Intent.
 */
package com.zalnera.atv.common.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * 更新包提供给外部的调用接口
 */
public interface IUpdateManager {
    /**
     * 检查更新
     */
    void checkUpdate(UpdateListener listener);

    /**
     * 重置所有下载状态
     */
    void resetAllDownloadStatus();

    /**
     * 重置所有更新状态及版本信息
     */
    void resetAllUpdateVersionInfo();

    /**
     * 发送版本更新的bip
     */
    void checkAllSendVersionUpdateBip();

    /**
     * 重启应用
     * @param context
     * @param intent
     */
    void restartApp(Context context, Intent intent);

    interface UpdateListener {
        /**
         * 判断是否需要更新后的回调
         */
        void onNeedUpdate();
    }
}
