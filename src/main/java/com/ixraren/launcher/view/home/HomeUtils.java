/*
 * Routes a click on a home-screen content item to the right destination and records each click
 * with BipManager. enterActivity launches installed apps, H5 pages and generic link jumps.
 * switchVideoClick branches on content type for live/replay playback, topics, handler-driven
 * playback, sports URIs, link jumps and numeric detail pages, and hands topic and link items to
 * enterActivity. Both paths first check that CIBN initialisation succeeded, with a few local TV
 * content types exempt in enterActivity. The shared singleton carries no state beyond itself, and
 * every launch uses the application context from AtvUtils.sContext.
 */
package com.ixraren.launcher.view.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixraren.common.data.JumpPramsOttEpg;
import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.TvUtils;
import com.ixraren.tvsports.common.utils.IntentUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeUtils {
    private static final String TAG = "HomeUtils";
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static HomeUtils instance;

    /**
     * Results of checkLiveStatus, compared in switchVideoClick to choose between a "not ready"
     * toast, live playback and replay playback.
     */
    public static final int LIVE_STATUS_BEFORE = -1;//未到直播时间
    public static final int LIVE_STATUS_NOW = 0;//正在进行直播
    public static final int LIVE_STATUS_AFTER = 1;//过了直播时间

    public static HomeUtils getInstance() {
        if (instance == null) {
            instance = new HomeUtils();
        }
        return instance;
    }

    private HomeUtils () {
    }

    /**
     * 跳转ActivityName
     */
    public String enterActivity(HomeItemCms itemFirst){
        // Returns null when the CIBN gate fails, "" when the item has no link package or an
        // installed app was launched, and otherwise whatever startActivityWithJumpPrams returns.
        String activityName = null;
        // The media, settings, signal-source and message-center types pass even when CIBN
        // initialisation failed. Every other type needs a successful init, or the failure activity
        // is shown instead.
        if (CIBNUtils.isCibnInitSuccess() || Constants.CONTENT_TYPE_TV_MEDIA.equals(itemFirst.getContent_type())
                        || Constants.CONTENT_TYPE_TV_SETTING.equals(itemFirst.getContent_type())
                        || Constants.CONTENT_TYPE_TV_SIGNAL_SOURCE.equals(itemFirst.getContent_type())
                        || Constants.CONTENT_TYPE_TV_MSG_CENTER.equals(itemFirst.getContent_type())) {
            activityName = "";
            if (itemFirst != null && itemFirst.getLink_package() != null) {
                JumpPramsOttEpg jumpPrams = itemFirst.getLink_package();
                // App items launch directly only when the package is installed. Otherwise they
                // fall through to the generic link-jump path below.
                if (Constants.isCONTENT_TYPE_APP(itemFirst.getContent_type())) {
                    // Application
                    String packageName = itemFirst.getPackage_name();
                    if (packageName != null) {
                        PackageInfo packageInfo = null;
                        try {
                            // A missing package throws NameNotFoundException, which is logged here
                            // and leaves packageInfo null, so the launch is skipped.
                            packageInfo = AtvUtils.sContext.getPackageManager().getPackageInfo(packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (packageInfo != null) {
                            Intent appIntent = AtvUtils.sContext.getPackageManager().getLaunchIntentForPackage(packageName);
                            CommonUtils.sendBroadcast(AtvUtils.sContext, itemFirst);
                            BipManager.getInstance().onCommonEvent(
                                    null,
                                    "page_home",
                                    "content_type_" + itemFirst.getContent_type(),
                                    null,
                                    BipManager.EventType.mv.name(),
                                    "clk",
                                    null,
                                    LauncherNew.HOME_SAVE_HOR_TITLE,
                                    LauncherNew.HOME_SAVE_VER_TITLE,
                                    itemFirst.getElement_title(),
                                    null,
                                    null,
                                    null,
                                    itemFirst.getBlock_name()
                            );
                            CommonUtils.startActivitySafely(AtvUtils.sContext, appIntent);
                            // Returns early so the H5/generic reporting and the jump below are not
                            // also run for an app.
                            return activityName;
                        }
                    }
                }
                String videoTitle = null;
                // For H5 items the event label is the page URL rather than the element title. If
                // no "h5_url" parameter exists, the label is null.
                if (Constants.isCONTENT_TYPE_H5(itemFirst.getContent_type())) {
                    Map<String, String> params = null;
                    if (jumpPrams != null) {
                        params = jumpPrams.getParams();
                    }
                    if (params != null) {
                        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, String> entry = it.next();
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if ("h5_url".equals(key)) {
                                videoTitle = value;
                            }
                        }
                    }

                    BipManager.getInstance().onCommonEvent(
                            null,
                            "page_home",
                            videoTitle,
                            null,
                            BipManager.EventType.mv.name(),
                            "clk",
                            null,
                            LauncherNew.HOME_SAVE_HOR_TITLE,
                            LauncherNew.HOME_SAVE_VER_TITLE,
                            null,
                            null,
                            "H5",
                            null,
                            itemFirst.getBlock_name()
                    );
                } else {
                    BipManager.getInstance().onCommonEvent(
                            null,
                            "page_home",
                            "content_type_" + itemFirst.getContent_type(),
                            null,
                            BipManager.EventType.mv.name(),
                            "clk",
                            null,
                            LauncherNew.HOME_SAVE_HOR_TITLE,
                            LauncherNew.HOME_SAVE_VER_TITLE,
                            itemFirst.getElement_title(),
                            null,
                            null,
                            null,
                            itemFirst.getBlock_name()
                    );
                }
                // The jump uses the same link package for H5 and non-H5 items. Only the analytics
                // call above differs.
                activityName = CommonUtils.startActivityWithJumpPrams(jumpPrams, "1");
            } else {
                // Reached when the item or its link package is null, so there is nothing to jump
                // to.
                TvUtils.showToastNoRepeat(AtvUtils.sContext, AtvUtils.sContext.getString(R.string.tv_toast_null));
            }
        } else {
            // Shown when CIBN initialisation failed and the item is not one of the exempt local TV
            // types.
            CommonUtils.startCibnFailActivity(AtvUtils.sContext, false, 0);
        }
        return activityName;
    }

    /**
     * 视频专辑点击跳转
     * @param itemFirst
     */
    public void switchVideoClick(int position, HomeItemCms itemFirst, Handler handler) {
        // Uses the application context, so sports URIs are opened from AtvUtils.sContext rather
        // than from a caller-supplied context.
        switchVideoClick(position, itemFirst, handler, AtvUtils.sContext);
    }

    public void switchVideoClick(int position, HomeItemCms itemFirst, Handler handler, Context c) {
        // Every branch except sports records a click event when it acts. A null item does nothing,
        // and a failed CIBN init shows the failure activity.
        if (CIBNUtils.isCibnInitSuccess()) {
            if (itemFirst != null) {
                Intent intent = null;
                LogUtils.d(TAG, "itemFirst:" + itemFirst.getContent_type());
                if (Constants.CONTENT_TYPE_LIVE.equals(itemFirst.getContent_type())
                        || Constants.CONTENT_TYPE_ATV_LIVE.equals(itemFirst.getContent_type())) {
                    //直播，根据状态播放直播或点播
                    int liveStatus = checkLiveStatus(itemFirst);
                    LogUtils.d(TAG, "liveStatus:" + liveStatus);
                    String liveId = null;
                    String isLiveOrVod = "1";//0点播，1直播，2注入直播
                    // The window comes from checkLiveStatus: before it, only a toast is shown;
                    // inside it, the live id is played as type "2"; after it, the VOD id is played
                    // as type "0".
                    if (liveStatus == HomeUtils.LIVE_STATUS_BEFORE) {
                        TvUtils.showToastNoRepeat(AtvUtils.sContext, AtvUtils.sContext.getResources().getString(R.string.livehall_program_not_ready));
                    } else {
                        if (liveStatus == HomeUtils.LIVE_STATUS_NOW) {
                            isLiveOrVod = "2";
                            liveId = itemFirst.getLive_id();
                        } else {
                            isLiveOrVod = "0";
                            liveId = itemFirst.getVod_id();
                        }
                        if (!TextUtils.isEmpty(liveId)) {
                            try {
                                // A non-numeric id throws here, which is swallowed. The intent
                                // stays null, so the click is still reported but nothing starts.
                                intent = TvUtils.play(AtvUtils.sContext, Long.parseLong(liveId), "1", isLiveOrVod);
                            } catch (Exception e) {
                            }
                            BipManager.getInstance().onCommonEvent(
                                    null,
                                    "page_home",
                                    "content_type_" + itemFirst.getContent_type(),
                                    null,
                                    BipManager.EventType.mv.name(),
                                    "clk",
                                    null,
                                    LauncherNew.HOME_SAVE_HOR_TITLE,
                                    LauncherNew.HOME_SAVE_VER_TITLE,
                                    itemFirst.getElement_title(),
                                    "" + liveId,
                                    null,
                                    null,
                                    itemFirst.getBlock_name()
                            );
                            if (intent != null) {
                                CommonUtils.startActivitySafely(AtvUtils.sContext, intent);
                            }
                        } else {
                            // An empty live or VOD id for the current status is treated as an
                            // ended program.
                            TvUtils.showToastNoRepeat(AtvUtils.sContext, AtvUtils.sContext.getResources().getString(R.string.livehall_program_outdate));// 直播已结束
                        }
                    }
                } else if (Constants.isCONTENT_TYPE_TOPIC(itemFirst.getContent_type())) {//专题，直接跳专辑页面
                    // Topic items go through enterActivity, which repeats the CIBN check and
                    // reports its own click event.
                    enterActivity(itemFirst);
                } else if (Constants.isCONTENT_TYPE_VST(itemFirst.getContent_type())) {
                    // 直接播放
                    if (itemFirst.getLink_package() != null) {
                        if (handler != null) {
                            // Playback is left to the caller's handler, which receives the link
                            // package as the message object. Without a handler, the click is still
                            // reported but nothing plays.
                            handler.sendMessage(Message.obtain(handler, Constants.MSG_HANDLE_START_VST_LOADING, itemFirst.getLink_package()));
                        }
                        BipManager.getInstance().onCommonEvent(
                                null,
                                "page_home",
                                "content_type_" + itemFirst.getContent_type(),
                                null,
                                BipManager.EventType.mv.name(),
                                "clk",
                                null,
                                LauncherNew.HOME_SAVE_HOR_TITLE,
                                LauncherNew.HOME_SAVE_VER_TITLE,
                                itemFirst.getElement_title(),
                                null,
                                null,
                                null,
                                itemFirst.getBlock_name()
                        );
                    }
                } else if (Constants.isCONTENT_TYPE_SPORTS(itemFirst.getContent_type())) {
                    if (itemFirst.getLink_package() != null && !TextUtils.isEmpty(itemFirst.getLink_package().getAction())) {
                        if (c != null) {
                            // The link action string is opened as a URI page through the given
                            // context. This branch reports no click event.
                            IntentUtil.gotoUriPage(c, Uri.parse(itemFirst.getLink_package().getAction()));
                        }
                    }
                } else if (itemFirst.getLink_package() != null) {
                    // 跳专辑
                    enterActivity(itemFirst);
                } else if (!TextUtils.isEmpty(itemFirst.getContent_id())) {
                    int contentId;
                    try{
                        // A non-numeric content id shows the "empty" toast and returns before the
                        // detail page opens or any event is logged.
                        contentId = Integer.parseInt(itemFirst.getContent_id());
                    }catch (Exception e) {
                        TvUtils.showToastNoRepeat(AtvUtils.sContext, AtvUtils.sContext.getString(R.string.tv_toast_null));
                        return;
                    }
                    // The detail page is opened before the click is reported, both with the same
                    // page name "page_home".
                    CommonUtils.startDetailActivity(AtvUtils.sContext, contentId, 0, "page_home", "1");
                    BipManager.getInstance().onCommonEvent(
                            null,
                            "page_home",
                            "content_type_" + itemFirst.getContent_type(),
                            null,
                            BipManager.EventType.mv.name(),
                            "clk",
                            null,
                            LauncherNew.HOME_SAVE_HOR_TITLE,
                            LauncherNew.HOME_SAVE_VER_TITLE,
                            itemFirst.getElement_title(),
                            itemFirst.getContent_id(),
                            null,
                            null,
                            itemFirst.getBlock_name()
                    );
                } else {
                    // Reached when the item has no link package and no content id.
                    TvUtils.showToastNoRepeat(AtvUtils.sContext, AtvUtils.sContext.getString(R.string.tv_toast_null));
                }
            }
        } else {
            CommonUtils.startCibnFailActivity(AtvUtils.sContext, false, 0);
        }
    }

    public int checkLiveStatus(HomeItemCms homeInfo) {
        // Defaults to AFTER, which is also the result for a null item. Example: begin 20:00, end
        // 22:00. At 19:30 the result is BEFORE, at 21:00 it is NOW, and at 22:30 it is AFTER.
        int liveStatus = HomeUtils.LIVE_STATUS_AFTER;
        if (homeInfo != null) {
            long beginTime = DateUtils.getTime(homeInfo.getBegin_time(), "yyyy-MM-dd HH:mm");
            long endTime = DateUtils.getTime(homeInfo.getEnd_time(), "yyyy-MM-dd HH:mm");
            long now = System.currentTimeMillis();
            // Both bounds are inclusive, so exactly 22:00 in the example still counts as live.
            if (now >= beginTime && now <= endTime) {
                liveStatus = HomeUtils.LIVE_STATUS_NOW;
            } else if (now <= endTime) {
                liveStatus = HomeUtils.LIVE_STATUS_BEFORE;
            }
        }
        return liveStatus;
    }

    /**
     * Returns 1 when neither sports package is installed, 0 when an installed one is at version
     * 2.3.1 or higher, and 2 when it is older.
     */
    private int isHas1Sport(Context context) {
        // 获取packagemanager 
        PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的信息 
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        boolean isHas1sport = false;
        boolean isVerSatisfied = false;

        // Both package names are accepted. The scan stops at the first one whose info loads.
        for (int i = 0; i < pinfo.size(); i++) {
            if ("com.ixraren.tvsports".equals(pinfo.get(i).packageName) ||
                    "com.ixraren.tvsports.dev".equals(pinfo.get(i).packageName)) {
                isHas1sport = true;
                try {
                    PackageInfo pkgInfo =
                            packageManager.getPackageInfo(pinfo.get(i).packageName, 0);

                    String versionName = pkgInfo.versionName;
                    LogUtils.d(TAG, "Has 1Sport app...versionName : " + versionName);
                    // "2.3.1" splits into 2, 3 and 1, and "2.3" gives 2 and 3 with version3 left
                    // at 0.
                    String[] str = versionName.split("\\.");
                    int version1 = 0;
                    if (str[0] != null) {
                        version1 = Integer.parseInt(str[0]);
                    }
                    // missing version parts count as 0
                    int version2 = 0;
                    if (str.length > 1 && str[1] != null) {
                        version2 = Integer.parseInt(str[1]);
                    }
                    int version3 = 0;
                    if (str.length > 2 && str[2] != null) {
                        version3 = Integer.parseInt(str[2]);
                    }

                    // Examples: 3.0 passes on the major number, 2.4.0 on the minor, and 2.3.1 on
                    // the patch. 2.3 is read as 2.3.0 and fails, giving 2.
                    if (version1 > 2 
                            || (version1 == 2 && version2 > 3) 
                            || (version1 == 2 && version2 == 3 && version3 >= 1)) {
                        isVerSatisfied = true;
                    }

                    // The break is inside the try, so a lookup failure lets the loop continue and
                    // possibly find the other package name.
                    break;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "1Sport app NameNotFoundException.");
                }
            }
        }

        if (isHas1sport == false) {
            return 1;
        }

        return isVerSatisfied ? 0 : 2;
    }
}
