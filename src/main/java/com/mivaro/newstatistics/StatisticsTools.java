/*
 * A static facade over the statistics service singleton. init creates the one instance, which
 * fetches the service and a fresh Build. The caller configures that Build and calls start with the
 * Application. start checks the app name, sets the logging flag, passes the context, name, URL and
 * HTTPS settings to the service, initializes the SDK and registers activity lifecycle callbacks.
 * After that, each setter forwards one value to the service, but only once start has succeeded;
 * otherwise it logs an error and returns. init must run before any setter, because mBuild is
 * assigned only in the constructor that init triggers.
 */
package com.mivaro.newstatistics;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.newstatistics.core.SdkInitializer;
import com.mivaro.newstatistics.tools.LogoutCallBackInterface;
import com.mivaro.newstatistics.tools.StatisticConstant;
import com.mivaro.newstatistics.tools.Logger;
import com.mivaro.newstatistics.tools.StatisticsService;

import java.util.Map;

public class StatisticsTools {


    /**
     * The single Build shared by init and every setter; its isStart flag gates all forwarding.
     */
    private static Build mBuild;
    /**
     * Set from the service's own singleton in the constructor; Build.start uses it directly.
     */
    static StatisticsService mStatisticsService;

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully constructed instance.
     */
    private volatile static StatisticsTools sStatisticsTools = null;

    private StatisticsTools() {
        mStatisticsService = StatisticsService.getInstance();
        mBuild = new Build();
    }

    private static StatisticsTools getInstance() {
        // The first check skips locking once the instance exists. The second check, under the
        // class lock, stops two racing threads from each constructing one.
        if (sStatisticsTools == null) {
            synchronized (StatisticsTools.class) {
                if (sStatisticsTools == null) {
                    sStatisticsTools = new StatisticsTools();
                }
            }
        }
        return sStatisticsTools;
    }

    public static  Build init(){
        // Later calls return the same Build, so configuration set earlier is kept.
        getInstance();
        return mBuild;
    }

    public static void setAppLogout(LogoutCallBackInterface onLogoutCallback,String membershipId){
        // Every setter logs this same error when isStart is false, including when start was never
        // called.
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.appLogout(onLogoutCallback,membershipId);
    }


    public static void setAppStart() {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.appStart();
    }

