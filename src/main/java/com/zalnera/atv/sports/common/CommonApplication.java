/*
 * Application-wide startup and shared state for the sports TV app. onCreate checks whether it runs
 * in the main process; if so, initInMainProcess runs an ordered chain of setup steps: environment
 * flags, device ID, version info, screen metrics, logging, receivers, a timer, network fetches and
 * activity lifecycle tracking. Most results land in static fields that other classes read, such as
 * the environment getters, screen sizes, version strings, mRiskDeviceId and the EPL flags. Two
 * requests run in the background: the PPI fetch, tried at most three times, and the risk device ID
 * fetch. Lifecycle events are counted here and forwarded to listeners held in a copy-on-write
 * list, and exit() clears shared caches.
 */
package com.zalnera.atv.sports.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.AccountUtil;
import com.zalnera.atv.common.utils.SimpleActivityLifecycleCallbacks;
import com.zalnera.atv.sports.activity.CarouselActivity;
import com.zalnera.atv.sports.activity.StreamCheckActivity;
import com.zalnera.atv.sports.activity.TeamAndPlayerActivity;
import com.zalnera.atv.sports.activity.TopicActivity;
import com.zalnera.atv.sports.bip.BipKeyLogHelper;
import com.zalnera.atv.sports.bip.BipReporter;
import com.zalnera.atv.sports.common.utils.DeviceUtil;
import com.zalnera.atv.sports.common.utils.LogTimer;
import com.zalnera.atv.sports.common.utils.ShowSwitches;
import com.zalnera.atv.sports.common.utils.TLog;
import com.zalnera.atv.sports.common.utils.TVSportsUtils;
import com.zalnera.atv.sports.common.utils.TimeUtil;
import com.zalnera.atv.sports.config.ApiConfig;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;
import com.zalnera.atv.sports.factory.FirstLaunchFactory;
import com.zalnera.atv.sports.factory.SwitchConfigFactory;
import com.zalnera.atv.sports.feedback.AppLogManager;
import com.zalnera.atv.sports.feedback.PPLogTimerSender;
import com.zalnera.atv.sports.model.AccountVipItem;
import com.zalnera.atv.sports.model.PpiResultBean;
import com.zalnera.atv.sports.model.passport.DeviceIdObj;
import com.zalnera.atv.sports.model.schedule.AllGameScheduleUtil;
import com.zalnera.atv.sports.model.schedule.GameScheduleUtil;
import com.zalnera.atv.sports.receiver.LocaleChangeReceiver;
import com.zalnera.atv.common.utils.NetworkReceiver;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.RecommendApi;
import com.zalnera.atv.sports.sender.RequestManager;
import com.zalnera.atv.sports.sender.ResponseCallback;
import com.zalnera.atv.sports.template.TemplateManager;
import com.zalnera.tvbip.keylog.BipKeyLogManager;
import com.ixraren.protocols.DataConfig;
import com.ixraren.ottplayer.protocols.utils.SystemUtil;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.tracking.core.Tracker;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class CommonApplication {
    /**
     * Turned on in initInMainProcess when the channel is empty or "9999"; nothing in this class
     * turns it back off.
     */
    public static boolean debug = false;
    private static boolean isVipPackageDebug = false;
    private static boolean isVipPackageOnline = false;
    private static boolean isDDPDebug = false;
    public static Application mContext = BaseApplication.sContext;
    /**
     * Recomputed by updateEPLVip and combined with isShowEPLChannel in isShowEPLPrograms.
     */
    private static boolean isEPLVip = false; //是否是英超会员
    /**
     * This flag and the environment flags below are set once in initInMainProcess from
     * TVSportsUtils config checks, and are read through the logging getters further down.
     */
    private static boolean isInternal;

    private static boolean isEpg;

    private static boolean isTokenInternal;

    private static boolean isPreternal;

    private static boolean isShowEPLChannel;
    public static boolean isShowWorldCupChannel = false;

    public static boolean isIgnoreChecked = false;//是否忽略网络检测结果

    public static String sVersionName = "";
    public static int sVersionCode;
    public static String sMutationVersionName = "";
    public static String sPatchVersionName = "";

    public static String sChannel = "";
    public static String sAppInfo;
    public static boolean isFastLogin = false;

    /**
     * A value of -1 marks the screen metrics as not yet measured. initScreen fills them only while
     * density is negative, so they are computed once per process.
     */
    public static float density = -1;
    public static float pixelHeight = -1;
    public static float dpiHeight = -1;
    public static float pixelWidth = -1;
    public static float dpiWidth = -1;
    public static float sTvMasterTextSize;
    public static float sTvFloatTextSize;
    public static float screenWidthScale = 1;

    public static boolean isPlayerTestActive = false;
    /**
     * Minute-tick timer created in initInMainProcess. It restarts itself from onFinish.
     */
    private CountDownTimer timer;


    /**
     * Number of activities started but not yet stopped, adjusted in the lifecycle callbacks.
     */
    public static int mAppCount;

    /**
     * Activities created minus activities destroyed.
     */
    public static int mActivityLiveCount;
    public static String payWay;

    //======================================QoS上报相关===============================================
    public static String qosAppid;
    public static String qosChannel;
    public static String qosAppVersion;


    /**
     * Counts PPI attempts across all initPpi calls and is never reset, which caps the total tries
     * at three per process.
     */
    private int mInitPpiCount;// 获取PPI的次数
    private static boolean sIsExitingApp;
    private static boolean sIsQuestMobileUploadDone;

    /**
     * 强制退出
     */
    public static volatile boolean sShouldExitOnPlayerReleaseState = false;
    /**
     * Created on the first registration and reused by later calls to regLocaleChangeReceiver.
     */
    private static LocaleChangeReceiver mLocaleChangeReceiver;
    private static NetworkReceiver mNetworkReceiver;
    /**
     * Replaced with a fresh copy on every register or unregister instead of being changed in
     * place. A for-each loop already walking the old list during a lifecycle callback therefore
     * keeps its own snapshot and is not disturbed.
     */
    private static List<SimpleActivityLifecycleCallbacks> mLifecycleListeners = new ArrayList<>();

    /**
     * Null until the getRiskDeviceId callback runs. It then holds the returned key, or an empty
     * string on any failure.
     */
    public static String mRiskDeviceId;

    /**
     * Hides the reflective API warning first, then runs the full setup only in the main process.
     * Other processes of the app get just the dialog step.
     */
    public void onCreate() {
        TLog.d("CommonApplication", "Application onCreate");
        closeAndroidPDialog();

        ApplicationInfo info = mContext.getApplicationInfo();
        // Compared with the application's declared process name. An empty result from
        // getCurProcessName means the current process was not found.
        String processName = getCurProcessName();
        boolean isMainProcess = info.processName.equals(processName);
        TLog.d("CommonApplication", "onCreate curProcessName:" + processName);
        if (isMainProcess) {
            initInMainProcess();
        }
    }


    /**
     * Each call counts one attempt and sends a request only while the count is at most three. A
     * failed request or an expired PPI calls initPpi again, so at most three requests go out. A
     * valid PPI is copied into TeamAndPlayerActivity.ppi and TopicActivity.ppi.
     */
    private void initPpi() {
        mInitPpiCount += 1;
        if (mInitPpiCount <= 3) {
            RecommendApi.getInstance().getPpi(new ResponseCallback<PpiResultBean>() {
                @Override
                public void onSuccess(PpiResultBean model) {
                    handlePpi(model);
                }

                @Override
                public void onFail(ErrorResponseModel errorResponseModel) {
                    initPpi();
                }

                public void handlePpi(PpiResultBean model) {
                    // Responses whose error id is not "0-NoError", or a null model, are dropped
                    // with no retry. Only an expired PPI or a failed request tries again.
                    if (model != null && "0-NoError".equals(model.getErrorId())) {
                        TLog.d("ppi>>>ppi result is " + model.toString());
                        if (checkExpireTime(model)) {
                            TLog.d("ppi>>>the ppi is " + model.getPpi());
                            // The same PPI value is handed to both activities through their static
                            // fields.
                            TeamAndPlayerActivity.ppi = model.getPpi();
                            TopicActivity.ppi = model.getPpi();
                        } else {
                            initPpi();
                        }
                    }
                }
            }, ApiConfig.baseUrl, "pptv.atv.sports", ApiConfig.appId, AccountUtil.getUserName(),
                    TVSportsUtils.mDeviceID);
        }
    }

    /**
     * Compares server time against expiry field by field, from year down to second, and returns at
     * the first field that differs. For example, server 2:10 against expiry 2:09 on the same day
     * returns false at the minute check. If either time object is missing, the result is false.
     */
    private boolean checkExpireTime(PpiResultBean model) {
        PpiResultBean.ExpireTimeBean expireTimeBean = model.getExpireTime();
        PpiResultBean.ServerTimeBean serverTime = model.getServerTime();
        if (expireTimeBean != null && serverTime != null) {
            // 按年、月、日、时、分、秒依次比较
            if (serverTime.getY() < expireTimeBean.getY()) {
                return true;
            }
            if (serverTime.getY() > expireTimeBean.getY()) {
                return false;
            }
            if (serverTime.getMon() < expireTimeBean.getMon()) {
                return true;
            }
            if (serverTime.getMon() > expireTimeBean.getMon()) {
                return false;
            }
            if (serverTime.getD() < expireTimeBean.getD()) {
                return true;
            }
            if (serverTime.getD() > expireTimeBean.getD()) {
                return false;
            }
            if (serverTime.getH() < expireTimeBean.getH()) {
                return true;
            }
            if (serverTime.getH() > expireTimeBean.getH()) {
                return false;
            }
            if (serverTime.getMin() < expireTimeBean.getMin()) {
                return true;
            }
            if (serverTime.getMin() > expireTimeBean.getMin()) {
                return false;
            }
            // Seconds are the last field checked, and equal seconds fall through to true. A PPI
            // that expires at exactly the server time therefore still counts as valid.
            if (serverTime.getS() > expireTimeBean.getS()) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    private void getRiskDeviceId() {
        // A new random UUID is sent with every call. Failure and unsuccessful responses both leave
        // mRiskDeviceId empty rather than null.
        RecommendApi.getInstance().getBindDeviceId(new ResponseCallback<DeviceIdObj>() {
            @Override
            public void onSuccess(DeviceIdObj model) {
                handleDeviceId(model);
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                mRiskDeviceId = "";
            }

            public void handleDeviceId(DeviceIdObj model) {
                if (model != null && model.isSuccess()) {
                    mRiskDeviceId = model.getKey();
                } else {
                    mRiskDeviceId = "";
                }
            }
        }, "Android", UUID.randomUUID().toString());
    }

    /**
     * 仅在主进程执行Application初始化
     */
    private void initInMainProcess() {
        // The steps run in a fixed order because later ones read values set by earlier ones.
        // isInternal feeds initBipKeyLog, the device ID feeds initPpi, and the version and channel
        // fields feed sAppInfo and the EPL check.
        TLog.i("CommonApplication", "initInMainProcess");
        // 首先判断内网外网,在初始化最开始初始化这个值
        isInternal = TVSportsUtils.checkUrlConfigExist(mContext);
        // 生成设备ID
        TVSportsUtils.mDeviceID = TVSportsUtils.generateUUID(mContext);
        //首先获取版本号信息
        initPackInfo(mContext);
        initScreen();
        // 判断是否是第一次启动
        initFirstLaunchConfig();
        // 判断是否是epg内网
        isEpg = TVSportsUtils.checkEpgConfigExist(mContext);

        //判断是否是TokenX内网
        isTokenInternal = TVSportsUtils.checkTokenConfigExist(mContext);

        isPreternal = TVSportsUtils.checkPreternalConfigExist(mContext);

        isVipPackageOnline = TVSportsUtils.checkVipPackageOnlineExist(mContext);

        isVipPackageDebug = TVSportsUtils.checkVipPackageDebugExist(mContext);

        isDDPDebug = TVSportsUtils.checkDDPDebugExist(mContext);


        // 判断是否是英超渠道app
        isShowEPLChannel = DeviceUtil.isEPLChannel(sChannel);

        // 判断是否忽略检测
        isIgnoreChecked = TVSportsUtils.checkIgnoreChecked(mContext);

        // An empty channel or the channel "9999" switches debug mode on for the rest of the
        // process.
        if (TextUtils.isEmpty(sChannel) || "9999".equals(sChannel)) {
            debug = true; //开启调试模式
        }
        // Formatted after initPackInfo and the flag checks so that the log shows their final
        // values. Locale.US keeps %d from using locale-specific digits.
        sAppInfo = String.format(Locale.US,
                "sChannel=%s, sVersionName=%s, sVersionCode=%d, sPatchVersionName=%s, "
                        + "debug=%b, isInternal=%b, isPreternal=%b, taskAffinity=%s", sChannel,
                sVersionName, sVersionCode, sPatchVersionName, debug, isInternal, isPreternal,
                mContext.getApplicationInfo().taskAffinity);
        TLog.d(sAppInfo);


        AppLogManager.INSTANCE.init(mContext);

        // Key logging runs in release mode whenever the internal-network config is absent, which
        // is why isInternal must be set first.
        initBipKeyLog(mContext, !isInternal);

        // 每分钟执行一次的计时器
        timer = new CountDownTimer(Integer.MAX_VALUE, 1000 * 60) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogTimer.onTimerTick();
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        // The countdown spans Integer.MAX_VALUE milliseconds, about 24.8 days, and ticks every
        // 60,000 ms. When it runs out, onFinish restarts it, so LogTimer.onTimerTick fires once a
        // minute for as long as the process lives.
        timer.start();


        // 本地化配置改变接收器注册
        regLocaleChangeReceiver();
        //初始化模板管理器
        TemplateManager.INSTANCE.init();
        // 网络监听
        regNetReceiver();
        // Streamcheck初始化
        initPlayer();
        // 清除db
        clearDB();
        // 初始化应用启动状态的监听类
        AppStateNotifier.getInstance().init(mContext);
        PPLogTimerSender.INSTANCE.init(mContext);


        Tracker.setup(Tracker.create());
        // 初始化开关类配置
        initSwitchConfig();

        //初始化ppi
        initPpi();
        LogTimer.uploadLog(null);
        TLog.w("fast login: " + isFastLogin);
        // 获取deviceId 供后台风控使用
        getRiskDeviceId();

        AppStartupManager.getInstance().start();
        AppStartupManager.getInstance().init(mContext);

        //添加应用生命周期监听
        mContext.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                TLog.d("CommonApplication", "onActivityStarted, mAppCount:" + mAppCount);
                // The count is logged before the increment, so the printed value is the one before
                // this start.
                mAppCount += 1;
                // Forwarded to each registered listener after the count has changed, so listeners
                // see the updated mAppCount.
                for (SimpleActivityLifecycleCallbacks lifecycleListener : mLifecycleListeners) {
                    lifecycleListener.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                CloudytraceStatisticsProcessor.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                CloudytraceStatisticsProcessor.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                // Decremented before logging, unlike the start callback, so the printed value
                // already reflects this stop.
                mAppCount -= 1;
                TLog.d("CommonApplication", "onActivityStopped, mAppCount:" + mAppCount);
                for (SimpleActivityLifecycleCallbacks lifecycleListener : mLifecycleListeners) {
                    lifecycleListener.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                super.onActivityCreated(activity, bundle);
                mActivityLiveCount++;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                mActivityLiveCount--;
                // Only destroy is forwarded here; create events update the counter but reach no
                // listener.
                for (SimpleActivityLifecycleCallbacks lifecycleListener : mLifecycleListeners) {
                    lifecycleListener.onActivityDestroyed(activity);
                }
            }
        });

        if (!"230002".equals(sChannel)) {
            com.selterel.msg.b.a().a("deviceId", "3").a("appId", ApiConfig.getAppId()).a("versionId",
                    "6.1.4");
        }

        // Any RxJava error routed to RxJavaPlugins before this call gets the library's default
        // handling instead of handleError.
        setErrorHandler();


        LogTimer.onInitFinished();


    }


    /**
     * On the first run, the isFirstLaunch preference is written as false and a marker file is
     * created. Later runs read false and do nothing.
     */
    private void initFirstLaunchConfig() {
        FirstLaunchFactory mFirstLaunchFactory = new FirstLaunchFactory(mContext);
        SharedPreferences sp = mFirstLaunchFactory.getPreferences();
        boolean isFirst = sp.getBoolean("isFirstLaunch", true);

        // 首次启动app
        if (isFirst) {
            SharedPreferences.Editor mFirstLaunchAppEditor = sp.edit();
            mFirstLaunchAppEditor.putBoolean("isFirstLaunch", false);
            // commit writes synchronously, so the flag is saved before the marker file is created.
            // A failure during file creation still leaves isFirstLaunch false.
            mFirstLaunchAppEditor.commit();

            // 随便创建一个首次启动的文件
            TVSportsUtils.creatReleaseFile(mContext);
        }
    }

    /**
     * Copies stored UI switches into ShowSwitches. Shimmer and marquee default to on and the
     * global clock to off when no value is stored.
     */
    private void initSwitchConfig() {

        SwitchConfigFactory mSwitchConfigFactory = new SwitchConfigFactory(mContext);

        SharedPreferences sp = mSwitchConfigFactory.getPreferences();

        ShowSwitches.shimmerAnimEnabled = sp.getBoolean("show_shimmer_anim", true);
        ShowSwitches.marqueeEffectEnabled = sp.getBoolean("show_marquee_effect", true);
        ShowSwitches.globalTimeVisible = sp.getBoolean("global_time_visible", false);

        TLog.d("show_shimmer_anim --> " + ShowSwitches.shimmerAnimEnabled + ", show_marquee_effect --> " + ShowSwitches.marqueeEffectEnabled);
    }

    /**
     * Scans the running processes for this pid. The loop has no break, so the last match wins. The
     * result is empty if the ActivityManager or its process list is unavailable.
     */
    public String getCurProcessName() {
        int pid = Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = mActivityManager == null ? null :
                mActivityManager.getRunningAppProcesses();
        String processName = "";
        if (l != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = i.next();

                if (info.pid == pid) {
                    processName = info.processName;
                }
            }
        }
        return processName;
    }

    /**
     * Fills the static screen fields once. A 1280x672 screen at density 1 snaps to height 720,
     * giving a dpi height of 720 and text sizes of about 31.3 and 22.5.
     */
    private void initScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        if (density < 0) {
            density = dm.density;
            pixelHeight = dm.heightPixels;
            // Heights from 672 to 720 inclusive are treated as a full 720.
            if (pixelHeight >= 672 && pixelHeight <= 720) {
                pixelHeight = 720;
            }
            pixelWidth = dm.widthPixels;
            // Any 1920-pixel-wide screen is treated as 1080 high, overriding the measured height.
            // For example, 1920x1008 at density 2 gives a dpi height of 540.
            if (pixelWidth == 1920) {
                pixelHeight = 1080;
            }
            float heightScale = dm.heightPixels / 1080F;
            dpiHeight = pixelHeight / density;
            dpiWidth = pixelWidth / density;
            // Text sizes are fractions of the dpi height. A dpi height of 540 gives a master size
            // of about 23.48 and a float size of 16.875.
            sTvMasterTextSize = (float) (dpiHeight / 23);
            sTvFloatTextSize = (float) (dpiHeight / 32);
        }
    }

    /**
     * The device string is the manufacturer followed directly by the model, with no separator.
     * When the model equals a fixed literal (ignoring case), SystemUtil.getDevice() is used in
     * place of the model.
     */
    private void initPlayer() {
        StreamCheckActivity.init(mContext,
                Build.MANUFACTURER + ("PPTV".equalsIgnoreCase(Build.MODEL) ? SystemUtil.getDevice() : Build.MODEL));
        DataConfig.cibn_api = true;
    }

    /**
     * Configures the shared BipKeyLogManager with the release flag and the channel from
     * BaseApplication.sChannel, then initializes BipKeyLogHelper with the same context.
     */
    private void initBipKeyLog(Context context, boolean isRelease) {
        BipKeyLogManager BipKeyManager = BipKeyLogManager.INSTANCE;
        BipKeyManager.init(context, isRelease).
                setChannelKey("CHANNEL").
                setChannelValue(BaseApplication.sChannel).
                setAppName(5).
                setTerminalCategory(20);
        BipKeyLogHelper.INSTANCE.init(context);

    }

    /**
     * This getter and the ones below log the flag on every call, then return the value set during
     * startup.
     */
    public static boolean isInternal() {
        TLog.d("checkConfig isInternal-> " + isInternal);
        return isInternal;
    }

    public static boolean isEpg() {
        TLog.d("checkConfig isEpgInternal-> " + isEpg);
        return isEpg;
    }


    public static boolean isTokenInternal() {
        TLog.d("checkConfig isTokenInternal-> " + isTokenInternal);
        return isTokenInternal;
    }

    public static boolean isPreternal() {
        TLog.d("checkConfig isPreternal-> " + isPreternal);
        return isPreternal;
    }

    public static boolean isVipPackageOnline() {
        TLog.d("checkConfig isVipPackageOnline-> " + isVipPackageOnline);
        return isVipPackageOnline;
    }

    public static boolean isVipPackageDebug() {
        TLog.d("checkConfig isVipPackageDebug-> " + isVipPackageDebug);
        return isVipPackageDebug;
    }

    public static boolean isDDPDebug() {
        TLog.d("checkConfig isDDPDebug-> " + isDDPDebug);
        return isDDPDebug;
    }

    /**
     * description：更新是否是英超会员标记
     */
    public static void updateEPLVip(AccountVipItem vipItem) {
        if (AccountUtil.isLoggedIn() && vipItem != null) {
            List<AccountVipItem.ContentsBean> contents = vipItem.getContents();
            if (contents != null && !contents.isEmpty()) {
                for (int i = 0; i < contents.size(); i++) {
                    AccountVipItem.ContentsBean content = contents.get(i);
                    switch (content.getPackageId()) {
                        case 5:
                        case 33:
                        case 37:
                            // 判断当前包的有效期限是否大于当前时间
                            long date = TimeUtil.parseTime(content.getValidDate());
                            if (date > new Date().getTime()) {
                                isEPLVip = true;
                                return;
                            }
                            // 此条会员过期，判断下一个会员
                            break;
                        default:
                            // 非正确的会员，识别下一个会员
                            break;
                    }
                    // Reached by every entry that did not return, so the flag stays false until a
                    // valid matching package is found.
                    isEPLVip = false;
                }
            }
        }
        isEPLVip = false;
    }

    /**
     * description：是否显示英超节目内容
     *
     * @return true展示英超相关节目
     */
    public static boolean isShowEPLPrograms() {
        // The EPL content is shown for an EPL channel build even without membership.
        return isShowEPLChannel || isEPLVip;
    }

    /**
     * Releases reporting and request resources, empties both schedule caches, resets the carousel
     * channel position to 0 and marks the app as exiting.
     */
    public static void exit() {
        BipReporter.release();
        GameScheduleUtil.getInstance().clearData();
        AllGameScheduleUtil.getInstance().clearData();
        RequestManager.getInstance().release();
        CarouselActivity.channelPosition = 0;
        sIsQuestMobileUploadDone = false;
        sIsExitingApp = true;
    }


    /**
     * Null until regNetReceiver has run in the main process.
     */
    public static NetworkReceiver getNetReceiver() {
        return mNetworkReceiver;
    }


    /**
     * Creates and registers a new receiver on every call, unlike the locale receiver, which is
     * reused.
     */
    private void regNetReceiver() {
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mNetworkReceiver = new NetworkReceiver();
        mContext.registerReceiver(mNetworkReceiver, netFilter);
    }

    /**
     * description：注册本地化配置改变事件
     */
    private void regLocaleChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);     //监听语言变化
        if (mLocaleChangeReceiver == null) {
            mLocaleChangeReceiver = new LocaleChangeReceiver();
        }
        mContext.registerReceiver(mLocaleChangeReceiver, intentFilter);
    }

    /**
     * Clears the games table on a background thread after a 30-second delay, so the clear does not
     * block startup.
     */
    private void clearDB() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(30 * 1000); //延时30S清除数据库
                } catch (InterruptedException e) {
                    // An interrupt only prints the trace, and the clear then runs at once.
                    e.printStackTrace();
                }
                GamesDatabaseHelper.getInstance(mContext).clearGames();
            }
        });
    }

    private synchronized void initPackInfo(Context context) {
        try {
            sVersionName = "3.8.4";
            sVersionCode = 61410;
            // 版本号超过三段时，sMutationVersionName去掉最后一段
            if (!TextUtils.isEmpty(sVersionName) && sVersionName.split("\\.").length > 3) {
                sMutationVersionName = sVersionName
                        .substring(0, sVersionName.lastIndexOf("."));
            } else {
                sMutationVersionName = sVersionName;
            }
            sPatchVersionName = getPatchVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getPatchVersionName() {
        return "";
    }

    /**
     * Adds a listener only if that same listener is not already present, so registering twice
     * still gives one callback per event.
     */
    public static void registerLifecycleListener(SimpleActivityLifecycleCallbacks lifecycleListener) {
        mLifecycleListeners = new ArrayList<SimpleActivityLifecycleCallbacks>(mLifecycleListeners);
        if (!mLifecycleListeners.contains(lifecycleListener)) {
            mLifecycleListeners.add(lifecycleListener);
        }
    }

    /**
     * Copies the list only when the listener is present, so unregistering an unknown listener
     * leaves the list untouched.
     */
    public static void unRegisterLifecycleListener(SimpleActivityLifecycleCallbacks lifecycleListener) {
        if (mLifecycleListeners.contains(lifecycleListener)) {
            mLifecycleListeners = new ArrayList<SimpleActivityLifecycleCallbacks>(mLifecycleListeners);
            mLifecycleListeners.remove(lifecycleListener);
        }
    }


    /**
     * On API 28 and later, reflectively opens the PackageParser$Package constructor and sets the
     * mHiddenApiWarningShown field of the current ActivityThread to true. Each block catches its
     * own exception, so a failure in the first does not stop the second, and failures are only
     * printed.
     */
    private void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                /* 第一步：*/
                Class aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // RxJava全局异常捕获方法

    public void setErrorHandler() {
        // Replaces RxJava's global error handler. IO, socket and interrupt errors are ignored;
        // null-pointer, illegal-argument and illegal-state errors go to the thread's
        // uncaught-exception handler; anything else is only logged.
        RxJavaPlugins.setErrorHandler(new Consumer<Object>() {
            @Override
            public void accept(Object e) {
                handleError((Throwable) e);
            }

            public void handleError(Throwable e) {
                if (e instanceof UndeliverableException) {
                    // The wrapped cause is what gets classified. If the cause is null, none of the
                    // type checks match and it reaches the final log line.
                    e = e.getCause();
                }
                if ((e instanceof IOException) || (e instanceof SocketException)) {
                    return;
                }
                if (e instanceof InterruptedException) {
                    return;
                }
                if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    // Passed to the current thread's uncaught-exception handler rather than
                    // swallowed, so these errors are reported as uncaught.
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
                if (e instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
                TLog.e("Undeliverable exception received, not sure what to do. throwable = " + e);
            }
        });
    }


}
