/*
 * Static helpers for the TV app: progress and duration text, user lookups through the
 * ARouter-routed IUserCenterService, building and launching deep-link URIs, and computing
 * corner-title text and color for home item beans. openUri delegates to openUriWithCid, which
 * calls buildUri to choose a detail-page link when a cid is given and to swap the default package
 * host for the current channel before starting an ACTION_VIEW intent. The two buildTitleBean
 * overloads apply near-identical rules to HomeItemBean and MultiPageBean.
 */
package com.zalnera.atv.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.TitleBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.MultiPageBean;
import com.zalnera.atv.common.view.ToastManager;

import java.io.File;

public class AtvUtils {
    /**
     * 查看调试缓存文件是否存在
     */
    public static boolean hasDebugCacheFile(Context context) {
        // Only a regular file named cache_debug directly under the storage root counts; a
        // directory with that name returns false.
        String dir = StorageUtils.getRootDirectory(context);
        File cacheFile = new File(dir, "cache_debug");
        return cacheFile.exists() && cacheFile.isFile();
    }

    public static float progressPercent(long watch, long total) {
        // Rounded to a whole number and capped at 100, e.g. watch 45 of total 60 gives 75.0;
        // watchProgressText screens out a zero total before calling this.
        float percent = watch / (float) total * 100;
        percent = percent > 100 ? 100 : percent;
        return Math.round(percent);
    }

    public static String getUserToken() {
        IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        // Returns an empty string when no IUserCenterService is routed.
        return userCenterService != null ? userCenterService.getUserInfo().token : "";
    }

    public static boolean isVipUser() {
        IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        return userCenterService != null ? userCenterService.isVip() : false;
    }

    public static void openUri(Context context, String uri) {
        openUriWithCid(context, uri, null);
    }


    /**
     * uri中没有cid时打开该cid的详情页
     */
    public static void openUriWithCid(Context context, String uri, String cid) {
        Uri uriUt = null;
        try {
            // An empty uri is thrown into the same catch as launch failures, so every failure is
            // logged and shows the offline toast instead of propagating to the caller.
            if (TextUtils.isEmpty(uri)) {
                throw new Exception("uri是空");
            }
            uriUt = buildUri(context, uri, cid);
            Intent intent = new Intent(Intent.ACTION_VIEW, uriUt);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.info("ATVUtils", "HomePageAdapter onClick error :" + e.toString());
            ToastManager.getInstance().show3("抱歉，该内容已下线");
        }
    }

    public static Uri buildUri(Context context, String uri, String cid) {
        Uri uriUt = null;
        if (!TextUtils.isEmpty(cid)) {
            try {
                boolean found = false;
                if (!TextUtils.isEmpty(uri)) {
                    uriUt = Uri.parse(uri);
                    String curCid = uriUt.getQueryParameter("cid");
                    if (!TextUtils.isEmpty(curCid)) {
                        found = true;
                    }
                }
                if (!found) {
                    uri = "pptv.atv://com.zalnera.androidtv/atv_detail?from_self=1&cid=" + cid;
                    // Clears the earlier parse so the later branch parses the new detail link
                    // instead of reusing the old Uri.
                    uriUt = null;
                }
            } catch (Exception e) {
                LogUtil.warn("ATVUtils", "HomePageAdapter onClick handleClick error :" + e);
            }
        }
        try {
            String curChannel = AppUtils.getHostChannel(BaseApplication.sContext);
            //替换为当前的包名
            if (!TextUtils.isEmpty(curChannel) && !uri.contains(curChannel)) {
                String suffixTag = "com.zalnera.androidtv";
                uri = uri.replace(suffixTag, curChannel);
                // Reparsed because the text changed; the else branch reuses the Uri parsed in the
                // cid step when one exists.
                uriUt = Uri.parse(uri);
            } else {
                if (uriUt == null) {
                    uriUt = Uri.parse(uri);
                }
            }
            LogUtil.info("ATVUtils", "uriString:" + uri);
        } catch (Exception e) {
            LogUtil.info("ATVUtils", "HomePageAdapter onClick error :" + e.toString());
            uriUt = null;
        }
        return uriUt;
    }

    public static String watchProgressText(long watchTime, long totalTime) {
        // A zero on either side short-circuits to 0%, which also keeps progressPercent from
        // dividing by a zero total.
        if (watchTime == 0 || totalTime == 0) {
            return "观看至0%";
        }
        float percent = AtvUtils.progressPercent(watchTime, totalTime);
        // Anything above 93% counts as finished, e.g. 94 shows 已看完 while 93 shows 观看至93%.
        if (percent > 93) {
            return "已看完";
        } else {
            return "观看至" + (int) percent + "%";
        }
    }

