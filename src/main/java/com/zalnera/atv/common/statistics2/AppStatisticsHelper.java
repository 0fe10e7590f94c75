/*
 * Wires the app to the StatisticsTools SDK. start3 runs init, which configures app and device
 * fields and then syncs the user's identity and VIP level. start3 then counts started activities
 * to flag foreground and background, re-syncs the user on every user-info change, and marks a cold
 * start. State lives in static fields, so start3 is meant to run once per process.
 */
package com.zalnera.atv.common.statistics2;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.analytics.action.SAStartAction;
import com.zalnera.atv.common.analytics.action.VisitAction;
import com.zalnera.atv.common.utils.ActivityLifecycleDispatcher;
import com.zalnera.atv.common.utils.DeviceInfoUtils;
import com.mivaro.ottstatistics.StatisticsTools;

import java.util.HashMap;

public class AppStatisticsHelper {
    /**
     * Set to true only at the end of init and never reset, so isLoggedIn reports that init has
     * run, not that a user is logged in.
     */
    private static boolean started = false;
    /**
     * Count of activities between onStarted and onStopped, updated only by the lifecycle
     * callbacks.
     */
    private static int activityCount = 0;

    public static boolean isLoggedIn() {
        return started;
    }

    /**
     * Resets the SDK to an anonymous, non-VIP user: empty ids and "0" for every VIP field.
     */
    private static void clearUserStatistics() {
        Log.d("SAAppHelper", "用户未登录或已退出");
        StatisticsTools.setSNId("", "", "");
        //设置VIP类型：0-非vip                          1-vip  默认值0
        StatisticsTools.setVipType("0");
        HashMap<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("sn", DeviceInfoUtils.getSerialNumber());
        //vip等级 默认值1     vip等级：1-免费会员1                         2-VIP会员 4                             
        // 3-SVIP 8                         4-超级VIP 12
        extraParams.put("vipType", "0");
        //体育类型   0-免费会员 1                 1-付费会员2
        extraParams.put("sportsVipType", "0");
        StatisticsTools.setExtraParams(extraParams);
    }

    /**
     * The bean passed to the listener is ignored; syncUserInfo reads the current user from the
     * service again.
     */
    private static UserInfoChangeListener userListener = bean -> syncUserInfo();

    /**
     * If ARouter or the user service is unavailable, this returns quietly and user changes are
     * never reported.
     */
    private static void registerUserListener() {
        ARouter serviceRouter = ARouter.getInstance();
        if (serviceRouter == null) {
            return;
        }

        IUserCenterService userService = serviceRouter.navigation(IUserCenterService.class);
        if (userService == null) {
            return;
        }

        userService.addUserInfoChangeListener(userListener);
    }

    /**
     * 同步用户信息哦
     */
    private static void syncUserInfo() {
        ARouter serviceRouter = ARouter.getInstance();
        if (serviceRouter == null) {
            return;
        }

        IUserCenterService userService = serviceRouter.navigation(IUserCenterService.class);
        if (userService == null) {
            return;
        }

        UserInfoBean userInfoBean = userService.getUserInfo();

        // A null bean, a bean not marked logged in, or an empty username all count as logged out.
        if (userInfoBean == null || !userInfoBean.isLogined || TextUtils.isEmpty(userInfoBean.username)) {
            clearUserStatistics();
        } else {
            reportUserInfo(userInfoBean);
        }
    }

    /**
     * Configures the SDK before any user data is sent. Debug output is on when the app log level
     * is at or below Log.DEBUG. The setters run after start(application).
     */
    private static void init(Application appliaction) {
        Log.d("SAAppHelper", "开始初始化苏宁SDK");
        //初始化苏宁SDK
        boolean isDebug = BaseApplication.sLogLevel <= Log.DEBUG;
        StatisticsTools.init()
                .enableDebug(isDebug)
                .setAppName("66f4d7fc")
                .setUrlsitOrprd(1)
                .start(appliaction);

        // 终端类型
        StatisticsTools.setTerminalType("androidtv");

        // 应用版本
        StatisticsTools.setAppVersion(BaseApplication.sVersionName);

        //渠道
        StatisticsTools.setDownloadChannel(BaseApplication.sChannel);

        // 设备品牌
        StatisticsTools.setDeviceInfo(DeviceInfoUtils.getModelName());

        // 设备mac地址
        StatisticsTools.setMacValue(DeviceInfoUtils.getBestDeviceId());

        StatisticsTools.setPPTVMode("2", "");

        //conf设置启动方式：启动类型：0-冷启动  1-热启动
        StatisticsTools.setStartType("0");

        //上报手机CPU的abi信息
        StatisticsTools.setCPUInfo(Build.CPU_ABI);

        //及时发送埋点
        StatisticsTools.setTimelySendMode(30L);

        //同步用户信息
        syncUserInfo();

        // Set after syncUserInfo, so isLoggedIn is still false while the first sync runs.
        started = true;
    }


