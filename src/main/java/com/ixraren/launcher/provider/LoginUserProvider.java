/*
 * Exposes the logged-in user's account to other apps through a content provider and lets them
 * write account fields back. query builds its answer from UserInfoFactory.getLoginedUserInfo and
 * WayPreference.getUserType. It puts every value into the cursor's extras Bundle, so a reader must
 * call getExtras on the returned cursor. update copies whichever known keys the ContentValues
 * carry into a private SharedPreferences file. It then announces a change on the given uri, so
 * observers can query again. insert and delete change nothing.
 */
package com.ixraren.launcher.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ixraren.common.data.passport.LoginAccountObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.way.WayPreference;
import com.ixraren.launcher.utils.ThreadUtils;

/**
 * 提供登录用户信息，保存登录用户信息
 */
public class LoginUserProvider extends ContentProvider{

    private static final String TAG = "LoginUserProvider";


    private static final String AUTHORITY = "com.zalnera.androidxl.provider.LOGIN";
    /**
     * Only this exact uri is served by query; any other uri, including one with an appended id,
     * raises an IllegalArgumentException there.
     */
    public static final Uri LOGIN_URI = Uri.parse("content://"+AUTHORITY+"/userInfo");

    @Override
    public boolean onCreate() {
        // No setup is needed because each call builds its own factory or preferences from
        // getContext().
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        LogUtils.i(TAG, "query : "+uri);
        UserCursor cursor = new UserCursor();
        Bundle bundle = new Bundle();
        Context context = getContext();

        // Uri.equals compares the full string form, so a trailing slash or a query parameter makes
        // the match fail and leads to the exception below.
        if(LOGIN_URI.equals(uri)){

            UserInfoFactory factory = new UserInfoFactory(context);
            UserInfo userInfo = factory.getLoginedUserInfo();
            // A null UserInfo means nobody is logged in. The Bundle then carries only isLogined
            // false plus usermode, and readers get null or defaults for every other key.
            if(userInfo != null){

                bundle.putString("userid", userInfo.userid);
                bundle.putString("userpic", userInfo.userPic);
                bundle.putString("username", userInfo.username);
                bundle.putString("nickname", userInfo.nickname);
                bundle.putString("userlevel", userInfo.userLevel);
                bundle.putString("token", userInfo.token);
                bundle.putString("refreshToken", userInfo.refreshToken);
                bundle.putInt("vipType", userInfo.vipType);
                bundle.putBoolean("isYearVip", userInfo.isYearVip);
                // Some null strings are replaced so readers always get a value: vipValidDate,
                // phoneNum and loginType become empty and userTotalPoint becomes "0". The other
                // string fields are passed through even when null.
                bundle.putString("vipValidDate", userInfo.vipValidDate==null ? "" : userInfo.vipValidDate);
                bundle.putBoolean("isVipValid", userInfo.isVipValid);
                bundle.putBoolean("isLogined", true);
                bundle.putInt("grade", userInfo.vipgrade);
                bundle.putString("userTotalPoint", userInfo.userTotalPoint==null ? "0" : userInfo.userTotalPoint);
                bundle.putString("phoneNum", userInfo.phoneNum==null ? "" : userInfo.phoneNum);
                bundle.putString("loginType", userInfo.loginType==null ? "" : userInfo.loginType);
                bundle.putBoolean("isShow", userInfo.isShow);
                bundle.putString("userInputAccount", userInfo.userInputAccount);

                // Only the first entry whose type is "sports_vip" is used. For example, an entry
                // with isValid 1 gives isSportUserValid true plus its validate date, while isValid
                // 0 gives false. When no such entry exists, isSportUserValid and
                // sportUserValidDate are left out of the Bundle and isSportUser stays false.
                boolean isSportUser = false;
                if (userInfo.vips != null && userInfo.vips.size() > 0) {
                    for (LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean vip : userInfo.vips) {
                        if ("sports_vip".equals(vip.getVipType())) {
                            isSportUser = true;
                            bundle.putBoolean("isSportUserValid", 1 == vip.getIsValid());
                            bundle.putString("sportUserValidDate",vip.getValidate());
                            break;
                        }
                    }
                }
                bundle.putBoolean("isSportUser", isSportUser);
                bundle.putString("isUpFlag", userInfo.isUpFlag);
            }
            else{
                bundle.putBoolean("isLogined", false);
            }
            // usermode is added in both branches, so it is present whether or not a user is logged
            // in.
            bundle.putInt("usermode", WayPreference.getUserType(context));
            cursor.setExtras(bundle);
        }
        else{
            throw new IllegalArgumentException("Invalid URI: "+uri);
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(final Uri uri, ContentValues values, String where, String[] selectionArgs) {
        LogUtils.i(TAG, "update : "+uri);
        // A null ContentValues writes nothing and sends no change notification.
        if(values == null){
            LogUtils.e(TAG, "update : ContentValues do not have values!");
            return 0;
        }
        final Context context = getContext();
        // All edits below go into one Editor, so the single apply call stores them together.
        SharedPreferences sp = context.getSharedPreferences("pptv_atv_user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if(values.containsKey("userid"))
            editor.putString("userid", values.getAsString("userid"));
        if(values.containsKey("userpic"))
            editor.putString("userpic", values.getAsString("userpic"));
        if(values.containsKey("username"))
            editor.putString("username", values.getAsString("username"));
        if(values.containsKey("nickname"))
            editor.putString("nickname", values.getAsString("nickname"));
        if(values.containsKey("userlevel"))
            editor.putString("userlevel", values.getAsString("userlevel"));
        if(values.containsKey("ppid"))
            editor.putString("ppid", values.getAsString("ppid"));
        if(values.containsKey("token"))
            editor.putString("token", values.getAsString("token"));
        if(values.containsKey("refreshToken"))
            editor.putString("refreshToken", values.getAsString("refreshToken"));
        if(values.containsKey("vipValidDate"))
            editor.putString("vipValidDate", values.getAsString("vipValidDate"));
        if(values.containsKey("userTotalPoint"))
            editor.putString("userTotalPoint", values.getAsString("userTotalPoint"));
        if(values.containsKey("vipType"))
            editor.putInt("vipType", values.getAsInteger("vipType"));
        if(values.containsKey("grade"))
            editor.putInt("grade", values.getAsInteger("grade"));
        if(values.containsKey("isYearVip"))
            editor.putBoolean("isYearVip", values.getAsBoolean("isYearVip"));
		if(values.containsKey("isVipValid"))
            editor.putBoolean("isVipValid", values.getAsBoolean("isVipValid"));
        if(values.containsKey("isLogined"))
            editor.putBoolean("isLogined", values.getAsBoolean("isLogined"));
        if(values.containsKey("phoneNum"))
            editor.putString("phoneNum", values.getAsString("phoneNum"));
        if(values.containsKey("loginType"))
            editor.putString("loginType", values.getAsString("loginType"));
        if (values.containsKey("isSportUser")) {
            editor.putBoolean("isSportUser", values.getAsBoolean("isSportUser"));
        }
        if (values.containsKey("isSportUserValid")) {
            editor.putBoolean("isSportUserValid", values.getAsBoolean("isSportUserValid"));
        }
        if (values.containsKey("sportUserValidDate")) {
            editor.putString("sportUserValidDate", values.getAsString("sportUserValidDate"));
        }
        if (values.containsKey("isSvip")) {
            editor.putBoolean("isSvip", values.getAsBoolean("isSvip"));
        }
        if (values.containsKey("isSvipValid")) {
            editor.putBoolean("isSvipValid", values.getAsBoolean("isSvipValid"));
        }
        if (values.containsKey("svipValidDate")) {
            editor.putString("svipValidDate", values.getAsString("svipValidDate"));
        }
        if (values.containsKey("isShow")) {
            editor.putBoolean("isShow", values.getAsBoolean("isShow"));
            LogUtils.i(TAG, "isShow ---- UserProvider ---- " + values.getAsBoolean("isShow"));
        }
        if (values.containsKey("userInputAccount")) {
            editor.putString("userInputAccount", values.getAsString("userInputAccount"));
        }
        if (values.containsKey("isUpFlag")) {
            editor.putString("isUpFlag", values.getAsString("isUpFlag"));
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // readers in this process see the new values right after this call.
        editor.apply();
        // The change notification on the same uri is handed to ThreadUtils.runOnSub rather than
        // sent inline, and it is queued only after apply has updated the preferences. context and
        // uri are final so the anonymous Runnable can capture them.
        ThreadUtils.runOnSub(new Runnable() {
            @Override
            public void run() {
                context.getContentResolver().notifyChange(uri, null);
            }
        });
        return 0;
    }

}
