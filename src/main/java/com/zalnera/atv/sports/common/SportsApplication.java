/*
 * Sets up process-wide state for the sports app and exposes it through static fields and getters.
 * onCreate hides the hidden-API warning in every process, then runs initInMainProcess only when
 * the current process name equals the application's processName. That step reads environment flags
 * into static booleans, fixes the screen metrics once and starts a one-minute timer that never
 * stops. It also registers the locale and network receivers and starts background work: the stream
 * check, delayed database cleanup, the PPI fetch and lazy init six seconds later. Finally it
 * installs a lifecycle dispatcher that keeps activity counts and forwards events to the dispatcher
 * set through setLifecycleCallback.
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.ActivityLifecycleDispatcher;
import com.zalnera.atv.common.utils.ActivityStack;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.sports.activity.StreamCheckActivity;
import com.zalnera.atv.sports.activity.TeamAndPlayerActivity;
import com.zalnera.atv.sports.activity.TopicActivity;
import com.zalnera.atv.sports.bip.BipKeyLogHelper;
import com.zalnera.atv.sports.bip.StartupKeyLog;
import com.zalnera.atv.sports.common.disk.DiskLruCacheHelper;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateTimeUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.common.utils.PreferenceHelper;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;
import com.zalnera.atv.sports.factory.FirstLaunchFactory;
import com.zalnera.atv.sports.factory.SwitchConfigFactory;
import com.zalnera.atv.sports.init.LazyInitRunnable;
import com.zalnera.atv.sports.model.AccountVipItem;
import com.zalnera.atv.sports.model.PpiResultBean;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.schedule.AllGameScheduleUtil;
import com.zalnera.atv.sports.model.schedule.GameScheduleUtil;
import com.zalnera.atv.sports.receiver.LocaleChangeReceiver;
import com.zalnera.atv.common.utils.NetworkReceiver;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.OkHttpFactory;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.template.TemplateManager;
import com.zalnera.tvbip.keylog.BipKeyLogManager;
import com.ixraren.ottplayer.protocols.utils.SystemUtil;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.tracking.core.Tracker;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holder for global application state.
 *
 * Responsibilities:
 * - Keep and expose static references used around the app (application instance,
 *   environment flags, screen metrics, etc.).
 * - Perform process-wide initialization in the main process (app version,
 *   screen metrics, feature flags, activity lifecycle dispatching).
 * - Fetch and cache PPI and handle retry logic.
 * - Provide helpers to start the periodic refresh timer.
 */
public class SportsApplication {
    // static base application
    public static Application application = BaseApplication.sContext;

    /**
     * Created lazily by restoreTeamIcons; it stays null when the constructor throws IOException,
     * and then no team icons are restored.
     */
    private DiskLruCacheHelper diskCache;
    /**
     * true: 内部环境
     * false: 外网
     */
    private static boolean isInternal;
    /**
     * true: 内部epg环境
     * false: 外网epg env
     */
    private static boolean isEpgInternal;
    /**
     * token是否使用内部环境
     */
    private static boolean isTokenInternal;
    /**
     * isPreternal 开关
     */
    private static boolean hideHiddenApiWarning;

    /**
     * 是否是VIP包测试环境
     */
    private static boolean clearScheduleData;
    /**
     * 是否是VIP包线上环境
     */
    private static boolean isVipPackageOnline;
    /**
     * 是否是DDP调试环境
     */
    private static boolean isDdpDebug;

    /**
     * 是否有有效的VIP包
     */
    private static boolean isVipPackageActive = false;

    public static boolean isChannelDebug = false;

    /**
     * Set from the ignore-checked flag during main-process init; stays false in other processes.
     */
    public static boolean isIgnoreChecked = false;

    /**
     * True when isDdpDebugEnabled is in the sport id list at main-process init; read only through
     * checkVipOrPpiDebug.
     */
    private static boolean isPpiDebug;
    /**
     * 每分钟刷新的定时器
     */
    private static CountDownTimer keepAliveTimer;
    /**
     * 网络变化监听
     */
    private static NetworkReceiver isTokenInternalEnabled;

    /**
     * 语言设置监听
     */
    private static LocaleChangeReceiver isVipPackageDebugEnabled;

    /**
     * 应用版本号
     */
    public static String appVersion = "";
    /**
     * 版本号
     */
    public static String appVersionShort = "";
    public static String isEpgInternalEnabled;

