/*
 * Static helpers for the user-center screens. They build deep-link URIs for history and detail
 * pages and start sports-package payment, sending logged-out users to LoginActivity first. They
 * also shorten names by byte length, split strings, pick the tag label and colour for a home card,
 * sign an open id with MD5 and format the app version. The methods keep no state of their own.
 * They read the current user through the ARouter user-center service, and read static fields on
 * BaseApplication.
 */
package com.zalnera.atv.usercenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.utils.ByteLimitUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.StorageUtils;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.Md5Utils;
import com.zalnera.atv.usercenter.page.login.LoginActivity;
import com.zalnera.atv.usercenter.Holder;

public class UserCenterUtil {

    /**
     * The sort value is appended unchanged as the last query parameter.
     */
    public static String buildHistoryUri(int sort) {
        return "pptv.atv://com.zalnera.androidtv/history?from_self=1&sort=" + sort;
    }

    /**
     * A date with no space, i.e. no time part, gets " 00:00" appended; null, empty or already
     * timed strings are returned unchanged.
     */
    public static String toStartOfDay(String date) {
        if (!TextUtils.isEmpty(date) && !date.contains(" ")) {
            return date + " 00:00";
        }else {
            return date;
        }
    }

    public static String buildDetailUri(int cid, String dataSource) {
        // An empty or null data source falls back to "tvbox".
        return "pptv.atv://com.zalnera.androidtv/atv_detail?from_self=1&cid=" + cid + "&data_source=" + (TextUtils.isEmpty(dataSource) ? "tvbox" : dataSource);
    }

    public static void openSportsPay(Activity activity, int requestCode) {
        // The cast picks the Bundle overload for the null argument.
        openSportsPayWithExtras(activity, (Bundle) null, requestCode);
    }

    public static void openSportsPayWithExtras(Activity activity, Bundle extras, int requestCode) {
        UserInfoBean userInfo = ARouter.getInstance().navigation(IUserCenterService.class).getUserInfo();
        // A logged-in user goes straight to the sports pay URI through the sports service.
        // Otherwise LoginActivity is started for the same requestCode and receives the pay URI, an
        // isSport flag and the request code as extras.
        if (userInfo != null && userInfo.isLogined) {
            String uriStr = "pptv_tvsports://tvsports_goods_pay?goods_item_id=5&goods_id_type=package_and_goods&from_internal=1";
            ARouter.getInstance().navigation(ISportsService.class)
                    .openUriForResult(activity, uriStr, extras, requestCode);
        }else {
            Intent intent = new Intent();
            // Caller extras are copied first, so the fixed extras put below replace any entries
            // with the same keys.
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.setClass(activity, LoginActivity.class);
            intent.putExtra("isSport", true);
            intent.putExtra("uriStr", "pptv_tvsports://tvsports_goods_pay?goods_item_id=5&goods_id_type=package_and_goods&from_internal=1");
            intent.putExtra("requestCode", requestCode);
            activity.startActivityForResult(intent, requestCode);
        }
    }
    /**
     * 最多保留的字节数
     */
    public static final int MAX_LENGTH = 6;

    public static String ellipsizeName(String name) {
        // Length is measured in bytes of the default charset, UTF-8 on Android, where a Chinese
        // character takes 3 bytes. Two such characters (6 bytes) are kept whole; a longer name is
        // cut to the byte limit by ByteLimitUtils and "..." is appended.
        if (!TextUtils.isEmpty(name) && name.getBytes().length > MAX_LENGTH) {
            return ByteLimitUtils.truncateToByteLength(name, MAX_LENGTH) + "...";
        }else {
            return name;
        }
    }

    /**
     * Splits off the last count characters, e.g. ("abcdef", 2) gives ["abcd", "ef"]. Returns null
     * when tail is null or not longer than count.
     */
    public static String[] splitTail(String tail, int count) {
        if (tail != null && tail.length() > count) {
            int length = tail.length();
            int endIndex = length - count;
            String head = tail.substring(0, endIndex);
            String last = tail.substring(endIndex, length);
            String[] array = new String[2];
            array[0] = head;
            array[1] = last;
            return array;
        } else {
            return null;
        }
    }

