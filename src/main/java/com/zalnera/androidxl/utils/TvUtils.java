package com.zalnera.androidxl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixraren.common.atv.url.UrlHost;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.service.SaStatisticsService;
import com.zalnera.androidxl.view.FullScreenDialog;
import com.zalnera.androidxl.tmvp.module.other.WallpaperActivity;
import com.ixraren.common.atv.epg.detail.VodDetailObj;

import java.io.File;

/**
 * Helpers of the androidxl screens.
 */
public class TvUtils {

    public static final String TAG = "TvUtils";

    /** The program's storage folder (external storage when writable), as UrlHost gives it. */
    public static String getStoragePath() {
        return UrlHost.getStoragePath();
    }

    /** A failed request: the no-network dialog without a network, else the "nothing" toast. */
    public static void processHttpFail(Context context) {
        if (!Util.isNetworkConnected(context)) {
            showNoNetworkDialog(context);
        } else {
            ToastUtils.showSingle(context.getString(R.string.nothing_from_network));
        }
    }

    /** A downloaded apk must be readable by the package installer. */
    public static void addPerrmisionForApk(File f) {
        f.setReadable(true, false);
    }

    /**
     * The update line of a grid item: vsValue 4 (still updating) gives "updated to" the latest
     * episode, or issue when the text ends in "期"; vsValue 3 (finished) gives the whole count.
     */
    public static String createSubTitle(int type, int vsValue, String vsTitle, Context context) {
        if (TextUtils.isEmpty(vsTitle)) {
            return null;
        }
        if (vsValue == 4) {
            if (vsTitle.endsWith("期")) {
                return context.getString(R.string.history_update_index_variety, vsTitle.replace("-", ""));
            }
            return context.getString(R.string.history_update_index_episode, vsTitle);
        } else if (vsValue == 3) {
            return context.getString(R.string.history_update_all, vsTitle);
        }
        return null;
    }

    public static void showNoNetworkDialog(Context context) {
        new FullScreenDialog(context, FullScreenDialog.DIALOG_TYPE_NO_NETWORK).show();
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

    /** Screen named by an "android_tv://androidxl?enter_tpye=…" link (an ad's target). */
    public static String getEnterTpye(String url) {
        return Uri.parse(url).getQueryParameter("enter_tpye");
    }

    public static String getEnterID(String url) {
        return Uri.parse(url).getQueryParameter("content_id");
    }

    public static String getEnterPay(String url) {
        return Uri.parse(url).getQueryParameter("pay");
    }

    /**
     * Opens the screen a link names: DETAIL_ID_EXTRA the detail page of the content id.
     */
    public static void EnterActivity(Context context, String type, String name, String id, String pay) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent();
        if ("DETAIL_ID_EXTRA".equals(type)) {
            intent.setClassName(context, "com.zalnera.androidxl.ChannelDetailActivity");
            intent.setData(Uri.parse("pptv.atv://com.zalnera.androidtv/detail?channel_id=" + id));
        } else {
            return;
        }
        context.startActivity(intent);
    }

    /** Back on the home screen: the exit dialog; its positive button leaves the program. */
    public static void showExitAppDialog(final Context context) {
        if (context != null) {
            FullScreenDialog dialog = new FullScreenDialog(context, FullScreenDialog.DIALOG_TYPE_EXIT_APP);
            dialog.setOnClickDialogListener(new FullScreenDialog.OnClickDialogListener() {
                @Override
                public void OnClickPositive(FullScreenDialog dialog) {
                    exitApp(context);
                }

                @Override
                public void OnClickNegative(FullScreenDialog dialog) {
                }
            });
            dialog.show();
        }
    }

    public static void exitApp(Context context) {
        // the exit reports (DAC exit log, statistics logout) go out with the run time through
        // SaStatisticsService, which ends the process once both are sent
        DacHelper.appExit();
        Intent report = new Intent(context, SaStatisticsService.class);
        report.putExtra(SaStatisticsService.KEY_RUNTIME, DacHelper.getAppRunTime());
        context.startService(report);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Plays a live channel or a programme full screen: this program's player screen (WallpaperActivity)
     * with the play link pptv:///vid/&lt;id&gt; as the detail screen builds it (extra "url").
     */
    public static void playVideo(Context context, long cid, String vid, Object extra, VodDetailObj detail,
                                 boolean isVip, String title, String from) {
        Intent intent = new Intent(context, WallpaperActivity.class);
        intent.putExtra("url", String.format("pptv:///vid/%s", cid + ""));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