    /**
     * Read only once, in initInMainProcess, to derive isPpiDebug; setting it afterwards does not
     * change that flag.
     */
    public static String isDdpDebugEnabled = "";

    public static String deviceId;

    public static String appKey;

    public static boolean isLoggedIn = false;

    /**
     * UI详细信息
     */
    public static float density = -1;// 屏幕密度
    public static float screenHeightPx = -1;
    public static float screenHeightDp = -1;
    public static float screenWidthPx = -1;

    /**
     * Both units divide the height in dp, not the width: a 1080 px tall screen at density 1.5 is
     * 720 dp, so heightUnit is 720/23 ≈ 31.3 and widthUnit is 720/32 = 22.5.
     */
    public static float heightUnit;
    public static float widthUnit;

    /**
     * Started minus stopped activities, kept by the dispatcher installed in initInMainProcess;
     * zero means no activity is currently started.
     */
    public static int activityStartCount;

    /**
     * Created minus destroyed activities, kept by the same dispatcher.
     */
    public static int activityCount;
    /**
     * setLifecycleCallback replaces this list with a new one, so it holds at most the last
     * dispatcher set. Calling removeLifecycleCallback from inside a forwarded callback changes the
     * list while it is being iterated, which throws ConcurrentModificationException.
     */
    private static List<ActivityLifecycleDispatcher> lifecycleCallbacks = new ArrayList<>();

    public static String isVipOrPpiDebug;


    public static volatile boolean initialized = false;