    public static void openDetailOrUri(Context context, String uriString, int cid) {
        LogUtil.log("UserCenterUtil", "uriString:" + uriString);
        try {
            // A null or empty uriString is passed to openUri unchanged. A parse error is printed
            // and the original string is kept.
            if (!TextUtils.isEmpty(uriString)) {
                Uri uri = Uri.parse(uriString);
                // uri 中没有 cid 时改用详情页 uri
                if (TextUtils.isEmpty(uri.getQueryParameter("cid"))) {
                    // Replaces any URI without a cid query parameter, whatever its path, with the
                    // detail page for the given cid.
                    uriString = "pptv.atv://com.zalnera.androidtv/atv_detail?from_self=1&cid=" + cid;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        AtvUtils.openUri(context, uriString);
    }

    /**
     * Chooses a card's tag text and colour from its fields; the first matching branch wins and the
     * text stays empty if none applies. Category "26" shows the status text, prefixed with "更新至"
     * unless it starts with "全". Type "3" with pid "0" or empty shows the score. Type "21" shows
     * episode progress.
     */
    public static Holder buildTagInfo(HomeItemBean itemBean) {
        String dp_pid = itemBean.getDp_pid();
        String dp_vt = itemBean.getDp_vt();
        String dp_episode = itemBean.getDp_episode();
        String dp_epg_videoStatusContents = itemBean.getDp_epg_videoStatusContents();
        String dp_score = itemBean.getDp_score();
        // Default colour: light grey at alpha 0xCC. Only the type-3 branch changes it.
        int tagTextColor = Color.parseColor("#CCF8F8F8");
        String count = "";
        String tagText = "";
        String dp_topCataId = itemBean.getDp_topCataId();
        String data_source = itemBean.getData_source();
        Holder holder = new Holder();
        if ("26".equals(dp_topCataId)) {
            if (!TextUtils.isEmpty(dp_epg_videoStatusContents)) {
                if (!dp_epg_videoStatusContents.startsWith("全")) {
                    dp_epg_videoStatusContents = "更新至" + dp_epg_videoStatusContents;
                }
                if (!"4k".equals(data_source)) { //如果是4k数据，就不展示标签
                    tagText = dp_epg_videoStatusContents;
                }
            }
        } else if ("3".equals(dp_vt) && ("0".equals(dp_pid) || TextUtils.isEmpty(dp_pid))) {
            // The score tag needs both a non-empty episode value and the global score switch; the
            // yellow colour below is set either way.
            if (!TextUtils.isEmpty(dp_episode) && BaseApplication.scoreSwitch) {
                tagText = dp_score + "分";
            }
            tagTextColor = Color.parseColor("#FFFFE700");
        } else if ("21".equals(dp_vt)) {
            if (!TextUtils.isEmpty(dp_episode) && !"0".equals(dp_episode)) {
                // E.g. episode "40" with status "12" gives "更新至12集". Status "40", or an empty
                // status, gives "全40集". A status longer than 4 characters is shown as it is, since
                // count is always empty.
                if(!dp_episode.equals(dp_epg_videoStatusContents) && !TextUtils.isEmpty(dp_epg_videoStatusContents)) {
                    if(dp_epg_videoStatusContents.length() > 4) {
                        tagText = count + dp_epg_videoStatusContents;
                    } else {
                        tagText = "更新至" + dp_epg_videoStatusContents + "集";
                    }
                } else {
                    tagText = "全" + dp_episode + "集";
                }
            }
        }
        // Holder carries the colour through setCount and the label through setText.
        holder.setCount(tagTextColor);
        holder.setText(tagText);
        return holder;
    }


    /**
     * Returns the MD5 of userOpenId + client id + useid + key, or "" when either id is empty. The
     * pre-environment key is used only when a file named "svip" exists in the storage root.
     */
    public static String buildUserOpenId(String userOpenId, String useid) {
        String s = "";
        if (!TextUtils.isEmpty(userOpenId) && !TextUtils.isEmpty(useid)) {
            StringBuilder signBuilder = new StringBuilder();
            if (StorageUtils.fileExistsInRoot("svip")) {
                LogUtil.log("UserCenterUtil", "getUserOpenId use pre env md5 key");
                signBuilder.append(userOpenId);
                signBuilder.append("YOUR_CLIENT_ID");
                signBuilder.append(useid);
                signBuilder.append("YOUR_PRE_ENV_MD5_KEY");
            } else {
                signBuilder.append(userOpenId);
                signBuilder.append("YOUR_CLIENT_ID");
                signBuilder.append(useid);
                signBuilder.append("YOUR_MD5_KEY");
            }
            s = Md5Utils.md5Text(signBuilder.toString());
        }
        return s;
    }

    /**
     * E.g. version "1.2" with patch "3" gives "V1.2_3"; without a patch name it gives "V1.2".
     */
    public static String getAppVersionName() {
        String version = "V" + BaseApplication.sVersionName;
        if (!TextUtils.isEmpty(BaseApplication.sPatchVersionName)) {
            version += "_" + BaseApplication.sPatchVersionName;
        }
        return version;
    }
}
