/*
 * Client-side entry points for an app using the push SDK. init wakes the push service with a
 * keep-alive broadcast and then announces the app with a sync-data add broadcast carrying its
 * package name and the app flag read from manifest meta-data. free sends a remove broadcast for
 * the same package. SyncDataTask handles both broadcasts.
 */
package com.ixraren.launcher.pushsdk.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.pushsdk.contant.Extras;
import com.ixraren.launcher.pushsdk.contant.PushConfig;

public class PushManager {

    private static final String TAG = PushManager.class.getSimpleName();

    public static void init(Context context) {

        // 唤醒推送服务
        Intent intent = new Intent(Extras.ACTION_KEEP_ALIVE);
        // Sent before registration so the service is prompted to start before the add request
        // arrives.
        context.sendBroadcast(intent);

        // 注册应用
        registerApp(context);
    }

    public static void free(Context context) {
        unregisterApp(context);
    }

    private static void registerApp(Context context) {
        Intent intent = new Intent(Extras.ACTION_SYNC_DATA);
        String appFlag = getAppFlag(context);
        // Registration is skipped when the manifest has no flag, or when the flag equals the
        // service's own flag value.
        if (appFlag != null && !"com.ixraren.push.service".equals(appFlag)) {
            intent.putExtra(Extras.EXTRAS_PACKAGE, context.getPackageName());
            intent.putExtra(Extras.EXTRAS_APP_FLAG, appFlag);
            intent.putExtra(Extras.EXTRAS_MEANS, Extras.MEAN_ADD_PKG);
            context.sendBroadcast(intent);
            LogUtils.d(TAG, "registerApp : packageName = " + context.getPackageName() + "appFlag = " + appFlag);
        } else {
            LogUtils.d(TAG, "Cannot find appFlag in Context : " + context);
        }
    }

    /**
     * The remove request needs only the package name and mean; no app flag is sent.
     */
    private static void unregisterApp(Context context) {
        Intent intent = new Intent(Extras.ACTION_SYNC_DATA);
        intent.putExtra(Extras.EXTRAS_PACKAGE, context.getPackageName());
        intent.putExtra(Extras.EXTRAS_MEANS, Extras.MEAN_REMOVE_PKG);
        context.sendBroadcast(intent);
        LogUtils.d(TAG, "registerApp : packageName = " + context.getPackageName());
    }

    /**
     * 获取在AndroidManifest中配置的APP_FLAG
     *
     * @param context
     * @return appFlag
     */
    private static String getAppFlag(Context context) {
        ApplicationInfo appInfo = null;
        String appFlag = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the application has no meta-data, metaData is null and the resulting exception is
            // caught, so the method returns null like a missing key.
            appFlag = appInfo.metaData.getString(PushConfig.APP_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appFlag;
    }
}
