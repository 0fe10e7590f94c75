/*
 * Sets up the statistics library when the application starts and keeps its user and foreground
 * state current afterwards. onCreate runs three steps in order: it configures and starts the
 * library with device identifiers, counts started activities to tell SAStartHelper when the app
 * moves between foreground and background, and watches the user-center content URI so that login
 * changes are pushed again through setUserInfo. All state is static, so the process holds one
 * configuration.
 */
package com.ixraren.launcher.cnsa.base;

import android.app.Activity;
import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CommonConstants;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.url.UrlValue;
import com.mivaro.newstatistics.StatisticsTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：数据统计App生命周期辅助类
 */

public class SAAppHelper {

    private static final String TAG = "SAAppHelper";
    private static boolean mInitialized = false;
    private static final String APP_NAME = "66f4d7fc";
    private static String mUserName = "-1";

    /**
     * Number of activities started but not yet stopped; only the start and stop callbacks below
     * change it.
     */
    private static int mActivityCount = 0;

    public static void onCreate(final Application context) {
        initSaStatistics(context);
        registerActivityLifeStyle(context);
        registerUserInfoChanged(context);
    }

    /**
     * Library options are set before the user fields, MAC address and extra parameters, and
     * mInitialized becomes true only after every call here has returned, so iInitialized reports
     * false if any of them throws.
     */
    private static void initSaStatistics(Application context) {
        Log.d(TAG, "开始初始化苏宁SDK");
        boolean isDebug = true;
        StatisticsTools.init()
                .enableDebug(isDebug)
                .setAppName(APP_NAME)
                  .setUrlsitOrprd(1)
                .start(context);
        StatisticsTools.setPPTVMode("2", "");
        StatisticsTools.setStartType("0");
        StatisticsTools.setTerminalType("androidtv");
        StatisticsTools.setCPUInfo(Build.CPU_ABI);
        StatisticsTools.setDownloadChannel(UrlValue.sChannel);
        StatisticsTools.setTimelySendMode(30);
        setUserInfo(context);
        StatisticsTools.setMacValue(getMacAddress(context));
        StatisticsTools.setExtraParams(getExtraParams(context));
        mInitialized = true;

    }

    public static boolean iInitialized() {
        return mInitialized;
    }

    /**
     * Reads the logged-in user on each call and overwrites all four user fields in the library, so
     * the same method serves both first setup and later login or logout changes.
     */
    public static void setUserInfo(Application context) {
        UserInfoFactory factory = new UserInfoFactory(context);
        UserInfo info = factory.getLoginedUserInfo();
        Log.d(TAG, "用户登录状态：" + (info == null ? "退出登录" : "已登录"));
        if (info != null) {
            Log.d(TAG, "用户信息：username:" + info.username);
        }
        if (info == null) { // 只设置vip为非vip，其他重置为null
            StatisticsTools.setVipType(String.valueOf(0));
            StatisticsTools.setLoginName(null);
            StatisticsTools.setPhoneCode(null);
            StatisticsTools.setMembershipId(null);
            mUserName = "-1";
        } else {
            // Grades map to the reported type as 0 to 1, 1 to 2 and 10 to 3; any other grade keeps
            // the default 1, so grade 5 reports "1", while a logged-out user reports "0".
            int vipType = 1;
            switch (info.vipgrade) {
                case 0:
                    vipType = 1;
                    break;
                case 1:
                    vipType = 2;
                    break;
                case 10:
                    vipType = 3;
                    break;
            }
            StatisticsTools.setVipType(String.valueOf(vipType));
            StatisticsTools.setLoginName(info.ppid);
            StatisticsTools.setPhoneCode(info.phoneNum);
            StatisticsTools.setMembershipId(info.username);
            mUserName = info.username;
        }
    }

    public static String getUserName() {
        return mUserName;
    }

    private static Map<String, String> getExtraParams(Application context) {
        Map<String, String> map = new HashMap<>();
        map.put("pptvuid", NetWorkUtil.getMacAddress(context));
        map.put("sn", AtvUtils.getDeviceSerial());
        map.put("mac", NetWorkUtil.getWiredAddress());
        map.put("WiFimac", NetWorkUtil.getWirelessAddress(context));
        return map;
    }

    /**
     * Tries the wired, then the wireless, then the Bluetooth address and takes the first that is
     * non-empty; if all three are empty, the Bluetooth result is returned as it is.
     */
    private static String getMacAddress(Application context) {
        String macAdd = NetWorkUtil.getWiredAddress();
        if (TextUtils.isEmpty(macAdd)) {
            macAdd = NetWorkUtil.getWirelessAddress(context);
            if (TextUtils.isEmpty(macAdd)) {
                macAdd = NetWorkUtil.getBTMac();
            }
        }
        return macAdd;
    }

    private static void registerActivityLifeStyle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the start that takes the count from 0 to 1 marks the foreground: starting A
                // (0 to 1, foreground), then B (2), then stopping A (1) and B (0) marks the
                // background only at the last stop.
                if (mActivityCount <= 0) {
                    Log.d(TAG, "APP进入到前台");
                    SAStartHelper.getInstance().setIsBackground(false);
                }
                mActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The decrement comes before the check, so the stop that brings the count to 0 or
                // below is the one that flags the app as background.
                mActivityCount--;
                if (mActivityCount <= 0) {
                    Log.d(TAG, "APP进入到后台");
                    SAStartHelper.getInstance().setIsBackground(true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private static void registerUserInfoChanged(final Application application) {
        // Passing false for notifyForDescendants means that only changes notified on this exact
        // URI trigger the refresh, not changes on paths below it.
        application.getContentResolver().registerContentObserver(CommonConstants.CONTENT_URI_USERCENTER_INFO, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                Log.d(TAG, "用户登录状态发生变化");
                setUserInfo(application);
            }
        });
    }

}
