/*
 * Singleton that takes the user's login state from the companion launcher app's content provider
 * when the launcher supports it. init reads the launcher's version code and then, on a pool
 * thread, runs loginWithFastLogin. That method checks the provider cursor, the launcher's login
 * activity and the version or device model. It then copies the cursor extras into a UserInfo and
 * saves it, or logs the user out if no username came back. Only when that first read succeeds is a
 * content observer registered, which repeats the read on every provider change and posts a
 * user-center event. deInit unregisters that observer.
 */
package com.ixraren.tvsports.common;

import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.ixraren.tvsports.common.event.UserCenterEvent;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.model.passport.UserInfo;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public enum FastLoginManager {
    INSTANCE;

    private Context mContext;
    private UserInfoFactory userInfoFactory;
    /**
     * Launcher version code: -1 when the launcher package is missing, and left at 0 when init got
     * a null context.
     */
    private int pCode;
    private ContentObserver contentObserver;
    private UserInfo mUserInfo;

    public void init(Context context) {
        TLog.d("FastLoginManager", "FastLoginManager init..........");
        mContext = context;
        userInfoFactory = new UserInfoFactory(mContext);
        if (mContext != null) {
            pCode = getLauncherVersionCode(mContext);
        }
        // The provider query and the save run off the calling thread. The observer is registered
        // only if the first fast-login read returned true.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (loginWithFastLogin()) {
                    TLog.d("FastLoginManager",
                            "registerContentObserver---CONTENT_URI_USERINFO");
                    registerLoginObserver();
                }
            }
        });

    }

    public void deInit() {
        // contentObserver is set only after init ran with a context, so mContext is non-null
        // whenever this branch runs.
        if (contentObserver != null) {
            mContext.getContentResolver()
                    .unregisterContentObserver(contentObserver);
        }
    }

    private int getLauncherVersionCode(Context mContext) {
        TLog.d("Turing" + Build.VERSION.RELEASE);
        int versionCode = 0;
        try {
            // A package context for the launcher is created first. A missing launcher throws
            // NameNotFoundException here, before the version is read.
            Context otherContext = mContext.createPackageContext(
                    "com.ixraren.launcher",
                    Context.CONTEXT_IGNORE_SECURITY);
            PackageInfo info = otherContext.getPackageManager().getPackageInfo(
                    "com.ixraren.launcher", 0);
            versionCode = info.versionCode;
            TLog.d("Turing", versionCode + "," + info.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = -1;
            TLog.d("Turing", "com.ixraren.launcher not found");
        }
        return versionCode;
    }

    private boolean loginWithFastLogin() {
        ContentResolver contentResolver = mContext.getContentResolver();
        Uri uri = Uri
                .parse("content://com.ixraren.launcher.provider.LOGIN/userInfo");
        Cursor cursor = null;
        boolean isM1Device = false;
        try {
            // Any exception in this block, including one from reading this system property, is
            // caught below and makes the method return false.
            isM1Device = com.zalnera.atv.common.utils.DeviceUtils.getSystemPropty("ro.raysgem.machine").equals(
                    "M1_H3_SN");
            cursor = contentResolver.query(uri, null, null, null, null);
            // launcher提供用户信息且版本支持时，启用PPOS快速登录
            if (cursor != null && isLauncherLoginAvailable()
                    && (pCode >= 430 || isM1Device)) {
                TLog.d("FastLoginManager", "We are in PPOS fast login mode.");
                // The flag is set before the extras are parsed and stays true even if the parsing
                // below throws.
                CommonApplication.isFastLogin = true;
            } else {
                TLog.e("FastLoginManager", "PPOS fast login isn't supported!");
                return false;
            }

            // User fields come from the cursor's extras bundle, not from its rows.
            Bundle mBundle = cursor.getExtras();
            mUserInfo = new UserInfo();
            mUserInfo.userid = mBundle.getString("userid");
            mUserInfo.userPic = mBundle.getString("userpic");
            mUserInfo.username = mBundle.getString("username");
            mUserInfo.nickname = mBundle.getString("nickname");
            mUserInfo.token = mBundle.getString("token");
            mUserInfo.isSportVIP = mBundle.getBoolean("isSportUser");
            mUserInfo.vipgrade = mBundle.getInt("grade");
            mUserInfo.phoneNum = mBundle.getString("phoneNum");
            TLog.d("username = " + mUserInfo.username);
            if (mUserInfo.username != null) {
                // The username is URL-encoded and the token is URL-decoded and stripped of all
                // whitespace before saving; this runs only when a username is present.
                mUserInfo.username = URLEncoder.encode(mUserInfo.username,
                        "UTF-8");
                mUserInfo.token = URLDecoder.decode(mUserInfo.token, "UTF-8")
                        .replaceAll("\\s", "");
                userInfoFactory.saveLoginedUserInfo(mUserInfo);
                TLog.d("FastLoginManager",
                        "mUserInfo.username != null==========");
            } else {
                // A provider answer without a username is treated as logged out, and the local
                // login is cleared.
                new UserInfoFactory(mContext).logout();
                TLog.d("FastLoginManager",
                        "new UserInfoFactory(mContext).logout()===========");
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The cursor is closed on every path, including the early false return and the
            // exception path.
            if (cursor != null) {
                cursor.close();
            }

        }
        return true;
    }

    private void registerLoginObserver() {
        ContentResolver contentResolver = mContext.getContentResolver();
        Uri userInfo = Uri
                .parse("content://com.ixraren.launcher.provider.LOGIN/userInfo");
        // With a null handler, onChange runs on the thread that delivers the notification rather
        // than the main thread.
        contentObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                TLog.d("FastLoginManager", "contentObserver onChange....");
                loginWithFastLogin();
                // UserCenterEvent(3) is posted after every change, even when the re-read returns
                // false.
                EventBus.getDefault().post(new UserCenterEvent(3));

            }
        };
        // With notifyForDescendants false, only changes to this exact userInfo URI trigger the
        // observer.
        contentResolver.registerContentObserver(userInfo, false,
                contentObserver);
    }

    /**
     * 是否支持快速登录
     */
    private boolean isLauncherLoginAvailable() {
        ComponentName cn = new ComponentName("com.ixraren.launcher",
                "com.ixraren.launcher.UserCenterActivity");
        Intent intent = new Intent();
        intent.setComponent(cn);
        // The launcher's login activity counts as available when at least one activity resolves
        // for this explicit component.
        List<ResolveInfo> resolveInfo = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        TLog.e("fast login, activity size: " + resolveInfo.size());
        return resolveInfo.size() > 0;
    }

    /**
     * 快速登录
     */
    public static void startFastLoginActivity(Activity context, int requestCode) {
        // Launches the launcher's user center directly, without checking that it resolves; the
        // fastLogin and from_app extras ask it for the fast-login flow.
        ComponentName cn = new ComponentName("com.ixraren.launcher",
                "com.ixraren.launcher.UserCenterActivity");
        Intent intent = new Intent();
        intent.setComponent(cn);
        intent.putExtra("fastLogin", true);
        intent.putExtra("from_app", "tvsports");
        context.startActivityForResult(intent, requestCode);
    }
}
