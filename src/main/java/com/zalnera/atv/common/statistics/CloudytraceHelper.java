/*
 * Wires the Cloudytrace statistics SDK into the app and offers static wrappers for logs and
 * business-exception reports. init configures the SDK for the pre or production environment,
 * forwards activity pause and resume to it, and updates its user id when user info changes. The
 * initialized flag is set only after the SDK start call returns. Every wrapper checks that flag,
 * so calls made before init, or after init was skipped, do nothing.
 */
package com.zalnera.atv.common.statistics;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.ActivityLifecycleDispatcher;
import com.zalnera.atv.common.utils.LogUtil;
import com.mivaro.statistics.CloudytraceLog;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

public class CloudytraceHelper {
    private static boolean initialized;

    private static void initCloudytrace(Application application) {
        // One answer picks both the app key and the environment number passed to setUrlsitOrprd: 2
        // for pre, 1 otherwise.
        boolean urlsitOrprd = EnvironmentChecker.getInstance().isPreEnvironment(application);
        String appkey = urlsitOrprd ? "PRE_APP_KEY_PLACEHOLDER" : "PRD_APP_KEY_PLACEHOLDER";
        Log.d("CloudStaticHelper", "云迹上报PRE环境? " + urlsitOrprd);

        int isTestType = urlsitOrprd ? 2 : 1;
        boolean enableDebug;
        // A log level of 3 or lower turns SDK debug output on, and 4 or higher turns it off.
        if (BaseApplication.sLogLevel <= 3) {
            enableDebug = true;
        } else {
            enableDebug = false;
        }
        CloudytraceStatisticsProcessor
                .setAppKey(appkey) // appKey
                .enableDebug(enableDebug) // 设置是否开启Debug
                .setIsUpdateRatio(true) // 设置上报比例是否从服务器获取
                .enableCrash(true) // 设置Crash检测开关
                .enableNativeCrash(true) // 设置so Crash检测开关
                .setUrlsitOrprd(isTestType) // 设置上报环境
                .enableLocation(true) // 开启定位
                .setChannel(BaseApplication.sChannel)
                .start(application);// 初始化云迹SDK

        // If start or any earlier setup call throws, this line is never reached and all wrappers
        // stay no-ops.
        initialized = true;
        Log.d("CloudStaticHelper", "云迹统计初始化完成！");
    }

    public static void init(Application application) {
        // A BaseApplication returns before any setup, so initialized stays false and every wrapper
        // ignores its calls.
        if (application instanceof BaseApplication) {
            LogUtil.log(CloudytraceHelper.class.getSimpleName(), "run as module mode, skip init");
            return;
        }
        initCloudytrace(application);
        registerLifecycle(application);
        bindUserId();
    }

    private static void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleDispatcher(new ActivityLifecycleDispatcher.ActivityLifecycleListener() {
            @Override
            public void onPaused(Activity activity) {
                CloudytraceStatisticsProcessor.onPause(activity);
            }

            @Override
            public void onResumed(Activity activity) {
                CloudytraceStatisticsProcessor.onResume(activity);
            }
        }) {
        });
    }

    public static void logWarn(String tag, String message) {
        if (!initialized) return;
        CloudytraceLog.w(tag, message);
    }

    public static void logInfo(String tag, String message) {
        if (!initialized) return;
        CloudytraceLog.i(tag, message);
    }

    /**
     * Logs at info level just like logInfo, so the two are indistinguishable in the SDK output.
     */
    public static void logDetail(String tag, String message) {
        if (!initialized) return;
        CloudytraceLog.i(tag, message);
    }

    private static void bindUserId() {
        com.alibaba.android.arouter.launcher.ARouter router = com.alibaba.android.arouter.launcher.ARouter.getInstance();
        if (router == null) {
            return;
        }
        // Without a registered user-center service no listener is added, and this class never sets
        // a user id.
        IUserCenterService service = router.navigation(IUserCenterService.class);
        if (service == null) {
            return;
        }
        // The listener ignores the bean it receives and rereads getUserInfo. A null result leaves
        // the previous user id in place, and nothing is set before the first change event.
        service.addUserInfoChangeListener(bean -> {
            UserInfoBean userInfo = service.getUserInfo();
            if (userInfo == null) {
                return;
            }
            CloudytraceStatisticsProcessor.setUserId(userInfo.username);
        });
    }

    public static void reportBusinessException(String moduleName,String pageName,String fqdn,String errCode,String errMsg){
        if (!initialized) return;
        try {
            // Only module and page name are required; fqdn, errCode and errMsg are passed on even
            // when empty, followed by fixed values for the remaining parameters.
            if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(pageName)) {
                return;
            }
            CloudytraceStatisticsProcessor.setBusiExceptionData(moduleName, pageName, fqdn, errCode, errMsg, "", "3", "", "2");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void logError(String tag, String message) {
        if (!initialized) return;
        CloudytraceLog.e(tag, message);
    }
}