    public static void setCPUInfo(String mCPU) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.cpuInfo(mCPU);
    }

    public static void setDownloadChannel(String downloadChannel) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.downloadChannel(downloadChannel);
    }

    public static void setExtraParams(Map map) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.extraParams(map);
    }

    /**
     * The Build's own setHttpsSwitch supplies the value that start sends.
     */
    @Deprecated
    public static void setHttpsSwitch(int httpCode) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.httpsSwitch(httpCode);
    }

    public static void setLoginName(String loginName) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.loginName(loginName);
    }

    public static void setMacValue(String macValue) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.macValue(macValue);
    }


    public static void setMembershipId(String membershipId) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.membershipId(membershipId);
    }

    public static void setPPOSLogout(LogoutCallBackInterface onLogoutCallback,boolean isPP) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.ppOsLogout(onLogoutCallback,isPP);
    }

    public static void setPPTVMode(String orderNo, String outNo) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.pptvMode(orderNo, outNo);
    }

    public static void setPhoneCode(String phoneCode) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.phoneCode(phoneCode);
    }

    public static void setSourceChannel(String sourceChannel) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.sourceChannel(sourceChannel);
    }

    public static void setStartType(String startType) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.startType(startType);
    }

    public static void setTerminalType(String terminalType) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.terminalType(terminalType);
    }

    public static void setTimelySendMode(long timelySendMode) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.timelySendMode(timelySendMode);
    }

    /**
     * Forwards the data type and maps with null extra params; the four-argument form passes extra
     * params through.
     */
    public static void setTypeParams(Context context, StatisticConstant.DataType dataType, Map typeParams) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.typeParams(dataType, typeParams, null);
    }

    public static void setTypeParams(Context context, StatisticConstant.DataType dataType, Map typeParams, Map extraParams) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.typeParams(dataType, typeParams, extraParams);
    }

    public static void setTypeParams(android.support.v4.app.Fragment fragment, StatisticConstant.DataType dataType, Map typeParams) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        fragment.getActivity();
        mStatisticsService.typeParams(dataType, typeParams, null);
    }

    public static void setTypeParams(android.support.v4.app.Fragment fragment, StatisticConstant.DataType dataType, Map typeParams, Map extraParams) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        fragment.getActivity();
        mStatisticsService.typeParams(dataType, typeParams, extraParams);
    }

    /**
     * Overload for framework fragments; like the support-library form, it sends null extra params.
     */
    public static void setTypeParams(Fragment fragment, StatisticConstant.DataType dataType, Map typeParams) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        fragment.getActivity();
        mStatisticsService.typeParams(dataType, typeParams, null);
    }

    public static void setTypeParams(Fragment fragment, StatisticConstant.DataType dataType, Map typeParams, Map extraParams) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        fragment.getActivity();
        mStatisticsService.typeParams(dataType, typeParams, extraParams);
    }

    /**
     * The Build's setUrlsitOrprd supplies the value that start sends.
     */
    @Deprecated
    public static void setUrlsitOrprd(int prdorsit) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.urlsitOrprd(prdorsit);
    }

    public static void setVipType(String vipType) {
        if (!mBuild.isStart) {
            Logger.error("appKey 参数有误，检查后重试！");
            return;
        }
        mStatisticsService.vipType(vipType);
    }


    public static class Build {

        /**
         * Copied into Logger.debug when start runs.
         */
        private boolean isDebug;
        /**
         * Defaults to 1 and is sent to the service's urlsitOrprd at start unless changed first.
         */
        private int prdorsit = 1;
        /**
         * Defaults to 0 and is sent to the service's httpsSwitch at start.
         */
        private int httpCode = 0;
        /**
         * The default empty name makes start fail.
         */
        private String appName = "";
        /**
         * Written only by start: true once the name check passes, false when it fails.
         */
        private boolean isStart = false;
        /**
         * Created together with the Build, so start registers this one listener object.
         */
        private Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new ActivityLifecycleListener(this);


        public Build() {
        }

        /**
         * The builder setters return this for chaining. They change only fields here, which take
         * effect when start runs.
         */
        public Build enableDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Build setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Build setHttpsSwitch(int httpCode) {
            this.httpCode = httpCode;
            return this;
        }

        public Build setUrlsitOrprd(int prdorsit) {
            this.prdorsit = prdorsit;
            return this;
        }

        /**
         * Calling start again repeats every step, and a later call with an empty name sets isStart
         * back to false.
         */
        public void start(Application Application) {
            Logger.info("StatisticsTools start");
            // TextUtils.isEmpty treats null and empty alike, so either one stops start before the
            // service is touched.
            if (TextUtils.isEmpty(appName)) {
                isStart = false;
                Logger.error("appKey 参数有误，检查后重试！");
                return;
            }

            isStart = true;

            StatisticsService instance = StatisticsTools.mStatisticsService;
            // Sets the static logging flag before the service setup calls.
            Logger.debug = isDebug;
            // The service and the SDK initializer receive the application context, not the
            // Application object itself.
            StatisticsTools.mStatisticsService.initContext(Application.getApplicationContext());
            StatisticsTools.mStatisticsService.appName(appName);
            SdkInitializer.getInstance().init(Application.getApplicationContext());
            StatisticsTools.mStatisticsService.urlsitOrprd(prdorsit);
            // The URL and HTTPS settings reach the service after the SDK is initialized; the
            // lifecycle callbacks are registered last.
            StatisticsTools.mStatisticsService.httpsSwitch(httpCode);

            //生命周期监听
            Application.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        }

    }
}
