/*
 * Collects device and link helpers for reporting. It assembles a user-agent string from system
 * properties and an installed app version, and it classifies the box model into a cached platform
 * type that also picks a fallback channel. It also turns home-screen item beans into report
 * values. fillLinkParams and fillRelativeCenter write into caller-supplied two-element arrays
 * rather than returning values, and buildDetailUri adds tracking query parameters to detail links.
 */
package com.zalnera.atv.sports.bip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Size;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.common.utils.UriUtils;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemLinkActionDataBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BipUtils {
    /**
     * Zero means not yet identified; getPlatformType stores 1 to 4 here only after a build id
     * prefix matches, so an unmatched device re-reads the property on each call.
     */
    private static int cachedPlatformType;

    public static String getUserAgent(Context context) {
        // Joins the parts as model_Vversion_Papp_channel_market_Bdate_buildtype; for example model
        // M1, version 1.2, app 3.0, channel ppbox_1001, market cn and type user give
        // M1_V1.2_P3.0_ppbox_1001_CN_B followed by the date and _USER. A missing launcher package
        // makes the app part the text "null" through string concatenation.
        return getModelId()
                + "_V" + SportsUtils.getPropertyOrDefault("ro.product.version", "0.0.0")
                + "_P" + getAppVersion("com.ixraren.launcher", context)
                + "_" + getChannel()
                + "_" + SportsUtils.getPropertyOrDefault("ro.product.market", "CN").toUpperCase()
                + "_B" + getBuildDate()
                + "_" + SportsUtils.getSystemProperty("ro.build.type").toUpperCase()

                ;
    }

    public static String getChannel() {
        // Tries the ROM channel property, then the product channel, treating an empty value or
        // "unknown" in any case as missing; a default is chosen from the platform type only when
        // both fail.
        String channel = SportsUtils.getSystemProperty("persist.sys.ChannelROM");
        if (TextUtils.isEmpty(channel) || "unknown".equals(channel.toLowerCase())) {
            channel = SportsUtils.getSystemProperty("ro.product.channel");
            if (TextUtils.isEmpty(channel) || "unknown".equals(channel.toLowerCase())) {
                switch (getPlatformType()) {
                    case 4:
                        channel = "4001";
                        break;
                    case 3:
                        channel = "ppbox_3001";
                        break;
                    case 2:
                        channel = "ppbox_2001";
                        break;
                    // Platform type 1 and an unidentified device (0) share this default.
                    default:
                        channel = "ppbox_1001";
                        break;
                }
            }
        }
        return channel;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    private static String getModelId() {
        // Falls back to the build id when the model property is empty or "unknown"; the fallback
        // value is returned without further checks.
        String modelId = SportsUtils.getSystemProperty("persist.sys.ModelID");
        if (TextUtils.isEmpty(modelId)||"unknown".equals(modelId.toLowerCase())) {
            modelId = SportsUtils.getSystemProperty("ro.build.id");
        }
        return modelId;
    }

    public static int getPlatformType() {
        if (cachedPlatformType > 0) {
            return cachedPlatformType;
        }
        String modelId = SportsUtils.getSystemProperty("ro.build.id");
        if (modelId == null) {
            modelId = "";
        }
        // Prefixes are matched in order and are distinct, e.g. "ppbox1s_r..." does not start with
        // "ppbox_r", so it lands on 2.
        if (modelId.startsWith("ppbox_r")) {
            cachedPlatformType = 1;
        } else if (modelId.startsWith("ppbox1s_r")) {
            cachedPlatformType = 2;
        } else if (modelId.startsWith("ppbox2s_r")) {
            cachedPlatformType = 3;
        } else if (modelId.startsWith("ppboxmini_r")) {
            cachedPlatformType = 4;
        }
        return cachedPlatformType;
    }

    /**
     * Same layout as getUserAgent, but the P segment is the given package id text instead of an
     * installed app version.
     */
    public static String getUserAgentWithPackage(String packageId) {
        return getModelId()
                + "_V" + SportsUtils.getPropertyOrDefault("ro.product.version", "0.0.0")
                + "_P" + packageId
                + "_" + getChannel()
                + "_" + SportsUtils.getPropertyOrDefault("ro.product.market", "CN").toUpperCase()
                + "_B" + getBuildDate()
                + "_" + SportsUtils.getSystemProperty("ro.build.type").toUpperCase()

                ;
    }

    private static String getBuildDate() {
        // The property holds seconds since the epoch; a missing or non-numeric value yields an
        // empty date segment.
        String buildDateUtc = SportsUtils.getSystemProperty("ro.build.date.utc");
        if (buildDateUtc == null) {
            return "";
        }
        try {
            // Scaled to milliseconds for Date, then formatted as yyyyMMdd in the device's default
            // time zone, since no zone is set on the formatter.
            long time = Long.parseLong(buildDateUtc) * 1000L;
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
            return sdf.format(date);
        } catch (Exception e) {
            //nothing
        }

        return "";
    }

    /**
     * Returns null when there is no context or the package is not installed; otherwise returns the
     * installed package's versionName.
     */
    public static String getAppVersion(String pkgName, Context context) {
        if (context == null)
            return null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);

            return (pi != null) ? pi.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void fillRelativeCenter(View view, @Size(2) String[] out) {
        // Leaves the array untouched when it cannot hold both values.
        if (view == null || out == null || out.length < 2) {
            return;
        }
        // getX and getY are relative to the parent and include translation, so the center is in
        // parent coordinates even though it is divided by the full display size below.
        float x = view.getX() + view.getWidth() / 2F;
        float y = view.getY() + view.getHeight() / 2F;

        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;

        // Each ratio is rounded to two decimals, e.g. a center x of 960 on a 1920-pixel-wide
        // display gives "0.50".
        out[0] = formatRatio(x / width);
        out[1] = formatRatio(y / height);
    }

    private static String formatRatio(float ratio) {
        // Locale.US keeps the decimal point a dot regardless of the device locale.
        return String.format(Locale.US, "%.2f", ratio);
    }

    // Fills out[0] with the link's target id and out[1] with the target type name, based on the link host
    @SuppressLint("Range")
    static void fillLinkParams(HomeNavigationScreenItemDetailDataBean bean, @Size(2) String[] out) {
        // These early returns skip the final "-1" default, so out keeps whatever the caller put in
        // it.
        if (bean == null || out == null || out.length < 2) {
            return;
        }

        HomeNavigationScreenItemLinkActionDataBean linkBean = bean.getLink_package();
        if (linkBean == null) {
            return;
        }
        String action = linkBean.getAction_uri();
        HomeNavigationScreenItemLinkActionDataBean.ActionParaBean paraBean = linkBean.getAction_para();

        String act = "";
        Uri uri = action == null ? null : Uri.parse(action);
        if (uri != null) {
            act = uri.getHost();
        }
        // The first switch maps the host to a numeric code, with -1 for unknown hosts; the second
        // turns the code into a label in out[1] and, for some codes, a target id in out[0].
        int i = -1;
        if (!TextUtils.isEmpty(act)) {
            switch (act) {
                case "tvsports_play_live":
                    i = 1;
                    break;
                case "tvsports_special":
                    i = 2;
                case "tvsports_topic":
                    i = 3;
                    break;
                case "tvsports_competition_outin":
                    i = 4;
                    break;
                case "tvsports_game_schedule":
                    i = 5;
                    break;
                case "tvsports_competition_schedule":
                    i = 6;
                    break;
                case "tvsports_vip":
                    i = 7;
                    break;
                case "tvsports_vip_competition":
                    i = 8;
                    break;
                case "tvsports_vip_team":
                    i = 9;
                    break;
                case "tvsports_vip_duration":
                    i = 10;
                    break;
                case "tvsports_detail":
                    i = 11;
                    break;
                case "tvsports_carousel":
                    i = 12;
                    break;
                case "tvsports_carousel_single":
                    i = 13;
                    break;
                case "tvsports_diy":
                    i = 14;
                    break;
                case "tvsports_all_competition":
                    i = 15;
                    break;
                case "tvsports_competition_detail":
                    i = 16;
                    break;
                case "tvsports_competition_data":
                    i = 17;
                    break;
                case "tvsports_homesports":
                    i = 18;
                    break;
                case "tvsports_subscribe":
                    i = 19;
                    break;
                case "tvsports_login":
                    i = 20;
                    break;
                case "tvsports_user_center":
                    i = 21;
                    break;
                case "tvsports_secret_exchange":
                    i = 22;
                    break;
                case "tvsports_purchase_records":
                    i = 23;
                    break;
                case "tvsports_team_player_detail":
                    i = 24;
                    break;
                case "tvsports_play_vod":
                    i = 0;
                    break;
                default:
                    i = -1;
            }

            // Code -1 has no branch here, so an unknown host leaves out[1] as the caller supplied
            // it.
            switch (i) {
                case 21:
                    out[1] = "用户中心";
                    break;
                case 20:
                    // The login link gets the login label only when a user-center service is found
                    // and reports no logged-in user; otherwise it gets the user-center label.
                    IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
                    if (userCenterService != null && !userCenterService.isLogined()) {
                        out[1] = "登录";
                    } else {
                        out[1] = "用户中心";
                    }
                    break;
                case 18:
                    out[1] = "首页";
                    break;
                case 19:
                    out[1] = "我的预约";
                    break;
                case 15:
                    out[1] = "全部赛事";
                    break;
                case 14:
                    out[1] = "全部栏目";
                    break;
                case 16:
                    if (paraBean != null) {
                        out[0] = paraBean.getPptv_competition_id();
                    }
                    out[1] = "赛事";
                    break;
                case 4:
                    if (paraBean != null) {
                        out[0] = paraBean.getPptv_sports_id();
                    }
                    out[1] = "栏目";
                    break;
                case 5:
                    out[1] = "全部赛程";
                    break;
                case 6:
                    if (paraBean != null) {
                        out[0] = paraBean.getPptv_sports_id();
                    }
                    out[1] = "赛事赛程";
                    break;
                case 7:
                    out[1] = "会员开通";
                    break;
                case 8:
                    out[1] = "赛事选择包";
                    break;
                case 9:
                    out[1] = "球队选择包";
                    break;
                case 10:
                    // The id here comes from the URI query, not from paraBean.
                    String selectVideoDefinitionTvid = uri.getQueryParameter("third_pid");
                    // A missing or empty third_pid leaves out[0] empty, so it becomes "-1" below,
                    // and the label falls back to the one code 7 uses.
                    out[0] = selectVideoDefinitionTvid;
                    if (!TextUtils.isEmpty(selectVideoDefinitionTvid)) {
                        out[1] = "选择时长";
                    } else {
                        out[1] = "会员开通";
                    }
                    break;
                case 11:
                    if (paraBean != null) {
                        out[0] = paraBean.getSection_id();
                    }
                    out[1] = "详情";
                    break;
                case 12:
                    if (paraBean != null) {
                        out[0] = paraBean.getCarousel_id();
                    }
                    out[1] = "轮播频道";
                    break;
                case 13:
                    if (paraBean != null) {
                        out[0] = paraBean.getCarousel_id();
                    }
                    out[1] = "单独轮播页";
                    break;
                case 1:
                    if (paraBean != null) {
                        out[0] = paraBean.getPlay_id();
                    }
                    out[1] = "直播";
                    break;
                case 0:
                    if (paraBean != null) {
                        out[0] = paraBean.getPlay_id();
                    }
                    out[1] = "点播";
                    break;
                case 2:
                case 3:
                    if (paraBean != null) {
                        out[0] = paraBean.getSpecial_id();
                    }
                    out[1] = "专题";
                    break;
                case 17:
                    // Content types 657 and 656 take the id from the bean itself and get their own
                    // labels; any other type uses the competition id from the action parameters.
                    if ("657".equals(bean.getContent_type())) {
                        out[0] = bean.getContent_id();
                        out[1] = "淘汰赛";
                    } else if ("656".equals(bean.getContent_type())) {
                        out[0] = bean.getContent_id();
                        out[1] = "小组赛";
                    } else {
                        if (paraBean != null) {
                            out[0] = paraBean.getCompetition_id();
                        }
                        out[1] = "赛事数据";
                    }
                    break;
                case 23:
                    out[1] = "订购记录";
                    break;
                case 22:
                    out[1] = "卡密兑换";
                    break;
                case 24:
                    // Data type "1" selects the team label; any other value, or missing
                    // parameters, selects the player label.
                    if(paraBean != null && "1".equals(paraBean.getData_type())) {
                        out[1] = "球队详情";
                    }else {
                        out[1] = "球员详情";
                    }
                    break;
            }
        }

        // Any path that set no id, or an empty or null one, reports "-1", e.g. the home or login
        // links.
        if (TextUtils.isEmpty(out[0])) {
            out[0] = "-1";
        }
    }

    static String getItemTitle(HomeNavigationScreenItemDetailDataBean bean) {
        // Combines title and subtitle as "title_subtitle", e.g. "Final" and "Live" give
        // "Final_Live". With one of them empty the other is used alone, and with both empty or no
        // bean the result is null.
        String name = null;
        if (bean == null) {
            return name;
        }
        if (!TextUtils.isEmpty(bean.getElement_title())
                && !TextUtils.isEmpty(bean.getElement_sub_title())) {
            name = bean.getElement_title() + "_" + bean.getElement_sub_title();
        } else if (!TextUtils.isEmpty(bean.getElement_title())) {
            name = bean.getElement_title();
        } else if (!TextUtils.isEmpty(bean.getElement_sub_title())) {
            name = bean.getElement_sub_title();
        }
        return name;
    }

    public static Uri buildDetailUri(HomeNavigationScreenItemDetailDataBean detailDataBean, long videoOrigin, boolean isDIY) {
        if (detailDataBean == null) {
            return null;
        }
        // Only links whose authority contains the detail or competition-data host gain tracking
        // parameters; any other link, or a null one, is returned as is.
        Uri detailUri = detailDataBean.getUri();
        if (detailUri != null && detailUri.getAuthority() != null && (detailUri.getAuthority().contains("tvsports_detail")
                || detailUri.getAuthority().contains("tvsports_competition_data"))) {
            HashMap<String, String> param = new HashMap<>();
            param.put("video_origin", String.valueOf(videoOrigin));
            // from is 1 for DIY entry and 2 otherwise, e.g. origin 3 from a DIY page adds
            // video_origin=3 and from=1.
            param.put("from", String.valueOf(isDIY ? 1 : 2));
            detailUri = UriUtils.appendParams(detailUri, param);
        }
        return detailUri;
    }
}
