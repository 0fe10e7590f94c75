/*
 * Gathers device and content details for analytics logging. The two getSystemVersion variants read
 * system properties through TVSportsUtils and join model id, ROM version, launcher version,
 * channel, market, build date and build type into one underscore-separated string. getChannel
 * falls back to a ROM type that is derived from the build id and cached in a static field.
 * getItemContent and getItemTitle turn a home-screen item bean into an id, a label and a title.
 * getCenterXY gives a view's center as a fraction of the display, and check2AddBipParams appends
 * tracking query parameters to an item's uri.
 */
package com.ixraren.tvsports.bip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Size;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixraren.tvsports.BuildConfig;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.IntentUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemLinkActionDataBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BipLogUtil {

    /**
     * ROM type codes returned by getRomType; each matches a build id prefix there and selects a
     * fallback channel in getChannel.
     */
    public static final int ROM_TYPE_M3 = 1;
    public static final int ROM_TYPE_MX = 2;
    public static final int ROM_TYPE_M8 = 3;
    public static final int ROM_TYPE_MINI = 4;

    /**
     * Cached result of getRomType; 0 means not yet resolved or no prefix matched, so an unmatched
     * build id is read again on every call.
     */
    private static int romType = 0;

    // Format: model_V{rom}_P{launcher}_{channel}_{market}_B{date}_{build type}
    public static String getSystemVersion(Context context) {
        String baseBoard = getModelId();
        String romVersion = TVSportsUtils.getSystemPropString("ro.product.version", "0.0.0");
        // When the launcher package is not installed or context is null, getPackageVersion returns
        // null, and StringBuilder appends that as the text "null".
        String launcherVersion = getPackageVersion("com.ixraren.launcher", context);
        String channel = getChannel();
        // The market is upper-cased when appended, so "cn" and "CN" give the same segment.
        String countryType = TVSportsUtils.getSystemPropString("ro.product.market", "CN");
        String date = getBuildDate();
        String build_version = TVSportsUtils.getSystemPropString("ro.build.type");
        // Example: model "M1", ROM "1.0.2", launcher "3.1", channel "ppbox_1001", market "cn" and
        // build type "user" give "M1_V1.0.2_P3.1_ppbox_1001_CN_B" followed by the eight-digit
        // build date and "_USER".
        StringBuilder sb = new StringBuilder().append(baseBoard)
                .append("_V").append(romVersion)
                .append("_P").append(launcherVersion)
                .append("_").append(channel)
                .append("_").append(countryType.toUpperCase())
                .append("_B").append(date)
                .append("_").append(build_version.toUpperCase());

        return sb.toString();
    }

    // Same format as above, with the given version in place of the launcher version
    public static String getSystemVersion(String pposVersion) {
        String baseBoard = getModelId();
        String romVersion = TVSportsUtils.getSystemPropString("ro.product.version", "0.0.0");
        // Only the launcher segment differs from the Context variant; the caller's string is used
        // as is, and a null one is appended as "null".
        String launcherVersion = pposVersion;
        String channel = getChannel();
        String countryType = TVSportsUtils.getSystemPropString("ro.product.market", "CN");
        String date = getBuildDate();
        String build_version = TVSportsUtils.getSystemPropString("ro.build.type");
        StringBuilder sb = new StringBuilder().append(baseBoard)
                .append("_V").append(romVersion)
                .append("_P").append(launcherVersion)
                .append("_").append(channel)
                .append("_").append(countryType.toUpperCase())
                .append("_B").append(date)
                .append("_").append(build_version.toUpperCase());

        return sb.toString();
    }

    private static String getModelId() {
        // The persisted model id is preferred; an empty value or "unknown" in any casing falls
        // back to the build id property.
        String newVersion = TVSportsUtils.getSystemPropString("persist.sys.ModelID");
        if (TextUtils.isEmpty(newVersion) || "unknown".equals(newVersion.toLowerCase())) {
            newVersion = TVSportsUtils.getSystemPropString("ro.build.id");
        }
        return newVersion;
    }

    private static String getBuildDate() {
        String date = "";
        // The value is treated as seconds since the epoch, so it is multiplied by 1000 to get the
        // milliseconds that Date expects.
        String buildDate = TVSportsUtils.getSystemPropString("ro.build.date.utc");
        if (null != buildDate) {
            // A value that is not a number makes parseLong throw; the exception is swallowed and
            // the date segment stays empty.
            try {
                Date d = new Date(Long.parseLong(buildDate) * 1000);
                // Locale.US keeps the digits ASCII whatever the device language is.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
                date = sdf.format(d);
            } catch (Exception ex) {
            }
        }

        return date;
    }

    /**
     * 获取渠道号
     */
    public static String getChannel() {
        String channel;
        // Two properties are tried in order: the persisted ROM channel first, then the product
        // channel when the first is empty or "unknown" in any casing.
        String channelRom = TVSportsUtils.getSystemPropString("persist.sys.ChannelROM");
        if (TextUtils.isEmpty(channelRom) || "unknown".equals(channelRom.toLowerCase()))
            channelRom = TVSportsUtils.getSystemPropString("ro.product.channel");
        // when channel is unknown, fall back to the rom type

        if (!TextUtils.isEmpty(channelRom) && !"unknown".equals(channelRom.toLowerCase())) {
            channel = channelRom;
        } else {
            int rom = getRomType();
            if (rom == ROM_TYPE_MX) {
                channel = "ppbox_2001";
            } else if (rom == ROM_TYPE_M8) {
                channel = "ppbox_3001";
            } else if (rom == ROM_TYPE_MINI) {
                channel = "4001";
            } else {
                channel = "ppbox_1001";
            }
        }
        return channel;
    }


    public static int getRomType() {
        // Once a prefix has matched, the cached type is returned, so the build id property is not
        // read again.
        if (romType > 0)
            return romType;
        String buildId = TVSportsUtils.getSystemPropString("ro.build.id");
        // A null build id is treated as empty, which matches no prefix and leaves the type at 0.
        if (buildId == null)
            buildId = "";
        if (buildId.startsWith("ppbox_r")) {
            romType = ROM_TYPE_M3;
        } else if (buildId.startsWith("ppbox1s_r")) {
            romType = ROM_TYPE_MX;
        } else if (buildId.startsWith("ppbox2s_r")) {
            romType = ROM_TYPE_M8;
        } else if (buildId.startsWith("ppboxmini_r")) {
            romType = ROM_TYPE_MINI;
        }
        return romType;
    }

    /**
     * Returns the installed versionName of packageName, or null when ctx is null, the package is
     * not installed or no PackageInfo comes back; the not-found case is logged only in debug
     * builds.
     */
    public static String getPackageVersion(String packageName, Context ctx) {
        String ver = null;
        if (ctx != null) {
            try {
                PackageInfo pi = ctx.getPackageManager().getPackageInfo(packageName, 0);
                if (pi != null) {
                    ver = pi.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                if (BuildConfig.DEBUG) {
                    TLog.d(packageName + " not found");
                }
            }
        }
        return ver;
    }

    public static String getDeviceType() {
        return Build.ID;
    }

    /**
     * Writes the view's center as fractions of the display width and height into outLocation, each
     * as two-decimal text; a null view, a null array or one shorter than 2 leaves the array
     * untouched.
     */
    public static void getCenterXY(View view, @Size(2) String[] outLocation) {
        if (view == null || outLocation == null || outLocation.length < 2)
            return;

        // getX and getY give the view's position within its parent. Example: x 100 and width 200
        // give centerX 200, and on a 1920-pixel-wide display 200 / 1920 ≈ 0.104 is written as
        // "0.10".
        float centerX = view.getX() + view.getWidth() / 2f;
        float centerY = view.getY() + view.getHeight() / 2f;

        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        outLocation[0] = formatFloat(centerX / widthPixels);
        outLocation[1] = formatFloat(centerY / heightPixels);
    }

    private static String formatFloat(float f) {
        // Locale.US forces a dot as the decimal separator, so the text is the same in every device
        // language.
        return String.format(Locale.US, "%.2f", f);
    }

    /**
     * Fills outContent[0] with the item's target id and outContent[1] with a Chinese label for its
     * destination, both chosen by the host of the link package's action uri. Nothing is written
     * when the bean or its link package is null, or the array is null or shorter than 2.
     */
    @SuppressLint("Range")
    static void getItemContent(HomeNavigationScreenItemDetailDataBean dataBean, @Size(2) String[] outContent) {
        if (dataBean == null || outContent == null || outContent.length < 2)
            return;

        HomeNavigationScreenItemLinkActionDataBean linkActionBean = dataBean.getLink_package();
        if (linkActionBean != null) {
            String action_uri = linkActionBean.getAction_uri();
            HomeNavigationScreenItemLinkActionDataBean.ActionParaBean action_para = linkActionBean.getAction_para();
            String type = "";
            // The uri's host, such as tvsports_play_live, selects the case; an empty host skips
            // the switch.
            Uri uri = Uri.parse(action_uri);
            if (uri != null)
                type = uri.getHost();
            if (!TextUtils.isEmpty(type)) {
                // An unmatched host writes nothing, so outContent[1] keeps whatever the caller
                // stored. Cases that set no id get "-1" from the fallback after the switch, unless
                // the caller already filled outContent[0].
                switch (type) {
                    case "tvsports_play_vod"://点播
                        if (action_para != null)
                            outContent[0] = action_para.getPlay_id();
                        outContent[1] = "点播";
                        break;

                    case "tvsports_play_live"://直播
                        if (action_para != null)
                            outContent[0] = action_para.getPlay_id();
                        outContent[1] = "直播";
                        break;

                    case "tvsports_competition_schedule"://赛事赛程
                        if (action_para != null)
                            outContent[0] = action_para.getPptv_sports_id();
                        outContent[1] = "赛事赛程";
                        break;

                    case "tvsports_vip": //会员开通
                        outContent[1] = "会员开通";
                        break;

                    case "tvsports_vip_competition": //赛事选择包
                        outContent[1] = "赛事选择包";
                        break;

                    case "tvsports_vip_team": //球队选择包
                        outContent[1] = "球队选择包";
                        break;

                    case "tvsports_special": //专题
                    case "tvsports_topic":
                        if (action_para != null)
                            outContent[0] = action_para.getSpecial_id();
                        outContent[1] = "专题";
                        break;

                    case "tvsports_detail": //详情
                        if (action_para != null)
                            outContent[0] = action_para.getSection_id();
                        outContent[1] = "详情";
                        break;

                    case "tvsports_competition_outin"://栏目
                        if (action_para != null)
                            outContent[0] = action_para.getPptv_sports_id();
                        outContent[1] = "栏目";
                        break;

                    case "tvsports_carousel": //轮播频道
                        if (action_para != null)
                            outContent[0] = action_para.getCarousel_id();
                        outContent[1] = "轮播频道";
                        break;

                    case "tvsports_carousel_single": //单独轮播页
                        if (action_para != null)
                            outContent[0] = action_para.getCarousel_id();
                        outContent[1] = "单独轮播页";
                        break;

                    case "tvsports_homesports": //首页
                        outContent[1] = "首页";
                        break;

                    case "tvsports_subscribe"://我的预约
                        outContent[1] = "我的预约";
                        break;

                    case "tvsports_user_center"://用户中心
                        outContent[1] = "用户中心";
                        break;

                    case "tvsports_login"://登录
                        // The label depends on the current login state, so the same item logs the
                        // login label before sign-in and the user-center label after it.
                        if (!UserInfoManager.getInstance().isLogined())
                            outContent[1] = "登录";
                        else
                            outContent[1] = "用户中心";
                        break;

                    case "tvsports_game_schedule"://全部赛程
                        outContent[1] = "全部赛程";
                        break;

                    case "tvsports_competition_detail"://赛事
                        if (action_para != null)
                            outContent[0] = action_para.getPptv_competition_id();
                        outContent[1] = "赛事";
                        break;

                    case "tvsports_secret_exchange"://卡密兑换
                        outContent[1] = "卡密兑换";
                        break;

                    case "tvsports_vip_duration"://选择时长
                        // This case reads its id from the uri's third_pid query parameter rather
                        // than action_para; when the parameter is absent, it gets the membership
                        // label and, through the fallback, id "-1".
                        String thirdpid = uri.getQueryParameter("third_pid");
                        outContent[0] = thirdpid;

                        if (!TextUtils.isEmpty(thirdpid))
                            outContent[1] = "选择时长";
                        else
                            outContent[1] = "会员开通";
                        break;

                    case "tvsports_all_competition"://全部赛事
                        outContent[1] = "全部赛事";
                        break;

                    case "tvsports_diy"://全部栏目
                        outContent[1] = "全部栏目";
                        break;

                    case "tvsports_competition_data"://赛事数据
                        // Content types "657" and "656" take the id from the bean's own content id
                        // instead of action_para, each with its own label; any other type uses the
                        // competition id from action_para.
                        if ("657".equals(dataBean.getContent_type())) {
                            outContent[0] = dataBean.getContent_id();
                            outContent[1] = "淘汰赛";
                        } else if ("656".equals(dataBean.getContent_type())) {
                            outContent[0] = dataBean.getContent_id();
                            outContent[1] = "小组赛";
                        } else {
                            if (action_para != null)
                                outContent[0] = action_para.getCompetition_id();
                            outContent[1] = "赛事数据";
                        }
                        break;

                    case "tvsports_purchase_records"://订购记录
                        outContent[1] = "订购记录";
                        break;

                    case "tvsports_team_player_detail"://球队球员详情
                        // Only data type "1" selects the team label; a null action_para or any
                        // other value selects the player label. No id is set here.
                        if (action_para != null && "1".equals(action_para.getData_type()))
                            outContent[1] = "球队详情";
                        else
                            outContent[1] = "球员详情";
                        break;
                }
            }
            //必须保证which_play有值，且不为空
            if (TextUtils.isEmpty(outContent[0]))
                outContent[0] = "-1";
        }
    }

    /**
     * Joins element title and subtitle with "_" when both are non-empty, otherwise returns
     * whichever one is non-empty. It returns null when neither is, or when the bean is null.
     */
    static String getItemTitle(HomeNavigationScreenItemDetailDataBean dataBean) {
        if (dataBean == null) {
            return null;
        } else {
            if (!TextUtils.isEmpty(dataBean.getElement_title()) && !TextUtils.isEmpty(dataBean.getElement_sub_title())) {
                return dataBean.getElement_title() + "_" + dataBean.getElement_sub_title();
            } else if (!TextUtils.isEmpty(dataBean.getElement_title())) {
                return dataBean.getElement_title();
            } else if (!TextUtils.isEmpty(dataBean.getElement_sub_title())) {
                return dataBean.getElement_sub_title();
            } else return null;
        }
    }

    /**
     * Returns the bean's uri, with tracking parameters appended when its authority contains
     * tvsports_detail or tvsports_competition_data; other uris come back unchanged, and a null
     * bean gives null.
     */
    public static Uri check2AddBipParams(HomeNavigationScreenItemDetailDataBean dataBean, long timeMS, boolean fromMainActivity) {
        if (dataBean == null) {
            return null;
        } else {
            Uri uri = dataBean.getUri();
            if (uri != null) {
                String uriAuthority = uri.getAuthority();
                // contains is a substring test, so any authority that includes either name also
                // gets the parameters.
                if (uriAuthority.contains("tvsports_detail") || uriAuthority.contains("tvsports_competition_data")) {//添加bip统计参数的详情
                    Map<String, String> extraMap = new HashMap<>();
                    // video_origin carries the caller's timestamp as a decimal string, and from is
                    // "1" when fromMainActivity is true and "2" otherwise;
                    // IntentUtil.appendExtraParams returns the uri with these added.
                    extraMap.put("video_origin", String.valueOf(timeMS));
                    extraMap.put("from", String.valueOf(fromMainActivity ? 1 : 2));
                    uri = IntentUtil.appendExtraParams(uri, extraMap);
                }
            }
            return uri;
        }
    }

}
