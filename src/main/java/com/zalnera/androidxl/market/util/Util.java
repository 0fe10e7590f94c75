package com.zalnera.androidxl.market.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.androidxl.utils.TvUtils;

import java.io.File;
import java.util.List;

/**
 * Network, file and toast helpers of the app market and the screens.
 */
public class Util {

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The last path segment of the url, used as the apk's file name. */
    public static String getFileNameByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int index = url.lastIndexOf('/');
        return index >= 0 ? url.substring(index + 1) : url;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Whether the top activity is the TV player, which an install prompt must not cover. */
    public static boolean isTvPlayerActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && top.getClassName().endsWith("TVPlayerActivity");
    }

    public static File getApkCacheDirectory() {
        File dir = new File(TvUtils.getStoragePath() + "recommend/apks/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Free bytes in the storage path. */
    public static long getAvailableStorageSpace() {
        StatFs stat = new StatFs(TvUtils.getStoragePath());
        return stat.getAvailableBytes();
    }
}
