/*
 * Entry point that a host app calls to join or leave the push system. init stores the app's name,
 * version, channel and receiver class in statics, starts GuardService and sends a keep-alive
 * broadcast. It then announces the package with a sync-data broadcast marked addPackage that
 * carries the app flag read from the manifest meta-data. free sends the matching removePackage
 * broadcast. The statics keep their values until init runs again, because free does not clear
 * them.
 */
package com.zalnera.androidxl.pushsdk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixraren.launcher.pushsdk.GuardService;
import com.zalnera.androidxl.pushsdk.contant.Extras;
import com.zalnera.androidxl.pushsdk.contant.PushConfig;
import com.ixraren.launcher.pushsdk.util.LogUtil;

public class PushManager {
    private static final String TAG = PushManager.class.getSimpleName();

    public static String sAppName;
    public static String sAppVersion;
    public static String sAppChannel;
    public static Class<?> sClazzReceiver;

    public static void init(Context context, String appName, String appVersion,
            String appChannel, Class<? extends BroadcastReceiver> clazzReceiver) {
        sAppName = appName;
        sAppVersion = appVersion;
        sAppChannel = appChannel;
        sClazzReceiver = clazzReceiver;

        Intent it = new Intent(context, GuardService.class);
        context.startService(it);

        // Sent with only an action and no component, so any receiver registered for
        // ACTION_KEEP_ALIVE gets it.
        Intent intent = new Intent(Extras.ACTION_KEEP_ALIVE);
        context.sendBroadcast(intent);

        registerApp(context);

    }

    public static void free(Context context) {
        unregisterApp(context);
    }

    private static void registerApp(Context context) {

        Intent intent = new Intent(Extras.ACTION_SYNC_DATA);
        String appFlag = getAppFlag(context);
        // Without an app flag nothing is broadcast and the package is never added; the problem
        // only shows up in the log.
        if (appFlag == null) {
            LogUtil.d(TAG, "Cannot find appFlag in Context : " + context);
        } else {
            intent.putExtra(Extras.EXTRAS_PACKAGE, context.getPackageName());
            intent.putExtra(Extras.EXTRAS_APP_FLAG, appFlag);
            intent.putExtra(Extras.EXTRAS_MEANS, Extras.MEAN_ADD_PKG);
            context.sendBroadcast(intent);
            LogUtil.d(TAG, "registerApp : packageName = " + context.getPackageName() + "appFlag = "+appFlag);
        }

    }

    private static void unregisterApp(Context context) {
        Intent intent = new Intent(Extras.ACTION_SYNC_DATA);
        // Carries only the package name; removal needs no flag.
        intent.putExtra(Extras.EXTRAS_PACKAGE, context.getPackageName());
        intent.putExtra(Extras.EXTRAS_MEANS, Extras.MEAN_REMOVE_PKG);
        context.sendBroadcast(intent);
        LogUtil.d(TAG, "registerApp : packageName = " + context.getPackageName() );
    }

    private static String getAppFlag(Context context) {
        String appFlag = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data at all, metaData is null and the resulting
            // exception is caught, so null is returned; a missing key also gives null.
            appFlag = info.metaData.getString(PushConfig.APP_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appFlag;
    }
}
