package com.ixraren.common.atv.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixraren.common.atv.passport.UserLoginInfo;

/**
 * Keeps the logged-in record (user info, session id and poll interval) in SharedPreferences.
 */
public class UserInfoFactory {

    private static final String PREFS_NAME = "atv_user_info";
    private static final String KEY_LOGINED = "logined_user_info";
    /** Grade of the super VIP package. */
    private static final int SUPER_VIP_GRADE = 10;

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();

    public UserInfoFactory(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** null when nobody is logged in. */
    public UserLoginInfo getLoginedUserInfo() {
        String json = mPrefs.getString(KEY_LOGINED, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, UserLoginInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveLoginedUserInfo(UserLoginInfo info) {
        if (info == null) {
            return;
        }
        mPrefs.edit().putString(KEY_LOGINED, mGson.toJson(info)).apply();
    }

    public void saveSessionID(String sessionid) {
        UserLoginInfo info = getLoginedUserInfo();
        if (info != null) {
            info.sessionid = sessionid;
            saveLoginedUserInfo(info);
        }
    }

    /** Drops the stored login (the user is logged out). */
    public void setLogined() {
        mPrefs.edit().remove(KEY_LOGINED).apply();
    }

    /** User name of the stored login, "" when nobody is logged in (the statistics' uid). */
    public static String getAccountName(Context context) {
        UserLoginInfo info = new UserInfoFactory(context).getLoginedUserInfo();
        return info == null || info.userInfo == null || info.userInfo.username == null ? "" : info.userInfo.username;
    }

    public boolean isSuperVip() {
        return isSuperVip(getLoginedUserInfo());
    }

    public boolean isSuperVip(UserLoginInfo info) {
        return info != null && info.userInfo != null && info.userInfo.isVipValid
                && info.userInfo.vipgrade == SUPER_VIP_GRADE;
    }
}
