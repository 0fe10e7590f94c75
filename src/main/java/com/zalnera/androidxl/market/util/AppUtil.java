package com.zalnera.androidxl.market.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * App helpers of the recommended-apps download manager: installed/updateable checks and launch
 * (the same checks as the common AppUtil), the installer screen for a downloaded apk, and the
 * silent install that only a system build (INSTALL_PACKAGES) may use.
 */
public class AppUtil {

    private static final String TAG = "AppUtil";

    /** Result codes of a silent install: done, no space left, broken package. */
    public static final int INSTALL_SUCCEEDED = 1;
    public static final int INSTALL_FAILED_NO_SPACE = -1;
    public static final int INSTALL_FAILED_BROKEN = -2;

    public interface OnInstallListener {
        void onInstallBegin(String pkgName);

        void onInstallOver(String pkgName, int errorCode);
    }

    public static boolean isPackageInstalled(Context context, String packageName, String versionName) {
        return com.zalnera.atv.common.utils.AppUtil.isPackageInstalled(context, packageName, versionName);
    }

    public static boolean isAppUpdateable(Context context, String packageName, String version) {
        return com.zalnera.atv.common.utils.AppUtil.isAppUpdateable(context, packageName, version);
    }

    public static void launchApp(Context context, String packageName) {
        com.zalnera.atv.common.utils.AppUtil.launchApp(context, packageName);
    }

    public static boolean hasInstallPermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES")
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the system installer for an apk of the download cache. */
    public static void installApp(Context context, String fileName) {
        File apk = new File(Util.getApkCacheDirectory(), fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Installs through "pm install -r" on a worker thread and reports the result code. */
    public static void silentInstall(final String path, final OnInstallListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onInstallBegin(null);
                int result = INSTALL_FAILED_BROKEN;
                Process process = null;
                try {
                    process = new ProcessBuilder("pm", "install", "-r", path).redirectErrorStream(true).start();
                    StringBuilder out = new StringBuilder();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        out.append(line);
                    }
                    process.waitFor();
                    if (out.toString().contains("Success")) {
                        result = INSTALL_SUCCEEDED;
                    } else if (out.toString().contains("INSUFFICIENT_STORAGE")) {
                        result = INSTALL_FAILED_NO_SPACE;
                    }
                } catch (Exception e) {
                    Log.w(TAG, "silentInstall " + path, e);
                } finally {
                    if (process != null) {
                        try {
                            process.getOutputStream().close();
                            process.getInputStream().close();
                        } catch (Exception ignored) {
                        }
                        process.destroy();
                    }
                }
                listener.onInstallOver(null, result);
            }
        }).start();
    }
}
