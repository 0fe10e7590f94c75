/*
 * Sets up the statistics SDK once per process and keeps it informed of the user and of foreground
 * state. onCreate initializes the SDK with device, channel and version fields. It then registers
 * an activity lifecycle counter that switches SAStartAction between foreground and background,
 * subscribes to user info changes, and finally marks the start of the code boot timer. User fields
 * are read from the user center service, resolved through ARouter, at init and on each login
 * change. mInitialized, set at the end of init, lets SAStartAction.onAppStart initialize on
 * demand.
 */
package com.zalnera.atv.common.cnsa.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.cnsa.action.SAStartAction;
import com.zalnera.atv.common.utils.DeviceUtils;
import com.zalnera.atv.common.utils.SimpleActivityLifecycleCallbacks;
import com.mivaro.ottstatistics.SuningStatistics;

import java.util.HashMap;

/**
 * description: 苏宁sdk实现
 **/
public class SAAppHelper {
    private static final String TAG = "SAAppHelper";
    private static final String APP_NAME = "YOUR_APP_KEY";

    private static boolean mInitialized = false;
    //应用所有activity生命周期
    private static int mActivityCount = 0;

    /**
     * Static lambda, so the same listener instance is registered; it ignores the passed bean and
     * re-reads the user from the service.
     */
    private static UserInfoChangeListener mListener = userInfoBean -> {
        Log.d(TAG, "用户登录状态发生变化");
        //用户状态改变
        setUserInfo();
    };

    /**
     * Not guarded by mInitialized itself; SAStartAction checks iInitialized before calling it.
     */
    public static void onCreate(Application application) {
        //初始化苏宁SDK
        initSaStatistics(application);
        registerActivityLifeStyle(application);
        registerUserInfoChanged();

        //应用编程启动开始
        SAStartAction.getInstance().onCodeBoot();
    }


    /**
     * 初始化苏宁SDK
     */
    private static void initSaStatistics(Application context) {
        Log.d(TAG, "开始初始化苏宁SDK");
        SuningStatistics.builder()
                .setDebug(true)
                .setAppKey(APP_NAME)
                .setMode(1)
                .init(context);
        SuningStatistics.setPlatform("androidtv");
        SuningStatistics.setAppVersion(BaseApplication.sVersionName);
        SuningStatistics.setChannel(BaseApplication.sChannel);
        SuningStatistics.setDeviceModel(DeviceUtils.getModel());
        SuningStatistics.setMacAddress(DeviceUtils.getMacAddress());
        SuningStatistics.setStartType(SAStartAction.DEFAULT);
        SuningStatistics.setCpuAbi(Build.CPU_ABI);
        SuningStatistics.setReportInterval(30L);
        // User fields are applied as part of init, before the helper reports itself initialized.
        setUserInfo();
        mInitialized = true;
    }

    public static boolean iInitialized() {
        return mInitialized;
    }

    private static void setUserInfo() {
        ARouter router = ARouter.getInstance();
        // If the router or the user center service is unavailable, no user fields are sent at all.
        if (router != null) {
            IUserCenterService service = router.navigation(IUserCenterService.class);
            if (service != null) {
                UserInfoBean userInfo = service.getUserInfo();

                // A null user means logged out: name and id are cleared, and both member type and
                // extras are reset to 0.
                if (userInfo == null) {
                    Log.d(TAG, "用户未登录或已退出");
                    //用户未登入或退出
                    SuningStatistics.setUserName("");
                    SuningStatistics.setMemberType(String.valueOf(0));
                    SuningStatistics.setUserName("");
                    SuningStatistics.setUserId("");
                    HashMap<String, String> extMap = new HashMap<>();
                    extMap.put("vipType", String.valueOf(0));
                    extMap.put("sportsVipType", String.valueOf(0));
                    SuningStatistics.setUserExtras(extMap);
                } else {
                    Log.d(TAG, "用户已登录：username:" + userInfo.username);
                    //用户已登入
                    SuningStatistics.setUserName(userInfo.username);
                    SuningStatistics.setUserId(userInfo.userid);
                    setUserType(userInfo);
                }
            }
        }
    }

    private static void setUserType(UserInfoBean userInfo) {
        // Any SVIP, sports VIP or nonzero vipgrade counts as a member, so vipgrade 2 alone gives
        // member type 1 but vipType 0 below.
        if (userInfo.isSVip || userInfo.isSportsVip || userInfo.vipgrade != 0) {
            //用户类型
            SuningStatistics.setMemberType("1");
        } else {
            SuningStatistics.setMemberType("0");
        }

        //会员类型
        HashMap<String, String> extMap = new HashMap<>();

        // Later checks override earlier ones: SVIP gives 8, vipgrade 1 overrides to 4, and both
        // together give 12; a sports-only VIP stays 0 here.
        int vipType = 0;
        if (userInfo.isSVip) {
            vipType = 8;
        }

        if (userInfo.vipgrade == 1) {
            vipType = 4;
        }

        if (userInfo.vipgrade == 1 && userInfo.isSVip) {
            vipType = 12;
        }

        //vipType 普通用户:0, VIP:4， SVIP:8，VIP&SVIP:12

        Log.d(TAG, "VIP等级：" + vipType);

        extMap.put("vipType", String.valueOf(vipType));

        int sportsType = 0;
        // Sports membership is reported separately: 2 when set, else 0.
        if (userInfo.isSportsVip) {
            sportsType = 2;
        }

        Log.d(TAG, "体育等级：" + sportsType);
        extMap.put("sportsVipType", String.valueOf(sportsType));

        SuningStatistics.setUserExtras(extMap);
    }

    //注册Activity生命周期
    private static void registerActivityLifeStyle(Application application) {
        application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                Log.d(TAG, "mActivityCount:" + mActivityCount);
                //从后台进入前台，触发一次启动事件
                if (mActivityCount <= 0) {
                    Log.d(TAG, "APP进入到前台");
                    SAStartAction.getInstance().setIsBackground(false);
                }
                mActivityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                Log.d(TAG, "mActivityCount:" + mActivityCount);
                //退到后台
                mActivityCount--;
                // Dropping back to 0 or below means no activity is started, so the app is flagged
                // as background.
                if (mActivityCount <= 0) {
                    Log.d(TAG, "APP进入到后台");
                    SAStartAction.getInstance().setIsBackground(true);
                }
            }
        });
    }

    private static void registerUserInfoChanged() {
        ARouter router = ARouter.getInstance();
        if (router != null) {
            IUserCenterService service = router.navigation(IUserCenterService.class);
            if (service != null) {
                // The listener is only added when the service resolves; otherwise later login
                // changes won't update the SDK's user fields.
                service.addUserInfoChangeListener(mListener);
            }
        }
    }
}
