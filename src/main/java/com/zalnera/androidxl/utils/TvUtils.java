package com.zalnera.androidxl.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Helpers of the androidxl screens. The storage, failure, permission, subtitle and no-network
 * helpers are the same as the launcher's TvUtils.
 */
public class TvUtils {

    public static final String TAG = "TvUtils";

    public static String getStoragePath() {
        return com.ixraren.launcher.utils.TvUtils.getStoragePath();
    }

    public static void processHttpFail(Context context) {
        com.ixraren.launcher.utils.TvUtils.processHttpFail(context);
    }

    public static void addPerrmisionForApk(File f) {
        com.ixraren.launcher.utils.TvUtils.addPerrmisionForApk(f);
    }

    public static String createSubTitle(int type, int vsValue, String vsTitle, Context context) {
        return com.ixraren.launcher.utils.TvUtils.createSubTitle(type, vsValue, vsTitle, context);
    }

    public static void showNoNetworkDialog(Context context) {
        com.ixraren.launcher.utils.TvUtils.showNoNetworkDialog(context);
    }

    /** Server messages may come null; the toast shows "" then. */
    public static String formatMessage(String message) {
        return TextUtils.isEmpty(message) ? "" : message.trim();
    }

    /** Removes the cached json files under the storage path's tmp/ folder. */
    public static void deleteJsonCache() {
        File dir = new File(getStoragePath() + "tmp/");
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