    public static String formatDuration(String durationStr) {
        // The input is whole seconds; a null or non-numeric string is logged and falls back to 0,
        // giving 00:00. Minutes are not rolled into hours, so 3725 seconds gives 62:05, and each
        // part is padded to two digits.
        long duration = 0;
        try {
            duration = Long.valueOf(durationStr);
        } catch (Exception e) {
            LogUtil.warn("ATVUtils", "error time=" + durationStr);
        }
        long min = duration / 60;
        long second = duration % 60;
        String minStr = "";
        String secStr = "";
        if (min > 9) {
            minStr = String.valueOf(min);
        } else {
            minStr = "0" + min;
        }
        if (second > 9) {
            secStr = String.valueOf(second);
        } else {
            secStr = "0" + second;
        }
        return minStr + ":" + secStr;
    }

    /**
     * Walks down ContextWrapper base contexts until it reaches an Activity; it throws
     * IllegalStateException once the chain ends in a context that is neither, for example under
     * the application context.
     */
    public static Activity unwrapActivity(Context context) {
        while (true) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                throw new IllegalStateException("This context is not an Activity.  " +
                        "context=" + context);
            }
        }
    }

    /**
     * A missing data source defaults to tvbox, e.g. vid 7 with null gives
     * ...atv_detail?from_self=1&cid=7&data_source=tvbox. The host stays the default package, and
     * buildUri swaps it for the channel when the link is opened through openUri.
     */
    public static String buildDetailUri(int vid, String dataSource) {
        String uri = "pptv.atv://com.zalnera.androidtv/atv_detail?from_self=1&cid=" + vid +
                "&data_source=" + (TextUtils.isEmpty(dataSource) ? "tvbox" : dataSource);
        return uri;
    }

    public static String getUserName() {
        IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        return userCenterService != null ? userCenterService.getUserInfo().username : "";
    }

    public static String stripUserPrefix(String originName) {
        String oriUserName = originName;
        // replace removes every occurrence of the prefix, not only the leading one; null or empty
        // names are returned unchanged.
        if (!TextUtils.isEmpty(oriUserName) && oriUserName.startsWith("PP用户_")) {
            return oriUserName.replace("PP用户_", "");
        } else {
            return oriUserName;
        }
    }

    /**
     * Falls back to AppConstants.DEFAULT_USER_NAME both when no service is routed and when the
     * stored name is empty.
     */
    public static String getUsernameOrDefault() {
        IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        String username = userCenterService != null ? userCenterService.getUserInfo().username : "";
        if (TextUtils.isEmpty(username)) {
            username = AppConstants.DEFAULT_USER_NAME;
        }
        return username;
    }

    /**
     * 创建title 背景bean，
     * 使用说明：color:分数地方为黄色，其他地方为白色
     */
    public static TitleBean buildTitleBean(HomeItemBean homeItemBean) {
        // The default is a translucent off-white with alpha CC; only the score branch below
        // switches to opaque yellow.
        int defColor = Color.parseColor("#CCF8F8F8");
        String title = "";
        TitleBean titleBean = new TitleBean();

        if (homeItemBean == null) {
            titleBean.setColor(defColor);
            titleBean.setTitle(title);
            return titleBean;
        }

        // Branches are tested in order and only the first match applies: top category 26, then vt
        // 3 with an empty or 0 pid, then vt 21, then pid 10000. Anything else keeps an empty
        // title.
        String dp_topCataId = homeItemBean.getDp_topCataId();
        //有些字段需要判空处理
        if ("26".equals(dp_topCataId)) {
            if (!TextUtils.isEmpty(homeItemBean.getDp_epg_videoStatusContents())) {
                String status = "";
                // A status that already starts with 全 is shown as is, e.g. 全40集; otherwise 12
                // becomes 更新至12.
                if (homeItemBean.getDp_epg_videoStatusContents().startsWith("全")) {
                    status = homeItemBean.getDp_epg_videoStatusContents();
                } else {
                    status = "更新至" + homeItemBean.getDp_epg_videoStatusContents();
                }
                // For the 4k data source the status is computed but the title stays empty.
                if ("4k".equals(homeItemBean.getData_source())) {
                    title = "";
                } else {
                    title = status;
                }
            }

        } else if ("3".equals(homeItemBean.getDp_vt())
                && (TextUtils.isEmpty(homeItemBean.getDp_pid()) || "0".equals(homeItemBean.getDp_pid()))) {
            // In this overload both the score text and the yellow color depend on scoreSwitch;
            // with it off, the title is empty and the color stays default.
            if (BaseApplication.scoreSwitch) {
                //有些需要判空
                if (!TextUtils.isEmpty(homeItemBean.getDp_score())) {
                    title = homeItemBean.getDp_score() + "分";
                }
                defColor = Color.parseColor("#FFFFE700");
            }

        } else if ("21".equals(homeItemBean.getDp_vt())) {
            // The outer guard already excludes an empty or 0 status, so inside only the equality
            // test can choose the 全 form. E.g. episode 30 with status 30 gives 全30集, status 12
            // gives 更新至12集, and a status longer than four characters is shown verbatim.
            if (!TextUtils.isEmpty(homeItemBean.getDp_episode()) && !"0".equals(homeItemBean.getDp_episode())
                    && !TextUtils.isEmpty(homeItemBean.getDp_epg_videoStatusContents()) && !"0".equals(homeItemBean.getDp_epg_videoStatusContents())) {
                //有些需要判空
                if (homeItemBean.getDp_episode().equals(homeItemBean.getDp_epg_videoStatusContents())
                        || TextUtils.isEmpty(homeItemBean.getDp_epg_videoStatusContents())
                        || "0".equals(homeItemBean.getDp_epg_videoStatusContents()) ) {
                    title = "全" + homeItemBean.getDp_episode() + "集";
                } else if (homeItemBean.getDp_epg_videoStatusContents().length() > 4) {
                    title = title + homeItemBean.getDp_epg_videoStatusContents();
                } else {
                    title = "更新至" + homeItemBean.getDp_epg_videoStatusContents() + "集";
                }

            }
        }else if("10000".equals(homeItemBean.getDp_pid())){
            // The title is the raw episode value with no suffix.
            title = homeItemBean.getDp_episode();
        }

        titleBean.setColor(defColor);
        titleBean.setTitle(title);
        return titleBean;
    }


    /**
     * description：创建title 背景bean，
     * 与HomeItemBean的版本相近，但类型未统一
     */

    public static TitleBean buildTitleBean(MultiPageBean homeItemBean) {
        int defColor = Color.parseColor("#CCF8F8F8");
        String title = "";
        TitleBean titleBean = new TitleBean();

        if (homeItemBean == null) {
            titleBean.setColor(defColor);
            titleBean.setTitle(title);
            return titleBean;
        }

        // Same branch order and rules as the HomeItemBean overload, except for the score case
        // below.
        String dp_topCataId = homeItemBean.getDp_topCataId();
        //需要判空处理
        if ("26".equals(dp_topCataId)) {
            if (!TextUtils.isEmpty(homeItemBean.getDp_epg_videoStatusContents())) {
                String status = "";
                if (homeItemBean.getDp_epg_videoStatusContents().startsWith("全")) {
                    status = homeItemBean.getDp_epg_videoStatusContents();
                } else {
                    status = "更新至" + homeItemBean.getDp_epg_videoStatusContents();
                }
                if ("4k".equals(homeItemBean.getData_source())) {
                    title = "";
                } else {
                    title = status;
                }
            }

        } else if ("3".equals(homeItemBean.getDp_vt())
                && (TextUtils.isEmpty(homeItemBean.getDp_pid()) || "0".equals(homeItemBean.getDp_pid()))) {
            //右下角title为分数
            if (!TextUtils.isEmpty(homeItemBean.getDp_score()) && BaseApplication.scoreSwitch) {
                title = homeItemBean.getDp_score() + "分";
            }
            // Unlike the HomeItemBean overload, the yellow color is applied even when scoreSwitch
            // is off, so a vt 3 item then gets an empty title in yellow.
            defColor = Color.parseColor("#FFFFE700");

        } else if ("21".equals(homeItemBean.getDp_vt())) {
            if (!TextUtils.isEmpty(homeItemBean.getDp_episode()) && !"0".equals(homeItemBean.getDp_episode())
                    && !TextUtils.isEmpty(homeItemBean.getDp_epg_videoStatusContents()) && !"0".equals(homeItemBean.getDp_epg_videoStatusContents())) {
                if (homeItemBean.getDp_episode().equals(homeItemBean.getDp_epg_videoStatusContents())
                        || TextUtils.isEmpty(homeItemBean.getDp_epg_videoStatusContents())
                        || "0".equals(homeItemBean.getDp_epg_videoStatusContents()) ) {
                    title = "全" + homeItemBean.getDp_episode() + "集";
                } else if (homeItemBean.getDp_epg_videoStatusContents().length() > 4) {
                    title = title + homeItemBean.getDp_epg_videoStatusContents();
                } else {
                    title = "更新至" + homeItemBean.getDp_epg_videoStatusContents() + "集";
                }

            }
        }else if("10000".equals(homeItemBean.getDp_pid())){
            title = homeItemBean.getDp_episode();
        }

        titleBean.setColor(defColor);
        titleBean.setTitle(title);
        return titleBean;
    }


}