    /**
     * Runs the games database maintenance after a 30-second delay on a background thread.
     */
    private void scheduleDelayedDbClose() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sleep holds an AsyncExecutor thread for the whole 30 s; if it is
                    // interrupted, the trace is printed and the cleanup runs early.
                    Thread.sleep(30000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                GamesDatabaseHelper.getInstance(application).deleteExpiredGames();
            }
        });
    }

    /**
     * Counts every fetchPpi call, including the first one and cache hits, and is never reset, so
     * at most three calls per process get past the guard.
     */
    private static int ppiRetryCount;


    /**
     * try to hide the warning on hidden API visits.
     * Only runs on Android P and newer.
     */
    private void hideHiddenApiWarning() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        // The two reflective blocks are caught separately, so a failure in the first still lets
        // the second run; any failure only prints a trace and startup continues.
        try {
            Class<?> packCls =Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> method = packCls.getDeclaredConstructor(String.class);
            method.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> aClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = aClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, hence the null receiver; the warning flag is then
            // set on the instance it returns.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares its name with the boolean field but neither reads nor changes it; it reports startup,
     * then clears both schedule caches and the OkHttp cache.
     */
    public static void clearScheduleData() {
        StartupKeyLog.reportStartup();
        GameScheduleUtil.getInstance().clearData();
        AllGameScheduleUtil.getInstance().clearData();
        OkHttpFactory.getInstance().clearCache();
    }


    /** Drops the images held in memory, so an image reloaded from the same address is fetched again (QR codes). */
    public static void clearImageCache() {
        // Glide requires clearMemory to be called on the main thread.
        com.bumptech.glide.Glide.get(application).clearMemory();
    }

    public static NetworkReceiver getNetworkReceiver() {
        // Null until registerNetworkReceiver has run, and that happens only in the main process.
        return isTokenInternalEnabled;
    }

    /**
     * 首次启流
     */
    private void initFirstLaunch() {
        FirstLaunchFactory firstLaunchFactory = new FirstLaunchFactory(application);
        SharedPreferences sp = firstLaunchFactory.getPreferences();
        // A missing key counts as a first launch. commit writes synchronously, so the flag is
        // stored before createPrdFlagFile runs, and later launches skip the file.
        if (sp.getBoolean("isFirstLaunch", true)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isFirstLaunch", false);
            editor.commit();
            SportsUtils.createPrdFlagFile(application);
        }

    }

    /**
     * 主进程初始化
     */
    private void initInMainProcess() {
        LogUtils2.logInfoTagged("CommonApplication", "initInMainProcess");

        //是否是内部
        isInternal = SportsUtils.hasSitFlag(application);

        // The device id is cached first because fetchPpi, called later in this method, sends
        // SportsUtils.cachedString.
        SportsUtils.cachedString = SportsUtils.getDeviceId(application);
        //版本号
        initAppVersion(application);
        //UI信息
        initScreenMetrics();
        //首次启流
        initFirstLaunch();
        //epg环境判断
        isEpgInternal = SportsUtils.hasEpgFlag(application);
        isTokenInternal = SportsUtils.hasTokenInternalFlag(application);
        Context context = application;
        // The hasPreFlag result goes into the field named hideHiddenApiWarning, which
        // checkPreternal returns; that field is separate from the hideHiddenApiWarning method.
        hideHiddenApiWarning = SportsUtils.hasPreFlag(context);
        isVipPackageOnline = SportsUtils.hasVipPackageOnlineFlag(application);

        // The VIP package debug flag is kept in the field named clearScheduleData and is read by
        // checkVipPackageDebug.
        clearScheduleData = SportsUtils.hasVipPackageDebugFlag(application);

        isDdpDebug = SportsUtils.hasDdpDebugFlag(application);

        isPpiDebug = SportIds.isInSportIdList(isDdpDebugEnabled);

        isIgnoreChecked = SportsUtils.hasIgnoreCheckedFlag(application);

        // Must follow the isInternal assignment, since the key log receives its negation.
        initBipKeyLog(application, !isInternal);
        //每分钟刷新一次，结束后重新开始
        keepAliveTimer = new CountDownTimer(Integer.MAX_VALUE, 60 * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                CacheUtil.refreshTimePad();
            }

            @Override
            public void onFinish() {
                keepAliveTimer.start();
            }
        };
        keepAliveTimer.start();

        registerLocaleReceiver();


        TemplateManager.INSTANCE.init();
        registerNetworkReceiver();

        initStreamCheck();

        scheduleDelayedDbClose();

        Tracker.setup(Tracker.create());

        // Seeds testingMode from the stored switch; CommonConfigManager.refreshConfig overwrites
        // it from ScheduleConfigUtil whenever it is called.
        initGlobalTimeVisible();

        // false lets a PPI already stored in preferences be used without a request.
        fetchPpi(false);

        application.registerActivityLifecycleCallbacks(new ActivityLifecycleDispatcher(new ActivityLifecycleDispatcher.ActivityLifecycleListener() {
            @Override
            public void onCreated(Activity activity, Bundle savedInstanceState) {
                activityCount++;
            }

            @Override
            public void onStarted(Activity activity) {
                // The log shows the count before it is incremented.
                LogUtils2.logDebugTagged("CommonApplication", "onActivityStarted, mAppCount:" + activityStartCount);
                activityStartCount++;
                // Only started, stopped and destroyed events reach the registered dispatchers;
                // created, resumed and paused events are handled here alone.
                for (ActivityLifecycleDispatcher lifecycleCallback : lifecycleCallbacks) {
                    lifecycleCallback.onActivityStarted(activity);
                }
            }

            @Override
            public void onResumed(Activity activity) {
                CloudytraceStatisticsProcessor.onResume(activity);
            }

            @Override
            public void onPaused(Activity activity) {
                CloudytraceStatisticsProcessor.onPause(activity);
            }

            @Override
            public void onStopped(Activity activity) {
                activityStartCount--;
                LogUtils2.logDebugTagged("CommonApplication", "onActivityStopped, mAppCount:" + activityStartCount);

                for (ActivityLifecycleDispatcher lifecycleCallback : lifecycleCallbacks) {
                    lifecycleCallback.onActivityStopped(activity);
                }
            }

            @Override
            public void onDestroyed(Activity activity) {
                activityCount--;
                for (ActivityLifecycleDispatcher lifecycleCallback : lifecycleCallbacks) {
                    lifecycleCallback.onActivityDestroyed(activity);
                }
            }
        }) {
        });


        restoreTeamIcons();

        ActivityStack.setBackupStack(com.zalnera.atv.sports.common.ActivityStack.getActivities());

        // The deferred init runs on the scheduled pool six seconds later, off the main thread,
        // after the synchronous steps of this method have finished.
        BaseApplication.scheduledThreadPool.schedule(new LazyInitRunnable(), 6, TimeUnit.SECONDS);
    }

    private void initStreamCheck() {
        String ua = "";
        // The UA is the manufacturer followed directly by the device name, with no separator:
        // maker "Maker" and model "Box1" give "MakerBox1". When Build.MODEL matches the literal
        // checked here, ignoring case, SystemUtil.getDevice() supplies the device name.
        String device = "PPTV".equalsIgnoreCase(Build.MODEL) ? SystemUtil.getDevice() : Build.MODEL;
        ua += Build.MANUFACTURER;
        ua += device;
        StreamCheckActivity.requestStreamCheck(application, ua);
    }

    /**
     * UI信息
     */
    private void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(dm);
        // density starts at -1, so metrics are taken only on the first call; later calls keep
        // those values.
        if (density < 0) {
            density = dm.density;// 屏幕密度
            screenHeightPx = dm.heightPixels;
            // Heights from 672 to 720 px inclusive are stored as 720, so 1280x672 becomes
            // 1280x720.
            if(screenHeightPx >= 672 && screenHeightPx <= 720){
                screenHeightPx = 720;
            }
            screenWidthPx = dm.widthPixels;
            // A screen 1920 px wide always gets a height of 1080 px, whatever was reported, so
            // 1920x1008 becomes 1920x1080.
            if(screenWidthPx == 1920){
                screenHeightPx = 1080;
            }
            screenHeightDp = screenHeightPx / density;
            heightUnit = (float) (screenHeightDp / 23.0);
            widthUnit = (float) (screenHeightDp / 32.0);
        }
    }

    private void initGlobalTimeVisible() {
        SwitchConfigFactory scFactory = new SwitchConfigFactory(application);
        SharedPreferences sp = scFactory.getPreferences();
        PlaybackFlags.testingMode = sp.getBoolean("global_time_visible", false);
        LogUtils2.logDebug("show_shimmer_anim --> " + PlaybackFlags.strictMode +
                ", show_marquee_effect --> " + PlaybackFlags.featureEnabled);
    }

    private void restoreTeamIcons() {
        if (diskCache == null) {
            try {
                diskCache = new DiskLruCacheHelper(application);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (diskCache != null) {
            // An empty cache entry triggers CacheUtil.loadTeamIcons(false); otherwise the stored
            // JSON is parsed into TeamIcons and installed.
            if (TextUtils.isEmpty(diskCache.getString("cache_key_team_icon"))) {
                CacheUtil.loadTeamIcons(false);
            } else {
                Gson gson = new Gson();
                TeamIcons icons = gson.fromJson(diskCache.getString("cache_key_team_icon"), TeamIcons.class);
                CacheUtil.setTeamIcons(icons);
            }
        }
    }

    /**
     * This and the other check getters log at debug level and return values captured in
     * initInMainProcess; in other processes, or before that method runs, they return false.
     */
    public static boolean checkDdpDebug() {
        LogUtils2.logDebug("checkConfig isDDPDebug-> " + isDdpDebug);
        return isDdpDebug;
    }

    public static boolean checkEpgInternal() {
        LogUtils2.logDebug("checkConfig isEpgInternal-> " + isEpgInternal);
        return isEpgInternal;
    }

    public static boolean checkInternal() {
        LogUtils2.logDebug("checkConfig isInternal-> " + isInternal);
        return isInternal;
    }

    /**
     * Returns the field named hideHiddenApiWarning, which holds the pre flag.
     */
    public static boolean checkPreternal() {
        LogUtils2.logDebug("checkConfig isPreternal-> " + hideHiddenApiWarning);
        return hideHiddenApiWarning;
    }

    /**
     * True when either the PPI debug flag from init or the VIP package state from updateVipStatus
     * is set; unlike the other checks, it logs nothing.
     */
    public static boolean checkVipOrPpiDebug() {
        return isPpiDebug || isVipPackageActive;
    }

    public static boolean checkTokenInternal() {
        LogUtils2.logDebug("checkConfig isTokenInternal-> " + isTokenInternal);
        return isTokenInternal;
    }

    /**
     * Returns the clearScheduleData field, which holds the VIP package debug flag.
     */
    public static boolean checkVipPackageDebug() {
        LogUtils2.logDebug("checkConfig isVipPackageDebug-> " + clearScheduleData);
        return clearScheduleData;
    }

    public static boolean isVipPackageOnlineEnabled() {
        LogUtils2.logDebug("checkConfig isVipPackageOnline-> " + isVipPackageOnline);
        return isVipPackageOnline;
    }

    /**
     * 监听语言设置变化
     */
    private void registerLocaleReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // The locale receiver, kept in the field named isVipPackageDebugEnabled, is created once
        // and then reused.
        if (isVipPackageDebugEnabled == null) {
            isVipPackageDebugEnabled = new LocaleChangeReceiver();
        }
        application.registerReceiver(isVipPackageDebugEnabled, filter);
    }

    /**
     * 注册网络状态变化监听
     */
    private void registerNetworkReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Each call makes a new receiver and overwrites the field, so getNetworkReceiver returns
        // the most recent one.
        isTokenInternalEnabled = new NetworkReceiver();
        application.registerReceiver(isTokenInternalEnabled, filter);
    }

    public static void startKeepAliveTimer() {
        // Cancelling the previous timer first means repeated calls still leave only one timer
        // ticking each minute.
        if (keepAliveTimer != null)
            keepAliveTimer.cancel();
        keepAliveTimer = new CountDownTimer(Integer.MAX_VALUE, 60 * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                CacheUtil.refreshTimePad();
            }
            @Override
            public void onFinish() {
                keepAliveTimer.start();
            }
        };
        keepAliveTimer.start();
    }

    /**
     * 初始化入口，主进程中执行主进程初始化
     */
    public void onCreate() {
        // hideHiddenApiWarning runs in every process, before the main-process check.
        LogUtils2.logDebugTagged("CommonApplication", "Application onCreate");
        //隐藏警告
        hideHiddenApiWarning();
        ApplicationInfo ai = application.getApplicationInfo();
        //获取当前进程名称
        String curProcessName = getCurrentProcessName();

        // getCurrentProcessName returns "" when the process list is unavailable or has no match;
        // that makes this false and skips all main-process init.
        boolean isMainProcess = ai.processName.equals(curProcessName);

        LogUtils2.logDebugTagged("CommonApplication", "onCreate curProcessName:" + curProcessName);
        if (isMainProcess) {
            //在主进程初始化
            initInMainProcess();
        }
    }

    public static void fetchPpi(boolean isReTry) {
        // The count rises before the guard. If every attempt fails, the calls count 1, 2 and 3,
        // and the fourth call (count 4) returns without a request.
        ppiRetryCount++;
        if (ppiRetryCount > 3) {
            return;
        }
        String sports_ppi = PreferenceHelper.getInstance(application).getString("sports_ppi", "");
        // A retry always goes to the network, even when a PPI is stored.
        if (!isReTry && !TextUtils.isEmpty(sports_ppi)) {
            LogUtils2.logDebug("ppi>>>" + "ppi from sp is " + sports_ppi);
            TeamAndPlayerActivity.sourceTag = sports_ppi;
            TopicActivity.channelId = sports_ppi;
            return;
        }
        // Sends the platform, package name, app id, user token and the cached device id.
        SenderProvider.getSender().getPpi(new DefaultCallback<PpiResultBean>() {
            @Override
            public void onSuccess(PpiResultBean result) {
                // A null result or any other errorId ends here, with no retry and nothing stored.
                if (result != null && "0-NoError".equals(result.getErrorId())) {
                    LogUtils2.logDebug("ppi>>>" + "ppi result is " + result.toString());
                    /**
                     * 服务器时间不应晚于expireTime
                     */
                    if (isPpiValid(result)) {
                        LogUtils2.logDebug("ppi>>>" + "the ppi is " + result.getPpi());
                        TeamAndPlayerActivity.sourceTag = result.getPpi();
                        TopicActivity.channelId = result.getPpi();
                        // Storing the PPI lets the next non-retry call skip the request.
                        PreferenceHelper.getInstance(application).putString("sports_ppi", result.getPpi());
                    } else {
                        // An expired PPI is retried at once, with no delay; ppiRetryCount bounds
                        // the retries.
                        fetchPpi(true);
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                fetchPpi(true);
            }
        }, AppKeys.platform, "pptv.atv.sports", AppKeys.appId, AtvUtils.getUserToken(), SportsUtils.cachedString);
    }

    private static boolean isPpiValid(PpiResultBean result) {
        PpiResultBean.ExpireTimeBean expireTime = result.getExpireTime();
        PpiResultBean.ServerTimeBean localTime = result.getServerTime();
        if (expireTime != null && localTime != null) {
            // Compares the server time with the expiry field by field, from year down to second,
            // and the first field that differs decides. With the same year, month, day and hour, a
            // server minute of 30 against an expiry minute of 29 returns false.
            if (localTime.getY() < expireTime.getY()) {
                return true;
            }
            if (localTime.getY() > expireTime.getY()) {
                return false;
            }
            if (localTime.getMon() < expireTime.getMon()) {
                return true;
            }
            if (localTime.getMon() > expireTime.getMon()) {
                return false;
            }
            if (localTime.getD() < expireTime.getD()) {
                return true;
            }
            if (localTime.getD() > expireTime.getD()) {
                return false;
            }
            if (localTime.getH() < expireTime.getH()) {
                return true;
            }
            if (localTime.getH() > expireTime.getH()) {
                return false;
            }
            if (localTime.getMin() < expireTime.getMin()) {
                return true;
            }
            if (localTime.getMin() > expireTime.getMin()) {
                return false;
            }
            // Times equal down to the second count as valid, so the PPI is accepted through its
            // expiry second.
            if (localTime.getS() > expireTime.getS()) {
                return false;
            }
            return true;
        }
        // A missing server or expiry time counts as invalid, which makes fetchPpi retry.
        return false;
    }

    /**
     * 获取当前进程
     *
     * @return 当前进程名称
     */
    public String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) application.getSystemService
                (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes == null)
            return "";
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Pids are unique among running processes, so at most one entry matches; with no
            // match, "" is returned.
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public static void removeLifecycleCallback(ActivityLifecycleDispatcher dispatcher) {
        // Removal uses equals; a dispatcher that is not in the list is ignored.
        if (lifecycleCallbacks.contains(dispatcher)) {
            lifecycleCallbacks.remove(dispatcher);
        }
    }

    private String getEmptyString() {
        return "";
    }

    private void initBipKeyLog(Context context, boolean isInternal) {
        // The isInternal parameter shadows the field, and initInMainProcess passes the field's
        // negation; the key "CHANNEL" is paired with BaseApplication.sChannel.
        BipKeyLogManager.INSTANCE.init(context, isInternal).setChannelKey("CHANNEL").setChannelValue(BaseApplication.sChannel).setAppName(5).setTerminalCategory(20);
        BipKeyLogHelper.INSTANCE.init(context);
    }


    public static void updateVipStatus(AccountVipItem vipItem) {
        // A user who is not VIP, or a null item, clears the flag.
        if (!AtvUtils.isVipUser() || vipItem == null) {
            isVipPackageActive = false;
            return;
        }
        List<AccountVipItem.ContentsBean> contents = vipItem.getContents();
        if (contents == null || contents.isEmpty()) {
            isVipPackageActive = false;
            return;
        }
        // The loop stops at the first item whose package id is 5, 33 or 37 and whose parsed valid
        // date is later than now, and sets the flag true. Every other item sets it false, so with
        // no such item the flag ends false.
        for (int i = 0; i < contents.size(); i++) {
            AccountVipItem.ContentsBean bean = contents.get(i);
            int packageId = bean.getPackageId();
            if (packageId == 5 || packageId == 33 || packageId == 37) {
                long validDateLong = DateTimeUtils.parseDateTimeMillis(bean.getValidDate());
                Date date = new Date();
                long time = date.getTime();
                if (validDateLong > time) {
                    isVipPackageActive = true;
                    return;
                }
            }
            isVipPackageActive = false;
        }
    }

    /**
     * 获取应用版本号
     */
    private synchronized void initAppVersion(Context context) {
        try {
            appVersion = "3.8.4";
            // Only a version with more than three dot-separated parts loses its last part: "3.8.4"
            // stays as it is, while a.b.c.d would give a.b.c.
            if (!TextUtils.isEmpty(appVersion) && appVersion.split("\\.").length > 3) {
                appVersionShort = appVersion.substring(0, appVersion.lastIndexOf("."));
            } else {
                appVersionShort = appVersion;
            }
            getEmptyString();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void setLifecycleCallback(ActivityLifecycleDispatcher dispatcher) {
        // Each call starts a fresh list, so only the latest dispatcher is kept and the contains
        // check never finds a match.
        lifecycleCallbacks = new ArrayList<>();
        if (!lifecycleCallbacks.contains(dispatcher))
            lifecycleCallbacks.add(dispatcher);
    }
}
