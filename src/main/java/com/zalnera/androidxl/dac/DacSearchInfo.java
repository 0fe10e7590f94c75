/*
 * Builds a search analytics record for request ("sreq") or click ("sclk") events. The constructor
 * fills defaults, using -1 or null to mean "not set", and derives user type, VIP state and user
 * name from the stored user level and the logged-in user. The caller then sets the event fields
 * and calls getfill, which writes only the fields that are set. getfill starts from an empty
 * buffer rather than super.getfill.
 */
package com.zalnera.androidxl.dac;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.common.data.dac.DacBaseInfo;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.atv.utils.CommonUtils;

public class DacSearchInfo extends DacBaseInfo {

    /**
     * Read from UrlHost once, when the class is initialized.
     */
    public static final String URL = UrlHost.getBIPSimilarClickHost();

    public static final String ACTION_REQUEST = "sreq";
    public static final String ACTION_CLICK = "sclk";

    public static final int SOURCE_INPUT = 1;

    public static final int JUMP_DETAIL = 1;

    //应用版本号
    public String version;
    public String keyWords;
    public int rank;
    public int page;
    public String puid;
    public String uid;
    public int vip;
    public String platform;
    //1: 输入
    public int source;
    //1 直接跳转详情页
    public int jump;
    //请求(sreq) 或 点击(sclk)
    public String action;
    public int virtual;
    public int live;
    public String title;
    public int channelId;
    public String vsc;
    public int userType;

    public DacSearchInfo(Context context) {
        version = AtvUtils.getAppVersionName();
        keyWords = null;
        rank = -1;
        page = -1;
        // Each record gets its own newly generated identifier, sent as puid.
        puid = AtvUtils.generateUUID();
        uid = null;
        vip = -1;
        platform = "atv";
        source = -1;
        jump = -1;
        action = null;
        virtual = -1;
        live = -1;
        title = null;
        channelId = -1;
        vsc = null;
        // Level 0 gives type 1 and level 1 gives type 2; any other parsed value leaves userType at
        // its int default of 0, which getfill still sends as ut.
        int userLevelInt = CommonUtils.parseInt(UrlValue.sUserLevel);
        if (userLevelInt == 0) {
            userType = 1;
        } else if (userLevelInt == 1) {
            userType = 2;
        }
        UserInfoFactory factory = new UserInfoFactory(context);
        UserLoginInfo userLoginInfo = factory.getLoginedUserInfo();
        // No logged-in user gives vip 0, a valid VIP gives 2, otherwise 1, so vip is no longer -1
        // after construction; uid is filled only for a logged-in user.
        if (userLoginInfo == null) {
            vip = 0;
        } else {
            if (userLoginInfo.userInfo.isVipValid) {
                vip = 2;
            } else {
                vip = 1;
            }
            uid = userLoginInfo.userInfo.username;
        }
    }

    @Override
    public StringBuffer getfill() {
        StringBuffer buffer = new StringBuffer();
        fillMeta("sv", version, buffer);
        if (!TextUtils.isEmpty(keyWords)) {
            fillMeta("kw", keyWords, buffer);
        }
        fillMeta("puid", puid, buffer);
        if (!TextUtils.isEmpty(uid)) {
            fillMeta("uid", uid, buffer);
        }
        // Int fields use -1 as "not set" and string fields use empty or null; sv, puid, ut and plt
        // are written unconditionally.
        if (vip != -1) {
            fillMeta("vip", vip, buffer);
        }
        fillMeta("ut", userType, buffer);
        fillMeta("plt", platform, buffer);
        if (source != -1) {
            fillMeta("sc", source, buffer);
        }
        if (jump != -1) {
            fillMeta("jump", jump, buffer);
        }
        if (rank != -1) {
            fillMeta("rk", rank, buffer);
        }
        if (page != -1) {
            fillMeta("pg", page, buffer);
        }
        if (!TextUtils.isEmpty(action)) {
            fillMeta("act", action, buffer);
        }
        if (virtual != -1) {
            fillMeta("chnsc", virtual, buffer);
        }
        if (live != -1) {
            fillMeta("chntype", live, buffer);
        }
        if (!TextUtils.isEmpty(title)) {
            fillMeta("title", title, buffer);
        }
        if (channelId != -1) {
            fillMeta("chn", channelId, buffer);
        }
        if (!TextUtils.isEmpty(vsc)) {
            fillMeta("vsc", vsc, buffer);
        }
        return buffer;
    }

}
