/*
 * Stores the logged-in user's profile. Reads come from the "pptv_atv_user_info" preferences file
 * through the base class, while logout and saveLoginedUserInfo write through a ContentResolver
 * update on CommonConstants.CONTENT_URI_USERCENTER_INFO. The key names written there must match
 * the ones read back here. Passwords are kept apart: first in a second preferences store reached
 * through SharedPreferencesUtils, and as a fallback in another package's "guide_user_config"
 * preferences, which are cached in a static field.
 */
package com.ixraren.common.data.sp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixraren.common.data.SharedPreferencesFactory;
import com.ixraren.common.data.passport.LoginAccountObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.CommonConstants;
import com.ixraren.common.data.utils.LogUtils;
import com.zalnera.atv.common.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoFactory extends SharedPreferencesFactory {


    /**
     * Only flips isLogined through the provider; the other profile fields stay stored. Once that
     * flag reads false, getLoginedUserInfo returns null.
     */
    public void logout(Context context) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("isLogined", false);
        cr.update(
                CommonConstants.CONTENT_URI_USERCENTER_INFO, values, null, null);
    }

    private static String TAG = "UserInfoFactory";

    private static final String SHARED_NAME = "pptv_atv_user_info";

    /**
     * Static, so every instance shares it. It is set only on the first successful lookup, so a
     * failed lookup is retried on the next call.
     */
    private static SharedPreferences sGuideSP;

    public UserInfoFactory(Context context) {
        super(context, SHARED_NAME);
    }

    /**
     * Returns null unless isLogined is true. Absent keys fall back to the defaults below, such as
     * "Lv1" for the level, "0" for points and true for isShow.
     */
    public UserInfo getLoginedUserInfo() {
        UserInfo userInfo = null;
        SharedPreferences pre = getSharedPreferences();
        boolean isLogined = pre.getBoolean("isLogined", false);
        if (isLogined) {
            userInfo = new UserInfo();

            String userid = pre.getString("userid", "");
            String userpic = pre.getString("userpic", "");
            String username = pre.getString("username", "");
            String userlevel = pre.getString("userlevel", "Lv1");
            String nickName = pre.getString("nickname", "");
            String ppid = pre.getString("ppid", "");
            String token = pre.getString("token", "");
            int vipType = pre.getInt("vipType", 0);
            boolean isYearVip = pre.getBoolean("isYearVip", false);
            String vipValidDate = pre.getString("vipValidDate", "");
            boolean isVipValid = pre.getBoolean("isVipValid", false);
            int grade = pre.getInt("grade", 0);
            String userTotalPoint = pre.getString("userTotalPoint", "0");
            String phoneNum = pre.getString("phoneNum", "");
            String refreshToken = pre.getString("refreshToken", "");
            String loginType = pre.getString("loginType", "");
            boolean isShow = pre.getBoolean("isShow", true);
            String userInputAccount = pre.getString("userInputAccount", "");
            // The value is read but not stored; sports membership is rebuilt from isSportUserValid
            // below.
            pre.getBoolean("isSportUser", false);
            // Always holds two entries, svip first and then sports_vip, even for users without
            // either. isValid becomes 1 when the stored flag is true, otherwise 0.
            List<LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean> vips = new ArrayList<>();
            LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean svip = new LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean();
            svip.setVipType("svip");
            svip.setIsValid(pre.getBoolean("isSvipValid", false) ? 1 : 0);
            svip.setValidate(pre.getString("svipValidDate", ""));
            vips.add(svip);
            LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean sportVip = new LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean();
            sportVip.setVipType("sports_vip");
            sportVip.setIsValid(pre.getBoolean("isSportUserValid", false) ? 1 : 0);
            sportVip.setValidate(pre.getString("sportUserValidDate", ""));
            vips.add(sportVip);

            userInfo.userid = userid;
            userInfo.userPic = userpic;
            userInfo.username = username;
            userInfo.userLevel = userlevel;
            userInfo.loginType = loginType;

            userInfo.nickname = nickName;
            userInfo.ppid = ppid;
            userInfo.token = token;
            userInfo.vipType = vipType;
            userInfo.isYearVip = isYearVip;
            userInfo.vipValidDate = vipValidDate;
            userInfo.isVipValid = isVipValid;
            userInfo.vipgrade = grade;
            userInfo.userTotalPoint = userTotalPoint;
            userInfo.phoneNum = phoneNum;
            userInfo.refreshToken = refreshToken;
            userInfo.isShow = isShow;
            userInfo.userInputAccount = userInputAccount;
            userInfo.vips = vips;
            // Stored as a string, defaulting to "".
            String isUpFlag = pre.getString("isUpFlag", "");
            userInfo.isUpFlag = isUpFlag;

        }
        return userInfo;
    }

    /**
     * Does nothing for a null userInfo. Writes go through AtvUtils.sContext's resolver.
     */
    public void saveLoginedUserInfo(Context context, UserInfo userInfo) {
        if (userInfo != null) {
            ContentResolver cr = AtvUtils.sContext.getContentResolver();

            ContentValues values = new ContentValues();
            values.put("userid", userInfo.userid);
            // Written only when non-empty, so an empty picture keeps the previously stored one.
            // While CIBNUtils.isCibnFlag() is true, "images.example" in the URL is replaced by
            // "cdn.example".
            if (!TextUtils.isEmpty(userInfo.userPic)) {
                values.put("userpic", CIBNUtils.isCibnFlag() ? userInfo.userPic.replace("images.example", "cdn.example")
                        : userInfo.userPic);
            }
            values.put("username", userInfo.username);
            values.put("nickname", userInfo.nickname);
            values.put("userlevel", userInfo.userLevel);
            values.put("ppid", userInfo.ppid);
            // Skipped when null or empty so an earlier refresh token survives.
            if (userInfo.refreshToken != null && !userInfo.refreshToken.equals("")) {
                values.put("refreshToken", userInfo.refreshToken);
            }
            values.put("token", userInfo.token);
            values.put("vipType", userInfo.vipType);
            values.put("isYearVip", userInfo.isYearVip);
            // Null strings are replaced with the same defaults getLoginedUserInfo uses: "" for
            // text and "0" for points.
            values.put("vipValidDate", userInfo.vipValidDate == null ? "" : userInfo.vipValidDate);
            values.put("isVipValid", userInfo.isVipValid);
            // Every save marks the user as logged in.
            values.put("isLogined", true);
            values.put("grade", userInfo.vipgrade);
            values.put("userTotalPoint", userInfo.userTotalPoint == null ? "0" : userInfo.userTotalPoint);
            values.put("phoneNum", userInfo.phoneNum == null ? "" : userInfo.phoneNum);
            values.put("loginType", userInfo.loginType == null ? "" : userInfo.loginType);
            values.put("isShow", userInfo.isShow);
            values.put("userInputAccount", userInfo.userInputAccount);
            // Sports and svip flags are reset first and then set only from matching vips entries,
            // so a membership that disappears is cleared. With several entries of one type the
            // last wins. For example, a single sports_vip entry with isValid 1 gives isSportUser
            // true and isSportUserValid true, while the svip keys stay false and "".
            values.put("isSportUser", false);
            values.put("isSportUserValid", false);
            values.put("sportUserValidDate", "");
            values.put("isSvip", false);
            values.put("isSvipValid", false);
            values.put("svipValidDate", "");
            if (userInfo.vips != null && userInfo.vips.size() > 0) {
                for (LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean bean : userInfo.vips) {
                    if ("sports_vip".equals(bean.getVipType())) {
                        values.put("isSportUser", true);
                        values.put("isSportUserValid", 1 == bean.getIsValid());
                        values.put("sportUserValidDate", bean.getValidate());
                    } else if ("svip".equals(bean.getVipType())) {
                        values.put("isSvip", true);
                        values.put("isSvipValid", 1 == bean.getIsValid());
                        values.put("svipValidDate", bean.getValidate());
                    }
                }
            }
            values.put("isUpFlag", userInfo.isUpFlag);
            cr.update(CommonConstants.CONTENT_URI_USERCENTER_INFO, values, null, null);
        }
    }


    /**
     * Unlike getLoginedUserInfo, always returns an object, even when logged out, holding only
     * login-form fields and the password.
     */
    public UserInfo getLoginInfo() {
        UserInfo userInfo = new UserInfo();
        SharedPreferences sp = getSharedPreferences();
        userInfo.isLogined = sp.getBoolean("isLogined", false);
        userInfo.username = sp.getString("username", "");
        userInfo.token = sp.getString("token", "");
        userInfo.phoneNum = sp.getString("phoneNum", "");
        userInfo.isShow = sp.getBoolean("isShow", true);
        userInfo.password = getPassword();
        userInfo.userInputAccount = sp.getString("userInputAccount", "");
        return userInfo;
    }


    /**
     * Tries "user_password" in the "pptv_atv_shared" store first. Only when that is empty does it
     * read "password" from the guide package's preferences. If those preferences cannot be opened,
     * the first value is returned as is.
     */
    public String getPassword() {
        String pwd = (String) SharedPreferencesUtils.getInstance(getContext(), "pptv_atv_shared").get("user_password", "");
        if (TextUtils.isEmpty(pwd)) {
            SharedPreferences sp = getGuideSharedPreferences();
            if (sp != null) {
                pwd = sp.getString("password", "");
            }
        }
        return pwd;
    }

    /**
     * Blanks the password in both stores; apply writes the guide preferences asynchronously.
     */
    public void clearPassword() {
        SharedPreferencesUtils.getInstance(getContext(), "pptv_atv_shared").put("user_password", "");
        SharedPreferences sp = getGuideSharedPreferences();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("password", "");
            editor.apply();
        }
    }

    /**
     * Clears every key in this preferences file only; the password stores are untouched.
     */
    public void clearUserInfo() {
        getSharedPreferences().edit().clear().apply();
    }

    /**
     * Opens the other package's preferences with CONTEXT_IGNORE_SECURITY. Any exception, for
     * example when that package is not installed, is logged, and the cached value, possibly null,
     * is returned.
     */
    private SharedPreferences getGuideSharedPreferences() {
        try {
            if (sGuideSP == null) {
                sGuideSP = getContext().createPackageContext("com.ixraren.guide", Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("guide_user_config",
                        Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getGuideSharedPreferences Exception-->" + e.getMessage());
        }
        return sGuideSP;
    }
}