    /**
     * Init comes first, so the SDK is configured before any lifecycle callback or user listener
     * can fire. A second call would register a second dispatcher and count each activity twice.
     */
    public static void start3(Application application) {
        init(application);

        registerActivityCallbacks(application);
        registerUserListener();

        SAStartAction.getInstance().markColdStart();
    }

    private static void registerActivityCallbacks(Application application) {
        //监听Activity声明周期
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleDispatcher(new ActivityLifecycleDispatcher.ActivityLifecycleListener() {
            @Override
            public void onStarted(Activity activity) {
                super.onStarted(activity);
                Log.d("SAAppHelper", "mActivityCount:" + activityCount);
                // Checked before the increment. The first activity to start, with the count at 0,
                // marks the app as foreground and leaves the count at 1. When one activity opens
                // another, the new one starts before the old one stops, so the count goes 1 to 2
                // to 1 without reaching 0.
                if (activityCount <= 0) {
                    Log.d("SAAppHelper", "APP进入到前台");
                    SAStartAction.getInstance().setBackground(false);
                }
                activityCount++;
            }

            @Override
            public void onStopped(Activity activity) {
                super.onStopped(activity);
                Log.d("SAAppHelper", "mActivityCount:" + activityCount);
                // Decremented before the check, so the stop that brings the count to 0 marks the
                // app as background and notifies VisitAction.
                activityCount--;
                if (activityCount <= 0) {
                    Log.d("SAAppHelper", "APP进入到后台");
                    SAStartAction.getInstance().setBackground(true);
                    VisitAction.getInstance().onAppBackground();
                }
            }
        }));
    }

    /**
     * 上报用户数据
     * put user id to statistics
     */
    private static void reportUserInfo(UserInfoBean userInfoBean) {
        // Reports the user's ids and VIP state; the log line includes username, snid and ppid.
        Log.d("SAAppHelper", "用户已登录：username:" + userInfoBean.username + "，snid:" + userInfoBean.snid + "，ppid:" + userInfoBean.ppid);
        StatisticsTools.setSNId(userInfoBean.snid, userInfoBean.ppid, userInfoBean.username);
        //设置VIP类型：0-非vip                          1-vip  默认值0
        if (userInfoBean.isSVip || userInfoBean.isSportsVip || userInfoBean.vipgrade != 0) {
            StatisticsTools.setVipType("1");
        } else {
            StatisticsTools.setVipType("0");
        }
        HashMap<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("sn", DeviceInfoUtils.getSerialNumber());
        //vip等级 默认值1     vip等级：1-免费会员1                         2-VIP会员 4                             3-SVIP 8                         4-超级VIP 12
        int vipLevel = 1;
        if (userInfoBean.isSVip) {
            vipLevel = 8;
        }
        if (userInfoBean.vipgrade == 1) {
            vipLevel = 4;
        }
        if (userInfoBean.vipgrade == 1 && userInfoBean.isSVip) {
            vipLevel = 12;
        }
        Log.d("SAAppHelper", "VIP等级：" + vipLevel);
        extraParams.put("vipType", String.valueOf(vipLevel));
        //体育类型   0-免费会员 1                 1-付费会员2
        int sportsVipType = 1;
        if (userInfoBean.isSportsVip) {
            sportsVipType = 2;
        }

        Log.d("SAAppHelper", "体育等级：" + sportsVipType);
        extraParams.put("sportsVipType", String.valueOf(sportsVipType));
        StatisticsTools.setExtraParams(extraParams);
    }
}
